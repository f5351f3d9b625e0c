package gsdk.library.wrapper_net;

/** Whether the SDK leaves the User-Agent of its requests alone. */
public final class UserAgentConfig {
    private static volatile boolean skipped;

    private UserAgentConfig() {
    }

    public static boolean isUserAgentSkipped() {
        return skipped;
    }
}
