/*
 * Bridges the share SDK's panel-item hooks to the game's TTPanelItemsCallback. For original and
 * server data it converts the ShareContent into a TTShareModel, hands that model to the game
 * callback, and then writes the model back into the same ShareContent. The order convert, call,
 * apply matters, because applying before the call would leave out the game's changes.
 * resetPanelItem does nothing here.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ug.sdk.share.api.callback.PanelItemsCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_share.ShareContent;

import java.util.List;

/**
 * Lets the game callback edit panel data as a TTShareModel converted from ShareContent.
 */
public class PanelItemsCallbackAdapter implements PanelItemsCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TTPanelItemsCallback callback;

    public PanelItemsCallbackAdapter(TTPanelItemsCallback callback) {
        this.callback = callback;
    }

    /**
     * Panel item lists stay as the SDK built them; the game callback is not consulted.
     */
    @Override
    public void resetPanelItem(ISharePanel iSharePanel, List<List<IPanelItem>> list) {

    }

    @Override
    public void resetPanelItemOriginalData(ShareContent sharePreviewConfig) {
        if (PatchProxy.proxy(new Object[]{sharePreviewConfig}, this, changeQuickRedirect, false, "7d70be7eeb1dcbaafa6bc24be2fee0cc") != null)
            return ;

        // With no game callback there is no conversion and sharePreviewConfig is left untouched.
        if (callback != null) {
            TTShareModel ttShareModel = ShareModelConverter.toShareModel(sharePreviewConfig);
            callback.resetPanelItemOriginalData(ttShareModel);
            ShareModelConverter.applyShareContent(ttShareModel, sharePreviewConfig);
        }
    }

    @Override
    public void resetPanelItemServerData(ShareContent sharePreviewConfig) {
        if (PatchProxy.proxy(new Object[]{sharePreviewConfig}, this, changeQuickRedirect, false, "c63a8964a242709a4a3e873a18e7f578") != null)
            return ;

        if (callback != null) {
            TTShareModel ttShareModel = ShareModelConverter.toShareModel(sharePreviewConfig);
            callback.resetPanelItemServerData(ttShareModel);
            ShareModelConverter.applyShareContent(ttShareModel, sharePreviewConfig);

        }
    }
}
