package com.bytedance.ttgame.module.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.debug.api.IDebugService;

/**
 * The debug float icon: a small "GSDK" badge in a window of its own above the game, added on show
 * and removed on hide, on the main thread.
 */
public class DebugService implements IDebugService {
    public static final String ICON_TEXT = "GSDK";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TextView mFloatIcon;

    @Override
    public void showDebugFloatIcon(final boolean show) {
        mMainHandler.post(() -> {
            Context context = ModuleManager.INSTANCE.getAppContext();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (show && mFloatIcon == null) {
                mFloatIcon = new TextView(context);
                mFloatIcon.setText(ICON_TEXT);
                mFloatIcon.setTextColor(Color.WHITE);
                mFloatIcon.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
                mFloatIcon.setPadding(16, 8, 16, 8);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                windowManager.addView(mFloatIcon, params);
            } else if (!show && mFloatIcon != null) {
                windowManager.removeView(mFloatIcon);
                mFloatIcon = null;
            }
        });
    }
}
