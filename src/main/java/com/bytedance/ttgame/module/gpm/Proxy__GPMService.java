/*
 * Implements IGPMService by forwarding each method to one GPMService created together with the
 * wrapper. Every method runs the same steps in order: it passes its arguments, this and the static
 * changeQuickRedirect to PatchProxy.proxy, and returns at once when that call gives a non-null
 * result. Otherwise it calls the same-named method on the delegate between onProxyApiEnter and
 * onProxyApiExit reports on the delegate's moduleApiMonitor. Each report carries the fixed label
 * "main", the interface name, the implementation class name, the method name, and its parameter
 * and return type names, so overloads such as the two logSceneInfo forms are told apart by their
 * type arrays. When the hook answers a getter, its cast result is returned in place of the
 * delegate's value.
 */
package com.bytedance.ttgame.module.gpm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__GPMService implements com.bytedance.ttgame.module.gpm.api.IGPMService {

    /**
     * Created once per wrapper when the wrapper is built, and used by every forwarded call. Its
     * moduleApiMonitor field is read on each call, so if that field is null the first enter report
     * throws a NullPointerException.
     */
    private com.bytedance.ttgame.module.gpm.GPMService proxy = new com.bytedance.ttgame.module.gpm.GPMService();

    /**
     * Returns the bare delegate, so calls made on it skip both the patch hook and the monitor
     * reports that this wrapper adds.
     */
    public com.bytedance.ttgame.module.gpm.api.IGPMService getProxy() {
        return proxy;
    }

    /**
     * A single static slot shared by every instance of this wrapper and read on each call.
     * Whatever is stored here is what PatchProxy.proxy receives, so changing it affects all
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getCPUModel() {
        // Each method passes its own fixed string to the hook. The argument array is empty because
        // getCPUModel takes no parameters.
        com.meituan.robust.PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7761d430fe39fd43b3991a0db4c09b24");
        if (patchProxyResult != null) {
            // A non-null result means the hook handled the call. Its result object is cast to
            // String and the delegate is never reached, so no monitor reports are sent either.
            return (String) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[] {  }, "java.lang.String");
        // The value is held in a local so the exit report can be sent after the delegate returns
        // and before the value goes back to the caller.
        String Result = proxy.getCPUModel();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[] {  }, "java.lang.String");
        return Result;
    }

    @Override
    public String getGPUModel() {
        // Same pattern as getCPUModel, but with its own string and the delegate's getGPUModel as
        // the fallback.
        com.meituan.robust.PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "673cee32a188765587f862c11542e9a5");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[] {  }, "java.lang.String");
        String Result = proxy.getGPUModel();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[] {  }, "java.lang.String");
        return Result;
    }

    @Override
    public int getRAMSize() {
        com.meituan.robust.PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d81001f3b857328ec1586aeb68f24747");
        if (patchProxyResult != null) {
            // The result field is an Object, so this cast unboxes it and needs an Integer. A
            // result of another type throws ClassCastException, and a null result field throws
            // NullPointerException.
            return (int) patchProxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[] {  }, "int");
        int Result = proxy.getRAMSize();
        // If getRAMSize throws, the exit report is not sent because the call is not wrapped in a
        // finally. The same holds for every method in this class.
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[] {  }, "int");
        return Result;
    }

    @Override
    public void logMemoryUsage() {
        // Void methods only test the hook result for null and drop it. A non-null result ends the
        // call with nothing forwarded.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "63a25dd2c487be56efe562dbfaec9ea7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[] {  }, "void");
        proxy.logMemoryUsage();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[] {  }, "void");
    }

    @Override
    public void logSceneEnd(String type, String name) {
        // The strings go into the argument array as they are, nulls included. Nothing here checks
        // them before the hook or the delegate sees them.
        if (PatchProxy.proxy(new Object[]{type, name}, this, changeQuickRedirect, false, "73d2082cbfda7d54381d39ab832f2450") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[] { "java.lang.String", "java.lang.String" }, "void");
        proxy.logSceneEnd(type, name);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[] { "java.lang.String", "java.lang.String" }, "void");
    }

    @Override
    public void logSceneEnd(String type, String name, boolean flag) {
        // The boolean is handed to the patch as a Byte (1 or 0)
        if (PatchProxy.proxy(new Object[]{type, name, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a78890c5757ebd2a62413a644c8745d0") != null) {
            return;
        }
        // The third type name is the primitive "boolean", matching the parameter, even though the
        // hook above received the flag as a Byte.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[] { "java.lang.String", "java.lang.String", "boolean" }, "void");
        proxy.logSceneEnd(type, name, flag);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[] { "java.lang.String", "java.lang.String", "boolean" }, "void");
    }

    @Override
    public void logSceneInfo(String type, String name, String key, int value) {
        // Here value is autoboxed to an Integer, unlike the boolean flag in logSceneEnd, which is
        // converted to a Byte by hand.
        if (PatchProxy.proxy(new Object[]{type, name, key, value}, this, changeQuickRedirect, false, "ea7976d32a3cd16d5b08c3d6ba5df430") != null) {
            return;
        }
        // The type array ends in "int", which is what separates this overload from the String
        // overload below in the monitor reports.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "int" }, "void");
        proxy.logSceneInfo(type, name, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "int" }, "void");
    }

    @Override
    public void logSceneInfo(String type, String name, String key, String value) {
        // The argument array has the same shape as in the int overload, but this method passes its
        // own string and a String value, so the hook receives the two overloads under different
        // strings.
        if (PatchProxy.proxy(new Object[]{type, name, key, value}, this, changeQuickRedirect, false, "0f04c26d7aeb22819d26a4f076b20a18") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, "void");
        proxy.logSceneInfo(type, name, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" }, "void");
    }

    @Override
    public void logSceneStart(String type, String name, Map extra) {
        // The raw Map is passed as a reference, so the hook and the delegate both see the same map
        // object the caller holds.
        if (PatchProxy.proxy(new Object[]{type, name, extra}, this, changeQuickRedirect, false, "cb09c57666800b08d55ea4d3b7a9bd51") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
        proxy.logSceneStart(type, name, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
    }

    @Override
    public void monitorCost(String type, String name, long cost, Map extra) {
        // cost is autoboxed to a Long in this array, so a patch receives it as a Long, while the
        // monitor reports list it as "long".
        if (PatchProxy.proxy(new Object[]{type, name, cost, extra}, this, changeQuickRedirect, false, "14277397ce22b7f0105f8205f9e6fb32") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[] { "java.lang.String", "java.lang.String", "long", "java.util.Map" }, "void");
        proxy.monitorCost(type, name, cost, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[] { "java.lang.String", "java.lang.String", "long", "java.util.Map" }, "void");
    }

    @Override
    public void monitorCostEnd(String type, String name, String key, Map extra) {
        // monitorCostEnd takes the same four parameter types as monitorCostStart. Only the method
        // name and the hook string set the two apart in the reports and the hook call.
        if (PatchProxy.proxy(new Object[]{type, name, key, extra}, this, changeQuickRedirect, false, "df446fdd63851f45228a6872c4e9abfb") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
        proxy.monitorCostEnd(type, name, key, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
    }

    @Override
    public void monitorCostStage(String type, String name, String stage) {
        // This method takes no Map, so the hook array holds just the three strings.
        if (PatchProxy.proxy(new Object[]{type, name, stage}, this, changeQuickRedirect, false, "f414614f4bcca37ce732f8b942b47275") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, "void");
        proxy.monitorCostStage(type, name, stage);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, "void");
    }

    @Override
    public void monitorCostStart(String type, String name, String key, Map extra) {
        // Start and end calls are forwarded independently. This wrapper keeps no state linking a
        // monitorCostStart to a later monitorCostEnd with the same type, name and key.
        if (PatchProxy.proxy(new Object[]{type, name, key, extra}, this, changeQuickRedirect, false, "c67e10b3b08c5e48bc920d7201d0b852") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
        proxy.monitorCostStart(type, name, key, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
    }

    @Override
    public void monitorRateFailed(String type, String name, Map extra) {
        // monitorRateFailed and monitorRateSuccess share a signature. They differ only in the hook
        // string, the reported method name and the delegate method they reach.
        if (PatchProxy.proxy(new Object[]{type, name, extra}, this, changeQuickRedirect, false, "74a84c850c915b891739b34aa950a9b7") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
        proxy.monitorRateFailed(type, name, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
    }

    @Override
    public void monitorRateSuccess(String type, String name, Map extra) {
        if (PatchProxy.proxy(new Object[]{type, name, extra}, this, changeQuickRedirect, false, "337c6db44d6621836dc191c83549470d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
        proxy.monitorRateSuccess(type, name, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
    }

    @Override
    public void monitorReport(String type, String name, Map extra) {
        // The last forwarder follows the same hook, enter, call and exit order as every other
        // method in the class.
        if (PatchProxy.proxy(new Object[]{type, name, extra}, this, changeQuickRedirect, false, "582c4d8636daba42ec1cb705e78efd5a") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
        proxy.monitorReport(type, name, extra);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[] { "java.lang.String", "java.lang.String", "java.util.Map" }, "void");
    }
}
