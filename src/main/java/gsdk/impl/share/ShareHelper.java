/*
 * Bridges game-facing share models and the Douyin share SDK types. initDouyinSdk starts
 * AnchorManager when a douyin key is configured, and fillShareRequest turns caller inputs into
 * ShareParams plus a WeiboShareExtra and hangs both on a ShareExtras. applyShareInfo copies
 * ShareParams back into a TTShareModel builder.
 */
package gsdk.impl.share;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import java.util.ArrayList;

import org.json.JSONException;

import gsdk.library.wrapper_share.ShareSdkConfig;
import gsdk.library.wrapper_share.ShareExtras;
import gsdk.library.wrapper_share.ShareParams;

import timber.log.Timber;

public class ShareHelper {

    public static void initDouyinSdk(Application application, ShareSdkConfig config) {
        // A JSONException from the key lookup is printed and leaves appKey empty, so the init
        // below is skipped.
        String appKey = "";
        try {
            appKey = config.getKeyConfig().getKeys().getString("douyin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(appKey)) {
            AnchorManager.getInstance().init(appKey, application);
        }
    }

    public static void fillShareRequest(String state,
                                        ArrayList<String> hashTagList,
                                        TTDYMicroAppInfo microAppInfo,
                                        TTDYAnchorAppInfo anchorInfo,
                                        ShareExtras shareExtras,
                                        final String shareText) {
        final ShareParams shareParams = new ShareParams();
        // An empty or null state leaves the ShareParams default untouched.
        if (!TextUtils.isEmpty(state)) {
            shareParams.setState(state);
        }
        if (microAppInfo != null) {
            MicroAppInfo ttMicroAppInfo = new MicroAppInfo();
            ttMicroAppInfo.setAppId(microAppInfo.getAppId());
            ttMicroAppInfo.setAppTitle(microAppInfo.getAppTitle());
            ttMicroAppInfo.setDescription(microAppInfo.getDescription());
            ttMicroAppInfo.setAppUrl(microAppInfo.getAppUrl());
            shareParams.setMicroAppInfo(ttMicroAppInfo);
        }
        if (anchorInfo != null) {
            final AnchorObject anchorObject = new AnchorObject();
            anchorObject.setAnchorBusinessType(anchorInfo.getAnchorBusinessType());
            anchorObject.setAnchorTitle(AnchorManager.getInstance().getKeyword());
            // Anchor content arrives through a callback, so shareParams gets its anchor only when
            // onResult runs, not during this method's own steps.
            AnchorManager.getInstance().getAnchorInfo(anchorInfo.getGameExtra(), new AnchorInfoCallback() {
                @Override
                public void onResult(int errorCode, String content) {
                    // A non-zero code is only logged; the anchor is still attached with whatever
                    // content came back.
                    if (errorCode != 0) {
                        Timber.tag("TikTokAnchorObject").d("onDone: 获取锚点信息错误，code = " + errorCode);
                    }
                    anchorObject.setAnchorContent(content);
                    shareParams.setAnchorInfo(anchorObject);
                }
            });
        }
        if (hashTagList != null) {
            shareParams.setHashTags(hashTagList);
        }
        // The Weibo extra is always created, and it carries the share text only when that text is
        // non-null.
        WeiboShareExtra weiboShareExtra = new WeiboShareExtra();
        if (shareText != null) {
            weiboShareExtra.setText(shareText);
        }

        // Both built objects reach the caller only through shareExtras; with a null shareExtras
        // they are dropped.
        if (shareExtras != null) {
            shareExtras.setChannelExtra(shareParams);
            shareExtras.setEventName(weiboShareExtra);
        }
    }

    public static void applyShareInfo(TTShareModel.Builder builder, Object shareInfo) {
        // Anything other than a ShareParams, including null, leaves the builder unchanged.
        if (shareInfo == null || !(shareInfo instanceof ShareParams)) {
            return;
        }
        ShareParams shareParams = (ShareParams) shareInfo;
        // Only state, hash tags and mini-app fields are copied back, so anchor info is not; state
        // goes into the builder's extra params.
        builder.setExtraParams(shareParams.getState());
        builder.setHashTag(shareParams.getHashTags());
        MicroAppInfo ttMicroAppInfo = shareParams.getMicroAppInfo();
        if (ttMicroAppInfo != null) {
            TTDYMicroAppInfo microAppInfo = new TTDYMicroAppInfo();
            microAppInfo.setAppId(ttMicroAppInfo.getAppId());
            microAppInfo.setAppTitle(ttMicroAppInfo.getAppTitle());
            microAppInfo.setDescription(ttMicroAppInfo.getDescription());
            microAppInfo.setAppUrl(ttMicroAppInfo.getAppUrl());
            builder.setTTDYMicroAppInfo(microAppInfo);
        }
    }
}
