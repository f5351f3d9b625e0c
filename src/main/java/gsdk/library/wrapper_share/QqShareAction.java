/*
 * Sends a ShareContent to QQ, choosing the request from the content's channel type. doShare runs
 * shareByType, which calls the matching share method; each method checks its required fields in a
 * fixed order and writes the first failing check's code into the shared errorCode field, which
 * doShare then reports. Web page, mini app, audio and image shares build a Bundle that
 * dispatchToQq passes to the Tencent SDK, while text, video and file shares start an explicit
 * ACTION_SEND intent. Image, video and file shares finish on callbacks, so they return true at
 * once and report later outcomes through ShareResult themselves.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.impl.callback.FileShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.tencent.tauth.Tencent;

/**
 * 分享QQ的实现。
 */
public class QqShareAction implements IShareAction {
    private Context context;
    /**
     * Starts at 10014, the same code rejectUnknownType sets. Every failed check overwrites it and
     * nothing resets it, so it only means something right after a share method has returned false.
     */
    private int errorCode = 10000 + 14;
    private Tencent tencent;

    /**
     * When the configured QQ key is empty, tencent stays null. isAvailable then falls back to a
     * package check, and every share fails with 10016. The SDK gets a FileProvider authority built
     * from the package name plus a fixed suffix.
     */
    public QqShareAction(Context context) {
        this.context = context;
        if (TextUtils.isEmpty(ShareConfigManager.getInstance().getQqKey())) return;
        tencent = Tencent.createInstance(ShareConfigManager.getInstance().getQqKey(), context.getApplicationContext(), context.getPackageName() + ".ug.sdk.share" +
                ".fileprovider");
    }

    /**
     * Only a synchronous false is reported here. Failures inside the image, video and file
     * callbacks, and exceptions caught while launching, are reported elsewhere or only logged.
     */
    @Override
    public boolean doShare(ShareContent shareContent) {
        boolean result = shareByType(shareContent);
        if (!result) {
            // 分享失败给客户端回调
            ShareResult.notifyError(errorCode, shareContent);
        }
        return result;
    }

    @Override
    public boolean isAvailable() {
        // Without an SDK instance, availability is judged only by whether the QQ package is
        // installed.
        return tencent == null ? PackageUtils.isInstalled("com.tencent.mobileqq") : tencent.isQQInstalled(context);
    }


    /**
     * The context, content and SDK checks run before the switch, so no share method ever sees a
     * null context, null content or a null tencent.
     */
    private boolean shareByType(ShareContent shareContent) {
        if (context == null) {
            errorCode = 10012;
            return false;
        }
        if (shareContent == null) {
            errorCode = 10013;
            return false;
        }
        if (tencent == null) {
            errorCode = 10016;
            return false;
        }
        ShareContentType contentType = shareContent.getChannelType();
        switch (contentType) {
            case H5:
                return shareWebPage(shareContent);
            case TEXT_IMAGE:
                //QQ不支持图文分享
                errorCode = 10030;
                return false;
            case TEXT:
                return shareText(shareContent);
            case IMAGE:
                return shareImage(shareContent);
            case VIDEO:
                return shareVideo(shareContent);
            case FILE:
                return shareFile(shareContent);
            case MINI_APP:
                return shareMiniApp(shareContent);
            case AUDIO:
                return shareAudio(shareContent);
            default:
                // The || chain stops at the first method that returns true, and each failing
                // method overwrites errorCode. For example, content with title "Hi" and empty text
                // fails shareWebPage with 10022, then shareText sends "Hi" and the result is true.
                // If every method fails, rejectUnknownType runs last, so its 10014 is what doShare
                // reports.
                return shareWebPage(shareContent) || shareText(shareContent) || shareImage(shareContent) || shareVideo(shareContent)
                        || shareFile(shareContent) || shareMiniApp(shareContent) || shareAudio(shareContent) || rejectUnknownType();
        }
    }

    /**
     * Returns true once an image path exists, even though a remote image is still being fetched.
     * Failures after that point are reported through the callback, not through errorCode.
     */
    private boolean shareImage(final ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getImagePath())) {
            errorCode = 10051;
            return false;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);

        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            ImageShareHelper imageShareHelper = new ImageShareHelper();
            // A local path goes straight to the permission step with no copy. Any other path goes
            // to ImageShareHelper, which delivers a local file path to the callback.
            if (imageShareHelper.isLocalPath(shareContent.getImagePath())) {
                bundle.putString("imageLocalUrl", shareContent.getImagePath());
                shareAfterPermission(bundle, shareContent);
                return true;
            }

            imageShareHelper.share(shareContent, new ImageShareCallback() {
                @Override
                public void onShareSuccess(String localImage) {
                    bundle.putString("imageLocalUrl", localImage);
                    shareAfterPermission(bundle, shareContent);
                }

                @Override
                public void onShareFailed() {
                    // Asynchronous failure is reported here directly, because doShare has already
                    // seen true.
                    ShareResult.notifyError(10000 + 55, shareContent);
                }
            }, false);
        }
        return true;
    }

    /**
     * On API levels above 29, the bundle is held until ShareUtils reports the permission result. A
     * grant dispatches it, and a denial reports 10006 instead of sharing. Lower levels dispatch at
     * once.
     */
    private void shareAfterPermission(final Bundle bundle, final ShareContent shareContent) {
        if (Build.VERSION.SDK_INT > 29) {
            ShareUtils.requestPermissions(context, shareContent, new RequestPermissionsCallback() {
                @Override
                public void onGranted() {
                    dispatchToQq(bundle);
                }

                @Override
                public void onDenied(String deniedPermission) {
                    ShareResult.notifyError(10000 + 6, shareContent);
                }
            });
        } else {
            dispatchToQq(bundle);
        }
    }

    /**
     * The content's text becomes the target URL and is checked before the title, so when both are
     * empty the code is 10022. Summary and image are added only when present.
     */
    private boolean shareWebPage(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getText())) {
            errorCode = 10022;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10021;
            return false;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareContent.getTitle());
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            bundle.putString("summary", shareContent.getDescription());
        }
        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            bundle.putString("imageUrl", shareContent.getImagePath());
        }
        bundle.putString("targetUrl", shareContent.getText());
        dispatchToQq(bundle);
        return true;
    }

    /**
     * Only the local path is checked here. The helper prepares the video and hands back a path,
     * which is converted to a Uri for the intent.
     */
    private boolean shareVideo(final ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getLocalPath())) {
            errorCode = 10061;
            return false;
        }
        final VideoShareHelper videoShareHelper = new VideoShareHelper();
        videoShareHelper.share(shareContent, new VideoShareCallback() {
            @Override
            public void onShareSuccess(String videoPath) {
                // Code 10000 is reported through ShareResult before the intent is sent, so a later
                // launch failure is only logged.
                ShareResult.notifyError(10000, shareContent);
                sendVideoToQq(context, ShareUtils.toUri(videoPath));
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(10000 + 66, shareContent);
            }
        });
        return true;
    }

    /**
     * Targets QQ's jump activity explicitly with the video as EXTRA_STREAM.
     */
    private void sendVideoToQq(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            ShareLogcat.e(e.toString());
        }
    }

    /**
     * Needs both the web URL and the web page title; a missing URL is checked first (10071).
     * ShareFileHelper resolves the file to a local path before it is sent.
     */
    private boolean shareFile(final ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getWebUrl())) {
            errorCode = 10071;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getWebPageTitle())) {
            errorCode = 10072;
            return false;
        }

        ShareFileHelper.getInstance().shareFile(shareContent, new FileShareCallback() {
            @Override
            public void onShareSuccess(String fileLocalPath) {
                ShareResult.notifyError(10000, shareContent);
                sendFileToQq(ShareUtils.toUri(fileLocalPath));
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(10000 + 73, shareContent);
            }
        });

        return true;
    }

    /**
     * Same launch path as the video intent but with a wildcard MIME type. It uses the field
     * context rather than a parameter.
     */
    private void sendFileToQq(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            ShareLogcat.e(e.toString());
        }
    }

    /**
     * The title, not the text, is what gets sent. Code 10000 is reported right after the launch
     * attempt, even if that launch was caught and logged.
     */
    private boolean shareText(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10041;
            return false;
        } else {
            sendTextToQq(shareContent.getTitle());
            ShareResult.notifyError(10000, shareContent);
            return true;
        }
    }

    private void sendTextToQq(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            ShareLogcat.e(e.toString());
        }
    }

    /**
     * The mini app id and path come from a ShareTextInfo carried in the track params' event
     * params: its title is the app id and its summary is the path. Checks run in this order:
     * extras (10080), app id (10084), path (10086), text (10022), image (10023).
     */
    private boolean shareMiniApp(ShareContent shareContent) {
        ShareExtras extras = shareContent.getTrackParams();
        if (extras == null || extras.getEventParams() == null || !(extras.getEventParams() instanceof ShareTextInfo)) {
            errorCode = 10080;
            return false;
        }
        ShareTextInfo shareTextInfo = (ShareTextInfo) extras.getEventParams();
        String appId = shareTextInfo.getTitle();
        if (TextUtils.isEmpty(appId)) {
            errorCode = 10084;
            return false;
        }
        String path = shareTextInfo.getSummary();
        if (TextUtils.isEmpty(path)) {
            errorCode = 10086;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getText())) {
            errorCode = 10022;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getImagePath())) {
            errorCode = 10023;
            return false;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 7);
        bundle.putString("imageUrl", shareContent.getImagePath());
        bundle.putString("targetUrl", shareContent.getText());
        bundle.putString("mini_program_appid", appId);
        bundle.putString("mini_program_path", path);
        // Title and summary are optional here, unlike the text and image, which were required
        // above.
        bundle.putString("mini_program_type", "3");
        if (!TextUtils.isEmpty(shareContent.getTitle())) {
            bundle.putString("title", shareContent.getTitle());
        }
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            bundle.putString("summary", shareContent.getDescription());
        }
        dispatchToQq(bundle);
        return true;
    }

    /**
     * The text becomes the target URL and the link URL becomes the audio URL. Checks run in the
     * order text (10102), link (10103), title (10101).
     */
    private boolean shareAudio(ShareContent shareContent) {
        if (TextUtils.isEmpty(shareContent.getText())) {
            errorCode = 10102;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getLinkUrl())) {
            errorCode = 10103;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10101;
            return false;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 2);
        bundle.putString("targetUrl", shareContent.getText());
        bundle.putString("audio_url", shareContent.getLinkUrl());
        bundle.putString("title", shareContent.getTitle());
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            bundle.putString("summary", shareContent.getDescription());
        }
        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            bundle.putString("imageUrl", shareContent.getImagePath());
        }
        dispatchToQq(bundle);
        return true;
    }


    /**
     * Reached only after shareByType has confirmed tencent is non-null. The app name from
     * PackageUtils is preferred, and the string resource is used when it is empty.
     */
    private void dispatchToQq(Bundle bundle) {
        if (null == bundle) {
            return;
        }

        String appName = PackageUtils.getAppName(context);
        if (!TextUtils.isEmpty(appName)) {
            bundle.putString("appName", appName);
        } else {
            bundle.putString("appName", context.getString(R.string.app_name));
        }
        try {

            // Prefers the activity tracked by ShareConfigManager; otherwise the context must
            // itself be an Activity. Any exception, including a failed cast, is logged rather than
            // reported, and SDK results go to QqShareHandler.uiListener.
            Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
            if (null == activity) {
                activity = (Activity) context;
            }

            tencent.shareToQQ(activity, bundle, QqShareHandler.uiListener);
        } catch (Exception e) {
            ShareLogcat.e(e.toString());
        }
    }

    /**
     * Sits last in the default chain, so its code replaces whatever the earlier failed attempts
     * wrote.
     */
    private boolean rejectUnknownType() {
        errorCode = 10014;
        return false;
    }

}
