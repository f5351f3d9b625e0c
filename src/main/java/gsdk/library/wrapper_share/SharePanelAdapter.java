/*
 * Feeds a RecyclerView with share panel items. Rows are inflated from one fixed layout and all
 * share a single click listener. Each row is bound with its text and with an icon taken from a
 * resource ID or loaded asynchronously from a URL. A click is mapped back through the row's tag to
 * its holder, then to its position and item, and is forwarded to the panel callback. The item list
 * is filled once in the constructor, so positions index it directly. A map of the last icon URL
 * bound to each holder drops image loads that finish after the holder has been rebound.
 */
package gsdk.library.wrapper_share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePanelAdapter extends RecyclerView.Adapter {
    
    protected List<IPanelItem> items = new ArrayList<>();
    protected List<ShareInfo> shareInfos;
    protected SharePanelRequest panelConfig;
    protected ShareContent shareModel;
    protected LayoutInflater inflater;
    protected Context context;
    protected Resources resources;
    /**
     * The view's tag is set to its holder in bindItemHolder. A view that has no holder tag is
     * ignored.
     */
    protected DebouncedClickListener itemClickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View view) {
            Object tag = view.getTag();
            if (!(tag instanceof ShareItemViewHolder)) {
                return;
            }
            
            ShareItemViewHolder holder = (ShareItemViewHolder) tag;
            // If the layout position falls outside the list, getPanelItem returns null and the
            // callback still receives that null item.
            int position = holder.getLayoutPosition();
            IPanelItem item = getPanelItem(position);
            
            if (panelCallback != null) {
                panelCallback.onClick(view, true, item);
            }
        }
    };
    private ISharePanel.ISharePanelCallback panelCallback;
    // Icon URL last bound to each holder; a load whose URL no longer matches is dropped.
    private final Map<ShareItemViewHolder, String> boundIconUrls = new HashMap<>();
    
    public SharePanelAdapter(Context ctx, List<IPanelItem> panelItems, 
                             SharePanelRequest config, ISharePanel.ISharePanelCallback callback) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        resources = context.getResources();
        
        // A null or empty list leaves the adapter with zero items. Entries are added to the
        // adapter's own list, so later changes to the caller's list do not reach it.
        if (panelItems != null && !panelItems.isEmpty()) {
            items.addAll(panelItems);
        }
        
        if (shareModel == null) {
            shareModel = new ShareContent.Builder().build();
        }
        
        // config must not be null; both the share model and the panel config are read from it.
        shareModel = config.getShareModel();
        panelConfig = config;
        shareInfos = new ArrayList<>();
        panelCallback = callback;
    }
    
    public ShareItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false leaves attaching the row to RecyclerView.
        View itemView = inflater.inflate(getItemLayoutId(), 
            parent, false);
        itemView.setOnClickListener(itemClickListener);
        return new ShareItemViewHolder(itemView);
    }
    
    public int getItemLayoutId() {
        return R.layout.share_sdk_detail_more_item;
    }
    
    public void bindItemHolder(final ShareItemViewHolder holder, int position) {
        IPanelItem item = getPanelItem(position);
        if (item == null) {
            return;
        }
        // The URL is recorded before any load starts. It is set to null when a resource icon is
        // used, so a pending load for an earlier item on this recycled holder no longer matches
        // and is dropped.
        boundIconUrls.put(holder, item.getIconId() != 0 ? null : item.getIconUrl());
        
        if (item.getIconId() != 0) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, item.getIconId()));
        } else if (!TextUtils.isEmpty(item.getIconUrl())) {
            final String iconUrl = item.getIconUrl();
            ShareConfigManager.getInstance().loadImageBitmap(iconUrl, new GetImageCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    // A null or recycled bitmap is ignored, just as onFailed does nothing, so the
                    // icon view is left untouched.
                    if (bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    
                    // The view update is posted to the main looper. The URL check runs there, so
                    // it compares against the holder's latest binding at the moment the bitmap is
                    // applied.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!iconUrl.equals(boundIconUrls.get(holder))) {
                                return;
                            }
                            holder.iconView.setImageBitmap(bitmap);
                        }
                    });
                }
                
                @Override
                public void onFailed() {
                }
            });
        }
        
        // A text resource ID is used only when it is positive; otherwise a non-empty string is
        // used, and if there is neither, the text is not set.
        if (item.getTextId() > 0) {
            holder.textView.setText(item.getTextId());
        } else if (!TextUtils.isEmpty(item.getTextStr())) {
            holder.textView.setText(item.getTextStr());
        }
        
        // Tagging the row with its holder is what lets the shared click listener find the clicked
        // position.
        holder.itemView.setTag(holder);
        holder.itemView.setAlpha(1.0F);
        // Runs after the default icon, text and alpha are applied, so anything the item does with
        // these views comes after them.
        item.setItemView(holder.itemView, holder.iconView, holder.textView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast relies on onCreateViewHolder returning what createItemHolder builds.
        bindItemHolder((ShareItemViewHolder) holder, pos);
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int vt) {
        return createItemHolder(vg, vt);
    }
    
    /**
     * Out-of-range positions, such as RecyclerView.NO_POSITION (-1), return null instead of
     * throwing.
     */
    protected IPanelItem getPanelItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
}
