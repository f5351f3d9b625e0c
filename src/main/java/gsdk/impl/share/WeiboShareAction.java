/*
 * Turns a ShareContent into a Weibo SDK WeiboMultiMessage and hands it to a WbShareHandler.
 * doShare routes by content type through shareByType to one builder per type. Each builder checks
 * its fields, and on failure it records a code in the shared errorCode field and returns false,
 * which doShare then reports through ShareResult.notifyError. Builders that must first load an
 * image or fetch a video return true at once and send from a callback, so their later failures are
 * reported from that callback instead. The Weibo SDK is installed once per process, and a handler
 * exists only if an activity was current at construction.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.callback.ImageShareBitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import gsdk.library.wrapper_share.BitmapScaler;
import gsdk.library.wrapper_share.ImageShareHelper;
import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareContent;
import gsdk.library.wrapper_share.ShareContentType;
import gsdk.library.wrapper_share.ShareExtras;
import gsdk.library.wrapper_share.ShareResult;
import gsdk.library.wrapper_share.VideoShareHelper;

import java.io.File;

public class WeiboShareAction implements IShareAction {
    /**
     * Static, so WbSdk.install runs only for the first instance in the process and later instances
     * reuse that install.
     */
    private static boolean sdkInstalled;
    /**
     * Code of the most recent synchronous failure. Each failing check overwrites it, and doShare
     * reads it right after shareByType, so the value only describes the call that just failed.
     */
    private int errorCode = 10014;
    /**
     * Size argument given to BitmapScaler.scaleToBytes for webpage thumbnails.
     */
    private final int thumbSize = 32;
    /**
     * Size argument given to BitmapScaler.scaleToBytes for attached image bytes.
     */
    private final int imageSize = 500;
    /**
     * Stays null when no activity was current at construction, which makes isAvailable false.
     */
    private WbShareHandler shareHandler;
    private Context context;

    public WeiboShareAction(Context context) {
        this.context = context;
        if (!sdkInstalled) {
            //只在第一次建立微博share的时候，初始化微博，并记录initialized
            WbSdk.install(context, new AuthInfo(context,
                    ShareConfigManager.getInstance().getWeiboKey(),
                    ShareConfigManager.getInstance().getWeiboDirectUrl(),
                    ShareConfigManager.getInstance().getWeiboScope()));
            sdkInstalled = true;
        }

        // The handler is bound to the current activity from ShareConfigManager; without one the
        // constructor stops here and every later share fails with 10011.
        Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();

    }

    @Override
    public boolean isAvailable() {
        // Requires both a handler and the Weibo app reported as installed by the SDK.
        return shareHandler != null && shareHandler.isWbAppInstalled();
    }

    private boolean shareByType(final ShareContent content) {
        // The checks run in this order, so a missing handler is reported as 10011 even when the
        // content is also null.
        if(!isAvailable()){
            errorCode = 10011;
            return false;
        }
        if (context == null) {
            errorCode = 10012;
            return false;
        }

        if (content == null) {
            errorCode = 10013;
            return false;
        }
        ShareContentType type = content.getChannelType();
        switch (type) {
            case H5:
                return shareWebpage(content);
            case TEXT_IMAGE:
                return shareTextImage(content);
            case TEXT:
                return shareText(content);
            case IMAGE:
                return shareImage(content);
            case VIDEO:
                return shareVideo(content);
            // FILE content is refused with 10070 without trying any builder.
            case FILE:
                errorCode = 10070;
                return false;
            // Any other type tries the builders in order and stops at the first that returns true.
            // Each failure overwrites errorCode, so a full miss ends on markUnsupported's 10014.
            // Example: content with title "Hi", no text and no image fails the webpage builder
            // (10022) and the text-image builder (10032); shareText then sends "Hi" and returns
            // true.
            default:
                return shareWebpage(content) || shareTextImage(content) || shareText(content)
                        || shareImage(content)
                        || shareVideo(content)
                        || markUnsupported();
        }
    }

    /**
     * Always returns false with 10014, so the fallback chain ends on one fixed code.
     */
    private boolean markUnsupported() {
        errorCode = 10014;
        return false;
    }

    @Override
    public boolean doShare(final ShareContent content) {
        // Only the synchronous outcome is reported here; asynchronous failures inside the builders
        // are reported by their own callbacks.
        boolean success = shareByType(content);
        if (!success) {
            ShareResult.notifyError(errorCode, content);
        }

        return success;
    }

    /**
     * Requires text, a title, and either an image path or a bitmap. The text becomes the page's
     * actionUrl and the description is optional.
     */
    private boolean shareWebpage(final ShareContent content) {
        if (TextUtils.isEmpty(content.getText())) {
            errorCode = 10022;
            return false;
        }

        if (TextUtils.isEmpty(content.getTitle())) {
            errorCode = 10021;
            return false;
        }

        if (TextUtils.isEmpty(content.getImagePath()) && content.getBitmap() == null) {
            errorCode = 10023;
            return false;
        }

        final WebpageObject webpage = new WebpageObject();
        webpage.identify = Utility.generateGUID();
        webpage.title = content.getTitle();
        webpage.actionUrl = content.getText();
        if (!TextUtils.isEmpty(content.getDescription())) {
            webpage.description = content.getDescription();
        }

        // An image path takes precedence over a bitmap. It is loaded asynchronously, and if
        // loading fails the message is still sent, without a thumbnail.
        if (!TextUtils.isEmpty(content.getImagePath())) {
            new ImageShareHelper().loadBitmap(content, new ImageShareBitmapCallback() {
                @Override
                public void onShareSuccess(Bitmap bitmap) {
                    sendWebpage(webpage, bitmap, content);
                }

                @Override
                public void onShareFailed() {
                    sendWebpage(webpage, null, content);
                }
            });
            return true;
        } else {
            sendWebpage(webpage, content.getBitmap(), content);
        }

        return true;
    }

    /**
     * Builds the final webpage message: thumbnail bytes come from the bitmap when one is given.
     * Optional text and an image come from a WeiboShareExtra found as the track params' event
     * name.
     */
    private void sendWebpage(WebpageObject webpage, Bitmap bitmap, ShareContent content) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (bitmap != null) {
            webpage.thumbData = BitmapScaler.scaleToBytes(bitmap, thumbSize);
        }
        message.mediaObject = webpage;

        // load weibo text and image from Extras
        ShareExtras trackParams = content.getTrackParams();
        if (trackParams != null && trackParams.getEventName() != null) {
            Object object = trackParams.getEventName();
            if (object instanceof WeiboShareExtra) {
                WeiboShareExtra weiboShareExtra = (WeiboShareExtra) object;
                String weiboText = weiboShareExtra.getText();
                if (!TextUtils.isEmpty(weiboText)) {
                    TextObject text = new TextObject();
                    text.text = weiboText;
                    message.textObject = text;
                }

                // When an image URL is given, sending moves into the load callback and the return
                // below prevents a second send. If loading fails, the message goes out without the
                // image.
                String imageUrl = weiboShareExtra.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    new ImageShareHelper().loadBitmap(context, content, imageUrl, new ImageShareBitmapCallback() {
                        @Override
                        public void onShareSuccess(Bitmap bitmap) {
                            try {
                                ImageObject imageObject = new ImageObject();
                                imageObject.imageData = BitmapScaler.scaleToBytes(bitmap, imageSize);
                                message.imageObject = imageObject;
                                shareHandler.shareMessage(message, false);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onShareFailed() {
                            shareHandler.shareMessage(message, false);
                        }
                    });
                    return;
                }

            }
        }
        // Reached when there is no WeiboShareExtra, or it carries no image URL.
        shareHandler.shareMessage(message, false);
    }

    /**
     * Requires an image path or a bitmap. On API level Q and above the image is sent as scaled
     * bytes. Below Q it is sent as a file path: remote paths are fetched through
     * ImageShareHelper.share first, and bitmaps are saved to a file first.
     */
    private boolean shareImage(final ShareContent content) {
        String imagePath = content.getImagePath();
        if (TextUtils.isEmpty(imagePath) && content.getBitmap() == null) {
            errorCode = 10051;
            return false;
        }

        ImageShareHelper imageShareHelper = new ImageShareHelper();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(content.getImagePath())) {
                imageShareHelper.loadBitmap(content, new ImageShareBitmapCallback() {
                    @Override
                    public void onShareSuccess(Bitmap bitmap) {
                        try {
                            sendBitmapImage(bitmap);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        // Reported here directly because shareImage has already returned true.
                        ShareResult.notifyError(10055, content);
                    }
                });
                return true;
            }
            // The path is empty here, so the earlier check guarantees a bitmap.
            sendBitmapImage(content.getBitmap());
            return true;
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                // A local path is sent as is, without fetching.
                if (imageShareHelper.isLocalPath(imagePath)) {
                    sendImagePath(imagePath);
                } else {
                    imageShareHelper.share(content, new ImageShareCallback() {
                        @Override
                        public void onShareSuccess(String path) {
                            sendImagePath(path);
                        }

                        @Override
                        public void onShareFailed() {
                            ShareResult.notifyError(10055, content);
                        }
                    }, false);
                }
                return true;
            }

            // If saving returns an empty path, control falls through to the 10055 failure below.
            if (content.getBitmap() != null) {
                String savedPath = imageShareHelper.saveBitmap(content.getBitmap());
                if (!TextUtils.isEmpty(savedPath)) {
                    sendImagePath(savedPath);
                    return true;
                }
            }

        }
        // Reached only below Q, when a bitmap could not be saved to a file.
        errorCode = 10055;
        return false;
    }

    private void sendBitmapImage(Bitmap bitmap) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = BitmapScaler.scaleToBytes(bitmap, imageSize);
        message.imageObject = imageObject;
        shareHandler.shareMessage(message, false);
    }

    private void sendImagePath(String imagePath) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        message.imageObject = imageObject;
        shareHandler.shareMessage(message, false);
    }

    /**
     * Handles the image like shareImage and adds the title as the message text. The image check
     * runs first, so content missing both the image and the title reports 10032.
     */
    private boolean shareTextImage(final ShareContent content) {
        String imagePath = content.getImagePath();
        if (TextUtils.isEmpty(imagePath) && content.getBitmap() == null) {
            errorCode = 10032;
            return false;
        }

        if (TextUtils.isEmpty(content.getTitle())) {
            errorCode = 10031;
            return false;
        }

        ImageShareHelper imageShareHelper = new ImageShareHelper();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!TextUtils.isEmpty(content.getImagePath())) {
                imageShareHelper.loadBitmap(content, new ImageShareBitmapCallback() {
                    @Override
                    public void onShareSuccess(Bitmap bitmap) {
                        try {
                            sendBitmapWithText(bitmap, content.getTitle());
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        ShareResult.notifyError(10034, content);
                    }
                });
                return true;
            }
            sendBitmapWithText(content.getBitmap(), content.getTitle());
            return true;
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                if (imageShareHelper.isLocalPath(imagePath)) {
                    sendImagePathWithText(imagePath, content.getTitle());
                } else {
                    imageShareHelper.share(content, new ImageShareCallback() {
                        @Override
                        public void onShareSuccess(String path) {
                            sendImagePathWithText(path, content.getTitle());
                        }

                        @Override
                        public void onShareFailed() {
                            ShareResult.notifyError(10034, content);
                        }
                    }, false);
                }
                return true;
            }

            if (content.getBitmap() != null) {
                String savedPath = imageShareHelper.saveBitmap(content.getBitmap());
                if (!TextUtils.isEmpty(savedPath)) {
                    sendImagePathWithText(savedPath, content.getTitle());
                    return true;
                }
            }

        }
        // Reached only below Q, when the bitmap could not be saved to a file.
        errorCode = 10034;
        return false;
    }

    private void sendImagePathWithText(String imagePath, String title) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        message.imageObject = imageObject;

        TextObject textObject = new TextObject();
        textObject.text = title;
        message.textObject = textObject;

        shareHandler.shareMessage(message, false);
    }

    private void sendBitmapWithText(Bitmap bitmap, String title) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imageData = BitmapScaler.scaleToBytes(bitmap, imageSize);
        message.imageObject = imageObject;

        TextObject textObject = new TextObject();
        textObject.text = title;
        message.textObject = textObject;

        shareHandler.shareMessage(message, false);
    }

    /**
     * Posts the title, not the text field, as the message text, and requires a non-empty title.
     */
    private boolean shareText(final ShareContent content) {
        if (TextUtils.isEmpty(content.getTitle())) {
            errorCode = 10041;
            return false;
        }

        WeiboMultiMessage message = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = content.getTitle();
        message.textObject = textObject;
        shareHandler.shareMessage(message, false);

        return true;
    }

    /**
     * Requires a title and a local path. The message carrying the title is sent only after
     * VideoShareHelper.share supplies the path of a file that exists.
     */
    private boolean shareVideo(final ShareContent content) {
        if (TextUtils.isEmpty(content.getTitle())) {
            errorCode = 10041;
            return false;
        }

        if (TextUtils.isEmpty(content.getLocalPath())) {
            errorCode = 10061;
            return false;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = content.getTitle();
        message.textObject = textObject;

        // the video is fetched to a local file first and then attached to the message
        final WeiboMultiMessage resultMessage = message;
        new VideoShareHelper().share(content, new VideoShareCallback() {
            @Override
            public void onShareSuccess(String path) {
                File f = new File(path);
                // If no file exists at the returned path, neither a message nor an error is sent.
                if (f.exists()) {
                    VideoSourceObject videoSourceObject = new VideoSourceObject();
                    videoSourceObject.videoPath = Uri.fromFile(f);
                    resultMessage.videoSourceObject = videoSourceObject;

                    shareHandler.shareMessage(resultMessage, false);
                }
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(10066, content);
            }
        });

        // True means the video fetch was started, not that the post was sent.
        return true;
    }
}
