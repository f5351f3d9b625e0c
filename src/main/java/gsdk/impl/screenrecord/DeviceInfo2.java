package gsdk.impl.screenrecord;

import android.os.Build;

/**
 * Device facts the recorder reports with its settings requests and file reports.
 */
public class DeviceInfo2 {
    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** The CPU: the hardware name and the preferred ABI. */
    public static String getCpu() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return Build.HARDWARE + " " + abi;
    }
}
