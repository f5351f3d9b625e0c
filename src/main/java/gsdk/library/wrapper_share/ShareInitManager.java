package gsdk.library.wrapper_share;

/**
 * Keeps the config the library was initialised with.
 */
public final class ShareInitManager {
    private static final ShareInitManager INSTANCE = new ShareInitManager();
    private volatile ShareSdkConfig config;

    private ShareInitManager() {
    }

    public static ShareInitManager getInstance() {
        return INSTANCE;
    }

    public void init(ShareSdkConfig config) {
        this.config = config;
    }

    public boolean isInited() {
        return config != null;
    }

    public ShareSdkConfig getConfig() {
        return config;
    }
}
