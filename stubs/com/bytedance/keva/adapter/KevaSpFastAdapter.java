// Stand-in for ByteDance's Keva key-value store (com.bytedance.keva): its SharedPreferences adapter,
// here the platform SharedPreferences themselves.
package com.bytedance.keva.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public final class KevaSpFastAdapter {
    private KevaSpFastAdapter() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean migrate) {
        return context.getSharedPreferences(name, mode);
    }
}
