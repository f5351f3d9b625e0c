package gsdk.impl.main;

import android.os.Build;
import android.os.Process;

/** The device's preferred ABI and the one this process runs. */
public final class AbiUtils {
    private AbiUtils() {
    }

    public static String getDeviceAbi() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }

    public static String getHostAbi() {
        String[] abis = Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : getDeviceAbi();
    }
}
