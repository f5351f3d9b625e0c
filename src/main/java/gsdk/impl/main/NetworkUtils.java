/*
 * Reports the device's connection as one of the strings wifi, 2g, 3g, 4g or unknown, and holds one
 * shared Requester. getNetworkType checks the mobile network first and then Wi-Fi, using
 * isFastMobileNetwork and then the LTE constant to split mobile into 2g, 3g or 4g. isWifiConnected
 * looks only at the active network. Every method first calls PatchProxy.proxy with
 * changeQuickRedirect and, when that returns a non-null PatchProxyResult, returns its payload
 * instead of running its own body.
 */
package gsdk.impl.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils {

    /**
     * Passed to every PatchProxy.proxy call in this class, whose result decides whether each
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String NETWORK_UNKNOWN = "unknown";

    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_2G = "2g";
    public static final String NETWORK_3G = "3g";
    public static final String NETWORK_4G = "4g";

    private static final Uri PREFERAPN_URI = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * Public and mutable, so whatever it holds is what getInstance hands out; it stays null until
     * the first getInstance call or an outside assignment.
     */
    public static Requester instance = null;

    public static boolean isWifiConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, NetworkUtils.changeQuickRedirect, true, "d65dc1b380ca9f73fcee8837c99096c7");
        if (result != null) {
            return (Boolean) result.result;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network, as when nothing is connected, gives false, and so does any type
        // other than Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    static public Requester getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, NetworkUtils.changeQuickRedirect, true, "233819d55d97201adad443e54ee151d2");
        if (result != null) {
            return (Requester) result.result;
        }
        // The first call creates an HttpRequester and later calls reuse it. Assigning instance
        // beforehand makes getInstance return that Requester instead.
        if (NetworkUtils.instance == null) {
            NetworkUtils.instance = new HttpRequester();
        }
        return NetworkUtils.instance;
    }

    /**
     * Whether the current mobile network type counts as 3G or faster.
     */
    private static boolean isFastMobileNetwork(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, NetworkUtils.changeQuickRedirect, true, "2a3c4dc8e6043bafc507fd8496b5ea12");
        if (result != null) {
            return (Boolean) result.result;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        // Any type code not listed falls to default and counts as slow,
        // so getNetworkType reports it as 2g.
        switch (networkType) {
            // These are the raw integers that TelephonyManager.getNetworkType returns; this first
            // group returns false, the same as the default case.
            case 0:
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return false;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
                return true;
            default:
                return false;
        }
    }

    /**
     * Mobile is checked before Wi-Fi, so when both report connected the result is a mobile label
     * and never wifi. For example, a connected mobile network with a code that isFastMobileNetwork
     * accepts and that equals NETWORK_TYPE_LTE gives 4g, any other accepted code gives 3g, and an
     * unaccepted code gives 2g.
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, NetworkUtils.changeQuickRedirect, true, "325a719be16f0cd1eb33620a2ade1602");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // A null context, a missing ConnectivityManager, no connected network or any exception
            // caught below all end in unknown.
            if (context == null) {
                return "unknown";
            }
            Context cxt = context.getApplicationContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "unknown";
            }
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                if (isFastMobileNetwork(cxt)) {
                    // Reads the type code a second time so that only LTE among the fast codes
                    // becomes 4g.
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                        return "4g";
                    }
                    return "3g";
                } else {
                    return "2g";
                }
            }
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return "wifi";
            }
        } catch (Exception e) {
            // The exception is only printed, and control falls through to return unknown.
            e.printStackTrace();
        }
        return "unknown";
    }


}
