/*
 * Reads the self-push switch from SelfPushEnableSettings for callers without a Context, taking the
 * application from PushRegistrar instead.
 */
package gsdk.impl.push;

import android.content.Context;

import com.bytedance.push.self.impl.SelfPushEnableSettings;
import com.bytedance.push.settings.SettingsManager;

import gsdk.library.wrapper_push.PushRegistrar;

public class PushSwitch {
    public static boolean isSelfPushEnabled() {
        Context context = PushRegistrar.getApplication();
        return SettingsManager.obtain(context, SelfPushEnableSettings.class)
                .isSelfPushEnabled();
    }
}
