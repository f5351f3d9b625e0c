/*
 * Back-key listener for the floating ball's root layout that keeps a reference to that ball.
 */
package gsdk.impl.share;

import com.bytedance.game.share.video.sdk.anchor.view.suspendball.BaseSuspendBallRootFrameLayout;

public class SuspendBallListener implements BaseSuspendBallRootFrameLayout.OnBackKeyClickListener {
    public BaseSuspendBall ball;
}
