package gsdk.library.wrapper_share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.api.panel.PanelItemType;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

/**
 * A panel item for one share channel; a click shares the clicked content to that channel.
 */
public class ShareChannelItem implements IPanelItem {
    private final ShareChannel channel;

    public ShareChannelItem(ShareChannel channel) {
        this.channel = channel;
    }

    @Override
    public int getTextId() {
        return 0;
    }

    @Override
    public String getTextStr() {
        String text = ShareConfigManager.getInstance().getShareIconText(channel);
        return text == null || text.isEmpty() ? ShareChannelResources.getChannelName(channel) : text;
    }

    @Override
    public int getIconId() {
        int icon = ShareConfigManager.getInstance().getShareIconResource(channel);
        return icon != 0 ? icon : ShareChannelResources.getChannelIcon(channel);
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public PanelItemType getItemType() {
        return channel;
    }

    @Override
    public void setItemView(View itemView, ImageView iconView, TextView textView) {
        itemView.setContentDescription(getTextStr());
    }

    @Override
    public void onItemClick(Context context, View itemView, ShareContent shareContent) {
        if (shareContent == null) {
            return;
        }
        shareContent.setContent(channel);
        ShareUtils.prepareShare(shareContent);
        IShare share = ShareChannelFactory.createShare(context, channel);
        if (share == null) {
            ShareResult.notifyError(10011, shareContent);
            return;
        }
        share.share(shareContent);
    }
}
