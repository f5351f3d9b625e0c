// Stand-in for Material Components' AppBarLayout (com.google.android.material.appbar), which the
// registry here doesn't serve: a vertical bar that can be collapsed out of view, and the behavior
// that keeps a scrolling view below it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {
    private boolean expanded = true;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Expanded shows the bar; collapsed moves it up out of view. */
    public void setExpanded(boolean expanded, boolean animate) {
        this.expanded = expanded;
        setTranslationY(expanded ? 0 : -getHeight());
    }

    public boolean isExpanded() {
        return expanded;
    }

    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            child.setTranslationY(dependency.getBottom() + dependency.getTranslationY());
            return true;
        }
    }
}
