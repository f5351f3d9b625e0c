package com.elderex.ogmae;

import android.app.Activity;
import android.widget.Toast;

import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

public class MainActivity {
    private static Activity _unityActivity;

    /**
     * Must run before ToastShow, because the toast uses the stored activity as its context.
     */
    public static void Init(MyUnityPlayerActivity curActivity) {
        _unityActivity = curActivity;
    }

    // 获取状态栏高度
    public static float GetStatusBarHeight() {
        // The height MyUnityPlayerActivity measured (-100: no notch offset).
        return MyUnityPlayerActivity.height;
    }

    public static void ToastShow(final String msg, final boolean isLong) {
        // The engine calls this from its own thread, which has no Looper; a toast needs the UI thread.
        _unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(_unityActivity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
