/*
 * Translates share-panel events into the game's OnTTPanelActionCallback and records panel
 * analytics. Show, dismiss and click are forwarded only when a callback is set, while the dismiss
 * and click logs go out through the main internal service either way. A dismiss without a click is
 * also reported as a cancel result built with error code 10001, and a click on the DOUYIN item
 * switches the kept share model's strategy to sdk. Clicks are never intercepted.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.callback.OnPanelActionCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareContent;

import org.json.JSONObject;

public class PanelActionAdapter implements OnPanelActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnTTPanelActionCallback callback;
    /**
     * The model whose share strategy a DOUYIN click changes; when null, that change is skipped.
     */
    private TTShareModel shareModel = null;

    public PanelActionAdapter(OnTTPanelActionCallback callback, TTShareModel shareModel) {
        this.callback = callback;
        this.shareModel = shareModel;
    }

    @Override
    public void onPanelShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c88f6be0fbaadb4aedffad2c459400d7") != null)
            return ;

        if (callback != null) {
            callback.onPanelShow();
        }
    }

    @Override
    public void onPanelDismiss(boolean itemClicked) {
        if (PatchProxy.proxy(new Object[]{new Byte(itemClicked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "107b47d15974afbc30acd60f8d7ed8e1") != null)
            return ;

        if (callback != null) {
            callback.onPanelDismiss(itemClicked);
            // itemClicked false means the panel closed with no item chosen, so the game gets both
            // the dismiss and a cancel result.
            if (itemClicked == false) {
                callback.onPanelDismissByShareCanel(
                        new TTShareResult(ShareErrorFactory.createError(10001, null, null), null));
            }
        }
        // The cancel_share_panel log is sent on every dismiss, clicked or not, and even when there
        // is no callback.
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        mainInternalService.sendLog("cancel_share_panel", new JSONObject());
    }

    @Override
    public void onPanelClick(IPanelItem panelItem) {
        if (PatchProxy.proxy(new Object[]{panelItem}, this, changeQuickRedirect, false, "8e4289324529fa611173f6652bdc33c7") != null)
            return ;

        if (callback != null) {
            callback.onPanelClick(new PanelItemAdapter(panelItem));
        }
        // The item type is compared with ShareChannel.DOUYIN by identity.
        if (panelItem.getItemType() == ShareChannel.DOUYIN) {
            if(shareModel != null){
                shareModel.setShareStrategy("sdk");
            }
        }
        try {
            JSONObject params = new JSONObject();

            // The item type is cast to ShareChannel; a type of another class throws, the catch
            // prints it, and the click log is not sent.
            params.put("channel", ShareChannel.getChannel((ShareChannel) panelItem.getItemType()));
            params.put("from", "panel");

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("click_share", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean interceptPanelClick(IPanelItem panelItem, ShareContent sharePreviewConfig,
                                       IExecuteListener executeListener) {
        // Returning false lets the share SDK go on handling every click itself.
        return false;
    }
}
