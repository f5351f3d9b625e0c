/*
 * Shows the upgrade flow's "not_net" and "not_wifi" dialogs and reports each one to EventReporter,
 * with the caller's scene in brackets. Each show method gets an UpgradeDialog keyed by name, sets
 * its layout, turns dismissal off and binds its buttons to small listener classes. A listener
 * dismisses the dialog first and then forwards the click to the caller's callback: the not_wifi
 * buttons add UpgradeAction.CONFIRM or CANCEL, while the not_net button passes only the dialog.
 */
package gsdk.impl.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.bytedance.ttgame.module.upgrade.UpgradeDialog
import com.bytedance.ttgame.module.upgrade.impl.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object UpgradeDialogs {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * The callback runs after the dialog has closed, and DownloadProxy2 uses it to run its network
     * check again.
     */
    @JvmStatic
    fun showNotNetDialog(context: Activity, scene: String, clickCallback: (DialogInterface) -> Unit) {
        if (PatchProxy.proxy(arrayOf(context, scene, clickCallback), null, patchRedirect, true, "975f49f909c8edfa9827ead69bb919f7") != null) {
            return
        }
        val dialog = UpgradeDialog.getOrCreate(context, "not_net")
        dialog.setLayout(R.layout.dialog_upgrade_not_net)
        dialog.setDismissable(false)
        dialog.setClickListener(R.id.btn_finish_upgrade, NotNetFinishListener(clickCallback))
        // After the dialog is shown, the reported string carries the scene; for example, scene
        // "DownloadProxy" gives "[DownloadProxy]not_net".
        dialog.show()

        // Report "not_net"
        EventReporter.reportDialogAction("[$scene]not_net")
    }

    /**
     * Unlike showNotNetDialog, the callback is told which button was pressed, so a single callback
     * handles both confirm and cancel.
     */
    @JvmStatic
    fun showNotWifiDialog(context: Activity, scene: String, clickCallback: (UpgradeAction, DialogInterface) -> Unit) {
        if (PatchProxy.proxy(arrayOf(context, scene, clickCallback), null, patchRedirect, true, "4ae4671b9a8277c73c82cc28eca1126d") != null) {
            return
        }
        val dialog = UpgradeDialog.getOrCreate(context, "not_wifi")
        dialog.setLayout(R.layout.dialog_upgrade_check)
        // The shared check layout gets its tip text replaced with the gsdk_upgrade_not_wifi
        // message.
        dialog.setText(R.id.tv_tip, context.getString(R.string.gsdk_upgrade_not_wifi))
        dialog.setDismissable(false)
        dialog.setClickListener(R.id.btn_cancel, NotWifiCancelListener(clickCallback))
        dialog.setClickListener(R.id.btn_confirm, NotWifiConfirmListener(clickCallback))
        dialog.show()

        // Report "not_wifi"
        EventReporter.reportDialogAction("[$scene]not_wifi")
    }

    /**
     * Matches the (View, UpgradeDialog) signature that setClickListener takes, so it can be bound
     * directly to the confirm button.
     */
    private class NotWifiConfirmListener(
        private val clickCallback: (UpgradeAction, DialogInterface) -> Unit
    ) : Function2<View, UpgradeDialog, Unit> {
        override fun invoke(view: View, dialog: UpgradeDialog) {
            if (PatchProxy.proxy(arrayOf(view, dialog), this, patchRedirect, false, "45f95859a42f9ce6278bbad2d9b3abca") != null) {
                return
            }
            onConfirm(view, dialog)
        }

        fun onConfirm(v: View, dialog: UpgradeDialog) {
            if (PatchProxy.proxy(arrayOf(v, dialog), this, patchRedirect, false, "96ca0f6bc8e448a79a5e7df029d753ae") != null) {
                return
            }
            // Dismissing before the callback means any dialog the callback opens is not closed
            // afterwards by this listener.
            dialog.dismiss()
            clickCallback(UpgradeAction.CONFIRM, dialog)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Cancel counterpart of NotWifiConfirmListener; it follows the same dismiss-then-callback
     * order and passes UpgradeAction.CANCEL.
     */
    private class NotWifiCancelListener(
        private val clickCallback: (UpgradeAction, DialogInterface) -> Unit
    ) : Function2<View, UpgradeDialog, Unit> {
        override fun invoke(view: View, dialog: UpgradeDialog) {
            if (PatchProxy.proxy(arrayOf(view, dialog), this, patchRedirect, false, "6d636e3a42a50da6e24e61ce3515029e") != null) {
                return
            }
            onCancel(view, dialog)
        }

        fun onCancel(v: View, dialog: UpgradeDialog) {
            if (PatchProxy.proxy(arrayOf(v, dialog), this, patchRedirect, false, "79bb3b9185db0fa9eb083118aff05f6c") != null) {
                return
            }
            dialog.dismiss()
            clickCallback(UpgradeAction.CANCEL, dialog)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Adapts the caller's one-argument callback to the two-argument button listener and drops the
     * view.
     */
    private class NotNetFinishListener(
        private val clickCallback: (DialogInterface) -> Unit
    ) : Function2<View, UpgradeDialog, Unit> {
        override fun invoke(view: View, dialog: UpgradeDialog) {
            if (PatchProxy.proxy(arrayOf(view, dialog), this, patchRedirect, false, "6bbbdcef1f48334f2d176c3ed3b218a4") != null) {
                return
            }
            onFinish(view, dialog)
        }

        fun onFinish(v: View, dialog: UpgradeDialog) {
            if (PatchProxy.proxy(arrayOf(v, dialog), this, patchRedirect, false, "122a804ff1114e7cb29f204a783da126") != null) {
                return
            }
            // The dismiss comes first so that a "not_net" dialog shown again by the retry path
            // stays open.
            dialog.dismiss()
            clickCallback(dialog)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

}
