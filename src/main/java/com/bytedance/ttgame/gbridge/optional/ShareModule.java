/*
 * Connects a bridge tunnel to the share service. Bridge calls either query or start a background
 * video share directly, or, for requestShareContent, copy the request fields into an Intent and
 * open ShareTransferActivity. The static doShare takes the same fields plus an Activity. It maps
 * the numeric source to a share item type and the content type to one of four model builders, each
 * of which either shows a share panel or shares directly. Results come back as JSON events on the
 * caller's tunnel, and the callbacks finish the Activity. The panel flag and two status flags are
 * static, so every instance and every share in the process sees them; requestNeedUsePanel must run
 * before requestShareContent, because the flag is read when the Intent is built.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.gbridge.activity.ShareTransferActivity;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareModule implements BaseModule {

    /**
     * Maps the share service's numeric error codes to the bridge's GMShareErrorType values and is
     * filled once in the static block below. Several keys map to one value: 10021, 10031 and 10041
     * all map to GMShareErrorTypeNoTitle (1005), and 10062 and 10092 both map to
     * GMShareErrorTypeExceedMaxVideoSize (1011).
     */
    private static SparseIntArray mErrorCodeMap = new SparseIntArray();
    /**
     * Bridge tunnel name given at construction; it is used to register and send result events and
     * is passed into the Intent so the transfer screen reports on the same tunnel.
     */
    private String mTunnel;
    /**
     * Supplies the current Activity used to launch the transfer screen and to run background
     * shares.
     */
    private IApplicationProvider mApplication;
    /**
     * Static, so a value set through requestNeedUsePanel applies to every later share in the
     * process until it is changed again. It is read when building the Intent, in doShare's source
     * check and in the result callback.
     */
    private static boolean mUsePanel = false;
    private static final String SDK_SHARE_CONTENT_RESULT = "requestShareContentResult";
    private static final String SDK_SHARE_CONTENT_BEHINE_RESULT = "requestShareContentBehindResult";
    /**
     * Cleared at the start of each doShare and set when the panel is dismissed.
     */
    private static boolean panelDismiss = false;
    /**
     * Cleared at the start of each doShare and set once a share result event has been sent.
     */
    private static boolean receivedShareResult = false;

    /**
     * The following four codes are the share service's codes, and the static block maps them to
     * their GMShareErrorType counterparts.
     */
    private static final int ERROR_SDK_IMAGE_LOCAL_URL_ERROR = 10053;
    private static final int ERROR_SDK_IMAGE_URL_NOT_SUPPORT = 10054;
    private static final int ERROR_SDK_APP_VERSION_NOT_SUPPORT = 10015;
    private static final int ERROR_SDK_APP_INIT_FAILED = 10016;

    static {
        mErrorCodeMap.put(10011, GMShareErrorType.GMShareErrorTypeAppNotInstalled);
        mErrorCodeMap.put(10010, GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10090, GMShareErrorType.GMShareErrorTypeExceedMaxFileSize);
        mErrorCodeMap.put(10091, GMShareErrorType.GMShareErrorTypeExceedMaxImageSize);
        mErrorCodeMap.put(10012, GMShareErrorType.GMShareErrorTypeContextNull);
        mErrorCodeMap.put(10072, GMShareErrorType.GMShareErrorTypeFileNameNull);
        mErrorCodeMap.put(10070, GMShareErrorType.GMShareErrorTypeNotSupportFile);
        mErrorCodeMap.put(10071, GMShareErrorType.GMShareErrorTypeFilePathNull);
        mErrorCodeMap.put(10023, GMShareErrorType.GMShareErrorTypeIconNull);
        mErrorCodeMap.put(10020, GMShareErrorType.GMShareErrorTypeNotSupportH5);
        mErrorCodeMap.put(10021, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10001, GMShareErrorType.GMShareErrorTypeUserCancel);
        mErrorCodeMap.put(10013, GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10061, GMShareErrorType.GMShareErrorTypeNoVideo);
        mErrorCodeMap.put(10060, GMShareErrorType.GMShareErrorTypeNotSupportVideo);
        mErrorCodeMap.put(10063, GMShareErrorType.GMShareErrorTypeVideoFileNull);
        mErrorCodeMap.put(10041, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10040, GMShareErrorType.GMShareErrorTypeNotSupportText);
        mErrorCodeMap.put(10051, GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10052, GMShareErrorType.GMShareErrorTypeImageError);
        mErrorCodeMap.put(10050, GMShareErrorType.GMShareErrorTypeNotSupportImage);
        mErrorCodeMap.put(10032, GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10031, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10030, GMShareErrorType.GMShareErrorTypeNotSupportTW);
        mErrorCodeMap.put(10022, GMShareErrorType.GMShareErrorTypeNoWebPageURL);
        mErrorCodeMap.put(10062, GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10092, GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10014, GMShareErrorType.GMShareErrorTypeOther);
        mErrorCodeMap.put(ERROR_SDK_IMAGE_LOCAL_URL_ERROR, GMShareErrorType.GMShareErrorTypeLocalImagePathError);
        mErrorCodeMap.put(ERROR_SDK_IMAGE_URL_NOT_SUPPORT, GMShareErrorType.GMShareErrorTypeNotSupportImageUrl);
        mErrorCodeMap.put(ERROR_SDK_APP_VERSION_NOT_SUPPORT, GMShareErrorType.GMShareErrorTypeNotSupportAppVersion);
        mErrorCodeMap.put(ERROR_SDK_APP_INIT_FAILED, GMShareErrorType.GMShareErrorTypeNotAppInit);
        mErrorCodeMap.put(11000, GMShareErrorType.GMShareErrorTypeBehindAuthError);
        mErrorCodeMap.put(11004, GMShareErrorType.GMShareErrorTypeNotDouyinLogin);
        mErrorCodeMap.put(11003, GMShareErrorType.GMShareErrorTypeNotToutiaoChannel);
        mErrorCodeMap.put(11001, GMShareErrorType.GMShareErrorTypeBehindCreateVideo);
        mErrorCodeMap.put(11002, GMShareErrorType.GMShareErrorTypeBehindUploadVideo);
        mErrorCodeMap.put(10055, GMShareErrorType.GMShareErrorTypeImageFetchFailed);
        mErrorCodeMap.put(10066, GMShareErrorType.GMShareErrorTypeVideoFetchFailed);
        mErrorCodeMap.put(10064, GMShareErrorType.GMShareErrorTypeVideoTitleEmpty);
        mErrorCodeMap.put(10065, GMShareErrorType.GMShareErrorTypeTargetUrlEmpty);
    }

    /**
     * Values of the request's contentType field that doShare switches on. Both 2 and 3 lead to the
     * same link share.
     */
    public class GMShareContentType {
        static final int GMShareContentTypeText = 0;
        static final int GMShareContentTypeImage = 1;
        static final int GMShareContentTypeImageUrl = 2;
        static final int GMShareContentTypeWebPage = 3;
        static final int GMShareContentTypeVideo = 4;
    }

    /**
     * Values of the request's shareSource field. getShareItemType turns them into share item
     * types, and 0 yields null.
     */
    public class GMUGShareSource {
        static final int GMUGShareSourceNone = 0;
        static final int GMUGShareSourceQQZone = 1;
        static final int GMUGShareSourceQQFriend = 2;
        static final int GMUGShareSourceWeChatFriend = 3;
        static final int GMUGShareSourceWeChatTimeLine = 4;
        static final int GMUGShareSourceWeibo = 5;
        static final int GMUGShareSourceAwe = 6;
        static final int GMUGShareSourceFacebook = 7;
        static final int GMUGShareSourceMessenger = 8;
        static final int GMUGShareSourceInstagram = 9;
        static final int GMUGShareSourceWhatsApp = 10;
        static final int GMUGShareSourceLine = 11;
        static final int GMUGShareSourceKakao = 12;
        static final int GMUGShareSourceTiktok = 13;
        static final int GMUGShareSourceTwitter = 14;
        static final int GMUGShareSourceSnapChat = 15;
        static final int GMUGShareSourceAweIM = 16;
        static final int GMUGShareSourceVK = 17;
        static final int GMUGShareSourceImageShare = 18;
    }

    /**
     * Codes sent back in the "code" field. sendUnknownType uses -1 when no share item type could
     * be resolved and 1003 when a type exists but the content type is not handled.
     */
    static class GMShareErrorType {
        public static final int GMShareErrorTypeNotSupportApp = -1;
        public static final int GMShareErrorTypeAppNotInstalled = 1001;
        public static final int GMShareErrorTypeAppNotSupportAPI = 1002;
        public static final int GMShareErrorTypeAppNotSupportShareType = 1003;
        public static final int GMShareErrorTypeInvalidContent = 1004;
        public static final int GMShareErrorTypeNoTitle = 1005;
        public static final int GMShareErrorTypeNoWebPageURL = 1006;
        public static final int GMShareErrorTypeNoImage = 1007;
        public static final int GMShareErrorTypeNoVideo = 1008;
        public static final int GMShareErrorTypeUserCancel = 1009;
        public static final int GMShareErrorTypeNoValidItemInPanel = 1010;
        public static final int GMShareErrorTypeExceedMaxVideoSize = 1011;
        public static final int GMShareErrorTypeExceedMaxImageSize = 1012;
        public static final int GMShareErrorTypeExceedMaxTitleSize = 1013;
        public static final int GMShareErrorTypeExceedMaxDescSize = 1014;
        public static final int GMShareErrorTypeExceedMaxWebPageURLSize = 1015;
        public static final int GMShareErrorTypeExceedMaxFileSize = 1016;
        public static final int GMShareErrorTypeOther = 1017;
        public static final int GMShareErrorTypeDataNull = 1018;
        public static final int GMShareErrorTypeContextNull = 1019;
        public static final int GMShareErrorTypeIconNull = 1020;
        public static final int GMShareErrorTypeImageError = 1021;
        public static final int GMShareErrorTypeVideoFileNull = 1022;
        public static final int GMShareErrorTypeFilePathNull = 1023;
        public static final int GMShareErrorTypeFileNameNull = 1024;
        public static final int GMShareErrorTypeNotSupportH5 = 1025;
        public static final int GMShareErrorTypeNotSupportTW = 1026;
        public static final int GMShareErrorTypeNotSupportText = 1027;
        public static final int GMShareErrorTypeNotSupportImage = 1028;
        public static final int GMShareErrorTypeNotSupportVideo = 1029;
        public static final int GMShareErrorTypeNotSupportFile = 1030;
        public static final int GMShareErrorTypeLocalImagePathError = 1031;
        public static final int GMShareErrorTypeNotSupportImageUrl = 1032;
        public static final int GMShareErrorTypeNotSupportAppVersion = 1033;
        public static final int GMShareErrorTypeNotAppInit = 1034;
        public static final int GMShareErrorTypeImageFetchFailed = 1035;
        public static final int GMShareErrorTypeVideoTitleEmpty = 1036;
        public static final int GMShareErrorTypeTargetUrlEmpty = 1037;
        public static final int GMShareErrorTypeVideoFetchFailed = 1038;
        public static final int GMShareErrorTypeBehindAuthError = 1039;
        public static final int GMShareErrorTypeBehindCreateVideo = 1040;
        public static final int GMShareErrorTypeBehindUploadVideo = 1041;
        public static final int GMShareErrorTypeNotToutiaoChannel = 1042;
        public static final int GMShareErrorTypeNotDouyinLogin = 1043;
    }

    /**
     * 是否支持后台分享
     */
    @GBridgeMethod(callName = "requestShareBehindEnable", sync = true)
    public boolean shareBehindEnable() {
        // Synchronous bridge call that returns the service's answer unchanged.
        return ServiceManager.get().getService(IShareService.class).shareBehindEnable();
    }

    /**
     * 后台分享视频到抖音
     *
     * @param data
     */
    @GBridgeMethod(callName = "requestShareContentBehindWithStatus")
    public void shareBehind(@GBridgeParam(value = "data") final JSONObject data) {
        // Registers the result event on this tunnel before the share starts, so the callback below
        // can send on it.
        GBridgeManager.registerEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT);

        IShareService shareService =
                ServiceManager.get().getService(IShareService.class);

        // optBoolean yields false when "withAnchor" is absent, so the service is asked to share
        // without it.
        boolean needAuth = data.optBoolean("withAnchor");
        String gameShareVideo = data.optString("videoPath");

        // A local video path takes priority. optString returns an empty string for a missing key,
        // which makes the code fall back to "videoUrl".
        if (TextUtils.isEmpty(gameShareVideo)) {
            gameShareVideo = data.optString("videoUrl");
        }

        // Unlike shareVideo, this path passes the request's title, and the target is always the
        // DOUYIN item type regardless of any source field.
        TTShareModel ttShareModel = buildVideoShareModel(data.optString("title"),
                gameShareVideo, TTShareItemType.DOUYIN,
                data.optString("aweHashtag"), data.optString("aweExtraJson"),
                new TTShareEventCallback.EmptyShareEventCallBack() {

                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        JSONObject json = new JSONObject();
                        // When the result or its error is null, the event is sent with an empty
                        // JSON object.
                        if (result != null && result.error != null) {
                            BaseModule.add(json, "code", result.error.getCode());
                            BaseModule.add(json, "message", result.error.getMessage());
                            BaseModule.add(json, "extraErrorCode", result.error.getExtraErrorCode());
                            BaseModule.add(json, "extraErrorMessage", result.error.getExtraErrorMessage());
                            BaseModule.add(json, "additionalInfo", result.error.getAdditionalInfo());
                            BaseModule.add(json, "channel", result.shareType);
                        }
                        GBridgeManager.sendEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT, json);
                    }
                });

        // Runs the background share on whichever Activity is current at the time of the call.
        shareService.shareContentBehind(mApplication.getCurrentActivity(), ttShareModel, needAuth);


    }

    /**
     * 是否使用面板分享
     *
     * @param need
     */
    @GBridgeMethod(callName = "requestNeedUsePanel")
    public void setUserPanel(@GBridgeParam(value = "need") boolean need) {
        // Only stores the flag. It takes effect on the next requestShareContent, which copies it
        // into the Intent.
        mUsePanel = need;
    }

    /**
     * 调用分享功能
     *
     * @param data
     */
    @GBridgeMethod(callName = "requestShareContent")
    public void shareContent(@GBridgeParam(value = "data") final JSONObject data) {
        SdkLog.v("SdkInteraction", "share");

        // Performs no share here. It launches the transfer screen and hands it every field as an
        // extra. A missing string field becomes an empty string, and a missing int field becomes
        // 0. A request without contentType is therefore treated as text (0), and one without
        // shareSource as source 0, which resolves to no item type.
        Intent intent = new Intent(mApplication.getCurrentActivity(), ShareTransferActivity.class);
        intent.putExtra("userPanel", mUsePanel);
        intent.putExtra("title", data.optString("title"));
        intent.putExtra("desc", data.optString("desc"));
        intent.putExtra("imagePath", data.optString("imagePath"));
        intent.putExtra("thumbImagePath", data.optString("thumbImagePath"));
        intent.putExtra("imageUrl", data.optString("imageUrl"));
        intent.putExtra("webPageUrl", data.optString("webPageUrl"));
        intent.putExtra("videoUrl", data.optString("videoUrl"));
        intent.putExtra("videoPath", data.optString("videoPath"));

        intent.putExtra("contentType", data.optInt("contentType"));
        intent.putExtra("shareSource", data.optInt("shareSource"));

        intent.putExtra("aweUniqueId", data.optString("aweUniqueId"));
        intent.putExtra("aweHashtag", data.optString("aweHashtag"));
        intent.putExtra("aweExtraJson", data.optString("aweExtraJson"));

        // Lets the transfer screen report results on this module's tunnel.
        intent.putExtra("tunnel", mTunnel);


        mApplication.getCurrentActivity().startActivity(intent);

    }

    /**
     * Runs one share for the given Activity and reports its outcome as a requestShareContentResult
     * event on the tunnel. The panel decision inside each builder uses the userPanel argument,
     * while the early rejection below reads the static mUsePanel.
     */
    public static void doShare(String tunnel, final Activity activity, boolean userPanel,
                               String extraInfoForPanel,
                               String title,
                               String desc,
                               String imagePath,
                               String thumbImagePath,
                               String imageUrl,
                               String webPageUrl,
                               String videoUrl,
                               String videoPath,
                               int shareContentType,
                               int shareSource,
                               String aweUniqueId,
                               String aweHashtag,
                               String aweExtraJson) {
        SdkLog.v("SdkInteraction", " title: " + title
                + " desc: " + desc
                + " imagePath: " + imagePath
                + " thumbImagePath: " + thumbImagePath
                + " imageUrl: " + imageUrl
                + " webPageUrl: " + webPageUrl
                + " videoUrl: " + videoUrl
                + " videoPath: " + videoPath
                + " shareContentType: " + shareContentType
                + " shareSource: " + shareSource
                + "aweHashTag:" + aweHashtag
                + "aweExtJson:" + aweExtraJson);
        // Resets both status flags so the values left by a previous share do not carry over into
        // this one.
        panelDismiss = false;
        receivedShareResult = false;
        GBridgeManager.registerEvent(tunnel, SDK_SHARE_CONTENT_RESULT);

        // Null for source 0 and for any value outside 1 to 18.
        TTShareItemType shareType = getShareItemType(shareSource);

        // Without the panel, a concrete target is required. For example, shareSource 0 with
        // mUsePanel false gives a null type, so the result is code -1, the Activity is finished
        // and nothing is shared. With the panel on, a null type is allowed, since the user picks
        // the target in the panel.
        if (!mUsePanel && shareType == null) {
            sendUnknownType(tunnel, activity, null);
            return;
        }
        switch (shareContentType) {
            case GMShareContentType.GMShareContentTypeText:
                SdkLog.v("SdkInteraction", "share text ");
                shareText(tunnel, activity, userPanel, extraInfoForPanel, title, desc, shareType);
                break;
            case GMShareContentType.GMShareContentTypeImage:
                SdkLog.v("SdkInteraction", "share image.");
                // A non-empty imageUrl wins over imagePath, and the chosen value is used as both
                // the visible and the hidden image URL.
                String imagePicUrl = "";
                if (!TextUtils.isEmpty(imageUrl)) {
                    imagePicUrl = imageUrl;
                } else {
                    imagePicUrl = imagePath;
                }
                shareImage(tunnel, activity, userPanel, extraInfoForPanel, title, desc, imagePicUrl,
                        shareType);
                break;
            // Content types 2 and 3 both fall through to the link share, which picks the URL
            // itself.
            case GMShareContentType.GMShareContentTypeImageUrl:
            case GMShareContentType.GMShareContentTypeWebPage:
                SdkLog.v("SdkInteraction", "share link.");
                shareLink(tunnel, activity, userPanel, extraInfoForPanel, title, desc,
                        thumbImagePath, imageUrl, webPageUrl, videoUrl, shareType);
                break;
            case GMShareContentType.GMShareContentTypeVideo:
                SdkLog.v("SdkInteraction", "share video.");

                // A non-empty videoUrl wins over the local videoPath.
                String videoTarget = "";
                if (!TextUtils.isEmpty(videoUrl)) {
                    videoTarget = videoUrl;
                } else {
                    videoTarget = videoPath;
                }
                shareVideo(tunnel, activity, userPanel, extraInfoForPanel, videoTarget, shareType,
                        aweHashtag, aweUniqueId, aweExtraJson);
                break;
            default:
                SdkLog.v("SdkInteraction", "share unkown type.");
                // Reached for content types outside 0 to 4. A null type can only get here when
                // mUsePanel is true and reports -1; otherwise the code is 1003.
                sendUnknownType(tunnel, activity, shareType);
                break;
        }

    }

    /**
     * Sends a fixed "share unkown type." error event and closes the Activity. The code is -1 when
     * the type is null and 1003 otherwise.
     */
    private static void sendUnknownType(String tunnel, Activity activity, TTShareItemType type) {
        JSONObject json = new JSONObject();
        if (type == null) {
            BaseModule.add(json, "code", GMShareErrorType.GMShareErrorTypeNotSupportApp);
        } else {
            BaseModule.add(json, "code", GMShareErrorType.GMShareErrorTypeAppNotSupportShareType);
        }
        BaseModule.add(json, "message", "share unkown type.");
        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, json);
        // Skips finish when the Activity is already finishing, so a second close request does
        // nothing.
        if (!activity.isFinishing()) {
            activity.finish();
            Log.d("SdkInteraction", "sendUnknownType finish");
        }
    }

    /**
     * Builds a text-only model from the title and description. Its callback reports the result on
     * the tunnel and may close the Activity.
     */
    private static void shareText(String tunnel, Activity activity, boolean userPanel,
                                  String extraInfoForPanel, String title, String desc,
                                  TTShareItemType shareType) {

        IShareService shareService = ServiceManager.get().getService(IShareService.class);

        TTShareModel ttShareModel = new TTShareModel.Builder().setTitle(title)
                .setText(desc)
                .setShareType(shareType)
                .setIsOnlyShareText(true)
                .setEventCallBack(new ShareEventCallback(tunnel, activity))
                .build();
        // In both branches the outcome reaches the tunnel through the model's ShareEventCallback.
        // The panel adds its own click and dismiss handling on top of that.
        if (userPanel) {
            shareService.showPanel(activity,
                    constructTTPanelContent(tunnel, activity, extraInfoForPanel, ttShareModel));

        } else {
            shareService.share(activity, ttShareModel);
        }
    }

    /**
     * Builds an image-only model. The one URL is stored as both image URL and hidden image URL,
     * and the panel click handler later checks the hidden URL to decide whether to close the
     * Activity early.
     */
    private static void shareImage(String tunnel, final Activity activity, boolean userPanel,
                                   String extraInfoForPanel,
                                   String title, String desc, String imageUrl,
                                   TTShareItemType shareType) {

        IShareService shareService = ServiceManager.get().getService(IShareService.class);

        TTShareModel ttShareModel = new TTShareModel.Builder().setTitle(title)
                .setText(desc)
                .setImageUrl(imageUrl)
                .setHiddenImageUrl(imageUrl)
                .setIsOnlyShareImage(true)
                .setShareType(shareType)
                .setEventCallBack(new ShareEventCallback(tunnel, activity))
                .build();

        if (userPanel) {
            shareService.showPanel(activity,
                    constructTTPanelContent(tunnel, activity, extraInfoForPanel, ttShareModel));

        } else {
            shareService.share(activity, ttShareModel);
        }

    }

    /**
     * Builds a web-link model with the first non-empty URL as the link and thumbImagePath as the
     * thumbnail.
     */
    private static void shareLink(String tunnel, Activity activity, boolean userPanel,
                                  String extraInfoForPanel,
                                  String title, String desc, String thumbImagePath, String imageUrl,
                                  String webPageUrl, String videoUrl, TTShareItemType shareType) {

        // Priority is webPageUrl, then imageUrl, then videoUrl. For example, content type 2 with
        // only imageUrl set shares the image URL as the link, and with all three empty the link
        // stays an empty string.
        String linkUrl = "";
        if (!TextUtils.isEmpty(webPageUrl)) {
            linkUrl = webPageUrl;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            linkUrl = imageUrl;
        } else if (!TextUtils.isEmpty(videoUrl)) {
            linkUrl = videoUrl;
        }

        TTShareModel ttShareModel = new TTShareModel.Builder().setTitle(title)
                .setText(desc)
                .setLinkUrl(linkUrl)
                .setShareType(shareType)
                .setIsOnlyShareH5(true)
                .setThumbnailUrl(thumbImagePath)
                .setEventCallBack(new ShareEventCallback(tunnel, activity))
                .build();

        IShareService shareService = ServiceManager.get().getService(IShareService.class);

        if (userPanel) {
            shareService.showPanel(activity,
                    constructTTPanelContent(tunnel, activity, extraInfoForPanel, ttShareModel));
        } else {
            shareService.share(activity, ttShareModel);
        }

    }

    /**
     * Builds a video model with an empty title through buildVideoShareModel, then shows the panel
     * or shares directly.
     */
    private static void shareVideo(String tunnel, Activity activity, boolean userPanel,
                                   String extraInfoForPanel,
                                   String videoUrl, TTShareItemType shareType, String aweHashtag,
                                   String aweUniqueId, String aweExtraJson) {

        TTShareModel ttShareModel =
                buildVideoShareModel("", videoUrl, shareType, aweHashtag, aweExtraJson,
                        new ShareEventCallback(tunnel, activity));

        IShareService shareService = ServiceManager.get().getService(IShareService.class);

        if (userPanel) {
            shareService.showPanel(activity,
                    constructTTPanelContent(tunnel, activity, extraInfoForPanel, ttShareModel));

        } else {
            shareService.share(activity, ttShareModel);

        }
    }

    /**
     * Shared by the background share and the normal video share. Each caller supplies its own
     * callback, so each reports on its own event name.
     */
    private static TTShareModel buildVideoShareModel(String title, String url,
                                                     TTShareItemType shareItemType, String aweHashtag,
                                                     String aweExtraJson,
                                                     TTShareEventCallback.EmptyShareEventCallBack callBack) {
        TTDYAnchorAppInfo ttanchorAppInfo = new TTDYAnchorAppInfo();
        // Fixed business type for the anchor info; the value is not derived from the request.
        ttanchorAppInfo.setAnchorBusinessType(10);
        // The extra JSON is attached only when it parses. On a JSONException the error is logged,
        // the anchor info stays without game extra, and the model is still built.
        try {
            ttanchorAppInfo.setGameExtra(new JSONObject(aweExtraJson));
        } catch (JSONException e) {
            SdkLog.e("share anchor error", e.toString());
        }
        ArrayList<String> hashTags = new ArrayList<>();
        // Splits on commas without trimming: "a,b" gives two tags, "a, b" keeps the leading space
        // on the second tag, and an empty string gives an empty list.
        if (!TextUtils.isEmpty(aweHashtag)) {
            hashTags.addAll(Arrays.asList(aweHashtag.split(",")));
        }

        return new TTShareModel.Builder().setTitle(title)
                .setVideoUrl(url)
                .setHashTag(hashTags)
                .setTTDYAnchorAppInfo(ttanchorAppInfo)
                .setShareType(shareItemType)
                .setIsOnlyShareVideo(true)
                .setEventCallBack(callBack)
                .build();
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted to the app.
     */
    private static boolean hasWriteExternalPermission(Activity activity) {
        int check = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (check == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Wraps the model in panel content whose callbacks close the Activity and send the cancel
     * result. extraInfo becomes the panel id.
     */
    private static TTPanelContent constructTTPanelContent(final String tunnel,
                                                          final Activity activity,
                                                          final String extraInfo,
                                                          final TTShareModel shareModel) {
        return new TTPanelContentBuilder(activity)
                .withShareContent(shareModel)
                .withPanelActionCallback(new OnTTPanelActionCallback.EmptyPanelActionCallback() {
                    // Item type of the most recent panel click, kept for this panel only.
                    private TTPanelItemType channel;

                    @Override
                    public void onPanelClick(ITTPanelItem item) {
                        // For channels other than image share, the Activity stays open after the
                        // click, and closing it is left to the share result callback.
                        channel = item.getItemType();
                        Log.d("SdkInteraction", channel.toString());
                        //图片分享时，仅在已获得写权限或没有隐藏图片地址时结束当前界面
                        if (channel == TTShareItemType.IMAGE_SHARE && !activity.isFinishing() &&
                                (hasWriteExternalPermission(activity) || TextUtils.isEmpty(shareModel.getHiddenImageUrl()))) {
                            activity.finish();
                            Log.d("SdkInteraction", "onPanelClick finish");
                        }
                    }

                    @Override
                    public void onPanelDismiss(boolean cancelled) {
                        // Only records the dismissal. No event is sent here, so a plain dismiss
                        // without a share result produces no result event.
                        panelDismiss = true;
                        Log.d("SdkInteraction", "onPanelDismiss"+"====receivedShareResult:"+receivedShareResult);
                    }

                    @Override
                    public void onPanelDismissByShareCanel(TTShareResult result) {
                        // Sends the same fields as the share callbacks, with the share type as the
                        // channel, on the shared result event, then closes the Activity.
                        JSONObject json = new JSONObject();

                        BaseModule.add(json, "code", result.error.getCode());
                        BaseModule.add(json, "message", result.error.getMessage());
                        BaseModule.add(json, "extraErrorCode", result.error.getExtraErrorCode());
                        BaseModule.add(json, "extraErrorMessage", result.error.getExtraErrorMessage());
                        BaseModule.add(json, "additionalInfo", result.error.getAdditionalInfo());
                        BaseModule.add(json, "channel", result.shareType);

                        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, json);

                        if (!activity.isFinishing()) {
                            activity.finish();
                            Log.d("SdkInteraction", "onPanelDismissByShareCancel finish");

                        }
                    }

                })
                .withPanelId(extraInfo)
                .build();
    }

    /**
     * Per-share result callback that remembers which tunnel to report on and which Activity to
     * close.
     */
    private static class ShareEventCallback extends TTShareEventCallback.EmptyShareEventCallBack {
        String tunnel;
        Activity activity;

        public ShareEventCallback(String tunnel, Activity activity) {
            this.tunnel = tunnel;
            this.activity = activity;
        }

        @Override
        public void onShareResultEvent(TTShareResult result) {
            // Lets the base callback run its own handling first.
            super.onShareResultEvent(result);
            TTShareItemType shareType = result.shareType;
            JSONObject json = new JSONObject();

            // An empty JSON object is sent when the error is null.
            if (result != null && result.error != null) {
                BaseModule.add(json, "code", result.error.getCode());
                BaseModule.add(json, "message", result.error.getMessage());
                BaseModule.add(json, "extraErrorCode", result.error.getExtraErrorCode());
                BaseModule.add(json, "extraErrorMessage", result.error.getExtraErrorMessage());
                BaseModule.add(json, "additionalInfo", result.error.getAdditionalInfo());
                BaseModule.add(json, "channel", result.shareType);
            }
            GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, json);
            // Marks that this share produced a result, which the panel dismiss log reports.
            receivedShareResult = true;
            Log.d("SdkInteraction", "onShareResultEvent"+"===receivedShareResult:"+receivedShareResult);

            // An image share closes the Activity on any result, success or failure.
            if (result.shareType == TTShareItemType.IMAGE_SHARE && !activity.isFinishing()) {
                activity.finish();
                Log.d("SdkInteraction", "onShareResultEvent finish1");
            }
            //分享失败时结束当前分享界面
            if (mUsePanel && !activity.isFinishing() && !result.error.isSuccess()) {
                activity.finish();
                Log.d("SdkInteraction", "onShareResultEvent finish2");
            } else if (!mUsePanel && !activity.isFinishing() && !result.error.isSuccess()) {
                activity.finish();
                Log.d("SdkInteraction", "onShareResultEvent finish3");

            }
        }

    }


    /**
     * Returns null for source 0 and for any unmatched value such as 19 or -1. Each value from 1 to
     * 18 maps to exactly one item type.
     */
    static TTShareItemType getShareItemType(int source) {
        TTShareItemType item = null;
        switch (source) {
            case GMUGShareSource.GMUGShareSourceNone:
                return null;
            case GMUGShareSource.GMUGShareSourceQQZone:
                item = TTShareItemType.QZONE;
                break;
            case GMUGShareSource.GMUGShareSourceQQFriend:
                item = TTShareItemType.QQ;
                break;
            case GMUGShareSource.GMUGShareSourceWeChatFriend:
                item = TTShareItemType.WX;
                break;
            case GMUGShareSource.GMUGShareSourceWeChatTimeLine:
                item = TTShareItemType.WX_TIMELINE;
                break;
            case GMUGShareSource.GMUGShareSourceWeibo:
                item = TTShareItemType.WEIBO;
                break;
            case GMUGShareSource.GMUGShareSourceAwe:
                item = TTShareItemType.DOUYIN;
                break;
            case GMUGShareSource.GMUGShareSourceFacebook:
                item = TTShareItemType.FACEBOOK;
                break;
            case GMUGShareSource.GMUGShareSourceMessenger:
                item = TTShareItemType.MESSENGER;
                break;
            case GMUGShareSource.GMUGShareSourceInstagram:
                item = TTShareItemType.INSTAGRAM;
                break;
            case GMUGShareSource.GMUGShareSourceWhatsApp:
                item = TTShareItemType.WHATSAPP;
                break;
            case GMUGShareSource.GMUGShareSourceLine:
                item = TTShareItemType.LINE;
                break;
            case GMUGShareSource.GMUGShareSourceKakao:
                item = TTShareItemType.KAKAO;
                break;
            case GMUGShareSource.GMUGShareSourceTiktok:
                item = TTShareItemType.TIKTOK;
                break;
            case GMUGShareSource.GMUGShareSourceTwitter:
                item = TTShareItemType.TWITTER;
                break;
            case GMUGShareSource.GMUGShareSourceSnapChat:
                item = TTShareItemType.SNAPCHAT;
                break;
            case GMUGShareSource.GMUGShareSourceAweIM:
                item = TTShareItemType.DOUYIN_IM;
                break;
            case GMUGShareSource.GMUGShareSourceVK:
                item = TTShareItemType.VK;
                break;
            case GMUGShareSource.GMUGShareSourceImageShare:
                item = TTShareItemType.IMAGE_SHARE;
                break;
        }
        return item;
    }

    /**
     * Keeps the tunnel and provider for the bridge methods. The static state is not reset here.
     */
    public ShareModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @Override
    public String getBridgeTunnel() {
        // The tunnel on which all of this module's events are registered and sent.
        return mTunnel;
    }
}
