/*
 * Shows short toasts from any thread by posting them to the main looper, but only while
 * ShareConfigFlags.enabled is true.
 */
package gsdk.impl.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 显示Toast消息
     */
    public static void showToast(final Context context, final String message){
        // The flag is read at call time, so while it is false the message is dropped rather than
        // queued.
        if(ShareConfigFlags.enabled){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
