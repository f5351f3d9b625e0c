package gsdk.library.wrapper_praise_dialog_sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Checks with the rating server whether the dialog may show, and shows it: the default dialog when
 * the app asks for it, else the app's own rating UI.
 */
public class PraiseDialogLauncher {
    public static final int DIALOG_ENABLE = 100;
    public static final int DIALOG_DISABLE = 101;
    public static final int NETWORK_ERROR = 102;
    public static final int LOCAL_CONDITION_NOT_MET = 103;
    public static final int NOT_INITIALIZED = 104;
    private static final PraiseDialogLauncher INSTANCE = new PraiseDialogLauncher();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PraiseDialogLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server in the background; the callback runs on the main thread. The server allows
     * the dialog with {"code":0,"data":{"show":true}}.
     */
    public void checkPraiseDialog(final int dialogType, final int scene, final PraiseCheckCallback callback) {
        final PraiseDialogConfig config = ComponentManager.getInstance().getConfig();
        if (config == null) {
            callback.onResult(NOT_INITIALIZED, "praise sdk not initialized");
            return;
        }
        PraiseDialogLocalCondition local = config.getLocalCondition();
        if (local != null && local.isLocalConditionEnabled() && !local.isLocalConditionMet()) {
            callback.onResult(LOCAL_CONDITION_NOT_MET, "local condition not met");
            return;
        }
        new Thread(() -> {
            int code;
            String msg;
            try {
                String answer = config.getNetwork().request(dialogType, config.getAppConfig().getAppId());
                JSONObject json = new JSONObject(answer);
                JSONObject data = json.optJSONObject("data");
                boolean show = json.optInt("code", -1) == 0 && data != null && data.optBoolean("show");
                code = show ? DIALOG_ENABLE : DIALOG_DISABLE;
                msg = json.optString("message", show ? "success" : "not allowed");
            } catch (Throwable t) {
                code = NETWORK_ERROR;
                msg = "error " + config.getNetwork().getErrorCode(t) + ": " + t;
            }
            final int resultCode = code;
            final String resultMsg = msg;
            mainHandler.post(() -> callback.onResult(resultCode, resultMsg));
        }, "praise_check").start();
    }

    /** Shows the rating dialog for the given trigger ("from"). */
    public void showPraiseDialog(Context context, String from) {
        PraiseDialogConfig config = ComponentManager.getInstance().getConfig();
        final PraiseDialogEvents events = new PraiseDialogEvents(context, from);
        PraiseDialogListener2 listener = ComponentManager.getInstance().getPraiseDialogListener();
        if (config != null && config.getAppConfig() != null && config.getAppConfig().needShowDefaultDialog()) {
            PraiseDialogStyle style = config.getStyle();
            new AlertDialog.Builder(context)
                    .setTitle(style == null ? null : style.getMainTitleString())
                    .setMessage(style == null ? null : style.getSecondTitleString())
                    .setPositiveButton(style == null ? "OK" : style.getPositiveBtnText(), (d, w) -> events.onPraiseBtnClick())
                    .setNegativeButton(style == null ? "Feedback" : style.getNegativeBtnText(),
                            (d, w) -> events.onFeedbackBtnClick())
                    .setOnDismissListener(d -> events.onDialogDismiss())
                    .show();
            events.onDialogShow();
        } else if (listener != null) {
            listener.onShowDialog(events);
        } else if (PraiseSdkManager.getInstance().getCurrentListener() != null) {
            PraiseSdkManager.getInstance().getCurrentListener().onShowPraiseDialog(events);
        }
    }
}
