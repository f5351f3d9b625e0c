package gsdk.impl.account;

/**
 * Debug facts of the cloud session read from the device's cloud files.
 */
public class DebugLog {
    /** The cloud host's authorization address, from the app's AuthInfo file. */
    public static volatile String authUrl;
}
