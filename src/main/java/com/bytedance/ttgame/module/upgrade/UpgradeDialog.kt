/*
 * Provides an upgrade dialog built in a chained style, where each setter returns the same dialog.
 * Instances are cached per key in a shared map, so getOrCreate for the same key returns the same
 * dialog until it is dismissed. The activity is held only weakly, and show checks that it still
 * exists and is not finishing. Dismissing removes the dialog from the cache and drops the activity
 * reference, so a later getOrCreate with that key builds a fresh one.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.sdk.module.ui.LifecycleDialog

import java.lang.ref.WeakReference

/**
 * 描述: 自定义的升级dialog
 */
class UpgradeDialog private constructor(ctx: Activity, themId: Int) :
    LifecycleDialog(ctx, themId) {
    companion object {
        /**
         * Shared by every dialog; a null key is allowed and maps to its own entry.
         */
        private val dialogs = mutableMapOf<String?, UpgradeDialog>()

        fun getOrCreate(context: Activity, key: String?): UpgradeDialog {
            // The new dialog is stored under the key before it is returned, so a second call with
            // that key reuses it.
            return if (dialogs.containsKey(key) && dialogs[key] != null) {
                dialogs.getValue(key)
            } else {
                UpgradeDialog(context).apply {
                    dialogs[key] = this
                }
            }
        }

        /**
         * Answers whether any cached dialog is visible, whatever its key.
         */
        fun hasShowingDialog(): Boolean {
            dialogs.values.forEach {
                if (it.isShowing) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Weak, so an open or cached dialog does not keep the activity alive.
     */
    private val activityRef: WeakReference<Activity?> =
        WeakReference<Activity?>(ctx)

    private constructor(context: Activity) : this(context, R.style.gsdk_base_dialog_style)

    fun setLayout(@LayoutRes layoutId: Int): UpgradeDialog = apply {
        // If the activity has already been collected, no content view is set.
        activityRef.get()?.let { ctx ->
            setContentView(
                LayoutInflater.from(ctx).inflate(layoutId, null)
            )
        }
    }

    fun setText(@IdRes viewId: Int, content: String): UpgradeDialog = apply {
        // Throws if the view id is absent from the current layout, so setLayout must be called
        // first.
        val textView = findViewById<TextView>(viewId)!!
        textView.text = content
        // Long text scrolls inside the view instead of being cut off.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun setImage(
        @IdRes viewId: Int,
        @DrawableRes imageRes: Int
    ): UpgradeDialog = apply {
        val imageView = findViewById<ImageView>(viewId)!!
        imageView.setImageResource(imageRes)
    }

    fun setClickListener(
        @IdRes viewId: Int,
        listener: (view: View, UpgradeDialog: UpgradeDialog) -> Unit
    ): UpgradeDialog =
        apply {
            // Unlike setText and setImage, a missing view is silently skipped here.
            findViewById<View>(viewId)?.setOnClickListener { view ->
                listener(view, this)
            }
        }

    fun configure(function: (UpgradeDialog) -> Unit): UpgradeDialog = apply {
        function(this)
    }

    /**
     * 设置点击空白处及返回键是否dismiss dialog
     * @param dismissable true 可消失，否则不能消失
     */
    fun setDismissable(dismissable: Boolean): UpgradeDialog = apply {
        this.setCanceledOnTouchOutside(dismissable)
        this.setCancelable(dismissable)
    }

    fun setDialogListener(listener: DialogListener): UpgradeDialog = apply {
        // One object receives the show, dismiss and cancel events.
        this.setOnShowListener(listener)
        this.setOnDismissListener(listener)
        this.setOnCancelListener(listener)
    }

    override fun show() {
        activityRef.get()?.let {
            // Showing twice is ignored, and so is showing after dismiss, because dismiss clears
            // the activity reference.
            if (it.isFinishing || this.isShowing) {
                return
            }
            super.show()
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (dialogs.values.contains(this)) {
            // Removing the value removes its cache entry, whatever key it was stored under.
            dialogs.values.remove(this)
        }

        activityRef.clear()
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }

    interface DialogListener : DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        /**
         * Empty defaults let an implementer override only the events it needs.
         */
        override fun onShow(dialog: DialogInterface) {}
        override fun onDismiss(dialog: DialogInterface) {}
        override fun onCancel(dialog: DialogInterface) {}
    }
}
