package gsdk.impl.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;

/**
 * The rating view of the older API: a dialog titled with the app's name; OK opens the app's page
 * in the market, Cancel closes it.
 */
public class RatingManager {
    private AlertDialog dialog;

    public void showRatingView(final Activity activity, final IRatingViewCallback callback) {
        dismissRatingView();
        final boolean[] praised = {false};
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    praised[0] = true;
                    Intent market = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName()));
                    market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(market);
                    } catch (Exception e) {
                        RatingLog.error("no market app -> " + e);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(d -> {
                    if (callback != null) {
                        callback.onRatingViewClose(praised[0]);
                    }
                })
                .create();
        dialog.show();
        if (callback != null) {
            callback.onRatingViewShow();
        }
    }

    public void dismissRatingView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
