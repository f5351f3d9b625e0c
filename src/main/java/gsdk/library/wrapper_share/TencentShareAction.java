/*
 * Carries out a Qzone share through the Tencent SDK instance created in the constructor. doShare
 * picks a routine by the content's channel type. Each routine checks the fields it needs, builds a
 * Bundle with a req_type and payload keys, and then publishes or shares to Qzone. Image and video
 * shares may first wait for an async local copy, and above API 29 a permission request comes
 * before the SDK call. Failures found before anything starts set the errorCode field, which
 * doShare reports right after; failures in async callbacks report their own codes directly.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class TencentShareAction implements IShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Every false return in the routines sets this field first, so doShare always reports the code
     * of the most recent failed check; the initial 10014 is overwritten before it is read.
     */
    private int errorCode = 10014;
    private Tencent tencent;

    public TencentShareAction(Context context) {
        this.context = context;
        // The file provider authority comes from the host package, so package com.example gives
        // com.example.ug.sdk.share.fileprovider.
        this.tencent = Tencent.createInstance(ShareConfigManager.getInstance().getQqKey(), context.getApplicationContext(), context.getPackageName() + ".ug.sdk.share.fileprovider");
    }

    @Override
    public boolean doShare(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "ada7c246aecab025e1a6e864f1e4b9f4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only synchronous failures are reported here; permission, image and video failures come
        // later from callbacks after this returns true.
        boolean shareByType = shareByType(shareContent);
        if (!shareByType) {
            // Reads the errorCode that shareByType just set, so the check and the report must stay
            // in this order.
            ShareResult.notifyError(this.errorCode, shareContent);
        }
        return shareByType;
    }

    @Override
    public boolean isAvailable() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1c9b1ef245e9f65a41f60dbcceeb58ef");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Tencent tencent = this.tencent;
        return tencent != null && tencent.isQQInstalled(this.context);
    }

    private boolean shareByType(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "dec0e459507fe332047110c6e58503b4");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Context is checked before content, so when both are null the code is 10012.
        if (this.context == null) {
            this.errorCode = 10012;
            return false;
        } else if (shareContent == null) {
            this.errorCode = 10013;
            return false;
        } else {
            // FILE and TEXT_IMAGE are refused outright, with codes 10070 and 10030, without trying
            // any routine.
            switch (shareContent.getChannelType()) {
                case H5:
                    return shareH5(shareContent);
                case TEXT:
                    return shareText(shareContent);
                case IMAGE:
                    return shareImage(shareContent);
                case VIDEO:
                    return shareVideo(shareContent);
                case FILE:
                    this.errorCode = 10070;
                    return false;
                case MINI_APP:
                    return shareMiniApp(shareContent);
                case TEXT_IMAGE:
                    this.errorCode = 10030;
                    return false;
                // Each failed attempt overwrites errorCode, and markUnsupported ends the chain
                // with 10014, so the fallback reports 10014 when everything fails. The first
                // routine that starts a share wins, so content with a URL and a title goes out as
                // H5 even if it also has an image.
                default:
                    // No dedicated type: try each kind of share in turn
                    return shareH5(shareContent) || shareText(shareContent) || shareImage(shareContent) || shareVideo(shareContent) || shareMiniApp(shareContent) || markUnsupported();
            }
        }
    }

    private boolean shareH5(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "bd0e7da6ac9f294cd07e5bd4e7ddbd9e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // URL is checked before title, so content missing both reports 10022.
        if (TextUtils.isEmpty(shareContent.getUrl())) {
            this.errorCode = 10022;
            return false;
        }
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10021;
            return false;
        }
        Bundle bundle = new Bundle();
        // req_type 1 is sent through grantThenShare to shareToQzone, unlike the image, video and
        // text paths, which publish.
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareContent.getTitle());
        if (!TextUtils.isEmpty(shareContent.getDescription())) {
            bundle.putString("summary", shareContent.getDescription());
        }
        // The optional image is wrapped as a one-item list under imageUrl, the same shape
        // shareImageUrl uses.
        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(shareContent.getImagePath());
            bundle.putStringArrayList("imageUrl", arrayList);
        }
        bundle.putString("targetUrl", shareContent.getUrl());
        grantThenShare(bundle, shareContent);
        // True here means the share was handed on; a later permission denial is reported by the
        // callback with 10006.
        return true;
    }

    private boolean shareText(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "cd456a4c88b09d2dbeaf9b58eba8c21f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the title is required; it becomes the summary, and any description is ignored.
        if (TextUtils.isEmpty(shareContent.getTitle())) {
            this.errorCode = 10041;
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putString("summary", shareContent.getTitle());
        // Text goes straight to publishToQzone with no permission request, even above API 29.
        publishToQzone(bundle);
        return true;
    }

    private boolean shareImage(final ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "3552fec2afb5af93a7511a5b159a4a2f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(shareContent.getImagePath())) {
            this.errorCode = 10051;
            return false;
        }
        ImageShareHelper imageShareHelper = new ImageShareHelper();
        // A local path is published right away; otherwise the helper produces a local copy and the
        // share continues in onShareSuccess. Either way, true here only means the share was
        // started.
        if (imageShareHelper.isLocalPath(shareContent.getImagePath())) {
            shareImageUrl(shareContent.getImagePath(), shareContent);
        } else {
            imageShareHelper.share(shareContent, new ImageShareCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShareFailed() {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, "bf451ba1f5a8bd6c8431c8d2cad97f5e") != null) {
                        return;
                    }
                    // Reported directly, because shareImage returned true long before this
                    // failure.
                    ShareResult.notifyError(10055, shareContent);
                }

                @Override
                public void onShareSuccess(String localPath) {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[]{localPath}, this, patchRedirect2, false, "0d1552c37e2bfc396cbbeec7bda25812") != null) {
                        return;
                    }
                    TencentShareAction.this.shareImageUrl(localPath, shareContent);
                }
            }, false);
        }
        return true;
    }

    private void shareImageUrl(String localPath, ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{localPath, shareContent}, this, patchRedirect, false, "28b6e6a681cf3be279730181fc31bed5") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Images use req_type 3, the same as text, but carry the picture as a one-item imageUrl
        // list.
        bundle.putInt("req_type", 3);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(localPath);
        bundle.putStringArrayList("imageUrl", arrayList);
        grantThenPublish(bundle, shareContent);
    }

    private boolean shareVideo(final ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "cc46534afa105c25b2a3e32985f51344");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the content's local path is checked here; the path that is actually published is
        // the one the helper passes to onShareSuccess.
        if (TextUtils.isEmpty(shareContent.getLocalPath())) {
            this.errorCode = 10061;
            return false;
        }
        new VideoShareHelper().share(shareContent, new VideoShareCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareFailed() {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, "7bfde69fb4fef9441b16e879c4638829") != null) {
                    return;
                }
                // Reported directly with 10066, since shareVideo had already returned true.
                ShareResult.notifyError(10066, shareContent);
            }

            @Override
            public void onShareSuccess(String localPath) {
                ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[]{localPath}, this, patchRedirect2, false, "6507df9377a1bbdfc3ce0c8e6dbf1254") != null) {
                    return;
                }
                TencentShareAction.this.shareVideoPath(localPath, shareContent);
            }
        });
        return true;
    }

    private void shareVideoPath(String localPath, ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{localPath, shareContent}, this, patchRedirect, false, "7798b8f08c3371f9d4a603649df2877f") != null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Video uses req_type 4 with a single videoPath string instead of a list.
        bundle.putInt("req_type", 4);
        bundle.putString("videoPath", localPath);
        grantThenPublish(bundle, shareContent);
    }

    private void grantThenPublish(final Bundle bundle, final ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{bundle, shareContent}, this, patchRedirect, false, "a1308a818e0c8663f3fdbc2804ccdbbf") != null) {
            return;
        }
        // Above API 29, publishing waits for the permission result; a denial reports 10006 and
        // nothing is published. On API 29 and below, it publishes at once.
        if (Build.VERSION.SDK_INT > 29) {
            ShareUtils.requestPermissions(this.context, shareContent, new RequestPermissionsCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDenied(String permission) {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[]{permission}, this, patchRedirect2, false, "d72733540ae95568549b9cd02bc6bc1a") != null) {
                        return;
                    }
                    ShareResult.notifyError(10006, shareContent);
                }

                @Override
                public void onGranted() {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, "c05945285e6c5e1d4db574dd7b0404e9") != null) {
                        return;
                    }
                    TencentShareAction.this.publishToQzone(bundle);
                }
            });
        } else {
            publishToQzone(bundle);
        }
    }

    private void publishToQzone(Bundle bundle) {
        Activity activity;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, "9a5a6bb2c9cb7a4affb7df7173da9d12") != null) {
            return;
        }
        // A null bundle returns quietly and reports no error.
        if (bundle == null) {
            return;
        }
        String appName = PackageUtils.getAppName(this.context);
        // Falls back to the app_name string resource when the package label comes back empty.
        if (TextUtils.isEmpty(appName)) {
            appName = this.context.getString(R.string.app_name);
        }
        bundle.putString("appName", appName);
        try {
            // The config manager's current activity is preferred; otherwise the context itself is
            // cast to an Activity. A failed cast or SDK error is caught below and only logged, so
            // the share is still reported as started.
            Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
            if (currentActivity == null) {
                activity = (Activity) this.context;
            } else {
                activity = currentActivity;
            }
            // The outcome arrives through QzoneShareHandler's shared listener, not through a
            // return value.
            this.tencent.publishToQzone(activity, bundle, QzoneShareHandler.qqUiListener);
        } catch (Exception e) {
            ShareLogcat.error(e.toString());
        }
    }

    private boolean shareMiniApp(ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareContent}, this, patchRedirect, false, "d819e5185f62a9503f3b62ebf6f87d5d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The mini program appid and path come from the title and summary of a ShareTextInfo in
        // the track params, not from the content's own title. Missing or differently typed params
        // report 10080.
        ShareExtras trackParams = shareContent.getTrackParams();
        if (trackParams != null && trackParams.getEventParams() != null && (trackParams.getEventParams() instanceof ShareTextInfo)) {
            ShareTextInfo shareTextInfo = (ShareTextInfo) trackParams.getEventParams();
            String title = shareTextInfo.getTitle();
            // Checks run in the order appid, path, URL, image, giving 10084, 10086, 10022 and
            // 10023; content missing all of them reports 10084.
            if (TextUtils.isEmpty(title)) {
                this.errorCode = 10084;
                return false;
            }
            String summary = shareTextInfo.getSummary();
            if (TextUtils.isEmpty(summary)) {
                this.errorCode = 10086;
                return false;
            } else if (TextUtils.isEmpty(shareContent.getUrl())) {
                this.errorCode = 10022;
                return false;
            } else if (TextUtils.isEmpty(shareContent.getImagePath())) {
                this.errorCode = 10023;
                return false;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 7);
                // Unlike H5, the image goes in as a single string rather than a list.
                bundle.putString("imageUrl", shareContent.getImagePath());
                bundle.putString("targetUrl", shareContent.getUrl());
                bundle.putString("mini_program_appid", title);
                bundle.putString("mini_program_path", summary);
                bundle.putString("mini_program_type", "3");
                // The content's own title and description are optional extras here, added only
                // when non-empty.
                if (!TextUtils.isEmpty(shareContent.getTitle())) {
                    bundle.putString("title", shareContent.getTitle());
                }
                if (!TextUtils.isEmpty(shareContent.getDescription())) {
                    bundle.putString("summary", shareContent.getDescription());
                }
                // Mini app shares go straight to shareToQzone with no permission request.
                shareToQzone(bundle);
                return true;
            }
        }
        this.errorCode = 10080;
        return false;
    }

    /**
     * Sets 10014 and returns false, which makes it a terminal step for the fallback chain in
     * shareByType.
     */
    private boolean markUnsupported() {
        this.errorCode = 10014;
        return false;
    }

    /**
     * Same flow as grantThenPublish, but it ends in shareToQzone; only shareH5 uses it.
     */
    private void grantThenShare(final Bundle bundle, final ShareContent shareContent) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{bundle, shareContent}, this, patchRedirect, false, "eef8e916f800aedaae8b00db171d7983") != null) {
            return;
        }
        // Above API 29 the share waits for a grant, and a denial reports 10006; otherwise it
        // shares immediately.
        if (Build.VERSION.SDK_INT > 29) {
            ShareUtils.requestPermissions(this.context, shareContent, new RequestPermissionsCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDenied(String permission) {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[]{permission}, this, patchRedirect2, false, "6231420b989b6881b218e2934119f913") != null) {
                        return;
                    }
                    ShareResult.notifyError(10006, shareContent);
                }

                @Override
                public void onGranted() {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, "52f5c0e45cbc0f0859e780d2aeca0300") != null) {
                        return;
                    }
                    TencentShareAction.this.shareToQzone(bundle);
                }
            });
        } else {
            shareToQzone(bundle);
        }
    }

    /**
     * Same steps as publishToQzone (app name fallback, activity choice, logged exception), but it
     * calls the SDK's shareToQzone instead of publishToQzone.
     */
    private void shareToQzone(Bundle bundle) {
        Activity activity;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, "421e1ed8402293879530129c7a2f50be") != null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        String appName = PackageUtils.getAppName(this.context);
        if (TextUtils.isEmpty(appName)) {
            appName = this.context.getString(R.string.app_name);
        }
        // Any appName already in the bundle is overwritten.
        bundle.putString("appName", appName);
        try {
            Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
            if (currentActivity == null) {
                activity = (Activity) this.context;
            } else {
                activity = currentActivity;
            }
            // The activity here follows the same rule as publishing: the current activity if
            // known, otherwise the context cast to Activity.
            this.tencent.shareToQzone(activity, bundle, QzoneShareHandler.qqUiListener);
        } catch (Exception e) {
            ShareLogcat.error(e.toString());
        }
    }
}
