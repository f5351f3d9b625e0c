package gsdk.library.wrapper_share;

/** Whether a found share token is being handled right now. */
public final class ShareStateManager {
    private static final ShareStateManager INSTANCE = new ShareStateManager();
    private volatile boolean processing;

    private ShareStateManager() {
    }

    public static ShareStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }
}
