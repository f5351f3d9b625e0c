package gsdk.library.wrapper_share;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ug.sdk.share.impl.network.request.InitShareSdkThread;
import com.bytedance.ug.sdk.share.impl.share.api.IShareHandler;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

/**
 * Entry of the share library: register once with the application, init with the SDK config, then
 * share requests and relay activity results.
 */
public final class ShareWrapper {
    private static volatile boolean inited;

    private ShareWrapper() {
    }

    public static void register(Application application) {
        ShareEventManager.getInstance().init(application);
        ActivityTracker.registerLifecycle(application);
    }

    public static void init(Application application, ShareSdkConfig config) {
        ShareEventManager.getInstance().init(application);
        ShareConfigManager.getInstance().applyConfig(config);
        inited = true;
        ShareConfigManager.getInstance().runAsync(new InitShareSdkThread(null));
    }

    public static boolean isInited() {
        return inited;
    }

    /**
     * A request with a panel listener opens the channel panel; any other request shares straight
     * to its content's channel.
     */
    public static void share(SharePanelRequest request) {
        if (request == null || request.getShareContent() == null) {
            return;
        }
        ShareEventManager.getInstance().setShareEventCallback(request.getShareContent().getEventCallback());
        if (request.getPanelListener() != null) {
            ISharePanel panel = ShareConfigManager.getInstance().getSharePanel(request.getActivity(), request.getShareContent());
            if (panel == null) {
                return;
            }
            new SharePanelController(request, panel).showPanel();
        } else {
            new SharePanelPresenter(request).share();
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        IShareHandler handler = ShareChannelFactory.createHandler(ShareEventManager.getInstance().getShareChannel());
        if (handler != null) {
            handler.handleShareResult(requestCode, resultCode, data);
        }
    }
}
