package com.bytedance.ttgame.channel.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.ttgame.account.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A failed login shows the server's reason; the caller hears of the failure once the player closes it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginFailDialogTest {

    @Test
    public void reasonIsShownAndCallerHearsOnceClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountLoginFailDialog dialog = new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog);
        AtomicInteger failed = new AtomicInteger();

        dialog.showLoginFailDialog("账号已被封禁", failed::incrementAndGet);
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals("账号已被封禁", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(0, failed.get());

        ((Button) dialog.findViewById(R.id.btn_ok)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, failed.get());
    }

    @Test
    public void nothingIsShownOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountLoginFailDialog dialog = new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog);
        activity.finish();

        dialog.showLoginFailDialog("网络异常", () -> { });
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
    }
}
