/*
 * Shows the shared "check" upgrade dialog for a check result and reports the user's choice through
 * clickCallback. When forceUpdate is 1 the dialog cannot be dismissed, its cancel button reads as
 * exit, and pressing it finishes the activity.
 */
package gsdk.impl.upgrade

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

object UpgradeDialogHelper {
fun showUpgradeDialog(
    ctx: Activity,
    result: UpgradeCheckResponse.Data,
    clickCallback: (UpgradeAction, DialogInterface) -> Unit
) {
    val dialog = UpgradeDialog.getOrCreate(ctx, "check")
        dialog.setLayout(R.layout.dialog_upgrade_check)
        dialog.setDismissable(result.forceUpdate == 0) // do not cancel this dialog when it is forced to update
        dialog.setText(R.id.tv_tip, result.text)
        if (result.forceUpdate == 1) {
            dialog.setText(R.id.btn_cancel, ctx.getString(R.string.gsdk_upgrade_exit))
        }
        // The callback runs before dismiss and, on a forced update, before the activity finishes.
        dialog.setClickListener(R.id.btn_cancel) { _, d ->
            clickCallback.invoke(UpgradeAction.CANCEL, d)
            d.dismiss()
            if (result.forceUpdate == 1) {
                ctx.finish()
            }
        }
        dialog.setClickListener(R.id.btn_confirm) { _, d ->
            clickCallback.invoke(UpgradeAction.CONFIRM, d)
            d.dismiss()
        }

        // cancelling the dialog is reported to the caller as CANCEL
        dialog.setDialogListener(object : UpgradeDialog.DialogListener {
            // Reached by a cancel gesture such as the back key, which setDismissable disallows for
            // forced updates.
            override fun onCancel(di: DialogInterface) {
                super.onCancel(di)
                clickCallback.invoke(UpgradeAction.CANCEL, di)
            }
        })

        dialog.show()
}
}
