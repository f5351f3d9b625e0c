/*
 * Answers connectivity questions through the system ConnectivityManager, and returns false or
 * UNAVAILABLE_CODE instead of throwing. The static networkProvider can be installed with
 * setNetworkProvider. isWifiConnected uses it to classify the connection, and falls back to the
 * system network type when the provider is absent or reports NONE. getNetworkType3 gives a
 * telephony subtype only while a mobile connection is active.
 */
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.NetworkUtils.NetworkType;
import gsdk.library.wrapper_utility.NetworkUtils.NetworkTypeProvider;

public class NetworkUtils {
  public static ChangeQuickRedirect patchRedirect;
  public static final boolean DEBUG_ENABLED = false;
  /**
   * Optional classifier read by isWifiConnected; null means the system's own network type decides.
   */
  private static NetworkTypeProvider networkProvider;
  private static NetworkType networkType = NetworkType.UNKNOWN;
  /**
   * Sentinel returned by getNetworkType3 when no mobile network type can be reported.
   */
  public static final int UNAVAILABLE_CODE = -10000;

  static void setNetworkType(NetworkType type) {
    networkType = type;
  }

  public static void setNetworkProvider(NetworkTypeProvider provider) {
    networkProvider = provider;
  }

  // Returns the telephony network type when on a mobile connection, otherwise UNAVAILABLE_CODE.
  public static int getNetworkType3(Context context) {
    NetworkInfo activeNetworkInfo;
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "6bbf8c3413a0d25379ac9a51b1678bfd");
    if (proxy != null) {
      return ((Integer) proxy.result).intValue();
    }
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
      // The permission is checked against ApmContext's context, not the context argument. A result
      // of 0 means granted. Without the permission, the info stays null and the method ends at
      // UNAVAILABLE_CODE.
      if (ContextCompat.checkSelfPermission(ApmContext.getContext(), "android.permission.ACCESS_NETWORK_STATE") == 0) {
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      } else {
        activeNetworkInfo = null;
      }
      if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
        // Type 0 is the mobile connection type, so any other active network, such as Wi-Fi, yields
        // UNAVAILABLE_CODE.
        if (activeNetworkInfo.getType() != 0) {
          return UNAVAILABLE_CODE;
        }
        // Returns one of the TelephonyManager network type constants for the current cellular
        // link.
        return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
      }
    } catch (Throwable unused) {
    }
    // Reached when there is no active or available network, when the permission is missing, or
    // after any Throwable.
    return UNAVAILABLE_CODE;
  }

  public static boolean isNetworkConnected(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "bf00bc8edfd86c0ecc519d067d855eb2");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    try {
      // Unlike getNetworkType3, there is no permission check here. A SecurityException or a null
      // context is caught below and reported as not connected.
      NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
      if (activeNetworkInfo != null) {
        return activeNetworkInfo.isConnected();
      }
      return false;
    } catch (Exception unused) {
      return false;
    }
  }

  public static boolean isWifiConnected(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "c0b182779f24b099ee8381bf55cfcfe7");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    try {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
      if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
        return false;
      }
      // With no provider, or a provider reporting NONE, the system type decides, and type 1 is
      // Wi-Fi.
      if (networkProvider == null || networkProvider.getNetworkType() == NetworkType.NONE) {
        return 1 == activeNetworkInfo.getType();
      }
      // Otherwise the provider's answer wins, even if the system reports a different connection
      // type.
      return networkProvider.getNetworkType() == NetworkType.WIFI;
    } catch (Exception unused) {
      return false;
    }
  }
}
