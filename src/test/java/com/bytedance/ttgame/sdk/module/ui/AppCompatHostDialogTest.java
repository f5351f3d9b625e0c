package com.bytedance.ttgame.sdk.module.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An AppCompat activity starts with the AppCompat theme, and a notice it hosts closes with it. */
@RunWith(RobolectricTestRunner.class)
public class AppCompatHostDialogTest {
    @Test
    public void noticeOnAnAppCompatActivityClosesWhenTheActivityIsDestroyed() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        BaseDialog notice = new BaseDialog(activity);
        notice.show("update ready", () -> { });
        assertTrue(notice.isShowing());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }
}
