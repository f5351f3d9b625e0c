package gsdk.library.wrapper_settings_manager;

/** Hands out the storage for a settings file name. */
public interface StorageFactory {
    SettingsStorage getStorage(String name);

    SettingsStorage getStorage(String name, boolean useAsyncCommit);
}
