package gsdk.library.wrapper_settings_manager;

/** Fetches the settings from the server; runs on the settings executor. */
public interface SettingsRequestService {
    SettingsResult requestSettings();
}
