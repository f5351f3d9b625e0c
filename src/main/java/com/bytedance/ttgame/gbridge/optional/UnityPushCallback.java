/*
 * On each received push, reads app.main_activity from the config.json asset and starts that
 * Activity class by name. The PushInfo contents are not read.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.PushInfo;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In Unity, start the main Activity configured in config.json when a push is received.
 */
public class UnityPushCallback implements IPushCallback {

    private Context mContext;

    public UnityPushCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onReceivedPush(@NotNull PushInfo pushInfo) {
        String mainActivity;
        // Any failure while reading the config aborts the handling: IOException, JSONException, or
        // a NullPointerException when the "app" object is missing. It is logged and the push is
        // dropped.
        try {
            mainActivity = getMainActivity(mContext);
        } catch (Exception e) {
            SdkLog.e("push: get main activity failed", e.toString());
            return;
        }
        // A missing "main_activity" key yields "" from optString, which leads to this early
        // return.
        if (TextUtils.isEmpty(mainActivity)) {
            SdkLog.e("push", "not set main activity");
            return;
        }
        try {
            Intent intent = new Intent(mContext,
                    Class.forName(mainActivity));
            // NEW_TASK lets startActivity work from a non-Activity context. CLEAR_TOP reuses an
            // instance of that Activity already in the task by clearing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            SdkLog.e("push: start activity", e.toString());
        }
    }

    private String getMainActivity(Context context) throws IOException, JSONException {
        byte[] buffer;
        try (InputStream is = context.getAssets().open("config.json")) {
            buffer = new byte[is.available()];
            is.read(buffer);
        }
        String json = new String(buffer, "UTF-8");
        JSONObject obj = new JSONObject(json);
        return obj.optJSONObject("app").optString("main_activity");
    }
}
