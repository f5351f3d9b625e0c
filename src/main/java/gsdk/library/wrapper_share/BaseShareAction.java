/*
 * Turns a ShareContent into an ACTION_SEND intent aimed at the package a subclass names through
 * getTargetPackage. shareContent is the entry point: dispatchShare checks availability, context
 * and content, then picks a share method by channel type. A false result is reported through
 * notifyResult with the errorCode that the failing step stored. Each share method checks its
 * fields, reports 10000 and starts the intent. Non-local images and remote videos are handed to a
 * helper whose callback reports and sends later, so those paths return true before the outcome is
 * known.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseShareAction implements IShareAction {
    public static ChangeQuickRedirect quickRedirect;
    protected Context context;
    /**
     * Holds the code of the latest failure. It starts at 10014, is overwritten by each check that
     * fails and is never reset on success, so it only means something right after a method returns
     * false.
     */
    protected int errorCode;

    public BaseShareAction(final Context context) {
        this.errorCode = 10014;
        this.context = context;
    }

    /**
     * Returns true once a share method accepts the content. The checks run in a fixed order:
     * availability (10011), context (10012), then content (10013). A null content on an
     * unavailable action therefore reports 10011.
     */
    private boolean dispatchShare(final ShareContent shareContent) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent},
                this, BaseShareAction.quickRedirect, false, "7790584ddc2c606e9b714bbd1bcedc07");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        if (!this.isAvailable()) {
            this.errorCode = 10011;
            return false;
        }
        if (this.context == null) {
            this.errorCode = 10012;
            return false;
        }
        if (shareContent == null) {
            this.errorCode = 10013;
            return false;
        }
        // FILE is always refused with 10070; channel types without a case fall to shareByType,
        // which tries each kind in turn.
        switch (shareContent.getChannelType()) {
            case H5:
                return this.shareWebLink(this.context, shareContent);
            case TEXT:
                return this.shareText(this.context, shareContent);
            case IMAGE:
                return this.shareImage(this.context, shareContent);
            case TEXT_IMAGE:
                return this.shareTextImage(this.context, shareContent);
            case VIDEO:
                return this.shareVideo(this.context, shareContent);
            case FILE:
                this.errorCode = 10070;
                return false;
            default:
                return this.shareByType(this.context, shareContent);
        }
    }

    protected abstract String getTargetPackage();

    /**
     * Tries web link, text with image, text, image and video in that order and stops at the first
     * that returns true. Content with both a title and text therefore goes out as a web link even
     * if it also carries an image. Each failed attempt overwrites errorCode, hence the final reset
     * to 10014 when none succeeds.
     */
    protected boolean shareByType(final Context context, final ShareContent shareContent) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, shareContent},
                this, BaseShareAction.quickRedirect, false, "1c89d4510a74ce2abeff5be7ec3bcee3");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        final boolean shared = this.shareWebLink(context, shareContent) || this.shareTextImage(context, shareContent) || this.shareText(context, shareContent) || this.shareImage(context, shareContent) || this.shareVideo(context, shareContent);
        if (!shared) {
            this.errorCode = 10014;
        }
        return shared;
    }

    /**
     * Failures are reported here only after the whole dispatch returns false; successes are
     * reported inside the share methods or their callbacks.
     */
    protected boolean shareContent(final ShareContent shareContent) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent},
                this, BaseShareAction.quickRedirect, false, "303bde505d7c141abe579f94d215aed7");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        final boolean dispatchShare = this.dispatchShare(shareContent);
        if (!dispatchShare) {
            this.notifyResult(this.errorCode, shareContent);
        }
        return dispatchShare;
    }

    /**
     * Requires non-empty text (else 10021) and a non-empty title (else 10022) and sends the two
     * joined by one space. For example, title "News" and text "read more" become "News read more".
     */
    protected boolean shareWebLink(final Context context, final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, content},
                this, BaseShareAction.quickRedirect, false, "b82220854401f70218559e13a5c1f3e2");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        final String text = content.getText();
        if (TextUtils.isEmpty((CharSequence)text)) {
            this.errorCode = 10021;
            return false;
        }
        final String title = content.getTitle();
        if (TextUtils.isEmpty((CharSequence)title)) {
            this.errorCode = 10022;
            return false;
        }
        // The success code is reported before the intent is started; sendText catches any launch
        // failure, so that failure is never reported.
        this.notifyResult(10000, content);
        this.sendText(context, title + " " + text);
        return true;
    }

    /**
     * Needs an image path or a bitmap (else 10032) and a title (else 10031); the title becomes the
     * intent's text. When an image path is present it is used instead of the bitmap.
     */
    protected boolean shareTextImage(final Context context, final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, content},
                this, BaseShareAction.quickRedirect, false, "a1bf7112848ac6eb2adb46c0605fcbff");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        if (TextUtils.isEmpty((CharSequence)content.getImagePath()) && content.getBitmap() == null) {
            this.errorCode = 10032;
            return false;
        }
        if (TextUtils.isEmpty((CharSequence)content.getTitle())) {
            this.errorCode = 10031;
            return false;
        }
        final ImageShareHelper imageShareHelper = new ImageShareHelper();
        final String imagePath;
        if (!TextUtils.isEmpty((CharSequence)content.getImagePath())) {
            imagePath = content.getImagePath();
            // Local files are wrapped by FileUriProvider and sent at once. Other paths go to
            // ImageShareHelper, whose callback either reports 10000 and sends the local path it
            // returns, or reports 10034.
            if (imageShareHelper.isLocalPath(imagePath)) {
                this.notifyResult(10000, content);
                this.sendTextWithImage(context, content.getTitle(), FileUriProvider.getUri(context, imagePath, false));
            } else {
                imageShareHelper.share(content, new ImageShareCallback() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onShareFailed() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "24f3b090d1e2d3d0f01884b64d624b99") != null) {
                            return;
                        }
                        BaseShareAction.this.notifyResult(10034, content);
                    }

                    @Override
                    public void onShareSuccess(final String localPath) {
                        if (PatchProxy.proxy(new Object[]{localPath}, this, quickRedirect, false, "52048637d7909a282490224a7b160ae7") != null) {
                            return;
                        }
                        BaseShareAction.this.notifyResult(10000, content);
                        BaseShareAction.this.sendTextWithImage(context, content.getTitle(), ShareUtils.toUri(localPath));
                    }
                }, false);
            }
            // Returns true even while the helper is still working, so dispatch reports no failure;
            // the callback reports the outcome instead.
            return true;
        }
        if (content.getBitmap() != null) {
            // The bitmap is first saved by the helper; an empty saved path means nothing is sent
            // and the method falls through to return false.
            final String saveBitmap = imageShareHelper.saveBitmap(content.getBitmap());
            if (!TextUtils.isEmpty((CharSequence)saveBitmap)) {
                this.notifyResult(10000, content);
                this.sendTextWithImage(context, content.getTitle(), ShareUtils.toUri(saveBitmap));
                return true;
            }
        }
        return false;
    }

    /**
     * Sends only the title as plain text and ignores any body text in the content; an empty title
     * fails with 10041.
     */
    protected boolean shareText(final Context context, final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, content},
                this, BaseShareAction.quickRedirect, false, "069cb715bcc628152f7d7bc5213244ca");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        final String title = content.getTitle();
        if (TextUtils.isEmpty((CharSequence)title)) {
            this.errorCode = 10041;
            return false;
        }
        this.notifyResult(10000, content);
        this.sendText(context, title);
        return true;
    }

    /**
     * Same flow as shareTextImage but without a title: the image path is used before the bitmap,
     * 10051 is set when both are missing, and the helper callback reports 10055 when a non-local
     * path cannot be shared.
     */
    protected boolean shareImage(final Context context, final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, content},
                this, BaseShareAction.quickRedirect, false, "9f75932067af600d010bee1e2860ee31");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        if (TextUtils.isEmpty((CharSequence)content.getImagePath()) && content.getBitmap() == null) {
            this.errorCode = 10051;
            return false;
        }
        final ImageShareHelper imageShareHelper = new ImageShareHelper();
        final String imagePath;
        if (!TextUtils.isEmpty((CharSequence)content.getImagePath())) {
            imagePath = content.getImagePath();
            if (imageShareHelper.isLocalPath(imagePath)) {
                this.notifyResult(10000, content);
                this.sendImage(context, FileUriProvider.getUri(context, imagePath, false));
            } else {
                imageShareHelper.share(content, new ImageShareCallback() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onShareFailed() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "78d10611e8822a8c31540eb4ad564152") != null) {
                            return;
                        }
                        BaseShareAction.this.notifyResult(10055, content);
                    }

                    @Override
                    public void onShareSuccess(final String localPath) {
                        if (PatchProxy.proxy(new Object[]{localPath}, this, quickRedirect, false, "e59cdd88846ae8b519c812e9a80fb726") != null) {
                            return;
                        }
                        BaseShareAction.this.notifyResult(10000, content);
                        BaseShareAction.this.sendImage(context, ShareUtils.toUri(localPath));
                    }
                }, false);
            }
            return true;
        }
        if (content.getBitmap() != null) {
            final String saveBitmap = imageShareHelper.saveBitmap(content.getBitmap());
            if (!TextUtils.isEmpty((CharSequence)saveBitmap)) {
                this.notifyResult(10000, content);
                this.sendImage(context, ShareUtils.toUri(saveBitmap));
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a non-empty getLocalPath value (else 10061), which may still be a remote URL. A
     * remote URL is handed to VideoShareHelper, whose callback either reports 10000 and sends or
     * reports 10066; any other value is sent at once. Returns true in both cases.
     */
    protected boolean shareVideo(final Context context, final ShareContent content) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, content},
                this, BaseShareAction.quickRedirect, false, "776ae8e292f7686b7f5daa9949b73223");
        if (proxy != null) {
            return (boolean)proxy.result;
        }
        if (TextUtils.isEmpty((CharSequence)content.getLocalPath())) {
            this.errorCode = 10061;
            return false;
        }
        if (!VideoFileChecker.isRemoteUrl(content.getLocalPath())) {
            this.notifyResult(10000, content);
            this.sendVideo(context, FileUriProvider.getUri(context, content.getLocalPath(), true));
        } else {
            final VideoShareCallback videoShareCallback = new VideoShareCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onShareFailed() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, "630789a2e92e6c4eb8fefae7eb3365e5") != null) {
                        return;
                    }
                    BaseShareAction.this.notifyResult(10066, content);
                }

                @Override
                public void onShareSuccess(final String localPath) {
                    if (PatchProxy.proxy(new Object[]{localPath}, this, quickRedirect, false, "a9aee1315473103a666157f3ce4e20af") != null) {
                        return;
                    }
                    BaseShareAction.this.notifyResult(10000, content);
                    BaseShareAction.this.sendVideo(context, ShareUtils.toUri(localPath));
                }
            };
            new VideoShareHelper().share(content, videoShareCallback);
        }
        return true;
    }

    /**
     * Used both for failures and for the success code 10000, each time together with the content
     * being shared.
     */
    protected void notifyResult(final int err, final ShareContent content) {
        if (PatchProxy.proxy(new Object[]{new Integer(err), content}, this, quickRedirect, false, "abaacfb6a12a1b924e1bd2b92ac6fd8c") != null) {
            return;
        }
        ShareResult.notifyError(err, content);
    }
    private void sendImage(final Context context, final Uri uri)
    {
        if (PatchProxy.proxy(new Object[] { context, uri }, this, BaseShareAction.quickRedirect, false, "09bffaec059af0c7b0fdd08512cdcbbf") != null) {
            return;
        }
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.setPackage(this.getTargetPackage());
        intent.putExtra("android.intent.extra.STREAM", uri);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a context that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // Any Throwable from startActivity, such as no installed app handling the intent, is
        // swallowed and not reported.
        try {
            context.startActivity(intent);
        }
        catch (Throwable t) {}
    }

    /**
     * Same as sendImage but also puts the text in EXTRA_TEXT next to the image stream.
     */
    private void sendTextWithImage(final Context context, final String text, final Uri uri) {
        if (PatchProxy.proxy(new Object[] { context, text, uri }, this, BaseShareAction.quickRedirect, false, "7c6a603598d480f21a3fd93364464a47") != null) {
            return;
        }
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.setPackage(this.getTargetPackage());
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", text);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        try {
            context.startActivity(intent);
        }
        catch (Throwable t) {}
    }

    /**
     * Plain-text variant of the send: no stream, only EXTRA_TEXT.
     */
    private void sendText(final Context context, final String text) {
        if (PatchProxy.proxy(new Object[] { context, text }, this, BaseShareAction.quickRedirect, false, "fa77186f42a43f3d246527a3ff3a068f") != null) {
            return;
        }
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.setPackage(this.getTargetPackage());
        intent.putExtra("android.intent.extra.TEXT", text);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        try {
            context.startActivity(intent);
        }
        catch (Throwable t) {}
    }

    private void sendVideo(final Context context, final Uri uri)
    {
        if (PatchProxy.proxy(new Object[] { context, uri }, this, BaseShareAction.quickRedirect, false, "1ab566096baf4918de95391a6e48180c") != null) {
            return;
        }
        final Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/*");
        intent.setPackage(this.getTargetPackage());
        intent.putExtra("android.intent.extra.STREAM", uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        try {
            context.startActivity(intent);
        }
        catch (Throwable t) {}
    }
}
