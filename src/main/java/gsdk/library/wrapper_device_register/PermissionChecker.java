package gsdk.library.wrapper_device_register;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Phone details may be read only with the phone-state permission. */
final class PermissionChecker {
    private PermissionChecker() {
    }

    static boolean isRestricted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }
}
