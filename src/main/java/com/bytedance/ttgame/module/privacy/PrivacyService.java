package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;

/**
 * The privacy gate: asks once for consent to the user agreement and privacy policy and keeps the
 * answer under "is_agree_privacy_protection". The gate runs in its own ":privacy" process.
 */
public class PrivacyService implements IPrivacyService {
    static final String KEY_AGREED = "is_agree_privacy_protection";
    private static final String PRIVACY_PROCESS_SUFFIX = ":privacy";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public boolean isAgreedPrivacyProtection(Context context) {
        return SpUtil.getSharedPreferences(KEY_AGREED, context, false);
    }

    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName != null && info.processName.endsWith(PRIVACY_PROCESS_SUFFIX);
            }
        }
        return false;
    }

    /**
     * Answers true at once when consent was given before; otherwise shows the consent dialog and
     * answers the user's choice.
     */
    @Override
    public void privacyProtection(final Activity activity, String title, final ICallback<Boolean> callback) {
        if (isAgreedPrivacyProtection(activity)) {
            callback.onSuccess(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title == null || title.isEmpty() ? activity.getString(R.string.gsdk_privacy_title) : title)
                .setMessage(R.string.gsdk_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.gsdk_privacy_agree, (dialog, which) -> {
                    SpUtil.setSharedPreferences(KEY_AGREED, true, activity);
                    callback.onSuccess(true);
                })
                .setNegativeButton(R.string.gsdk_privacy_refuse, (dialog, which) -> callback.onSuccess(false))
                .show();
    }
}
