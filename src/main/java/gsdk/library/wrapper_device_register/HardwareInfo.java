/*
 * Collects device identifiers and hardware facts for device registration: serials, IMEI/MEID,
 * IMSI, ICCIDs, Android ID, advertising ID, Wi-Fi and Bluetooth addresses, CPU, memory and battery
 * readings. Many methods return null, an empty string, 0, -1 or false when data, a permission or a
 * service is unavailable. Per-slot SIM data goes through a chain: getSimIdsString maps slot
 * indexes to subscription ids through the telephony siminfo provider, then invokeTelephonyMethod
 * calls TelephonyManager methods by name through reflection. CPU data comes from /proc and /sys
 * files, read directly or through a cat subprocess. The only shared state is the static
 * patchRedirect that most methods first hand to PatchProxy, and no method depends on another being
 * called first.
 */
package gsdk.library.wrapper_device_register;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.deviceregister.utils.HardwareUtils;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HardwareInfo {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method that makes that call
     * returns the proxy's result whenever it is non-null and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "hwinfo";
    /**
     * The three CPU_*_PATH suffixes are appended to each cpuN directory in getMaxCpuFreq, giving
     * paths such as /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq.
     */
    private static final String CPU_MAX_FREQ_PATH = "/cpufreq/cpuinfo_max_freq";
    private static final String CPU_MIN_FREQ_PATH = "/cpufreq/cpuinfo_min_freq";
    private static final String CPU_CUR_FREQ_PATH = "/cpufreq/scaling_cur_freq";
    /**
     * Placeholder address that getMacAddress and getBluetoothAddress treat as "no real address"
     * and replace through a second source.
     */
    private static final String EMPTY_MAC_ADDRESS = "02:00:00:00:00:00";
    /**
     * Serial value that getSerialNumber treats the same as an empty one.
     */
    private static final String UNKNOWN_VALUE = "unknown";

    private static final String IMEI_TYPE = "imei";
    private static final String MEID_TYPE = "meid";

    @SuppressLint("HardwareIds")
    public static String getSerialNumber(Context context) {
        // Same hook pattern as every later method: a non-null proxy result ends the method at
        // once.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "9507d627ab3aabc358a84bf5f2bbe4f5");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context == null) {
            return null;
        }
        String serial = null;
        // Build.getSerial is used only when both the device and the app's target SDK are at least
        // 26; it throws SecurityException without phone-state permission, which is logged and
        // leaves serial null.
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                DeviceLogger.log(TAG, "没有READ_PRIVILEGED_PHONE_STATE权限或者READ_PHONE_STATE权限,获取Build.SERIAL失败");
            }
        }
        // Falls back to the legacy Build.SERIAL field whenever the newer call gave nothing usable
        // or was skipped.
        if (StringUtils.isEmpty(serial) || TextUtils.equals(serial, UNKNOWN_VALUE)) {
            serial = Build.SERIAL;
        }
        // Callers get an empty string rather than null or "unknown" when no serial exists; null is
        // returned only for a null context.
        return (StringUtils.isEmpty(serial) || TextUtils.equals(serial, UNKNOWN_VALUE)) ? "" : serial;
    }

    @SuppressLint("HardwareIds")
    public static String[] getIccIds(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "648f4c84c0c9f8869366a5cb5e64a880");
        if (proxy != null) {
            return (String[]) proxy.result;
        }
        if (context == null) {
            return null;
        }

        // Returns before touching telephony whenever PermissionChecker reports the context as
        // restricted.
        if (PermissionChecker.isRestricted(context)) {
            return null;
        }

        String[] strArr = null;
        try {
            // On API 22 and later there is one ICCID per active subscription, in the order the
            // subscription manager lists them; a null or empty list yields null, not an empty
            // array.
            if (Build.VERSION.SDK_INT >= 22) {
                List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (activeSubscriptionInfoList == null || activeSubscriptionInfoList.isEmpty()) {
                    strArr = null;
                } else {
                    strArr = new String[activeSubscriptionInfoList.size()];
                    for (int i = 0; i < activeSubscriptionInfoList.size(); i++) {
                        strArr[i] = activeSubscriptionInfoList.get(i).getIccId();
                    }
                }
            } else {
                // Before API 22 only the single SIM serial of the default TelephonyManager is
                // available, so the array has exactly one entry, which may itself be null.
                strArr = new String[1];
                strArr[0] = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            }
        } catch (Throwable th) {
            // Any failure is swallowed; if getIccId threw part way through the loop, the array
            // already created is returned with its later entries still null.
            th.printStackTrace();
        }
        return strArr;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "6c7edc65009fe1f54b5ab3cb08d43a20");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            // A null context raises a NullPointerException here, which the catch turns into a null
            // result.
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "eb562e5e87182f7d8b86774fd9ae6e38");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // This debug line is written on every call, before the null-context and permission checks.
        Log.d("getDeviceId", "CHINA DEVICEID");
        if (context == null) {
            return null;
        }
        if (PermissionChecker.isRestricted(context)) {
            return null;
        }
        try {
            // Uses the single-SIM getDeviceId call; a SecurityException or any other exception
            // yields null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<ScanResult> getWifiScanResults(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "2dc55f38d3fda831990a8f5ef84ad8eb");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (context == null) {
            return null;
        }
        try {
            // Reads the last scan results through the application context; any exception,
            // including a missing permission, yields null.
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray getSimInfos(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "e0e28f9edbfe54f727ef372090099338");
        if (proxy != null) {
            return (JSONArray) proxy.result;
        }
        if (context == null) {
            return null;
        }
        try {
            // Delegates the whole SIM listing to SimInfoCollector and turns any exception it
            // throws into null.
            return SimInfoCollector.collect(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static WifiInfo getActiveWifiInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "4f21cdf5b218dc58ae1410bd6b1a4d24");
        if (proxy != null) {
            return (WifiInfo) proxy.result;
        }
        if (context == null) {
            return null;
        }
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // Network type 1 is ConnectivityManager.TYPE_WIFI; the info is returned only when
            // Wi-Fi is CONNECTED and has a non-null SSID, and a null NetworkInfo raises an
            // exception that the catch maps to null.
            if (((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(1).getState() != NetworkInfo.State.CONNECTED || connectionInfo.getSSID() == null) {
                return null;
            }
            return connectionInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getWifiBssid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "7beeec7f9545164d4ae3c2c35634a826");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            // Goes through getActiveWifiInfo, so a disconnected Wi-Fi gives null instead of a
            // stale BSSID.
            WifiInfo activeWifiInfo = getActiveWifiInfo(context);
            if (activeWifiInfo == null) {
                return null;
            }
            return activeWifiInfo.getBSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "6cf18150e322c7ce211fc9eb7842aea9");
        if (proxy != null) {
            return (String) proxy.result;
        }
        WifiInfo activeWifiInfo = getActiveWifiInfo(context);
        String macAddress = activeWifiInfo != null ? activeWifiInfo.getMacAddress() : null;
        // The WifiInfo address is used only when it is neither empty nor the placeholder;
        // otherwise the interface scan below is tried.
        if (!EMPTY_MAC_ADDRESS.equals(macAddress) && !TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // Resolved once before the loop; it comes from the wifi.interface system property or
            // defaults to wlan0.
            String wifiInterfaceName = getWifiInterfaceName();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                byte[] hardwareAddress = nextElement.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (hardwareAddress != null && hardwareAddress.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    int length = hardwareAddress.length;
                    for (int i = 0; i < length; i++) {
                        // Each byte becomes two upper-case hex digits and a colon; Formatter
                        // treats a negative byte as unsigned, so bytes 0x0A, 0xFF give "0A:FF:".
                        sb.append(String.format("%02X:", Byte.valueOf(hardwareAddress[i])));
                    }
                    if (sb.length() > 0) {
                        // Removes the trailing colon, turning "0A:FF:" into "0A:FF".
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    String sb2 = sb.toString();
                    // Only the interface whose name equals the Wi-Fi interface name is returned;
                    // addresses of other interfaces are formatted and then dropped.
                    if (nextElement.getName().equals(wifiInterfaceName)) {
                        return sb2;
                    }
                }
            }
            // With no matching interface, or on any exception, the result of the first step comes
            // back, which may be null, empty or the placeholder.
            return macAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return macAddress;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getImsi(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "3de8a1bbbc1c800a08776ad70b6676fd");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context == null) {
            return null;
        }
        // Same restriction gate as getDeviceId and getIccIds.
        if (PermissionChecker.isRestricted(context)) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getSubscriberId returns the IMSI of the default subscription; a missing
                // permission throws and yields null.
                return telephonyManager.getSubscriberId();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCpuHardware() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "252ddc90baa8c920df60216de3692aad");
        if (proxy != null) {
            return (String) proxy.result;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            // Scans /proc/cpuinfo line by line and stops at the first line whose key names the
            // hardware or the CPU model.
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                if (readLine.contains(":")) {
                    String[] split = readLine.split(":");
                    // Returns the text between the first and second colon without trimming, so
                    // "Hardware\t: XYZ" gives " XYZ"; "Hardware" is checked in the same test as
                    // "model name", so whichever appears first in the file wins.
                    if (split[0].contains("Hardware") || split[0].contains("model name")) {
                        return split[1];
                    }
                }
            }
            // Null when no line has either key.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Both readers are closed even after an early return from inside the loop.
                if (fileReader != null) {
                    fileReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("HardwareIds")
    public static String getBluetoothAddress(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "d770cb4995435d022d6415a5d520c34b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context == null) {
            return null;
        }
        try {
            String str = null;
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // No adapter means the device has no Bluetooth; this only logs, and null is returned.
            if (defaultAdapter == null) {
                if (Logger.isDebugEnabled()) {
                    Logger.debug(TAG, "没有蓝牙设备");
                }
            } else if (defaultAdapter.isEnabled()) {
                String address = defaultAdapter.getAddress();
                // When the adapter reports the placeholder, the address is read from the secure
                // setting bluetooth_address instead, which can itself be null.
                if (EMPTY_MAC_ADDRESS.equals(address)) {
                    address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                }
                return address;
            } else if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "蓝牙未开启");
            }
            // Still null here, so a missing or disabled adapter yields null.
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getWifiSsid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "753c42316e42b1f53782bf860336c4e9");
        if (proxy != null) {
            return (String) proxy.result;
        }
        WifiInfo activeWifiInfo = getActiveWifiInfo(context);
        if (activeWifiInfo == null) {
            return null;
        }
        // Null when Wi-Fi is not connected, following getActiveWifiInfo.
        return activeWifiInfo.getSSID();
    }

    public static long getTotalMemory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "383d95dc8a50b2efe76ab5e4de1ac82e");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                if (!TextUtils.isEmpty(readLine) && readLine.contains("MemTotal")) {
                    // Strips every non-digit from the MemTotal line and converts kB to bytes:
                    // "MemTotal:  3809456 kB" gives 3809456 * 1024 = 3900882944.
                    return Long.parseLong(Pattern.compile("[^0-9]").matcher(readLine).replaceAll("").trim()) * 1024;
                }
            }
            // -1 signals that no MemTotal line was found; a read or parse error also gives -1.
            return -1L;
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        } finally {
            // Closed in finally so an early return from the loop still releases the file.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getCpuMinFreq() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "77d7b91415b3e99b9c0f891558cca88c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        InputStream inputStream = null;
        Process process = null;
        String freq = "";
        try {
            // Runs cat as a subprocess on cpu0's minimum frequency file; only core 0 is read.
            process = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq").start();
            inputStream = process.getInputStream();
            byte[] buffer = new byte[24];
            // Reads in 24-byte chunks and converts the whole buffer each time with the default
            // charset, appending the result.
            while (inputStream.read(buffer) != -1) {
                freq = freq + new String(buffer);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            // An I/O failure, such as cat not starting, gives "N/A".
            freq = "N/A";
            e2.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e32) {
                    e32.printStackTrace();
                }
            }
            // Any other throwable is rethrown after the stream is closed, so it reaches the
            // caller.
            throw th;
        } finally {
            if (process != null) {
                // The subprocess is destroyed on every path, including the rethrow.
                process.destroy();
            }
        }
        // trim removes characters up to U+0020, so when the output fits in one buffer the trailing
        // newline and unused zero bytes disappear, leaving the value in kHz, for example "300000".
        return freq.trim();
    }

    public static String getCpuMaxFreq() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "884468e1ffb4ad0a7815b918143ba11d");
        if (proxy != null) {
            return (String) proxy.result;
        }
        InputStream inputStream = null;
        Process process = null;
        String freq = "";
        try {
            // Same steps as getCpuMinFreq but for cpu0's maximum; unlike getMaxCpuFreq it returns
            // text for core 0 only rather than the largest value across cores.
            process = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq").start();
            inputStream = process.getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                freq = freq + new String(buffer);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e2) {
            freq = "N/A";
            e2.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e32) {
                    e32.printStackTrace();
                }
            }
            throw th;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return freq.trim();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    public static String getCpuAbi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0803142ed9ddaf5983dd8b8ba7f634c2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // On API 21 and later all supported ABIs are joined with commas, for example
        // "arm64-v8a,armeabi-v7a"; older devices give the single CPU_ABI value.
        return Build.VERSION.SDK_INT >= 21 ? TextUtils.join(",", Build.SUPPORTED_ABIS) : Build.CPU_ABI;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProcessName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "832ec5ae8bf8f0b04cfe2c636e86cd1f");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context == null) {
            return null;
        }
        try {
            int myPid = android.os.Process.myPid();
            // Looks for this process's own pid among the running app processes and returns its
            // name.
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == myPid) {
                    return runningAppProcessInfo.processName;
                }
            }
            // Empty string when the pid is not listed; null on any exception, including a null
            // process list.
            return "";
        } catch (Exception unused) {
            return null;
        }
    }

    public static int getSimState(Context context) {
        TelephonyManager telephonyManager;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "3428d584169c3660382036805783e034");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        if (context == null || (telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)) == null) {
            // 0 is TelephonyManager.SIM_STATE_UNKNOWN, returned for a null context or a missing
            // telephony service.
            return 0;
        }
        return telephonyManager.getSimState();
    }

    private static String getWifiInterfaceName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "aa6d1695089ecf52a41683322108247c");
        if (proxy != null) {
            return (String) proxy.result;
        }
        try {
            // Reads the hidden SystemProperties.get(key, default) through reflection; the
            // property's value, or "wlan0" when it is unset, is returned.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, "wifi.interface", "wlan0");
        } catch (Exception e) {
            e.printStackTrace();
            // Reflection failures also give "wlan0", so getMacAddress always has a name to compare
            // against.
            return "wlan0";
        }
    }

    public static String getVoiceMailNumber(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "eeb0a641081063b5413d0a4fe33ffdce");
        if (proxy != null) {
            return (String) proxy.result;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        try {
            // Exceptions from the call, such as a missing permission, give null.
            return telephonyManager.getVoiceMailNumber();
        } catch (Exception unused) {
            return null;
        }
    }

    public static String getCpuDescription() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "2aadcd20fa7317dfe867f33b22ecf715");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Builds a label of the rounded top frequency plus a Chinese core-count word, for example
        // 1804800 kHz on 8 cores gives "1.8G 八核".
        String formatFrequency = formatFrequency(getMaxCpuFreq());
        String str = Build.MODEL;
        // These two Samsung models always get the fixed "四核+四核" (quad plus quad) suffix,
        // regardless of the counted cores.
        if (Build.BRAND.equalsIgnoreCase("samsung") && (str.equalsIgnoreCase("sch-i959") || str.equalsIgnoreCase("gt-i9500"))) {
            formatFrequency = formatFrequency + " 四核+四核";
        } else {
            // Only counts 1, 2, 4, 6 and 8 add a suffix; any other count, including 0 or 3, leaves
            // just the frequency.
            int cpuCoreCount = getCpuCoreCount();
            if (cpuCoreCount != 6) {
                if (cpuCoreCount != 8) {
                    switch (cpuCoreCount) {
                        case 1:
                            formatFrequency = formatFrequency + " 单核";
                            break;
                        case 2:
                            formatFrequency = formatFrequency + " 双核";
                            break;
                        case 3:
                            break;
                        case 4:
                            formatFrequency = formatFrequency + " 四核";
                            break;
                    }
                } else {
                    formatFrequency = formatFrequency + " 八核";
                }
            } else {
                formatFrequency = formatFrequency + " 六核";
            }
        }
        // trim matters when no suffix was added and the frequency string stands alone.
        return formatFrequency.trim();
    }

    public static int getCpuCoreCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "fb19e2bc6dec65eeb4f66fc979d26e4b");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            // Counts directory entries named cpu0 to cpu99; if listFiles returns null the
            // resulting NullPointerException is caught and 0 is returned.
            return new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean accept(File pathname) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pathname}, this, patchRedirect, false, "d5c2520fe76874dc0bedc63ff19f01ec");
                    if (proxy != null) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // The regex excludes siblings such as cpufreq and cpuidle.
                    return Pattern.matches("cpu[0-9]{1,2}", pathname.getName());
                }
            }).length;
        } catch (Exception unused) {
            return 0;
        }
    }

    public static int getMaxCpuFreq() {
        File[] listFiles;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e58e37b059a491e778b2fc6c7d67237c");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        File file = new File("/sys/devices/system/cpu");
        // 0 is returned when the directory is missing or has no matching entries.
        if (!file.exists() || (listFiles = file.listFiles(new FileFilter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean accept(File pathname) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{pathname}, this, patchRedirect, false, "ac65de3a6f1840b6ec9e8d00155c93a1");
                if (proxy2 != null) {
                    return ((Boolean) proxy2.result).booleanValue();
                }
                // Unlike getCpuCoreCount this pattern accepts one digit only, so cpu10 and higher
                // are not read.
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        })) == null || listFiles.length <= 0) {
            return 0;
        }
        ArrayList arrayList = new ArrayList();
        for (File file2 : listFiles) {
            String absolutePath = file2.getAbsolutePath();
            try {
                // All three files must parse; a missing file makes readFile return "", parseInt
                // throws, and the whole core is skipped by the empty catch.
                int parseInt = Integer.parseInt(readFile(absolutePath + CPU_MAX_FREQ_PATH));
                int parseInt2 = Integer.parseInt(readFile(absolutePath + CPU_CUR_FREQ_PATH));
                int parseInt3 = Integer.parseInt(readFile(absolutePath + CPU_MIN_FREQ_PATH));
                // Each core contributes the largest of its max, current and min readings, for
                // example max 1900800, cur 300000, min 300000 gives 1900800.
                int max = Math.max(Math.max(parseInt, parseInt2), parseInt3);
                // Cores whose readings are all zero or negative are left out.
                if (max > 0) {
                    arrayList.add(Integer.valueOf(max));
                }
            } catch (Throwable unused) {
            }
        }
        if (arrayList.isEmpty()) {
            return 0;
        }
        // Ascending sort, so the last element is the largest frequency in kHz; 0 when no core
        // could be read.
        Collections.sort(arrayList);
        return ((Integer) arrayList.get(arrayList.size() - 1)).intValue();
    }

    public static String formatFrequency(int khz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(khz)}, null, patchRedirect, true, "9d919d05718827cc2e4bc8d9160e48b4");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Integer division drops the remainder, so 999999 kHz becomes 999 MHz.
        int mhz = khz / 1000;
        // Values near round figures snap to them: 980000 kHz gives 980 MHz, which lies between 960
        // and 1040 and becomes "1G"; values in the gaps, such as 950 MHz, skip every band.
        if (mhz > 360 && mhz < 440) {
            return "400M";
        }
        if (mhz > 460 && mhz < 540) {
            return "500M";
        }
        if (mhz > 560 && mhz < 640) {
            return "600M";
        }
        if (mhz > 660 && mhz < 740) {
            return "700M";
        }
        if (mhz > 760 && mhz < 840) {
            return "800M";
        }
        if (mhz > 860 && mhz < 940) {
            return "900M";
        }
        if (mhz > 960 && mhz < 1040) {
            return "1G";
        }
        try {
            if (mhz < 1000) {
                // Below 1000 MHz outside the bands the exact figure is used, so 950000 gives
                // "950M" and 0 gives "0M".
                return String.format(Locale.getDefault(), "%dM", Integer.valueOf(mhz));
            }
            // From 1000 MHz upward one decimal of GHz is shown, so 2457600 kHz gives 2457 MHz and
            // "2.5G"; the default locale decides the decimal separator.
            return String.format(Locale.getDefault(), "%.1fG", Float.valueOf(mhz / 1000.0f));
        } catch (Exception unused) {
            return "0M";
        }
    }

    private static String readFile(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "f12f48045b400227f6912c36eed276b6");
        if (proxy != null) {
            return (String) proxy.result;
        }
        File file = new File(str);
        StringBuilder sb = new StringBuilder();
        if (!file.exists()) {
            // A missing file gives an empty string, which callers such as getMaxCpuFreq then fail
            // to parse.
            return "";
        }
        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                // Lines are joined without separators, so a multi-line file comes back as one
                // line.
                sb.append(readLine);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean hasMultiTouch(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "9790a1be67a97bd3a3f252560fc14d31");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // True only when the package manager declares the multitouch feature; any exception
            // gives false.
            return context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getBatteryTemperature(Context context) {
        Intent registerReceiver;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "f33eebb422f6d2b28e8d518fd2152003");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Registering a null receiver for the battery action returns the current sticky battery
        // intent without keeping a registration.
        if (context == null || (registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))) == null) {
            return null;
        }
        // The extra is in tenths of a degree Celsius: 312 gives 31.2 and "31.2°C"; a missing extra
        // (-1) or a non-positive reading gives null.
        int intExtra = registerReceiver.getIntExtra("temperature", -1);
        if (intExtra > 0) {
            return formatTemperature(intExtra / 10.0f, 1);
        }
        return null;
    }

    private static String formatTemperature(float f, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f), new Integer(i)}, null, patchRedirect, true, "a0fa78b609afbaa736025a8e486971a9");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Non-positive temperatures give an empty string rather than a formatted zero.
        if (f <= 0.0f) {
            return "";
        }
        // Unit 2 converts to Fahrenheit, since (f * 9 + 160) / 5 equals f * 1.8 + 32: 31.2 gives
        // 88.16 and "88.2°F"; any other unit prints Celsius.
        return i == 2 ? String.format(Locale.getDefault(), "%.1f°F", Float.valueOf(((f * 9.0f) + 160.0f) / 5.0f)) : String.format(Locale.getDefault(), "%.1f°C", Float.valueOf(f));
    }

    public static boolean hasGpsProvider(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "75086a203c8f96737211b37ecaa307e2");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        List allProviders = locationManager.getAllProviders();
        if (allProviders == null) {
            return false;
        }
        // True when a provider named gps exists, whether or not it is enabled.
        return allProviders.contains("gps");
    }

    public static String getBatteryVoltage(Context context) {
        Intent registerReceiver;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "58218d18a66ae7f64daf0bb106ca22ed");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (context == null || (registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))) == null) {
            return null;
        }
        // The voltage extra is returned as its raw integer text, for example "4123"; a missing or
        // non-positive value gives null.
        int intExtra = registerReceiver.getIntExtra("voltage", -1);
        if (intExtra > 0) {
            return String.valueOf(intExtra);
        }
        return null;
    }

    public static String getKernelVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "53ac15713fb39c9f51b2ccb67f1439da");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // The first line of /proc/version, or all of its lines joined, or "" when the file is
        // missing.
        return readFile("/proc/version");
    }

    public static String getGaid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "1756c412787a47f81968443381285def");
        if (proxy != null) {
            return (String) proxy.result;
        }
        String gaid = null;
        try {
            // Asks Google Play services for the advertising ID; this call can block, and any
            // failure leaves gaid null.
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (advertisingIdInfo != null) {
                gaid = advertisingIdInfo.getId();
            }
            return gaid;
        } catch (Throwable th) {
            // Missing Play services classes are logged at debug level as an expected case; every
            // other failure prints a stack trace; both return null.
            if ((th instanceof ClassNotFoundException) || (th instanceof NoClassDefFoundError)) {
                DeviceLogger.debug(DeviceLogger.TAG, "没有依赖 google service，获取 gaid 失败");
            } else {
                th.printStackTrace();
            }
            return gaid;
        }
    }

    @NonNull
    public static JSONArray getSimDeviceIds(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "99c90b05aad8d514868de304bd50880a");
        if (proxy != null) {
            return (JSONArray) proxy.result;
        }
        // Always returns an array, never null, though its entries may be empty objects.
        JSONArray jSONArray = new JSONArray();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // On API 26 and later MEID and IMEI are read for slots 0 and 1, giving four entries in the
        // order meid 0, meid 1, imei 0, imei 1.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                // Each lookup has its own try, so one failing slot or type leaves out only its own
                // entry and the rest are still added.
                jSONArray.put(buildIdObject(telephonyManager.getMeid(0), 0, "meid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                jSONArray.put(buildIdObject(telephonyManager.getMeid(1), 1, "meid"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                jSONArray.put(buildIdObject(telephonyManager.getImei(0), 0, "imei"));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                jSONArray.put(buildIdObject(telephonyManager.getImei(1), 1, "imei"));
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        } else {
            // Below API 26 the slot index is passed to the reflective getDeviceId overload, and
            // the type is recorded as "unknown".
            jSONArray.put(buildIdObject(getDeviceIdForSlot(context, 0), 0, "unknown"));
            jSONArray.put(buildIdObject(getDeviceIdForSlot(context, 1), 1, "unknown"));
        }
        return jSONArray;
    }

    public static boolean hasValidIds(@Nullable String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "8f388cd6b2f86632dc62c65b88a97eeb");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                // The string must parse as a JSON array; malformed text gives false.
                return hasValidIdArray(new JSONArray(str));
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static boolean hasValidIdArray(@Nullable JSONArray jSONArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONArray}, null, patchRedirect, true, "ec36a8976b4b2c68b49c5a6d60cd5fba");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (jSONArray == null) {
            return false;
        }
        int length = jSONArray.length();
        // An empty array counts as having no IDs.
        if (length <= 0) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            // True as soon as one element is an object with a non-empty id, so [{}, {"id":"x"}]
            // gives true and [{}] gives false.
            if (optJSONObject != null && !TextUtils.isEmpty(optJSONObject.optString("id"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject buildIdObject(String deviceId, int slot, @HardwareUtils.IdType String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deviceId, new Integer(slot), type}, null, patchRedirect, true, "1c0c9f298612da0c547c4d6cfa912764");
        if (proxy != null) {
            return (JSONObject) proxy.result;
        }
        JSONObject object = new JSONObject();
        try {
            // An empty or null ID gives an empty object with none of the three keys;
            // getSimDeviceIds still adds it, and hasValidIdArray ignores it.
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("id", deviceId);
                object.put("slot_index", slot);
                object.put("type", type);
            }
        } catch (JSONException e) {
            // put only throws JSONException for values such as non-finite numbers; it is rethrown
            // unchecked through rethrow.
            throw rethrow(e);
        }
        return object;
    }

    // Method to get SIM IMSI number

    @Nullable
    public static String getSimIdsString(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "e6be9547a6d0106e5bdc69cba6cd5218");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Two slots are checked; IMSIs found are packed from index 0, so if only slot 1 has one
        // the result reads "[B, null]".
        String[] imsis = new String[2];
        int count = 0;
        for (int slot = 0; slot < 2; slot++) {
            // -1 means the siminfo provider has no row for this slot or the lookup failed, and the
            // slot is skipped.
            int subscriptionId = getSubscriptionId(context, slot);
            if (subscriptionId != -1) {
                String imsiForSlot = getImsiForSlot(context, subscriptionId);
                if (!TextUtils.isEmpty(imsiForSlot)) {
                    imsis[count] = imsiForSlot;
                    count++;
                }
            }
        }
        if (allEmpty(imsis)) {
            // Null when neither slot produced an IMSI.
            return null;
        }
        // Arrays.toString prints missing entries as null, for example "[A, B]" or "[A, null]".
        return Arrays.toString(imsis);
    }

    private static boolean allEmpty(@Nullable String[] values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, null, patchRedirect, true, "0efd08730de3d0bb770b6dac5589e332");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null array counts as all empty.
        if (values == null) {
            return true;
        }
        for (String value : values) {
            // Null and "" both count as empty.
            if (!TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    // Method to get the subscription ID for the specified slot index
    private static int getSubscriptionId(Context context, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, patchRedirect, true, "019a339447c280c9e3381545fc75be98");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        Cursor cursor = null;
        try {
            // Queries the telephony siminfo provider for rows whose sim_id equals the slot index
            // and reads their _id, which is used as the subscription id.
            cursor = context.getContentResolver().query(Uri.parse("content://telephony/siminfo"), new String[]{"_id", "sim_id"}, "sim_id = ?", new String[]{String.valueOf(i)}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return -1;
            }
            // Only the first matching row is used; a missing _id column makes getInt fail, which
            // the catch turns into -1.
            return cursor.getInt(cursor.getColumnIndex("_id"));
        } catch (Exception e2) {
            e2.printStackTrace();
            DeviceLogger.debug(DeviceLogger.TAG, e2.getMessage(), e2);
            // Any exception, such as a missing provider or permission, gives -1.
            return -1;
        } finally {
            if (cursor != null) {
                try {
                    // The cursor is closed on every path, including the early -1 return.
                    cursor.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                    DeviceLogger.debug(DeviceLogger.TAG, e3.getMessage(), e3);
                }
            }
        }
    }

    private static Class[] getMethodParamTypes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "7bcb5ff3fa179c9b71c17c6e81648090");
        if (proxy != null) {
            return (Class[]) proxy.result;
        }
        Class[] clsArr = null;
        try {
            // Scans TelephonyManager's declared methods for an overload with this name that takes
            // at least one parameter.
            Method[] declaredMethods = TelephonyManager.class.getDeclaredMethods();
            int length = declaredMethods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                Method method = declaredMethods[i];
                // Zero-parameter overloads with the same name are passed over, though their empty
                // type array stays in clsArr if no later overload matches.
                if (str.equals(method.getName()) && (clsArr = method.getParameterTypes()) != null && clsArr.length >= 1) {
                    DeviceLogger.debug(DeviceLogger.TAG, "length:" + clsArr.length);
                    break;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DeviceLogger.debug(DeviceLogger.TAG, e.getMessage(), e);
        }
        // Null when no method has this name, an empty array when only zero-parameter overloads
        // exist, otherwise the first overload's parameter types.
        return clsArr;
    }

    @Nullable
    private static Object invokeTelephonyMethod(int subscriptionId, String methodName, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(subscriptionId), methodName, context}, null, patchRedirect, true, "5aef66d8bcde13d7a963f70e4323bc0c");
        if (proxy != null) {
            return proxy.result;
        }
        Object invoke = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= 21) {
                // Looks up the public method matching the parameter types found by
                // getMethodParamTypes; a null type array is treated as no parameters.
                Method method = telephonyManager.getClass().getMethod(methodName, getMethodParamTypes(methodName));
                if (subscriptionId >= 0) {
                    // The subscription id is passed as the single argument, so the overload found
                    // must take exactly one parameter that accepts an int.
                    invoke = method.invoke(telephonyManager, subscriptionId);
                }
            }

        } catch (Exception e) {
            // Missing methods, wrong argument counts and permission failures all end here and
            // leave the result null.
            e.printStackTrace();

            DeviceLogger.debug(DeviceLogger.TAG, e.getMessage(), e);
        }
        // Null below API 21, for a negative id, or when the call failed or itself returned null.
        return invoke;
    }

    @Nullable
    private static String getDeviceIdForSlot(Context context, int subscriptionId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(subscriptionId)}, null, patchRedirect, true, "faac79bd9d05e6d822c898e38b0e0e91");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // getSimDeviceIds passes slot indexes 0 and 1 here, so the reflective getDeviceId receives
        // the slot index as its argument.
        String deviceId = (String) invokeTelephonyMethod(subscriptionId, "getDeviceId", context);
        DeviceLogger.debug(DeviceLogger.TAG, "getDeviceId  deviceId=" + deviceId);
        return deviceId;
    }

    @Nullable
    private static String getImsiForSlot(Context context, int subscriptionId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(subscriptionId)}, null, patchRedirect, true, "d4b43838ed8ce36023a9943cf3557947");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // getSimIdsString passes a subscription id read from the siminfo provider as the argument
        // of the reflective getSubscriberId.
        String imsi = (String) invokeTelephonyMethod(subscriptionId, "getSubscriberId", context);
        DeviceLogger.debug(DeviceLogger.TAG, "getSubscriberId  imsi=" + imsi);
        return imsi;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The type parameter is erased, so the cast is unchecked and a checked exception escapes
        // undeclared; the RuntimeException return type lets callers write throw rethrow(e) so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
