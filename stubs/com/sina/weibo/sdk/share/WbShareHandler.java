// Stand-in for the Weibo SDK's share handler. The post goes to the Weibo app as an Intent whose
// extras hold its parts (started for a result); Weibo answers with "_weibo_resp_errcode" in the
// activity result.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String SHARE_ACTIVITY = "com.sina.weibo.composerinde.ComposerDispatchActivity";
    public static final int REQUEST_CODE = 765;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null && WbSdk.getAuthInfo().getAppKey() != null
                && !WbSdk.getAuthInfo().getAppKey().isEmpty();
        return registered;
    }

    public boolean isWbAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered || message == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WEIBO_PACKAGE, SHARE_ACTIVITY));
        intent.putExtra("_weibo_appKey", WbSdk.getAuthInfo().getAppKey());
        if (message.textObject != null) {
            intent.putExtra("_weibo_message_text", message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra("_weibo_message_image_data", message.imageObject.imageData);
            intent.putExtra("_weibo_message_image_path", message.imageObject.imagePath);
        }
        if (message.mediaObject != null) {
            intent.putExtra("_weibo_message_media_identify", message.mediaObject.identify);
            intent.putExtra("_weibo_message_media_title", message.mediaObject.title);
            intent.putExtra("_weibo_message_media_description", message.mediaObject.description);
            intent.putExtra("_weibo_message_media_url", message.mediaObject.actionUrl);
            intent.putExtra("_weibo_message_media_thumb", message.mediaObject.thumbData);
        }
        if (message.videoSourceObject != null) {
            intent.putExtra("_weibo_message_video", message.videoSourceObject.videoPath);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
