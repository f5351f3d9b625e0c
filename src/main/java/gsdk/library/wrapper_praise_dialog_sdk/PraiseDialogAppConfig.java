package gsdk.library.wrapper_praise_dialog_sdk;

import android.content.Context;

import org.json.JSONObject;

/** The app's ids, event log and feedback page for the rating dialog. */
public interface PraiseDialogAppConfig {
    String getAppId();

    String getDeviceId();

    String getPackageName();

    void onEvent(String pageName, JSONObject eventParam);

    void goToFeedback(Context context, String feedbackPath);

    boolean needShowDefaultDialog();

    boolean isDebugMode();
}
