package gsdk.impl.main;

/** Hands the host's log callback to the web view's log. */
public final class SnapshotUploader {
    private SnapshotUploader() {
    }

    public static void upload(LogCallback callback) {
        WebViewLog.setCallback(callback);
    }
}
