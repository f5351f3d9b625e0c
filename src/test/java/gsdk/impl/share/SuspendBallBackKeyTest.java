package gsdk.impl.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bytedance.game.share.video.sdk.anchor.view.suspendball.BaseSuspendBallRootFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuspendBallBackKeyTest {
    @Test
    public void backKeyDismissesTheBallAndOtherKeysDoNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseSuspendBall ball = new BaseSuspendBall() { };
        ball.context = activity;
        ball.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        BaseSuspendBallRootFrameLayout root = new BaseSuspendBallRootFrameLayout(activity);
        ball.view = root;
        ball.windowManager.addView(root, new WindowManager.LayoutParams());
        ball.showing = true;
        SuspendBallListener listener = new SuspendBallListener();
        listener.ball = ball;
        root.setOnBackKeyClickListener(listener);

        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(ball.showing);
        assertNull(ShadowToast.getLatestToast());

        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(ball.showing);
        assertFalse(root.isAttachedToWindow());
        assertEquals("关闭悬浮球！", ShadowToast.getTextOfLatestToast());
    }
}
