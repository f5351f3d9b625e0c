/*
 * Owns one KeyboardLayoutListener registered on a root view's ViewTreeObserver. attach replaces
 * any earlier registration, detach unregisters and clears it, and a changed anchor height resets
 * the listener's baseline.
 */
package gsdk.impl.main

import android.view.View
import android.view.ViewTreeObserver

/**
 * 键盘监听器
 */
class KeyboardObserver {

    var anchorHeight: Int? = 0

    var viewTreeObserver: ViewTreeObserver? = null
    var layoutListener: KeyboardLayoutListener? = null

    /**
     * 开始监听键盘
     */
    fun attach(root: View?, anchorHeight: Int?, listener: KeyboardListener) {
        // Detaching first keeps at most one listener registered, even when attach is called twice.
        detach()
        viewTreeObserver = root?.viewTreeObserver
        this.anchorHeight = anchorHeight
        val keyboardLayoutListener = KeyboardLayoutListener(root, listener)
        layoutListener = keyboardLayoutListener
        viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * 锚点view高度改变时，重置记录的高度
     */
    fun onAnchorHeightChanged(currentHeight: Int?) {
        if (currentHeight != anchorHeight) {
            // Zeroing lastHeight makes the next layout pass take its height as a fresh baseline,
            // so the resize is not read as the keyboard.
            layoutListener?.lastHeight = 0
            anchorHeight = currentHeight
        }
    }

    /**
     * 停止监听键盘
     */
    fun detach() {
        val listener = this.layoutListener
        listener?.clear()
        val observer = this.viewTreeObserver
        // Removing from a ViewTreeObserver that is no longer alive throws IllegalStateException,
        // so a dead observer is only dropped.
        if (listener != null && observer != null && observer.isAlive) {
            observer.removeOnGlobalLayoutListener(listener)
        }
        this.layoutListener = null
        this.viewTreeObserver = null
    }
}
