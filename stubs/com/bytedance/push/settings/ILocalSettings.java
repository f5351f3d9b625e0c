// Stand-in for the push SDK's settings library (com.bytedance.push.settings): the base of the
// settings interfaces whose implementations are generated as <Interface>$$SettingImpl.
package com.bytedance.push.settings;

import android.content.Context;

import gsdk.impl.push.PushTask;

public interface ILocalSettings {
    void registerValChanged(Context context, String key, String authority, PushTask action);

    void unregisterValChanged(PushTask action);
}
