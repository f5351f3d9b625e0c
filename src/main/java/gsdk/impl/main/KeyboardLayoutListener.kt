/*
 * Infers soft keyboard shows and hides from changes in a view's visible window frame on each
 * global layout pass. It compares the new visible height with the previous one against a fixed
 * 200-pixel threshold and reports only real transitions to the listener.
 */
package gsdk.impl.main

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

/**
 * 键盘布局监听器
 */
class KeyboardLayoutListener(
    private var view: View?,
    private var listener: KeyboardListener?
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val threshold: Int = TH_KB_HEIGHT

    private val visibleFrame = Rect()

    private var keyboardVisible = false
    var lastHeight = 0

    override fun onGlobalLayout() {
        val rect = Rect()
        view?.getWindowVisibleDisplayFrame(rect)
        // 记录首次得到的完整可见区域
        if (visibleFrame.height() == 0 || visibleFrame.width() == 0) {
            visibleFrame.right = rect.right
            visibleFrame.bottom = rect.bottom
        }
        val height = rect.height()
        if (lastHeight == 0) {
            lastHeight = height
        }
        // While no keyboard is shown, a height equal to either full-frame dimension is ignored and
        // lastHeight is left unchanged.
        if (!keyboardVisible && (height == visibleFrame.height() || height == visibleFrame.width())) {
            return
        }
        // 可见高度变化超过阈值：变小视为键盘弹出，变大视为键盘收起
        if (abs(lastHeight - height) >= threshold) {
            if (lastHeight > height) {
                keyboardVisible = true
                listener?.onKeyboardShown()
            } else {
                keyboardVisible = false
                listener?.onKeyboardHidden()
            }
        }
        lastHeight = height
    }

    /**
     * 清空引用
     */
    fun clear() {
        this.view = null
        listener = null
    }

    private companion object {
        const val TH_KB_HEIGHT = 200
    }

}
