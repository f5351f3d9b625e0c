/*
 * Wraps one SecureService instance behind the ISecureService interface and passes each call
 * through a patch check and an API monitor. Every method first hands its boxed arguments, the
 * static changeQuickRedirect and a fixed per-method key to PatchProxy.proxy. A non-null result
 * short-circuits the call: value methods return its result field, and void methods simply return.
 * Otherwise the method builds fixed descriptor strings, reports entry to the delegate's
 * moduleApiMonitor, calls the same-named delegate method with the same arguments, reports exit and
 * returns the delegate's value unchanged. The only fields are the delegate and the static redirect
 * field.
 */
package com.bytedance.ttgame.module.secure.impl;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Every override follows the same order: patch check, then enter report, delegate call and exit
 * report. A new interface method needs the same shape, with its own key and descriptors, to be
 * monitored like the rest.
 */
public class Proxy__SecureService implements ISecureService {
    /**
     * The field is static, so all wrapper instances share it, and it is passed unchanged to every
     * PatchProxy.proxy call. This class only reads it, so if nothing assigns it, it keeps Java's
     * default of null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The delegate is created once per wrapper at construction, and every call that is not
     * redirected goes to this one instance. It also supplies moduleApiMonitor, so all enter and
     * exit reports go to this delegate's monitor.
     */
    private SecureService proxy = new SecureService();

    /**
     * Returns the delegate itself, typed as the interface. Calls made through it go straight to
     * SecureService and skip both the PatchProxy check and the enter and exit reports this wrapper
     * adds.
     */
    public ISecureService getProxy() {
        return proxy;
    }

    /**
     * Returns the delegate's boolean, or the redirected result when PatchProxy supplies one.
     */
    @Override
    public boolean canShowVisitor() {

        // No-argument methods pass an empty array. The last string is a key that differs for each
        // method, and every method here passes false in the fourth position.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "33c2bb5e147586ead645022a956df7a3");

        if (patchProxyResult != null) {
            // The result field is unboxed to a primitive boolean, so a redirected result must hold
            // a Boolean. A null there throws NullPointerException, and any other type throws
            // ClassCastException.
            return (boolean) patchProxyResult.result;
        } else {
            // These descriptors are rebuilt on every call and are only handed to the monitor. The
            // caller string names the concrete delegate class, while the interface string names
            // ISecureService.
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "canShowVisitor";
            String[] __paramNames = {};
            String __return_kind = "boolean";

            boolean __return_value;
            // Entry is reported before the delegate runs and exit after it returns, with identical
            // descriptors, so the monitor can pair them. If the delegate throws, the exception
            // propagates and onProxyApiExit is not reached.
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.canShowVisitor();
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * Follows the same flow as canShowVisitor. A redirected result is cast to long, so it must be
     * a Long; an Integer in the result field would fail the cast.
     */
    @Override
    public long emulatorJudgmentWaitTime() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "270be0e60b0d44fdbad0ae9a477cf14f");

        if (patchProxyResult != null) {
            return (long) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "emulatorJudgmentWaitTime";
            String[] __paramNames = {};
            // The return kind is the plain Java type name, here "long", matching the declared
            // return type.
            String __return_kind = "long";

            long __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.emulatorJudgmentWaitTime();
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * A redirected result is cast to String, so a null result field comes back as null instead of
     * throwing, unlike the methods that return primitives.
     */
    @Override
    public String getEmulatorType() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fbbb7801ab8592e8b07d481e6c518a63");

        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "getEmulatorType";
            String[] __paramNames = {};
            String __return_kind = "java.lang.String";

            String __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.getEmulatorType();
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * Returns the delegate's array reference as it is; this wrapper neither checks it for null nor
     * copies it.
     */
    @Override
    public byte[] getGPPacketData() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "30bf786820c11eb72c165d1af82c474f");

        if (patchProxyResult != null) {
            return (byte[]) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "getGPPacketData";
            String[] __paramNames = {};
            // Array types appear as "byte[]" in both the parameter and return descriptors.
            String __return_kind = "byte[]";

            byte[] __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.getGPPacketData();
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * Has the same shape as getGPPacketData; only the key, the descriptor method name and the
     * delegate call differ.
     */
    @Override
    public byte[] getGPPacketText() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e3cff0bbd471889c2fc0c0f8a248037");

        if (patchProxyResult != null) {
            return (byte[]) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "getGPPacketText";
            String[] __paramNames = {};
            String __return_kind = "byte[]";

            byte[] __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.getGPPacketText();
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * The int is returned without interpretation. A redirected result must be an Integer for the
     * unboxing cast to succeed.
     */
    @Override
    public int getIsEmulatorResult() {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eadd8ba7bb51ed929abd2adb27a8a6cc");

        if (patchProxyResult != null) {
            return (int) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "getIsEmulatorResult";
            String[] __paramNames = {};
            String __return_kind = "int";

            int __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.getIsEmulatorResult();
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * The callback is boxed as the only argument and, when not redirected, passed unchanged to the
     * delegate. This wrapper never invokes the callback itself, so after a short-circuit, whether
     * it is ever called depends on the redirected code.
     */
    @Override
    public void isEmulator(ISecureEmulatorCallback callback) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "359b512bde90507e88953c1164e3fba8");

        // For void methods a non-null result just ends the call, and its result field is ignored.
        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "isEmulator";
            // Parameter descriptors list fully qualified type names in declaration order, not the
            // parameter names.
            String[] __paramNames = {"com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.isEmulator(callback);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * Mirrors isEmulator, with the same callback handling but a separate key and delegate method.
     */
    @Override
    public void isEmulatorBackUp(ISecureEmulatorCallback callback) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "b094fa1682e0d18c93a83f7971165314");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "isEmulatorBackUp";
            String[] __paramNames = {"com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.isEmulatorBackUp(callback);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * All five arguments go to PatchProxy in declaration order, with type boxed in an Integer. The
     * descriptor array lists the five type names in the same order, so reordering the parameters
     * means updating both arrays.
     */
    @Override
    public void popCheckCode(Activity activity, String scene, String extra, int type, PopCheckCodeCallback callback) {

        // new Integer creates a fresh wrapper object so the primitive fits in the Object array.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, scene, extra, new Integer(type), callback}, this, changeQuickRedirect, false, "298d472e8d60a1b98355cd0c49cc1d58");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "popCheckCode";
            String[] __paramNames = {"android.app.Activity", "java.lang.String", "java.lang.String", "int", "com.bytedance.ttgame.module.secure.api.PopCheckCodeCallback"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.popCheckCode(activity, scene, extra, type, callback);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * Forwards scene unchanged. A null scene is not checked here and reaches the delegate as it
     * is.
     */
    @Override
    public void reportNow(String scene) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, "6cbcedfffa461720674d66f0722dc4cf");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "reportNow";
            String[] __paramNames = {"java.lang.String"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.reportNow(scene);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * Forwards name and value in that order. Both descriptors are "java.lang.String", so the
     * monitor cannot tell the two apart by type.
     */
    @Override
    public void setParams(String name, String value) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, "f690f57d15d3b0ed459f2bfc8d069499");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "setParams";
            String[] __paramNames = {"java.lang.String", "java.lang.String"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.setParams(name, value);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * priority is boxed for PatchProxy but passed to the delegate as the original int.
     */
    @Override
    public void setPriority(int priority) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(priority)}, this, changeQuickRedirect, false, "5f8155cd529ad04a7a619955681252e5");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "setPriority";
            String[] __paramNames = {"int"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.setPriority(priority);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * Forwards the session string through the same enter, delegate and exit sequence.
     */
    @Override
    public void setSession(String session) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{session}, this, changeQuickRedirect, false, "c2c7ec125971cb091811c909e2c7615c");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "setSession";
            String[] __paramNames = {"java.lang.String"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.setSession(session);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * The boxed array holds userType as an Integer, followed by userId and userName, matching the
     * descriptor order int, String, String.
     */
    @Override
    public void setUserInfo(int userType, String userId, String userName) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(userType), userId, userName}, this, changeQuickRedirect, false, "55726a962717f66aa46e497fb604e5f9");

        if (patchProxyResult != null) {
            return;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "setUserInfo";
            String[] __paramNames = {"int", "java.lang.String", "java.lang.String"};
            String __return_kind = "void";

            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            proxy.setUserInfo(userType, userId, userName);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return;
        }

    }

    /**
     * Returns the delegate's GSDKError. A redirected result is cast to GSDKError, so a null result
     * field yields null.
     */
    @Override
    public GSDKError uploadPacketData(byte[] packet) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, "fe856b2ccd8b4285c52eb73dc8d8109f");

        if (patchProxyResult != null) {
            return (GSDKError) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "uploadPacketData";
            String[] __paramNames = {"byte[]"};
            String __return_kind = "com.bytedance.ttgame.base.GSDKError";

            GSDKError __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.uploadPacketData(packet);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }

    /**
     * Works like uploadPacketData but calls the text packet method. The return kind is the fully
     * qualified GSDKError name.
     */
    @Override
    public GSDKError uploadPacketText(byte[] packet) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, "9c0877f9c63465966917e9edbb175c82");

        if (patchProxyResult != null) {
            return (GSDKError) patchProxyResult.result;
        } else {
            String __bodhi_pkg_name = "main";
            String __interface_name = "com.bytedance.ttgame.module.secure.api.ISecureService";
            String __methodName_caller = "com.bytedance.ttgame.module.secure.impl.SecureService";
            String __methodName = "uploadPacketText";
            String[] __paramNames = {"byte[]"};
            String __return_kind = "com.bytedance.ttgame.base.GSDKError";

            GSDKError __return_value;
            proxy.moduleApiMonitor.onProxyApiEnter(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);
            __return_value = proxy.uploadPacketText(packet);
            proxy.moduleApiMonitor.onProxyApiExit(__bodhi_pkg_name, __interface_name, __methodName_caller, __methodName, __paramNames, __return_kind);

            return __return_value;
        }

    }


}
