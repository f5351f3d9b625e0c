package gsdk.library.wrapper_utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import java.net.URLEncoder;
import java.util.List;

public class NetworkUtils {

    public enum NetworkType {
        NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5), MOBILE_5G(6), UNKNOWN(-1);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isWifi() {
            return this == WIFI;
        }

        public boolean isAvailable() {
            return this != NONE && this != UNKNOWN;
        }
    }

    public interface NetworkTypeProvider {
        NetworkType getNetworkType();
    }

    public static class NetworkState {
        private final NetworkType networkType;

        public NetworkState(NetworkType networkType) {
            this.networkType = networkType;
        }

        public boolean isAvailable() {
            return networkType.isAvailable();
        }

        public NetworkType getNetworkType() {
            return networkType;
        }

        @Override
        public String toString() {
            return "NetworkState{" + networkType + "}";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context).isAvailable();
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static NetworkState getNetworkState(Context context) {
        return new NetworkState(getNetworkType(context));
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NetworkType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.MOBILE;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.MOBILE_5G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return NetworkType.MOBILE_3G;
                default:
                    return NetworkType.MOBILE;
            }
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    /** Joins the pairs as an encoded query string "k1=v1&k2=v2". */
    public static String format(List<Pair<String, String>> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Pair<String, String> p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.first, encoding)).append('=')
                        .append(URLEncoder.encode(p.second == null ? "" : p.second, encoding));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }
}
