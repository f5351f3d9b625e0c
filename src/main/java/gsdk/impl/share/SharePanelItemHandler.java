/*
 * Handles a share-panel item click. Save-image items go straight to the item's own onItemClick.
 * Every other item first has its bitmap written to a file, and that path is stored on the content
 * with IMAGE content types before the click is forwarded.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import gsdk.library.wrapper_share.ImageShareHelper;
import gsdk.library.wrapper_share.SharePanelRequest;
import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareContentType;
import gsdk.library.wrapper_share.SharePanelController;

public class SharePanelItemHandler extends SharePanelController {

    public SharePanelItemHandler(SharePanelRequest config, ISharePanel sharePanel) {
        super(config, sharePanel);
    }

    @Override
    protected void invokePanelItem(IPanelItem panel, View view, ShareContent content) {
        Activity activity = activityRef.get();
        // Without an activity the click is dropped.
        if (activity == null) {
            return;
        }
        if (content.getContent() == ShareChannel.IMAGE_SHARE) {
            // 如果是保存图片，则不需要转path，直接调用sdk的面板回调
            panel.onItemClick(activity, view, content);

        } else {
            Bitmap bitmap = content.getBitmap();

            // Items with no bitmap, or whose bitmap yields an empty path, are dropped silently
            // without calling the item.
            if (bitmap == null) {
                return;
            }
            // The bitmap goes through ImageSaver.prepareImage with the content before it is
            // written out.
            ImageSaver.prepareImage(content, bitmap);
            ImageShareHelper shareHelper = new ImageShareHelper();

            // 重新赋值path
            String path = shareHelper.saveBitmap(bitmap);
            if (!TextUtils.isEmpty(path)) {
                content.setImagePath(path);
                content.setChannelType(ShareContentType.IMAGE);
                content.setContentType(ShareContentType.IMAGE);

                panel.onItemClick(activity, view, content);
            }
        }
    }
}
