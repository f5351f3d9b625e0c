/*
 * Requests Android runtime permissions and routes each result back to its listener through an
 * integer request code. checkPermission skips permissions that are already granted; if any remain,
 * it stores the listener under the next code and asks the system, and otherwise it reports success
 * at once. dispatchPermissionResult has to receive the activity's result for that code: it reports
 * every permission's outcome, marks denials where the rationale would not be shown, computes an
 * overall grant and then notifies and removes the listener. checkPrivate adds a phone-state
 * privacy result whenever privacy verification is needed.
 */
package com.bytedance.ttgame.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionController {

    /**
     * The first code issued is 1; after 255 the counter wraps to 0, so codes cycle through 0 to
     * 255.
     */
    private static int sIncRequestCode = 0;

    /**
     * Pending listeners keyed by request code; an entry is removed once its result has been
     * dispatched.
     */
    private static Map<Integer, IPermissionReqListener> mListenerMap = new HashMap<>();

    public static void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                @NonNull int[] grantResults) {
        // With empty arrays the request was cancelled; the listener is told it was not granted and removed.
        if (permissions.length == 0 || grantResults.length == 0) {
            IPermissionReqListener cancelled = mListenerMap.remove(requestCode);
            if (cancelled != null) {
                checkPrivate(cancelled, permissions, grantResults);
                cancelled.onPermissionRequest(false, permissions, grantResults);
            }
            return;
        }

        // Indexes both arrays together, so it relies on the platform returning them with the same
        // length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show is reported as -2 instead of
                // PERMISSION_DENIED (-1), and the listener also sees -2.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    // User has denied permission and checked never show permission request dialog
                    grantResults[i] = -2; // 客户端自定义的一种授权拒绝分类，有“不在询问”选择
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
                } else {
                    PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
                }
            } else {
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], grantResults[i]);
            }
        }

        IPermissionReqListener listener = mListenerMap.get(requestCode);
        if (listener != null) {
            checkPrivate(listener, permissions, grantResults);

            boolean granted = true;
            // Any non-zero entry, including -2, makes the request count as not granted; for
            // example, results {0, -2} give false.
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            listener.onPermissionRequest(granted, permissions, grantResults);
            // Removed after the callback, so a second dispatch with the same code reaches no
            // listener.
            mListenerMap.remove(requestCode);
        }
    }

    /**
     * 恰对单权限申请做一层Api封装
     * @param activity activity对象
     * @param permission 权限
     * @param listener 权限回调
     */
    public static void checkPermission(Activity activity, String permission, IPermissionReqListener listener) {
        checkPermission(activity, new String[]{permission}, listener);
    }

    public static void checkPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        // Invalid input returns silently, and the listener is never called.
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }

        List<String> permissions2Request = new ArrayList<>();
        for (String permission : permissions) {
            // Empty names are skipped; if every entry is empty, nothing is requested and the
            // listener is told the request was granted.
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            try {
                int permissionState = ContextCompat.checkSelfPermission(activity, permission);
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    // do nothing
                } else {
                    permissions2Request.add(permission);
                }
            } catch (Exception e) {
                // A failed self-check is treated as not granted, so that permission is requested.
                permissions2Request.add(permission);
            }
        }
        if (!permissions2Request.isEmpty()) {
            sIncRequestCode = sIncRequestCode + 1;
            if (sIncRequestCode > 255) {
                sIncRequestCode = 0;
            }

            mListenerMap.put(sIncRequestCode, listener);
            // Only the missing permissions are requested, but the result arrives through
            // dispatchPermissionResult under this code.
            ActivityCompat.requestPermissions(activity, permissions2Request.toArray(new String[permissions2Request.size()]),
                    sIncRequestCode);
        } else {
            if (listener != null) {
                // 全量权限申请返回逻辑
                int results[] = new int[permissions.length];
                // All zeros equal PERMISSION_GRANTED, and the array is sized to the full input,
                // including entries that were empty or already granted.
                listener.onPermissionRequest(true, permissions, results);

                // 如果无需弹框申请时，需要隐私信息回调
                checkPrivate(listener, permissions, results);
            }

            for (int i = 0; i < permissions.length; i++) {
                // Each input entry is reported as granted, even an empty one.
                PermissionUserActionHelper.reportUserSelect(activity, permissions[i], PackageManager.PERMISSION_GRANTED);
            }
        }
    }

    public static void showGrantToast(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Only camera and external-storage permissions have a message; any other permission shows
        // nothing.
        if (Manifest.permission.CAMERA.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_video), Toast.LENGTH_SHORT).show();
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            Toast.makeText(context, context.getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
        }
    }

    private static void checkPrivate(IPermissionReqListener listener, String[] permissions, int[] results) {
        //是否集成了隐私包
        if (ModuleManager.INSTANCE.getService(IRocketCnApi.class).isNeedPrivateVerify()) {
            boolean phoneStateResult = false;
            boolean needVerify = false;
            // needVerify becomes true only if READ_PHONE_STATE is present; if it appears more than
            // once, the last occurrence sets the result.
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    phoneStateResult = results[i] == PackageManager.PERMISSION_GRANTED;
                    needVerify = true;
                }
            }

            listener.onPrivacyResult(needVerify, phoneStateResult);
        } else {
            // Without privacy verification, listeners always get no-verify with a granted
            // phone-state result.
            listener.onPrivacyResult(false, true);
        }
    }
}
