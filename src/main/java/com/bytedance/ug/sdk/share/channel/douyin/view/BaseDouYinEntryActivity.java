/*
 * Receives the callback intent from the Douyin open SDK, turns its response into a ShareResult for
 * the callback registered in ShareEventManager, and closes itself at once. onCreate hands the
 * intent to DouYinOpenApi with this activity as the event handler, so responses arrive in onResp.
 * When the activity is alone in its task, it opens the host app's launch activity after finishing,
 * so the user is not left with an empty task.
 */
package com.bytedance.ug.sdk.share.channel.douyin.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareEventManager;
import gsdk.library.wrapper_share.ShareResult;

public class BaseDouYinEntryActivity extends Activity implements IApiEventHandler {

    /**
     * Set in onCreate; if the factory returns null the intent is not handled at all.
     */
    public DouYinOpenApi mTTOpenApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTTOpenApi = DouYinOpenApiFactory.create(this);
        if (mTTOpenApi != null) {
            mTTOpenApi.handleIntent(getIntent(), this);
        }
        Intent launchIntent = null;
        // The launch intent is built only when this activity is the task root; otherwise the
        // screen beneath it shows again after finish.
        if (isTaskRoot()) {
            Intent i = getLaunchIntentForPackage(this, this.getPackageName());
            if (i != null) {
                launchIntent = i;
            }
        }

        // finish comes before startActivity, so this entry activity leaves the stack as the launch
        // activity starts; a failure to start is swallowed.
        finish();

        if (launchIntent != null) {
            try {
                startActivity(launchIntent);
            } catch (Throwable ignored) {

            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // With no registered callback or no response, nothing is reported and the activity only
        // finishes.
        ShareEventCallback cb = ShareEventManager.getInstance().getShareEventCallback();
        if (cb == null || resp == null) {
            finish();
            return;
        }
        ShareChannel channel = ShareEventManager.getInstance().getShareChannel();
        // The result starts as 10014 for the current channel; only response types 4 and 6
        // overwrite it, each mapping its own pair of codes onto 10000 and 10001 and all else onto
        // 10002, e.g. type 6 with code 20013 gives 10001, while type 4 with code 5 gives 10002.
        ShareResult result = new ShareResult(10014, channel);
        int shareResultCode = resp.errorCode;
        switch(resp.getType()) {
            case 4:
                switch (shareResultCode) {
                    case 0:
                        result.errorCode = 10000;
                        break;
                    case -2:
                        result.errorCode = 10001;
                        break;
                    default:
                        result.errorCode = 10002;
                        break;
                }
                break;

            case 6:
                switch (shareResultCode) {
                    case 20000:
                        result.errorCode = 10000;
                        break;
                    case 20013:
                        result.errorCode = 10001;
                        break;
                    default:
                        result.errorCode = 10002;
                        break;
                }
                break;
            default:
                break;
        }
        // The raw SDK code, extras and message are kept beside the mapped code, then the callback
        // is notified and released from the manager.
        result.extraCode = shareResultCode;
        result.extras = resp.extras;
        result.detail = resp.errorMsg;
        cb.onShareResultEvent(result);

        ShareEventManager.getInstance().releaseShareEventCallback();
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }

    private Intent getLaunchIntentForPackage(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intentToResolve = pm.getLaunchIntentForPackage(packageName);
        // Null when the package has no launch intent, and the caller then skips the restart.
        if (intentToResolve == null) {
            return null;
        }
        if (!intentToResolve.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Clearing the package leaves the resolved component and the launcher category as the
        // intent's target.
        intentToResolve.setPackage(null);
        // Holds the value of the platform constant Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
        int FLAG_ACTIVITY_RESET_TASK_IF_NEEDED = 0x00200000;
        intentToResolve.addFlags(FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // NEW_TASK is needed only when starting from a non-activity context; the one call here
        // passes the activity, so it is not added.
        if (!(context instanceof Activity)) {
            intentToResolve.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intentToResolve;
    }
}
