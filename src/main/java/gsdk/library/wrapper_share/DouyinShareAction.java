/*
 * Turns a ShareContent into requests on the Douyin open API. doShare routes by content type
 * through shareByType to the HTML, image or video handlers, and reports any false result through
 * ShareResult with the last errorCode recorded. Optional request values (state, mini app info,
 * anchor, hashtags) are copied from the content's ShareParams into fields before routing, and are
 * then added to normal share requests. Content whose channel is DOUYIN_IM goes to contacts, and
 * other content uses share. Remote images and videos go through helpers whose callbacks finish the
 * share later and report their own errors, so a true result can mean only that work has started.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class DouyinShareAction implements IShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Stays null when no current activity exists at construction. isAvailable then returns false,
     * which stops shareByType before any openApi call.
     */
    private DouYinOpenApi openApi;
    /**
     * These four fields are copied from ShareParams in shareByType and read by shareVideoPath and
     * the non-contact branch of shareImagePath. A null or empty value leaves the request field
     * unset, and each value stays until a later content that carries ShareParams replaces it.
     */
    private String shareState;
    private MicroAppInfo microAppInfo;
    private AnchorObject anchorInfo;
    private ArrayList<String> hashTags;
    // Error code reported through ShareResult when a share attempt fails
    private int errorCode = 10014;

    /**
     * The open API is created only when the config manager has a current activity. The factory is
     * initialised with the configured key and then asked for an API bound to that activity.
     */
    public DouyinShareAction(Context context) {
        this.context = context;
        Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        DouYinOpenApiFactory.init(new DouYinOpenConfig(ShareConfigManager.getInstance().getDouyinKey()));
        this.openApi = DouYinOpenApiFactory.create(activity);
    }

    /**
     * Checks run in this order: availability, then app support, then context, then content, then a
     * dispatch on type. Each failure sets errorCode and returns false so doShare can report it.
     * Example: IM content on an app without contact-share support takes the final else branch,
     * which sets 10015 and shows the not-supported toast.
     */
    private boolean shareByType(ShareContent content) {
        boolean ok = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "19db5266c69e170674a53f7e9be31a43");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (!this.isAvailable()) {
            this.errorCode = 10011;
            return false;
        } else if (!this.isDouyinIm(content) || this.openApi.isAppSupportShareToContacts()) {
            boolean isIm = this.isDouyinIm(content);
            // Non-IM content also needs general share support. IM content has already passed the
            // contacts check, so ok stays true.
            if (!isIm) {
                ok = this.openApi.isAppSupportShare();
            }

            if (!ok) {
                this.errorCode = 10015;
                ShareToastHelper.showToastWithIcon(this.context, 210, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_support);
                return false;
            } else if (this.context == null) {
                this.errorCode = 10012;
                return false;
            } else if (content == null) {
                this.errorCode = 10013;
                return false;
            } else {
                if (content != null) {
                    ShareExtras extras = content.getTrackParams();
                    if (extras != null) {
                        Object channelExtra = extras.getChannelExtra();
                        // The extra is used only when it is a ShareParams. Otherwise the fields
                        // keep the values from an earlier call.
                        if (channelExtra != null && channelExtra instanceof ShareParams) {
                            ShareParams params = (ShareParams) channelExtra;
                            this.shareState = params.getState();
                            this.microAppInfo = params.getMicroAppInfo();
                            this.hashTags = params.getHashTags();
                            this.anchorInfo = params.getAnchorInfo();
                        }
                    }
                }

                // Text, text-image and file types are rejected with their own codes, while H5,
                // image and video go to their handlers.
                ShareContentType type = content.getChannelType();
                switch (type) {
                    case H5:
                        return this.shareHtml(content);
                    case FILE:
                        this.errorCode = 10070;
                        return false;
                    case IMAGE:
                        return this.shareImage(content);
                    case TEXT_IMAGE:
                        this.errorCode = 10030;
                        return false;
                    case TEXT:
                        this.errorCode = 10040;
                        return false;
                    case VIDEO:
                        return this.shareVideo(content);
                    default:
                        // Try each supported form in turn
                        if (!this.shareHtml(content) && !this.shareVideo(content) && !this.shareImage(content) && !this.failUnsupported()) {
                            ok = false;
                        }

                        // True when any of the three handlers returned true. Otherwise
                        // failUnsupported ran last and set 10014, replacing the codes the earlier
                        // handlers wrote.
                        return ok;
                }
            }
        } else {
            this.errorCode = 10015;
            ShareToastHelper.showToastWithIcon(this.context, 210, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_douyin_not_support);
            return false;
        }
    }

    /**
     * Always records 10014 and returns false, so it ends the fallback chain in the default branch.
     */
    private boolean failUnsupported() {
        this.errorCode = 10014;
        return false;
    }

    /**
     * The IM decision rests only on the content's channel being DOUYIN_IM. Each handler asks again
     * rather than storing the answer.
     */
    private boolean isDouyinIm(ShareContent content) {
        boolean isIm = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "232004d35fd83de3cba429039783eb94");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            if (content.getContent() != ShareChannel.DOUYIN_IM) {
                isIm = false;
            }

            return isIm;
        }
    }

    /**
     * Only IM content can share HTML. It needs non-empty text, which becomes the HTML, and a
     * title. Text is checked first, so when both are empty the code is 10022. Description and
     * image path are optional, and the image path becomes the thumbnail. Non-IM content fails with
     * 10020, so in the default chain it falls through to video.
     */
    private boolean shareHtml(ShareContent content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "8394d5f995e1523af567c50aa88a0732");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (!this.isDouyinIm(content)) {
            this.errorCode = 10020;
            return false;
        } else if (TextUtils.isEmpty(content.getText())) {
            this.errorCode = 10022;
            return false;
        } else if (TextUtils.isEmpty(content.getTitle())) {
            this.errorCode = 10021;
            return false;
        } else {
            ContactHtmlObject htmlObject = new ContactHtmlObject();
            htmlObject.setHtml(content.getText());
            htmlObject.setTitle(content.getTitle());
            if (!TextUtils.isEmpty(content.getDescription())) {
                htmlObject.setDiscription(content.getDescription());
            }

            if (!TextUtils.isEmpty(content.getImagePath())) {
                htmlObject.setThumbUrl(content.getImagePath());
            }

            return this.shareToContacts(htmlObject);
        }
    }

    private boolean shareToContacts(ContactHtmlObject htmlObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{htmlObject}, this, changeQuickRedirect, false, "09e880a2d4a09a65d45ef3b97745ce6b");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            ShareToContact.Request request = new ShareToContact.Request();
            request.htmlObject = htmlObject;
            // The result is the open API's own return value for the contact request.
            return this.openApi.shareToContacts(request);
        }
    }

    /**
     * Valid only for non-IM content that has a local path. Returning true means only that the
     * helper started. Success continues in shareVideoPath, and a false result there also reports
     * 10066. Failure reports 10066 directly, because doShare has already returned.
     */
    private boolean shareVideo(final ShareContent content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "87e7af6767bff658250996844852508f");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (this.isDouyinIm(content)) {
            this.errorCode = 10060;
            return false;
        } else if (TextUtils.isEmpty(content.getLocalPath())) {
            this.errorCode = 10061;
            return false;
        } else {
            VideoShareHelper helper = new VideoShareHelper();
            helper.share(content, new VideoShareCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShareSuccess(String path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "beb49b45a2d9c543e5320be2fa2f0dd3") == null) {
                        if (!DouyinShareAction.this.shareVideoPath(path)) {
                            ShareResult.notifyError(10066, content);
                        }
                    }
                }

                @Override
                public void onShareFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "538cfa453e2571cfaa80ffce436bda76") == null) {
                        ShareResult.notifyError(10066, content);
                    }
                }
            });
            return true;
        }
    }

    @Override
    public boolean doShare(ShareContent content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "bf037d37595cc1444a8c0807b47a25f6");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            boolean shared = this.shareByType(content);
            if (!shared) {
                ShareResult.notifyError(this.errorCode, content);
            }

            return shared;
        }
    }

    /**
     * An empty path returns false, and the caller reports the error. When both the SDK and the device support
     * FileProvider, the path is converted for the com.ss.android.ugc.aweme package. Otherwise the
     * raw path is sent.
     */
    private boolean shareVideoPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "1913036ba5e998c83d1db63529938515");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            ArrayList<String> paths = new ArrayList<>();
            if (this.openApi.isShareSupportFileProvider() && ShareUtils.isFileProviderSupported()) {
                paths.add(ShareUtils.getShareFilePath(this.context, "com.ss.android.ugc.aweme", path));
            } else {
                paths.add(path);
            }

            // Builds a request with a single video path. State is set only when it is non-empty,
            // and hashtags only when the list has at least one entry.
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = paths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            Share.Request request = new Share.Request();
            request.mMediaContent = mediaContent;
            if (!TextUtils.isEmpty(this.shareState)) {
                request.mState = this.shareState;
            }

            if (this.microAppInfo != null) {
                request.mMicroAppInfo = this.microAppInfo;
            }

            if (this.anchorInfo != null) {
                request.mAnchorInfo = this.anchorInfo;
            }

            if (this.hashTags != null && this.hashTags.size() > 0) {
                request.mHashTagList = this.hashTags;
            }

            return this.openApi.share(request);
        }
    }

    /**
     * An empty image path fails with 10051. A local path is shared at once, and its result is
     * returned. A remote path goes through the helper, which reports 10055 when the download or
     * the share that follows it fails, and returns true.
     */
    private boolean shareImage(final ShareContent content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, "5a4bf679969141204cdf96bbd726e55e");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(content.getImagePath())) {
            this.errorCode = 10051;
            return false;
        } else {
            ImageShareHelper helper = new ImageShareHelper();
            // A local path is shared at once. shareImagePath sets no code when it fails, so
            // doShare reports the value errorCode already holds.
            if (helper.isLocalPath(content.getImagePath())) {
                return this.shareImagePath(content.getImagePath(), this.isDouyinIm(content));
            } else {
                helper.share(content, new ImageShareCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShareSuccess(String path) {
                        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "56f41fd69cdb565c64e7237648856d64") == null) {
                            if (!DouyinShareAction.this.shareImagePath(path, DouyinShareAction.this.isDouyinIm(content))) {
                                ShareResult.notifyError(10055, content);
                            }
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f97082d821a1fe4721acbbcf33e7a5a6") == null) {
                            ShareResult.notifyError(10055, content);
                        }
                    }
                }, false);
            }

            return true;
        }
    }

    private boolean shareImagePath(String path, boolean toContacts) {
        // The boolean goes into the proxy's argument array as byte 1 or 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, toContacts ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "150d7129396656ca5933a12e83aa5e72");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            ArrayList<String> paths = new ArrayList<>();
            // The path is converted for the target package only when both the open API and
            // ShareUtils report FileProvider support. If either is false, the raw path is sent.
            if (this.openApi.isShareSupportFileProvider() && ShareUtils.isFileProviderSupported()) {
                paths.add(ShareUtils.getShareFilePath(this.context, "com.ss.android.ugc.aweme", path));
            } else {
                paths.add(path);
            }

            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = paths;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;
            // The contact request carries only the media content. State, mini app info, anchor and
            // hashtags are applied only to the normal share request below.
            if (toContacts) {
                ShareToContact.Request contactRequest = new ShareToContact.Request();
                contactRequest.mMediaContent = mediaContent;
                return this.openApi.shareToContacts(contactRequest);
            } else {
                Share.Request request = new Share.Request();
                request.mMediaContent = mediaContent;
                if (!TextUtils.isEmpty(this.shareState)) {
                    request.mState = this.shareState;
                }

                if (this.microAppInfo != null) {
                    request.mMicroAppInfo = this.microAppInfo;
                }

                if (this.anchorInfo != null) {
                    request.mAnchorInfo = this.anchorInfo;
                }

                if (this.hashTags != null && this.hashTags.size() > 0) {
                    request.mHashTagList = this.hashTags;
                }

                return this.openApi.share(request);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb0f82f9013ee7ad8634e8315ad327db");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        } else {
            // False when the constructor found no activity and left openApi null. Otherwise the
            // API reports whether the app is installed.
            return this.openApi != null && this.openApi.isAppInstalled();
        }
    }
}
