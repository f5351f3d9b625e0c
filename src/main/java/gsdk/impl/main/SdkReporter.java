/*
 * Static entry points that pass caller-supplied reporters and callbacks to the monitoring and
 * crash components, and read device, session, network and request data from the SdkContext
 * singleton. The four upload methods act only after SdkContext.getInstance(context) returns
 * non-null, and two of them also check a config flag. The getters call the no-argument getInstance
 * directly, with no context. Every method first offers the call to the patch proxy and returns the
 * patched result when there is one.
 */
package gsdk.impl.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class SdkReporter {
    // Robust hot-patch redirect; a loaded patch takes over a method when PatchProxy returns a result
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void uploadData(Context context, EventReporter2 reporter) {
        if (PatchProxy.proxy(new Object[]{context, reporter}, null, changeQuickRedirect, true, "021deda9556070b31db05ee268fb08ae") != null) {
            return;
        }
        // Short-circuit order matters: the no-argument getInstance is reached only after the
        // context overload returned non-null. The flag defaults to true, so data upload stays on
        // unless the config turns it off.
        if (SdkContext.getInstance(context) != null &&
                SdkContext.getInstance().getBoolean(SdkConfigKey.ENABLE_UPLOAD_DATA.getKey(), true)) {
            EventMonitor.setDataReporter(reporter);
        }
    }

    public static void uploadEvent(Context context, @NonNull ResultCallback cb) {
        if (PatchProxy.proxy(new Object[]{context, cb}, null, changeQuickRedirect, true, "49af8a6d16b4a10f404b4d13cc35e17e") != null) {
            return;
        }
        // Unlike uploadData, this flag defaults to false, so the event callback is installed only
        // when the config enables it explicitly.
        if (SdkContext.getInstance(context) != null &&
                SdkContext.getInstance().getBoolean(SdkConfigKey.ENABLE_UPLOAD_EVENT.getKey(), false)) {
            EventMonitor.setEventCallback(cb);
        }
    }

    public static void uploadRecord(Context context, @NonNull LogListener listener) {
        if (PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, "e03db837f856d20d06363b9012a6e7a8") != null) {
            return;
        }
        // No config flag is checked here; the listener is set whenever the context instance
        // exists.
        if (SdkContext.getInstance(context) != null) {
            CrashTracker.setReporter(listener);
        }
    }

    public static void uploadSnapshot(Context context, @NonNull LogCallback snapshot) {
        if (PatchProxy.proxy(new Object[]{context, snapshot}, null, changeQuickRedirect, true, "517dab2a61895048a5a951d8a816e6d8") != null) {
            return;
        }
        if (SdkContext.getInstance(context) != null) {
            SnapshotUploader.upload(snapshot);
        }
    }

    public static int getSdkFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "95050847e221f1f5f9071b2affb5f771");
        if (result != null) {
            // A patched result must be an Integer; it is unboxed on return.
            return (Integer) result.result;
        }
        return SdkContext.getInstance().getSdkFlag();
    }

    public static void flushRecords() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1d1e8838397935ca2a5114e1b2c043a1") != null) {
            return;
        }
        // Calls straight through with no SdkContext check, unlike the upload methods.
        CrashTracker.recordCrash();
    }

    public static String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5dbc7c8c4d0388090b3bf348a17d2a08");
        if (result != null) {
            return (String) result.result;
        }
        return SdkContext.getInstance().getDeviceId(true);
    }

    public static String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d35c4df00b9d8f31f04d57b5faa5d158");
        if (result != null) {
            return (String) result.result;
        }
        return SdkContext.getInstance().getSessionId(true);
    }

    public static String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "562ce65043eb5c2cde19156908b947a7");
        if (result != null) {
            return (String) result.result;
        }
        return SdkContext.getInstance().getUserAgent();
    }

    public static Map<String, String> getHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9c60eba44a567e2d3fa4d78a27d5c7a0");
        if (result != null) {
            return (Map) result.result;
        }
        return SdkContext.getInstance().getHeaders();
    }

    public static Map<String, String> getCommonParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5d1f4d9eec82c9ec1f6ee648e60c74c8");
        if (result != null) {
            return (Map) result.result;
        }
        return SdkContext.getInstance().getCommonParams();
    }

    public static int getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d199015ab420978ad04e2bda41335333");
        if (result != null) {
            return (Integer) result.result;
        }
        return SdkContext.getInstance().getNetworkType();
    }
}
