/*
 * Presents an IPanelItem as the share module's ITTPanelItem panel entry, passing text, icon and
 * type queries through to the wrapped item. Each method with a body first offers the call to
 * PatchProxy and returns the patched result when one is registered on patchRedirect. Without a
 * delegate, ids come back as 0, strings as empty and the item type as null. getItemType translates
 * the wrapper's ShareChannel into the matching TTShareItemType constant. The view and click
 * callbacks do nothing here.
 */
package gsdk.impl.share;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.TTPanelItemViewHolder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_share.ShareChannel;

public class PanelItemAdapter implements ITTPanelItem {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Can be null; every getter checks it before delegating.
     */
    private IPanelItem delegate;

    public PanelItemAdapter(IPanelItem delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getTextId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "de4227d7fa82f5e411b4a986d5ff0b20");
        if (proxy != null) {
            // Patched results arrive boxed as Integer and are unboxed here.
            return ((Integer) proxy.result).intValue();
        }
        return delegate != null ? delegate.getTextId() : 0;
    }

    @Override
    public String getTextStr() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "32ffab77e6da72cde159a417f26a9e15");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // With a delegate present, its string is returned as is, even if that is null.
        return delegate == null ? "" : delegate.getTextStr();
    }

    @Override
    public int getIconId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "33e0f30ce39fe7ce0f7f74838724ca07");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return delegate != null ? delegate.getIconId() : 0;
    }

    @Override
    public String getIconUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e22ef60ba8ec79419d1e0863cacb7a62");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // This follows the same null handling as getTextStr: an empty string only when the
        // delegate is missing.
        return delegate == null ? "" : delegate.getIconUrl();
    }

    @Override
    public TTPanelItemType getItemType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "654034068ac42bf4ea60e3a09935bdae");
        if (proxy != null) {
            return (TTPanelItemType) proxy.result;
        }
        // Checked before the cast below, which needs a delegate to call.
        if (delegate == null) {
            return null;
        }
        // The delegate's type must be a ShareChannel; any other implementation makes this cast
        // throw ClassCastException, and a null type makes the switch throw NullPointerException.
        ShareChannel channel = (ShareChannel) delegate.getItemType();
        // Stays null for any ShareChannel constant not listed below, and that null is what the
        // method returns.
        TTShareItemType shareItemType = null;
        // Each case maps a channel to the TTShareItemType constant with the same name, e.g.
        // WX_TIMELINE to TTShareItemType.WX_TIMELINE. Because the method returns it as a
        // TTPanelItemType, TTShareItemType implements that type.
        switch (channel) {
            case QQ:
                shareItemType = TTShareItemType.QQ;
                break;
            case WX:
                shareItemType = TTShareItemType.WX;
                break;
            case LINE:
                shareItemType = TTShareItemType.LINE;
                break;
            case KAKAO:
                shareItemType = TTShareItemType.KAKAO;
                break;
            case QZONE:
                shareItemType = TTShareItemType.QZONE;
                break;
            case WEIBO:
                shareItemType = TTShareItemType.WEIBO;
                break;
            case DOUYIN:
                shareItemType = TTShareItemType.DOUYIN;
                break;
            case SYSTEM:
                shareItemType = TTShareItemType.SYSTEM;
                break;
            case TIKTOK:
                shareItemType = TTShareItemType.TIKTOK;
                break;
            case TWITTER:
                shareItemType = TTShareItemType.TWITTER;
                break;
            case DOUYIN_IM:
                shareItemType = TTShareItemType.DOUYIN_IM;
                break;
            case DINGDING:
                shareItemType = TTShareItemType.DINGDING;
                break;
            case FACEBOOK:
                shareItemType = TTShareItemType.FACEBOOK;
                break;
            case SNAPCHAT:
                shareItemType = TTShareItemType.SNAPCHAT;
                break;
            case WHATSAPP:
                shareItemType = TTShareItemType.WHATSAPP;
                break;
            case COPY_LINK:
                shareItemType = TTShareItemType.COPY_LINK;
                break;
            case INSTAGRAM:
                shareItemType = TTShareItemType.INSTAGRAM;
                break;
            case WX_TIMELINE:
                shareItemType = TTShareItemType.WX_TIMELINE;
                break;
            case MESSENGER:
                shareItemType = TTShareItemType.MESSENGER;
                break;
            case TOUTIAO:
                shareItemType = TTShareItemType.TOUTIAO;
                break;
            case IMAGE_SHARE:
                shareItemType = TTShareItemType.IMAGE_SHARE;
                break;
            case VK:
                shareItemType = TTShareItemType.VK;
                break;
        }

        return shareItemType;
    }

    /**
     * Leaves the view holder untouched; the wrapped item is not consulted for drawing.
     */
    @Override
    public void setItemView(TTPanelItemViewHolder itemViewHolder) {

    }

    @Override
    public void onItemClick(TTPanelItemViewHolder itemViewHolder, TTPanelItemType itemType, TTShareModel shareContent) {

    }
}
