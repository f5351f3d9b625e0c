package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests of the SDK. checkPermission answers at once when every permission is
 * already held, otherwise asks the system; the activity hands the system's answer back through
 * dispatchPermissionResult, which tells the listener (and, on a refusal, shows the reason or the
 * "refused for good" text when one is given).
 */
public final class PermissionMediator {
    private static final int FIRST_REQUEST_CODE = 0x5100;
    private static final Map<Integer, OnPermissionRequestListener> PENDING = new HashMap<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionMediator() {
    }

    public interface OnPermissionRequestListener {
        /** The request could not be asked; message says why. */
        void onPermissionRequest(boolean success, String message);

        void onPermissionRequest(boolean success, String[] permissions, int[] grantResults);
    }

    /** Does nothing on its own; subclasses override what they need. */
    public static class DefaultPermissionRequest implements OnPermissionRequestListener {
        @Override
        public void onPermissionRequest(boolean success, String message) {
        }

        @Override
        public void onPermissionRequest(boolean success, String[] permissions, int[] grantResults) {
        }
    }

    public static void checkPermission(Activity activity, String[] permissions, OnPermissionRequestListener listener) {
        if (listener == null) {
            return;
        }
        if (activity == null || activity.isFinishing() || permissions == null || permissions.length == 0) {
            listener.onPermissionRequest(false, "no activity or no permission to ask for");
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            int[] grants = new int[permissions.length];
            listener.onPermissionRequest(true, permissions, grants);
            return;
        }
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode++;
            PENDING.put(requestCode, listener);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * The system's answer to a request made by checkPermission; other request codes are ignored.
     * reason is shown when a permission was refused, deny when it was refused for good.
     */
    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, String reason, String deny) {
        OnPermissionRequestListener listener;
        synchronized (PENDING) {
            listener = PENDING.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean refusedForGood = false;
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (activity != null && i < permissions.length
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    refusedForGood = true;
                }
            }
        }
        if (!granted && activity != null) {
            String text = refusedForGood && !TextUtils.isEmpty(deny) ? deny : reason;
            if (!TextUtils.isEmpty(text)) {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }
        listener.onPermissionRequest(granted, permissions, grantResults);
    }
}
