package gsdk.library.wrapper_settings_manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * True only when an active network exists and reports connected; no active network or any
     * exception, such as a missing manager, yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, "3dc2d62be384afada4b4ca620c0ebd7c");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
