/*
 * Reads battery state from Android system services. Each public method first asks PatchProxy for a
 * replacement result and returns it when it is non-null; otherwise it runs its own body.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BatteryUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across calls and reassigned on every getCurrentNow call, so each read uses the
     * service from the latest context passed in.
     */
    static BatteryManager batteryManager;

    private static void initBatteryManager(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "aa923cc4c04110a706244903d6b34c17") != null) {
            return;
        }
        batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
    }

    public static long getCurrentNow(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "a3f241a2e2937de4a5b3fd0436af8998");
        if (result != null) {
            return (Long) result.result;
        }
        initBatteryManager(context);
        // BATTERY_PROPERTY_CURRENT_NOW is reported in microamperes.
        return batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
    }

    public static boolean isCharging(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "29fd1e908accec2530bee2aef1efc792");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // FULL counts as charging too; a missing extra gives -1, which matches neither status
            // and yields false.
            return batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                    || batteryStatus == BatteryManager.BATTERY_STATUS_FULL;
        }
        // When there is no sticky intent, the device is treated as charging.
        return true;
    }
}
