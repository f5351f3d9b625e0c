/*
 * Builds WeChat open-SDK share requests from a ShareContent and passes each one to the handler
 * that ShareHandlerFactory picks for the content's mode. doShare calls dispatchShare, which checks
 * the SDK, the context and the content, fixes the scene, and then routes by channel type to a
 * builder for each kind of share. Each builder checks its required fields and, when one is
 * missing, records a code in the shared errorCode field, which doShare then reports. The image,
 * music, video, web page, file and mini-program paths may first load or save media and build the
 * request inside a callback. In those paths true only means the share was started, and later
 * failures are reported from the callbacks directly. The IWXAPI is created and registered once in
 * the constructor.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.channel.wechat.utils.OnImageLoadListener;
import com.bytedance.ug.sdk.share.impl.callback.FileShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareAction implements IShareAction {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Applied through ShareUtils.truncate to music, video-URL and web page titles. Text,
     * mini-program and file titles are not shortened.
     */
    private static int TITLE_MAX_LENGTH = 500;
    /**
     * Applied to music, video-URL and web page descriptions only.
     */
    private static int DESC_MAX_LENGTH = 1000;
    private Context context;
    /**
     * The code of the last failed check. It is written by dispatchShare and the builders, and read
     * only by doShare after dispatchShare returns false. It is never reset, but each failing check
     * sets it before returning false. It starts at the same value that markNotInstalled writes.
     */
    private int errorCode = 10014;
    /**
     * Set on each dispatch and read by the builders and their callbacks when they run. So if a
     * second dispatch on the same instance happens before an earlier image load completes, the
     * earlier request goes out with the later scene.
     */
    private int scene;
    /**
     * Null when no WeChat key is configured or registration failed. isAvailable and
     * isFileApiSupported then both return false.
     */
    private IWXAPI wxApi;

    /**
     * The checks run in a fixed order, so only the first failure is recorded. For example, with
     * WeChat missing and null content, the code is 10011, not 10013.
     */
    private boolean dispatchShare(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "4d5db9adef2a749964497798ab181dce");
        boolean handled = false;
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!isAvailable()) {
            this.errorCode = 10011;
            return false;
        } else if (this.context == null) {
            this.errorCode = 10012;
            return false;
        } else if (shareContent == null) {
            this.errorCode = 10013;
            return false;
        } else {
            // scene 0 sends to a chat, scene 1 to moments
            this.scene = shareContent.getContent() != ShareChannel.WX ? 1 : 0;
            // The scene is already fixed here, but shareMiniApp and sendFile ignore it and always
            // send scene 0.
            switch (shareContent.getChannelType()) {
                case TEXT:
                    return shareText(shareContent);
                case IMAGE:
                    return shareImage(shareContent);
                case VIDEO:
                    return shareVideo(shareContent);
                case H5:
                    return shareWebpage(shareContent);
                case TEXT_IMAGE:
                    // Mixed text and image has no WeChat builder and is rejected with its own
                    // code.
                    this.errorCode = 10030;
                    return false;
                case AUDIO:
                    return shareMusic(shareContent);
                case FILE:
                    return shareFile(shareContent);
                case MINI_APP:
                    return shareMiniApp(shareContent);
                default:
                    // Builders are tried in this order, and the first one that returns true wins.
                    // Each one that fails overwrites errorCode. markNotInstalled always returns
                    // false and sets 10014, so when every builder fails, doShare reports 10014
                    // rather than a specific field code. Example: content with a title but no text
                    // fails shareWebpage with 10022, and then shareText succeeds using the title.
                    if (shareWebpage(shareContent) || shareText(shareContent) || shareImage(shareContent) || shareVideo(shareContent) || shareFile(shareContent) || shareMiniApp(shareContent) || shareMusic(shareContent) || markNotInstalled()) {
                        handled = true;
                    }
                    return handled;
            }
        }
    }

    /**
     * Lets the default branch set a code inside its boolean chain while still ending the chain
     * with false.
     */
    private boolean markNotInstalled() {
        this.errorCode = 10014;
        return false;
    }

    /**
     * True only when the registered SDK reports a support level at or above the threshold.
     * sendImage and sendFile combine this with ShareUtils.isFileProviderSupported to choose
     * between a raw path and a provider path.
     */
    public boolean isFileApiSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ce494f565f88840f01d8827e655e6d4a");
        boolean supported = false;
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IWXAPI api = this.wxApi;
        if (api != null) {
            // minimum WeChat API level for sharing through provider paths
            if (api.getWXAppSupportAPI() >= 654314752) {
                supported = true;
            }
            return supported;
        }
        return false;
    }

    /**
     * Public entry point. Only failures found synchronously reach notifyError here. Errors raised
     * later inside image, video or file callbacks are reported by those callbacks.
     */
    @Override
    public boolean doShare(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "99906ecf8e951793540e2c91c06db348");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean dispatchShare = dispatchShare(shareContent);
        if (!dispatchShare) {
            ShareResult.notifyError(this.errorCode, shareContent);
        }
        return dispatchShare;
    }

    /**
     * Requires both a registered API and an installed WeChat app. WechatShareHandler.isEnable
     * relies on this.
     */
    @Override
    public boolean isAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e9ca40e159231f283b226493736941aa");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IWXAPI api = this.wxApi;
        return api != null && api.isWXAppInstalled();
    }

    /**
     * The key comes from ShareConfigManager. The third argument of createWXAPI asks the SDK to
     * check the app signature.
     */
    public WechatShareAction(Context context) {
        this.context = context;
        String wechatKey = ShareConfigManager.getInstance().getWechatKey();
        if (!TextUtils.isEmpty(wechatKey)) {
            this.wxApi = WXAPIFactory.createWXAPI(this.context, wechatKey, true);
            // A failed registration discards the API, so this action then reports itself as
            // unavailable rather than sending through an unregistered client.
            if (!this.wxApi.registerApp(wechatKey)) {
                this.wxApi = null;
            }
        }
    }

    /**
     * Only the title is required and used. It becomes both the text object's text and the message
     * description, and getText is never read here.
     */
    private boolean shareText(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "b811acc8dbb575029ca6a3cf86a3ad2a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10041;
            return false;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = shareContent.getTitle();
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = shareContent.getTitle();
        Req req = new Req();
        // The transaction id is the current time in milliseconds, so two requests built within the
        // same millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = this.scene;
        // Returns true once the request is handed over; whatever the mode handler does with it is
        // not reflected in this result.
        ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(this.context, this.wxApi, shareContent, req);
        return true;
    }

    /**
     * Chooses among three image sources in priority order: a local path is sent directly, a remote
     * path is first fetched by ImageShareHelper, and with no path the bitmap is saved to a file. A
     * non-empty path therefore wins over a bitmap when both are set.
     */
    private boolean shareImage(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "987d8d0e1fd7635264d68b259584cf63");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String imagePath = shareContent.getImagePath();
        if (shareContent.getBitmap() == null && TextUtils.isEmpty(imagePath)) {
            this.errorCode = 10051;
            return false;
        }
        ImageShareHelper imageShareHelper = new ImageShareHelper();
        if (!TextUtils.isEmpty(imagePath)) {
            if (imageShareHelper.isLocalPath(imagePath)) {
                sendImage(shareContent, imagePath);
            } else {
                // Asynchronous. True is returned before the fetch finishes, and a later failure is
                // reported as 10055 through notifyError, not through errorCode.
                imageShareHelper.share(shareContent, new ImageShareCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onShareSuccess(String localPath) {
                        if (PatchProxy.proxy(new Object[]{localPath}, this, patchRedirect, false, "cf4ab1a7a7ae94d849ad9e7227818454") != null) {
                            return;
                        }
                        WechatShareAction.this.sendImage(shareContent, localPath);
                    }

                    @Override
                    public void onShareFailed() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5af5c5bcfaa35e630bda6388fffbf477") != null) {
                            return;
                        }
                        ShareResult.notifyError(10055, shareContent);
                    }
                }, false);
            }
        } else {
            // Saving happens synchronously, so a failed save can still return false with 10055
            // through doShare.
            String saveBitmap = imageShareHelper.saveBitmap(shareContent.getBitmap());
            if (TextUtils.isEmpty(saveBitmap)) {
                this.errorCode = 10055;
                return false;
            }
            sendImage(shareContent, saveBitmap);
        }
        return true;
    }

    /**
     * Builds and sends an image request from a path that is already local. It is called directly
     * or from the ImageShareHelper callback.
     */
    private void sendImage(ShareContent shareContent, String imagePath) {
        if (PatchProxy.proxy(new Object[]{shareContent, imagePath}, this, patchRedirect, false, "4b31225c02787b7d0d8289b322d5cf55") != null) {
            return;
        }
        WXImageObject imageObject = new WXImageObject();
        WXMediaMessage message = new WXMediaMessage(imageObject);
        // A provider path granted to the WeChat package is used only when WeChat supports the file
        // API and the device supports the provider. Otherwise WeChat receives the raw path.
        if (!isFileApiSupported() || !ShareUtils.isFileProviderSupported()) {
            imageObject.imagePath = imagePath;
        } else {
            imageObject.imagePath = ShareUtils.getShareFilePath(this.context, "com.tencent.mm", imagePath);
        }
        Req req = new Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = this.scene;
        req.message = message;
        ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(this.context, this.wxApi, shareContent, req);
    }

    /**
     * Required fields are checked as text (10102), then link (10103), then title (10101). A
     * thumbnail is optional: with no bitmap or image path, the request is sent right away with no
     * thumbnail; otherwise it is sent once the image loads.
     */
    private boolean shareMusic(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "a462135c778d760b76172829b392b08a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getText())) {
            this.errorCode = 10102;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getLinkUrl())) {
            this.errorCode = 10103;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10101;
            return false;
        } else {
            if (shareContent.getBitmap() == null && TextUtils.isEmpty(shareContent.getImagePath())) {
                sendMusic(shareContent, (byte[]) null);
            } else {
                OnImageLoadListener listener = new OnImageLoadListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onLoaded(byte[] thumbData) {
                        if (PatchProxy.proxy(new Object[]{thumbData}, this, patchRedirect, false, "edac51e4bd2956d428937b74af563fa9") != null) {
                            return;
                        }
                        WechatShareAction.this.sendMusic(shareContent, thumbData);
                    }
                };
                ShareImageUtils.loadShareImage(shareContent, listener);
            }
            return true;
        }
    }

    private void sendMusic(ShareContent shareContent, byte[] thumbData) {
        if (PatchProxy.proxy(new Object[]{shareContent, thumbData}, this, patchRedirect, false, "f84b59fae2a9348dd28f8d1b774599d2") != null) {
            return;
        }
        WXMusicObject musicObject = new WXMusicObject();
        // The music URL is the text, a marker, then the link. For example, text A and link B give
        // "A#wechat_music_url=B".
        musicObject.musicUrl = shareContent.getText() + "#wechat_music_url=" + shareContent.getLinkUrl();
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = musicObject;
        message.title = ShareUtils.truncate(shareContent.getTitle(), TITLE_MAX_LENGTH);
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            message.description = ShareUtils.truncate(shareContent.getDescription(), DESC_MAX_LENGTH);
        }
        // A null thumbnail, whether from the no-image path or from the loader, leaves the message
        // thumbnail unset.
        if (thumbData != null) {
            message.thumbData = thumbData;
        }
        Req req = new Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = this.scene;
        ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(this.context, this.wxApi, shareContent, req);
    }

    private boolean shareVideo(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "8d6a27c58cd391b3c6a1b5f65fc04787");
        // Uses the same WX test as the scene. Chat shares upload a local video file through a
        // system share intent, and every other content type sends a video URL object.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : shareContent.getContent() == ShareChannel.WX ? shareVideoUpload(shareContent) : shareVideoUrl(shareContent);
    }

    /**
     * Here the text is the video URL (10065 when empty), and a title is required (10064). The
     * description is optional after truncation, and a thumbnail is loaded only when a bitmap or
     * image path exists.
     */
    private boolean shareVideoUrl(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "ac9a4e68e2181fb2a7814bfac11175b8");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getText())) {
            this.errorCode = 10065;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10064;
            return false;
        } else {
            WXVideoObject videoObject = new WXVideoObject();
            videoObject.videoUrl = shareContent.getText();
            WXMediaMessage message = new WXMediaMessage(videoObject);
            message.title = ShareUtils.truncate(shareContent.getTitle(), TITLE_MAX_LENGTH);
            String truncate = ShareUtils.truncate(shareContent.getDescription(), DESC_MAX_LENGTH);
            if (!TextUtils.isEmpty(truncate)) {
                message.description = truncate;
            }
            if (shareContent.getBitmap() == null && TextUtils.isEmpty(shareContent.getImagePath())) {
                Req req = new Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = message;
                req.scene = this.scene;
                ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(this.context, this.wxApi, shareContent, req);
            } else {
                OnImageLoadListener listener = new OnImageLoadListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onLoaded(byte[] thumbData) {
                        if (PatchProxy.proxy(new Object[]{thumbData}, this, patchRedirect, false, "9a22b632fee3d432fb5666d67def2f92") != null) {
                            return;
                        }
                        // Writes into the message built by the enclosing call; the request is
                        // created only after the thumbnail arrives.
                        message.thumbData = thumbData;
                        Req req = new Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.scene = WechatShareAction.this.scene;
                        req.message = message;
                        ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(WechatShareAction.this.context, WechatShareAction.this.wxApi, shareContent, req);
                    }
                };
                ShareImageUtils.loadShareImage(shareContent, listener);
            }
            return true;
        }
    }

    /**
     * Needs a local video path (10061). VideoShareHelper prepares the file, and on success
     * WeChat's share screen is opened with an intent instead of sending an SDK request.
     * Preparation failure is reported later as 10066.
     */
    private boolean shareVideoUpload(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "dc6f55f2d572411e6534440158007ecd");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getLocalPath())) {
            this.errorCode = 10061;
            return false;
        }
        new VideoShareHelper().share(shareContent, new VideoShareCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShareSuccess(String videoPath) {
                if (PatchProxy.proxy(new Object[]{videoPath}, this, patchRedirect, false, "a31cacc6b81f586b0526013f70794ae3") != null) {
                    return;
                }
                ShareResult.notifyError(10000, shareContent);
                WechatShareAction wechatShareAction = WechatShareAction.this;
                wechatShareAction.sendVideoToWechat(wechatShareAction.context, ShareUtils.toUri(videoPath));
            }

            @Override
            public void onShareFailed() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "701e343ce308cffdabe92e1ee99b5c8c") != null) {
                    return;
                }
                ShareResult.notifyError(10066, shareContent);
            }
        });
        return true;
    }

    private void sendVideoToWechat(Context context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, patchRedirect, false, "0e0a82822246e787a9ab3cfda9b88106") != null) {
            return;
        }
        // Explicit component inside the WeChat package, with the video passed as the standard
        // stream extra.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.putExtra("android.intent.extra.STREAM", uri);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK, needed outside an Activity
            intent.addFlags(268435456);
        }
        // Any Throwable from starting the activity is only logged. No share result follows, and
        // the caller has already returned true.
        try {
            context.startActivity(intent);
        } catch (Throwable throwable) {
            ShareLogcat.error(throwable.toString());
        }
    }

    /**
     * Here the text is the page URL (10022 when empty), and a title is required (10021). The
     * description and thumbnail follow the same optional rules as shareVideoUrl.
     */
    private boolean shareWebpage(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "603ac3c2401afca53a1d0047dfe269e4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getText())) {
            this.errorCode = 10022;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10021;
            return false;
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareContent.getText();
            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = ShareUtils.truncate(shareContent.getTitle(), TITLE_MAX_LENGTH);
            String truncate = ShareUtils.truncate(shareContent.getDescription(), DESC_MAX_LENGTH);
            if (!TextUtils.isEmpty(truncate)) {
                message.description = truncate;
            }
            if (shareContent.getBitmap() == null && TextUtils.isEmpty(shareContent.getImagePath())) {
                Req req = new Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.scene = this.scene;
                req.message = message;
                ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(this.context, this.wxApi, shareContent, req);
            } else {
                OnImageLoadListener listener = new OnImageLoadListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onLoaded(byte[] thumbData) {
                        if (PatchProxy.proxy(new Object[]{thumbData}, this, patchRedirect, false, "58ace746994df72d23dd7bd6ef2232c6") != null) {
                            return;
                        }
                        message.thumbData = thumbData;
                        Req req = new Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.scene = WechatShareAction.this.scene;
                        req.message = message;
                        ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(WechatShareAction.this.context, WechatShareAction.this.wxApi, shareContent, req);
                    }
                };
                ShareImageUtils.loadShareImage(shareContent, listener);
            }
            return true;
        }
    }

    /**
     * The mini-program target comes from the track params' share source, which must be a
     * ShareTextHolder (10080). Its title becomes userName (10084 when empty), and its description
     * becomes the optional path. The content text is required as webpageUrl (10083), the title is
     * required (10081), and an image source is required (10082).
     */
    private boolean shareMiniApp(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "18c10efd94acdf8654d46222e319e785");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ShareExtras trackParams = shareContent.getTrackParams();
        // instanceof is false for null as well, so any non-ShareTextHolder source fails here with
        // 10080.
        if (trackParams == null || trackParams.getShareSource() == null || !(trackParams.getShareSource() instanceof ShareTextHolder)) {
            this.errorCode = 10080;
            return false;
        }
        ShareTextHolder shareTextHolder = (ShareTextHolder) trackParams.getShareSource();
        String title = shareTextHolder.getTitle();
        if (TextUtils.isEmpty(title)) {
            this.errorCode = 10084;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getText())) {
            this.errorCode = 10083;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10081;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getImagePath()) && shareContent.getBitmap() == null) {
            this.errorCode = 10082;
            return false;
        } else {
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            String text = shareContent.getText();
            miniProgramObject.webpageUrl = text;
            // The mini-program type is fixed at 0 for every share built here.
            miniProgramObject.miniprogramType = 0;
            miniProgramObject.userName = title;
            String description = shareTextHolder.getDescription();
            if (!TextUtils.isEmpty(description)) {
                miniProgramObject.path = description;
            }
            WXMediaMessage message = new WXMediaMessage(miniProgramObject);
            // Unlike the other builders, the title and description are passed through without
            // truncation.
            message.title = shareContent.getTitle();
            if (!TextUtils.isEmpty(shareContent.getDescription())) {
                message.description = shareContent.getDescription();
            }
            if (shareContent.getBitmap() == null && TextUtils.isEmpty(shareContent.getImagePath())) {
                return false;
            }
            OnImageLoadListener listener = new OnImageLoadListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onLoaded(byte[] thumbData) {
                    if (PatchProxy.proxy(new Object[]{thumbData}, this, patchRedirect, false, "75e023e524d06d1c62bbde88997dd981") != null) {
                        return;
                    }
                    // A thumbnail is mandatory for mini-programs, so a failed load reports 10082
                    // instead of sending without one.
                    if (thumbData == null) {
                        ShareResult.notifyError(10082, shareContent);
                        return;
                    }
                    message.thumbData = thumbData;
                    Req req = new Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = message;
                    // The scene is forced to 0 here whatever dispatchShare chose.
                    req.scene = 0;
                    ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(WechatShareAction.this.context, WechatShareAction.this.wxApi, shareContent, req);
                }
            };
            ShareImageUtils.loadShareImageWithOptions(shareContent, listener, true, true);
            return true;
        }
    }

    /**
     * Requires a URL (10071) and a web page title (10072). ShareFileHelper obtains the file and
     * calls sendFile with its path, and a failure is reported later as 10073.
     */
    private boolean shareFile(ShareContent shareContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "46397f964a9c727d217d0939d99430d0");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getUrl())) {
            this.errorCode = 10071;
            return false;
        } else if (TextUtils.isEmpty(shareContent.getWebPageTitle())) {
            this.errorCode = 10072;
            return false;
        } else {
            FileShareCallback callback = new FileShareCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onShareSuccess(String filePath) {
                    if (PatchProxy.proxy(new Object[]{filePath}, this, patchRedirect, false, "d5512be3a059671a09daecb71f8b2392") != null) {
                        return;
                    }
                    WechatShareAction.this.sendFile(shareContent, filePath);
                }

                @Override
                public void onShareFailed() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "76b35a2269e9b116c684b098f00cc824") != null) {
                        return;
                    }
                    ShareResult.notifyError(10073, shareContent);
                }
            };
            ShareFileHelper.getInstance().shareFile(shareContent, callback);
            return true;
        }
    }

    private void sendFile(ShareContent shareContent, String filePath) {
        if (PatchProxy.proxy(new Object[]{shareContent, filePath}, this, patchRedirect, false, "e325a252fdb054a50794cfb447f78906") != null) {
            return;
        }
        // The same path choice as sendImage: a provider path for the WeChat package only when both
        // support checks pass.
        WXFileObject fileObject = (!isFileApiSupported() || !ShareUtils.isFileProviderSupported()) ? new WXFileObject(filePath) : new WXFileObject(ShareUtils.getShareFilePath(this.context, "com.tencent.mm", filePath));
        WXMediaMessage message = new WXMediaMessage(fileObject);
        message.title = shareContent.getWebPageTitle();
        Req req = new Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // File shares always go to scene 0.
        req.scene = 0;
        ShareHandlerFactory.getHandler(shareContent.getMode()).doShare(this.context, this.wxApi, shareContent, req);
    }
}
