/*
 * Replaces HTTP and HTTPS connections with TrafficHttpsURLConnection or TrafficHttpURLConnection
 * wrappers chosen by runtime type, and returns any other connection as given.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class UrlConnectionWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static URLConnection wrapConnection(URLConnection connection) {
        // A non-null PatchProxy result is returned in place of the wrapping below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, "82c218eb4735eeb73a7e497a493539b0");
        if (result != null) {
            return (URLConnection) result.result;
        }
        // HTTPS is tested first because HttpsURLConnection extends HttpURLConnection. In the
        // reverse order, HTTPS connections would reach the plain HTTP wrapper and lose their HTTPS
        // type.
        if (connection instanceof HttpsURLConnection) {
            return new TrafficHttpsURLConnection((HttpsURLConnection) connection);
        } else if (connection instanceof HttpURLConnection) {
            return new TrafficHttpURLConnection((HttpURLConnection) connection);
        }
        // Other connection types are returned unchanged. A null argument fails both instanceof
        // tests and is returned as null.
        return connection;
    }

    /**
     * Applies the same type dispatch as wrapConnection, with its own PatchProxy hook, so each
     * method can be replaced separately.
     */
    public static URLConnection wrapConnectionCompat(URLConnection connection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, "f1b007158ef8569cceb43dd70405eae0");
        if (result != null) {
            return (URLConnection) result.result;
        }
        if (connection instanceof HttpsURLConnection) {
            return new TrafficHttpsURLConnection((HttpsURLConnection) connection);
        } else if (connection instanceof HttpURLConnection) {
            return new TrafficHttpURLConnection((HttpURLConnection) connection);
        }
        return connection;
    }

}
