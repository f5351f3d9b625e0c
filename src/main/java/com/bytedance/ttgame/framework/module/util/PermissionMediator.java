package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions on behalf of a listener. The activity's onRequestPermissionsResult
 * hands the answer back through dispatchPermissionResult, which tells the listener of that request.
 */
public class PermissionMediator {
    private static int sRequestCode = 0;
    private static final Map<Integer, OnPermissionRequestListener> sListeners = new HashMap<>();

    public interface OnPermissionRequestListener {
        void onPermissionRequest(boolean success, String permission);

        void onPermissionRequest(boolean success, String[] permissions, int[] grantResults);
    }

    /** A listener that does nothing; callers override what they need. */
    public static class DefaultPermissionRequest implements OnPermissionRequestListener {
        @Override
        public void onPermissionRequest(boolean success, String permission) {
        }

        @Override
        public void onPermissionRequest(boolean success, String[] permissions, int[] grantResults) {
        }
    }

    /** Tells the listener at once when every permission is granted already; else asks for the rest. */
    public static void checkPermission(Activity activity, String[] permissions, OnPermissionRequestListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionRequest(true, permissions, new int[permissions.length]);
            return;
        }
        sRequestCode = (sRequestCode + 1) & 0xff;
        sListeners.put(sRequestCode, listener);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), sRequestCode);
    }

    /**
     * On a refusal shows reason (the user may still be asked again) or deny (asked never again),
     * when given, then tells the request's listener.
     */
    public static void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, String reason, String deny) {
        OnPermissionRequestListener listener = sListeners.remove(requestCode);
        boolean granted = grantResults.length > 0;
        boolean askAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                askAgain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        String message = granted ? null : askAgain ? reason : deny;
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onPermissionRequest(granted, permissions, grantResults);
        }
    }
}
