package gsdk.library.wrapper_applog;

import android.content.Context;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkClient;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One user-profile request of an app: posts the profile body to its url and reports the answer to
 * its callback, which may run it again.
 */
public class ProfileRequest implements Runnable {
    private final String url;
    private final String appId;
    private final String data;
    private final UserProfile.RetryingCallback callback;

    public ProfileRequest(String url, String appId, String data, UserProfile.RetryingCallback callback,
                          Context context) {
        this.url = url;
        this.appId = appId;
        this.data = data;
        this.callback = callback;
        callback.setRetryAction(this);
    }

    @Override
    public void run() {
        if (data == null) {
            callback.onFailure();
            return;
        }
        try {
            String answer = NetworkClient.getDefault().post(url, data.getBytes(StandardCharsets.UTF_8), false,
                    "application/json; charset=utf-8", true);
            boolean ok = "success".equals(new JSONObject(answer).optString("message"));
            callback.onResult(ok ? UserProfile.ResultCallback.STATUS_OK : UserProfile.ResultCallback.STATUS_FAILED);
        } catch (Exception e) {
            Logger.w("UserProfile", "profile request of app " + appId + " failed: " + e);
            callback.onResult(UserProfile.ResultCallback.STATUS_RETRY);
        }
    }
}
