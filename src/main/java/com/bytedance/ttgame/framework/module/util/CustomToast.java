package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toast.
 */
public class CustomToast {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
