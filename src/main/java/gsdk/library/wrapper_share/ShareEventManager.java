package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareInfoCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State of the share in progress: the application context, the channel being shared to and the
 * callback that receives its result (vendor entry activities and result handlers read them once
 * the target app answers). Also builds the panel items and fetches the server's share info, and
 * checks the album for a share token when the app comes to the foreground.
 */
public final class ShareEventManager {
    private static final ShareEventManager INSTANCE = new ShareEventManager();
    static final List<ShareChannel> DEFAULT_PANEL = Arrays.asList(ShareChannel.WX, ShareChannel.WX_TIMELINE,
            ShareChannel.QQ, ShareChannel.QZONE, ShareChannel.WEIBO, ShareChannel.DOUYIN, ShareChannel.SYSTEM,
            ShareChannel.SMS, ShareChannel.COPY_LINK);

    private Context context;
    private volatile ShareChannel shareChannel;
    private volatile ShareEventCallback shareEventCallback;
    private int startedActivities;

    private ShareEventManager() {
    }

    public static ShareEventManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return context;
    }

    public ShareChannel getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(ShareChannel shareChannel) {
        this.shareChannel = shareChannel;
    }

    public ShareEventCallback getShareEventCallback() {
        return shareEventCallback;
    }

    public void setShareEventCallback(ShareEventCallback callback) {
        this.shareEventCallback = callback;
    }

    /** Drops the callback after it got its result, so later answers reach nobody. */
    public void releaseShareEventCallback() {
        shareEventCallback = null;
    }

    /** Ends the share in progress: no channel, no callback. */
    public void reset() {
        shareEventCallback = null;
        shareChannel = null;
    }

    /**
     * The items of a panel: the channels the backend listed for that panel id, else the app's
     * default panel list, else the built-in list. Channels with no way to share here, or whose
     * app is missing, are left out.
     */
    public List<IPanelItem> getPanelItems(String panelId) {
        List<ShareChannel> channels = panelChannels(panelId);
        List<IPanelItem> items = new ArrayList<>();
        for (ShareChannel channel : channels) {
            if (channel == ShareChannel.SYSTEM || channel == ShareChannel.SMS || channel == ShareChannel.COPY_LINK) {
                items.add(new ShareChannelItem(channel));
                continue;
            }
            IShareChannelDepend depend = ChannelDependProvider.findDepend(channel);
            if (depend != null && !depend.needFiltered()) {
                items.add(new ShareChannelItem(channel));
            }
        }
        return items;
    }

    private List<ShareChannel> panelChannels(String panelId) {
        List<ShareChannel> channels = parseChannels(ShareStrategyStore.getInstance().getPanelChannels(panelId));
        if (channels.isEmpty()) {
            channels = parseChannels(ShareConfigManager.getInstance().getDefaultPanelList());
        }
        return channels.isEmpty() ? DEFAULT_PANEL : channels;
    }

    private static List<ShareChannel> parseChannels(String json) {
        List<ShareChannel> channels = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return channels;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ShareChannel channel = ShareChannel.fromChannel(array.optString(i));
                if (channel != null && !channels.contains(channel)) {
                    channels.add(channel);
                }
            }
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
        return channels;
    }

    /**
     * Asks the backend for the per-channel share info of a panel (title, text, link, image and
     * token). The callback runs on the main thread.
     */
    public void fetchShareInfo(final String panelId, final String resourceId, final String token,
                               final ShareContent shareContent, final JSONObject extraParams,
                               final ShareInfoCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        ShareConfigManager.getInstance().runAsync(new Runnable() {
            @Override
            public void run() {
                List<ShareInfo> list = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("panel_id", panelId);
                    body.put("resource_id", resourceId);
                    body.put("share_token", token);
                    if (shareContent != null) {
                        body.put("channel", ShareChannel.getChannel(shareContent.getContent()));
                    }
                    if (extraParams != null) {
                        body.put("request_data", extraParams);
                    }
                    String url = ShareNetworkUtils.buildUrl("/share_strategy/v2/info/");
                    String response = ShareConfigManager.getInstance().executePost(20 * 1024, ShareNetworkUtils.get(url), body);
                    JSONObject root = new JSONObject(response);
                    if (root.optInt("err_no", -1) == 0) {
                        JSONObject data = root.optJSONObject("data");
                        JSONArray infos = data == null ? null : data.optJSONArray("share_info_list");
                        if (infos != null) {
                            list = new Gson().fromJson(infos.toString(), new TypeToken<List<ShareInfo>>() {
                            }.getType());
                        }
                    }
                } catch (Exception e) {
                    ShareConfigManager.getInstance().resolveErrorCode(e);
                }
                final List<ShareInfo> result = list;
                ShareEventReporter.reportInfoRequest(result != null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    /** The first activity started brings the app to the foreground: look for an album token. */
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && ShareConfigManager.getInstance().isAlbumRecognizeEnabled()
                && !ShareConfigManager.getInstance().isTokenDisabledForActivity(activity.getClass().getName())) {
            ShareConfigManager.getInstance().runAsync(new Runnable() {
                @Override
                public void run() {
                    ShareConfigManager.getInstance().checkImageToken();
                }
            });
        }
    }

    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
