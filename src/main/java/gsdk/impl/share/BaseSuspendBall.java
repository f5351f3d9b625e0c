/*
 * Base for a floating view attached to a WindowManager; dismiss removes it, with showing guarding
 * against removal of a view that is not shown.
 */
package gsdk.impl.share;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseSuspendBall {
    public Context context;
    public View view;
    public boolean showing;
    public WindowManager windowManager;

    //移除浮窗
    public void dismiss() {

        AnchorLog.debug("BaseSuspendBall", "dismissFloatBall() called");

        // removeViewImmediate detaches synchronously, and clearing showing makes a repeated
        // dismiss a no-op.
        if (view != null && showing) {
            windowManager.removeViewImmediate(view);//移除FloatView
            showing = false;
        }
    }
}
