/*
 * Collects crash listeners in one shared static queue and passes each crash on to them. A Java
 * crash enters through onJavaCrash. It first calls every listener's onPrepare, then builds a JSON
 * record and wraps it in a CrashInfo that each listener's onCrash receives. CrashInfo picks which
 * keys to read by crash type, so the same getters serve Java, native and launch crashes. A
 * Throwable from any listener is caught and ignored, so the remaining listeners still run.
 */
package gsdk.library.wrapper_apm;

import android.app.Application;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CrashListener {
    /**
     * When PatchProxy returns a non-null result, the method returns early, or returns that result,
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A concurrent queue lets listeners register while a crash is being dispatched without a
     * ConcurrentModificationException. Iteration sees a weakly consistent snapshot.
     */
    private static ConcurrentLinkedQueue<CrashListener> listeners = new ConcurrentLinkedQueue<>();

    public static void addListener(CrashListener l) {
        if (PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, "06b0191dfb24af2d51426a35d465e0c1") != null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // ConcurrentLinkedQueue rejects null with a NullPointerException. A listener added twice
        // is called twice per crash.
        listeners.add(l);
    }

    static void notifyListeners() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fbd38b144eb2cc7123a7ff080d8a07be") != null) {
            return;
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Runs before the crash record is built, so listeners get a chance to act before any
        // onCrash call.
        for (CrashListener l : listeners) {
            try {
                l.onPrepare();
            } catch (Throwable ignored) {

            }
        }
    }

    static void dispatchCrash(CrashType crashType, JSONObject dataJson) {
        if (PatchProxy.proxy(new Object[]{crashType, dataJson}, null, changeQuickRedirect, true, "cbc3226032e17663ac2073ee4a1054ee") != null) {
            return;
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // A single CrashInfo is shared by all listeners, so their getters read the same
        // JSONObject.
        CrashInfo info = new CrashInfo(dataJson, crashType);
        for (CrashListener l : listeners) {
            try {
                l.onCrash(crashType, info);
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * A Java crash that reached the app's crash handler: the listeners are prepared, then get its
     * record (stack, thread, process, and the APM's header once the APM has started).
     */
    public static void onJavaCrash(Thread thread, Throwable throwable) {
        // Preparation must come first; the record below is only assembled afterwards.
        notifyListeners();
        JSONObject record = new JSONObject();
        try {
            record.put("data", Log.getStackTraceString(throwable));
            // A null thread stores a null value, which JSONObject.put treats as removing the key,
            // so getThreadName later returns null.
            record.put("crash_thread_name", thread == null ? null : thread.getName());
            record.put("process_name", Application.getProcessName());
            ApmStartConfig cfg = ApmAgent.getInstance().config();
            // The header is only added once the agent has a config; before that, getHeader returns
            // null.
            if (cfg != null) {
                record.put("header", ApmAgent.header(cfg));
            }
        } catch (JSONException ignored) {
            // keys are never null
        }
        dispatchCrash(CrashType.JAVA, record);
    }

    /**
     * Does nothing by default; subclasses override it only if they need the pre-crash hook.
     */
    public void onPrepare() {

    }

    /**
     * Called once per listener for each dispatched crash.
     */
    public abstract void onCrash(CrashType crashType, CrashInfo info);

    /**
     * Wraps a crash record and exposes its fields, choosing keys by crash type; every getter
     * returns a fallback when a key is missing.
     */
    public static class CrashInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final CrashType crashType;
        private final JSONObject data;
        private final JSONObject header;

        CrashInfo(JSONObject dataJson, CrashType crashType) {
            this.crashType = crashType;
            // For LAUNCH, "data" must hold a JSONArray, and its first object becomes the record.
            // For example, {"data":[{"stack":"s"}],"header":{}} gives data {"stack":"s"}, while
            // header is still read from the outer object.
            if (crashType == CrashType.LAUNCH) {
                this.data = ((JSONArray) dataJson.opt("data")).optJSONObject(0);
            } else {
                this.data = dataJson;
            }
            this.header = dataJson.optJSONObject("header");
        }

        public JSONObject getData() {
            return data;
        }

        public JSONObject getHeader() {
            return header;
        }

        @Nullable
        public String getThreadName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "021ed27e018f31248533882d62d2bf1b");
            if (result != null) {
                return (String) result.result;
            }
            // The null fallback makes a missing key come back as null rather than an empty string.
            return data.optString("crash_thread_name", null);
        }

        public long getAppStartTime() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "11a64dbe289805711479a26e6e2de3cf");
            if (result != null) {
                return ((Long) result.result).longValue();
            }
            // Returns -1 when the key is absent or cannot be read as a number. onJavaCrash never
            // sets it, so Java crashes from that path give -1.
            return data.optLong("app_start_time", -1);
        }

        @Nullable
        public String getProcessName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9ace718875f4a37100e745fe43370945");
            if (result != null) {
                return (String) result.result;
            }
            return data.optString("process_name", null);
        }

        @Nullable
        public String getStack() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3437b822b0db38d5ac9d3ce502e02fe0");
            if (result != null) {
                return (String) result.result;
            }
            // JAVA and NATIVE records keep the stack under "data", and LAUNCH records keep it
            // under "stack". Any other type yields null.
            switch (crashType) {
                case JAVA:
                    return data.optString("data", null);
                case NATIVE:
                    return data.optString("data", null);
                case LAUNCH:
                    return data.optString("stack", null);
                default:
                    return null;
            }
        }

        @Nullable
        public String getJavaData() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cc87bf32cf27128e9e59ba6d0cbd85b4");
            if (result != null) {
                return (String) result.result;
            }
            // Differs from getStack only for NATIVE, which reads the separate "java_data" key.
            switch (crashType) {
                case JAVA:
                    return data.optString("data", null);
                case NATIVE:
                    return data.optString("java_data", null);
                case LAUNCH:
                    return data.optString("stack", null);
                default:
                    return null;
            }
        }
    }
}
