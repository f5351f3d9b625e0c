package gsdk.library.wrapper_praise_dialog_sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** What the user does with a shown rating dialog; each step is logged through the app's config. */
public class PraiseDialogEvents {
    /** The page name each action is reported under. */
    private static final Map<String, String> PAGES = Map.of("show", "evaluate_pop_show",
            "praise", "evaluate_pop_good", "feedback", "evaluate_pop_bad", "dismiss", "evaluate_pop_close");
    private final Context context;
    private final String from;

    PraiseDialogEvents(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    private void log(String action) {
        PraiseDialogConfig config = ComponentManager.getInstance().getConfig();
        if (config == null || config.getAppConfig() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("action", action);
            params.put("from", from);
        } catch (JSONException ignored) {
            // keys are not null
        }
        config.getAppConfig().onEvent(PAGES.getOrDefault(action, "praise_dialog"), params);
    }

    public void onDialogShow() {
        log("show");
    }

    /** Opens the app's page in the first configured market that is installed. */
    public void onPraiseBtnClick() {
        log("praise");
        String appPackage = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String market : ComponentManager.getInstance().getMarketPackages()) {
            if (context.getPackageManager().getLaunchIntentForPackage(market) != null) {
                intent.setPackage(market);
                break;
            }
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log("no_market");
        }
    }

    public void onFeedbackBtnClick() {
        log("feedback");
        PraiseDialogConfig config = ComponentManager.getInstance().getConfig();
        if (config != null && config.getAppConfig() != null) {
            config.getAppConfig().goToFeedback(context, ComponentManager.getInstance().getFeedbackUrl());
        }
    }

    public void onDialogDismiss() {
        log("dismiss");
    }
}
