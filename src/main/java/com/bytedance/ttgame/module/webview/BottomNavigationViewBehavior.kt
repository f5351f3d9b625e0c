package com.bytedance.ttgame.module.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Slides the browser's bottom bar out of view while the page scrolls up and back while it scrolls
 * down, telling the listener after each move.
 */
class BottomNavigationViewBehavior @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    interface OnTranslationListener {
        fun onTranslationChanged(view: View, targetView: View?)
    }

    private var listener: OnTranslationListener? = null
    private var child: View? = null

    fun setOnTranslationListener(listener: OnTranslationListener?) {
        this.listener = listener
    }

    fun resetTranslation() {
        child?.translationY = 0f
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
                                     target: View, axes: Int, type: Int): Boolean {
        this.child = child
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int,
                                   consumed: IntArray, type: Int) {
        child.translationY = (child.translationY + dy).coerceIn(0f, child.height.toFloat())
        listener?.onTranslationChanged(child, target)
    }
}
