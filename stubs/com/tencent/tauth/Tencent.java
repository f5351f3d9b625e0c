// Stand-in for the QQ open SDK's entry point. A share is handed to the QQ app as an Intent whose
// extras are the share bundle plus the app id (started for a result); QQ answers through the
// activity result, which onActivityResultData turns into a listener call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String SHARE_ACTIVITY = "com.tencent.open.agent.AgentActivity";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final String KEY_ACTION = "key_action";
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_RESULT = "key_result";
    public static final String KEY_ERROR_CODE = "key_error_code";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_RESPONSE = "key_response";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.isEmpty() || context == null) {
            return null;
        }
        return new Tencent(appId);
    }

    /** The authority is that of the app's file provider, through which shared files are passed. */
    public static Tencent createInstance(String appId, Context context, String authority) {
        return createInstance(appId, context);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "shareToQQ", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "shareToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        start(activity, "publishToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    private void start(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        if (activity == null || !isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(QQ_PACKAGE, SHARE_ACTIVITY));
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_APP_ID, appId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "cannot start QQ", e.toString()));
            }
        }
    }

    /**
     * Reads QQ's answer to a share: "complete" with its JSON response, "cancel", or "error" with a
     * code and message. False when the result is not a QQ share answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        String result = data == null ? null : data.getStringExtra(KEY_RESULT);
        if (resultCode == Activity.RESULT_CANCELED || result == null || "cancel".equals(result)) {
            listener.onCancel();
        } else if ("complete".equals(result)) {
            JSONObject response;
            try {
                String text = data.getStringExtra(KEY_RESPONSE);
                response = text == null ? new JSONObject() : new JSONObject(text);
            } catch (Exception e) {
                response = new JSONObject();
            }
            listener.onComplete(response);
        } else {
            listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, -1), data.getStringExtra(KEY_ERROR_MSG), result));
        }
        return true;
    }
}
