package gsdk.library.wrapper_settings_manager;

/** Ties the settings requests to the signed-in user and refreshes every settings slot. */
public class SettingsManagerWrapper {
    private static volatile String uniqueId = "";

    public static void setUniqueId(String id) {
        uniqueId = id == null ? "" : id;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    /** Fetches every settings slot that has its config again. */
    public static void refresh(boolean force) {
        SettingsManager.refreshAll(force);
    }
}
