package gsdk.library.wrapper_settings_manager;

/** Where the settings library writes its warnings. */
public interface SettingsLogger {
    void warn(String tag, String msg);
}
