package gsdk.library.wrapper_settings_manager;

/** Told each time a settings manager has fresh settings. */
public interface ByteMessageEvent {
    void onSettingsUpdate(SettingsModel settings);
}
