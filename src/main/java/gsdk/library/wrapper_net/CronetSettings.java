package gsdk.library.wrapper_net;

/** Whether the app lets the network stack use the Cronet engine. */
public final class CronetSettings {
    private static volatile boolean cronetEnabled;

    private CronetSettings() {
    }

    public static boolean isCronetEnabled() {
        return cronetEnabled;
    }

    public static void setCronetEnabled(boolean enabled) {
        cronetEnabled = enabled;
    }
}
