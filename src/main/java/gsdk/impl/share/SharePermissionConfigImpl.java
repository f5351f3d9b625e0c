/*
 * Checks and requests Android runtime permissions for the share flow. hasPermission asks
 * ActivityCompat directly. requestPermissions hands the request to PermissionMediator and turns
 * either of its two result callbacks into one granted or denied call on
 * TTRequestPermissionCallback, through notifyPermissionResult. model is accepted but not used.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTSharePermissionConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SharePermissionConfigImpl implements ITTSharePermissionConfig {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean hasPermission(Context context, String permission) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permission}, this, patchRedirect, false, "dd2ee47ac20ad908c2b5143046e878ce");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // checkSelfPermission returns 0 for PackageManager.PERMISSION_GRANTED, so any other result
        // counts as not granted.
        return ActivityCompat.checkSelfPermission(context, permission) == 0;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, TTShareModel model, final TTRequestPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, model, callback}, this, patchRedirect, false, "d4687f0806127fbafb3391536875cd27") != null) {
            return;
        }
        PermissionMediator.checkPermission(activity, permissions, new PermissionMediator.OnPermissionRequestListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPermissionRequest(boolean success, String permission) {
                // PatchProxy takes an Object array, so the boolean is passed as a Byte: 1 for true
                // and 0 for false.
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), permission}, this, patchRedirect, false, "3226243649280941f3ab6471f3e824eb") != null) {
                    return;
                }
                notifyPermissionResult(success, permission, callback);
            }

            @Override
            public void onPermissionRequest(boolean success, String[] permissions, int[] grants) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), permissions, grants}, this, patchRedirect, false, "a1d38882629ee12d3ed1bf412dbd8cc1") != null) {
                    return;
                }
                // Only permissions[0] is reported and grants is not read. success alone decides
                // the outcome, so a multi-permission request names just its first entry when
                // denied.
                notifyPermissionResult(success, permissions[0], callback);
            }

            private void notifyPermissionResult(boolean success, String permission, TTRequestPermissionCallback callback) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), permission, callback}, this, patchRedirect, false, "73df482e8cf31ef7a4844a77040169f5") != null) {
                    return;
                }
                // A null callback ends the call here, after the patch check, so the result is
                // dropped without error.
                if (callback == null) {
                    return;
                }
                // The permission name reaches the callback only on denial; onGranted takes no
                // argument.
                if (success) {
                    callback.onGranted();
                } else {
                    callback.onDenied(permission);
                }
            }
        });
    }
}
