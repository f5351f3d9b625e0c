package gsdk.library.wrapper_apm;

/** The native-info dump's interval (s) from the APM settings, else the caller's default. */
public final class ApmSettings {
    private ApmSettings() {
    }

    public static int getInt(int defaultSeconds) {
        return ConfigHub.getInstance().getConfig().getInt("native_info_interval", defaultSeconds);
    }
}
