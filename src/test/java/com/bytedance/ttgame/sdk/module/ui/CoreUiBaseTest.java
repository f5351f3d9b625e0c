package com.bytedance.ttgame.sdk.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;

import com.bytedance.ttgame.module.common.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreUiBaseTest {

    public static class LandscapeScreen extends CnBaseActivity {
        @Override
        protected String provideScreenOrientation() {
            return "sensorLandscape";
        }

        @Override
        public int getRootResId() {
            return android.R.id.content;
        }
    }

    public static class PortraitScreen extends BaseGameActivity {
        @Override
        protected String provideScreenOrientation() {
            return "sensorPortrait";
        }

        @Override
        public int getRootResId() {
            return android.R.id.content;
        }
    }

    private static <T extends BaseActivity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void landscapeScreenIsLockedAndSizedToTheSdkPanel() {
        LandscapeScreen screen = open(LandscapeScreen.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());

        screen.onAttachedToWindow();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) screen.getWindow().getDecorView().getLayoutParams();
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_width), params.width);
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.gsdk_base_layout_landscape_height), params.height);
    }

    @Test
    public void portraitScreenShowsAndDismissesItsLoadingDialog() {
        PortraitScreen screen = open(PortraitScreen.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());

        screen.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getLoadingView().isShowing());

        screen.dismissLoadingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getLoadingView());
        assertFalse(screen.isFinishing());
    }
}
