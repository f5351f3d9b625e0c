package com.bytedance.ug.sdk.share.api.depend;

import android.content.SharedPreferences;

public interface IShareSpConfig {
    SharedPreferences getSharedPreferences(String name);
}
