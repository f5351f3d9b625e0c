/*
 * Base activity that, once its window is attached, resizes a landscape activity's window to the
 * fixed width and height given by dimension resources.
 */
package com.bytedance.ttgame.sdk.module.ui;

import android.view.View;
import android.view.WindowManager;

import com.bytedance.ttgame.module.common.impl.R;

public abstract class CnBaseActivity extends BaseGameActivity {
    private final String SENSOR_LANDSCAPE = "sensorLandscape";

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        forceWidthHeight();
    }

    private void forceWidthHeight() {
        // Only the exact string "sensorLandscape" triggers resizing; other orientations keep the
        // window's own size. The cast holds because the decor view's params are window layout
        // params once the window is attached.
        if (SENSOR_LANDSCAPE.equals(provideScreenOrientation())) {
            View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams =
                    (WindowManager.LayoutParams) decorView.getLayoutParams();
            layoutParams.height = getApplicationContext().getResources().
                    getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_height);
            layoutParams.width = getApplicationContext().getResources().
                    getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_width);
            getWindowManager().updateViewLayout(decorView, layoutParams);
        }
    }
}
