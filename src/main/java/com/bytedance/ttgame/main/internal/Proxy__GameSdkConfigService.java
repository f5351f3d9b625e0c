/*
 * Wraps a GameSdkConfigService so that each overriding method of IGameSdkConfigService first
 * consults the Robust PatchProxy hook and, only if that hook gives no result, reports entry to the
 * wrapped object's moduleApiMonitor, calls the same-named method on the wrapped object, reports
 * exit and hands back the wrapped result. Each method packs its arguments into an Object[] for
 * PatchProxy.proxy and returns the patched value directly when the returned PatchProxyResult is
 * non-null. The state involved is the wrapped instance, created together with this proxy, and the
 * static changeQuickRedirect shared by all instances. The monitor calls receive only constant
 * strings: module name, interface and real class names, method name, parameter type names and
 * return type name. They never receive argument or return values, and these strings must be kept
 * in step with each method's signature by hand.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements the interface purely by delegation and keeps no configuration values of its own, so
 * every value read or written through this class lives in the wrapped GameSdkConfigService.
 */
public class Proxy__GameSdkConfigService implements IGameSdkConfigService {
    /**
     * Public and static, so one assignment applies to all instances of this class. It is passed
     * unchanged as the third argument of every PatchProxy.proxy call below and is not otherwise
     * read or written in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the proxy is constructed, so each proxy owns a separate
     * GameSdkConfigService and two proxies do not share values through this field. Its
     * moduleApiMonitor field is read directly on every unpatched call, so it must be visible from
     * this package and non-null by the first call, or a NullPointerException is thrown before the
     * wrapped method runs.
     */
    private GameSdkConfigService proxy = new GameSdkConfigService();

    /**
     * Returns the wrapped instance typed as the interface. Calls made on that reference go
     * straight to GameSdkConfigService and skip both the PatchProxy check and the enter and exit
     * monitor notifications that this class adds.
     */
    public IGameSdkConfigService getProxy(){
        return proxy;
    }

    /**
     * init is the one method here taking a Context. When a patch answers, the wrapped init is not
     * called at all, so anything it would set up in GameSdkConfigService does not happen through
     * this call.
     */
    @Override
    public void init(Context context) {
        // The argument array lists parameters in declaration order; here it has a single element,
        // the Context, which is not checked for null before being packed or passed on.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "56e7c6090072bacb68f318af3798d011");
        // For a void method a non-null PatchProxyResult means the patch handled the call: its
        // result value is ignored, the method returns at once and neither monitor event fires.
        if (proxyResult != null) {
            return;
        }
        // Entry is reported before the wrapped call, so the monitor sees the call even when init
        // then throws. The parameter-type array (android.content.Context) and return name void
        // describe init's signature as text.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "init",  // api
                new String[]{"android.content.Context"},
                "void"
        );
        // Any exception from the wrapped init propagates to the caller, and because there is no
        // try or finally block the matching onProxyApiExit below is then not reached.
        proxy.init(context);
        // Exit repeats the entry arguments exactly, so the enter and exit notifications for one
        // call carry identical identifiers.
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "init",  // api
                new String[]{"android.content.Context"},
                "void"
        );
    }

    /**
     * Getter pattern with no parameters: PatchProxy receives an empty argument array, and a
     * patched value is returned without touching the wrapped object or the monitor.
     */
    @Override
    public String getRoleId() {
        // An empty array, since getRoleId declares no parameters; the constant string after false
        // is this method's own value and is distinct from the ones used by the other methods here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "41dd2c413490c25c4e8dd0338df82f7f");
        // A non-null PatchProxyResult wins even when its result value is null, in which case
        // getRoleId returns null.
        if (proxyResult != null) {
            // The cast is checked only at run time, so a patch result of a type other than String
            // throws ClassCastException here.
            return (String) proxyResult.result;
        }
        // An empty parameter-type array plus java.lang.String as return name identify the
        // no-argument String getter to the monitor.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getRoleId",  // api
                new String[]{},
                "java.lang.String"
        );
        // The value is kept in ret so that the exit notification can run after the call but before
        // returning.
        String ret = proxy.getRoleId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getRoleId",  // api
                new String[]{},
                "java.lang.String"
        );
        // Returns exactly what the wrapped object produced, including null, with no conversion or
        // default.
        return ret;
    }

    /**
     * Reads the role name through the same check-patch, notify, delegate, notify sequence as
     * getRoleId.
     */
    @Override
    public String getRoleName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "392bdc95cf608d3de2f87099d6fcbc3f");
        // Returning here means neither onProxyApiEnter nor onProxyApiExit is called for a patched
        // getRoleName.
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getRoleName",  // api
                new String[]{},
                "java.lang.String"
        );
        // Reached only when PatchProxy.proxy returned null, so the wrapped object and the monitor
        // see only unpatched calls.
        String ret = proxy.getRoleName();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getRoleName",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Server id getter following the getter pattern; the proxy adds no caching, so each call
     * reaches either the patch or the wrapped object.
     */
    @Override
    public String getServerId() {
        // Empty argument array because getServerId has no parameters.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "23aa1191c8b8bd396d253a1af62dfa84");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getServerId",  // api
                new String[]{},
                "java.lang.String"
        );
        // The wrapped getter decides the value, including what comes back before setServerId has
        // ever been called.
        String ret = proxy.getServerId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getServerId",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Setter pattern: the single value goes into the argument array so the patch path sees the
     * same input the wrapped setter would.
     */
    @Override
    public void setRoleId(String roleId) {
        // roleId is packed as-is; a null roleId becomes a null element in the array rather than
        // being rejected.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roleId}, this, changeQuickRedirect, false, "81a7d8db594efafdeeef26874679791b");
        if (proxyResult != null) {
            return;
        }
        // The parameter-type array names java.lang.String and the return name is void, matching
        // setRoleId's signature.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setRoleId",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // The wrapped object receives exactly this value and this class keeps no copy, so
        // getRoleId reads back whatever the wrapped setter stored.
        proxy.setRoleId(roleId);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setRoleId",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Stores the role name through the setter pattern; when a patch answers, the wrapped object
     * keeps its previous role name.
     */
    @Override
    public void setRoleName(String roleName) {
        // One-element argument array holding roleName, in the same position as the single declared
        // parameter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roleName}, this, changeQuickRedirect, false, "0f327fb60eb12721d347eda3d86da662");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setRoleName",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Passed on unchanged; any trimming or validation would have to happen inside the wrapped
        // setter.
        proxy.setRoleName(roleName);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setRoleName",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Server id setter; a patched call returns before the wrapped object is updated, so a
     * following unpatched getServerId still shows the old value.
     */
    @Override
    public void setServerId(String serverId) {
        // serverId is boxed into the array unchanged, null included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serverId}, this, changeQuickRedirect, false, "d4398a4f01ee68efcc4dbaa81e5070ff");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setServerId",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Delegates the same reference the caller supplied.
        proxy.setServerId(serverId);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setServerId",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Returns the stored source-to-activation string using the getter pattern.
     */
    @Override
    public String getSourceToActivation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e16b25a85358fe4814813b1da9bfcd82");
        if (proxyResult != null) {
            // A patch result of another type throws ClassCastException at this cast; null inside
            // the result is returned as null.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getSourceToActivation",  // api
                new String[]{},
                "java.lang.String"
        );
        // Unpatched path: the wrapped object supplies the value between the enter and exit events.
        String ret = proxy.getSourceToActivation();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getSourceToActivation",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Setter counterpart of getSourceToActivation; together they read and write the same value
     * held by the wrapped object.
     */
    @Override
    public void setSourceToActivation(String sourceToActivation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceToActivation}, this, changeQuickRedirect, false, "8008540046cdeceb652fc0986e50322b");
        if (proxyResult != null) {
            return;
        }
        // The monitor gets only names here, not the sourceToActivation value being stored.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setSourceToActivation",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // The caller's value reaches the wrapped object only on this unpatched path.
        proxy.setSourceToActivation(sourceToActivation);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setSourceToActivation",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Returns the adid string kept by the wrapped object; this class neither computes nor caches
     * it.
     */
    @Override
    public String getAdid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "38f2e6ae159ae5d2967a543e4a37c81a");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAdid",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between the enter and exit events.
        String ret = proxy.getAdid();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAdid",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the adid; a patched call leaves the wrapped object's adid untouched.
     */
    @Override
    public void setAdid(String adid) {
        // One-element argument array containing adid.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{adid}, this, changeQuickRedirect, false, "a17749746f1b14e1edc21e4da771de9f");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAdid",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards the same String reference to the wrapped setter.
        proxy.setAdid(adid);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAdid",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Getter returning a primitive int, so the patch path must supply an Integer.
     */
    @Override
    public int getAgeType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2f6f6a08130d1853c6703a7a9d4eb055");
        if (proxyResult != null) {
            // The Integer cast is followed by unboxing to int: a null result value throws
            // NullPointerException, and a Long or other non-Integer throws ClassCastException.
            return (Integer) proxyResult.result;
        }
        // Return name int, written as the primitive keyword rather than java.lang.Integer.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAgeType",  // api
                new String[]{},
                "int"
        );
        // Primitive result from the wrapped object, so no boxing happens on the unpatched path.
        int ret = proxy.getAgeType();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAgeType",  // api
                new String[]{},
                "int"
        );
        return ret;
    }

    /**
     * Stores the age type on the wrapped object only after the patch check has returned null.
     */
    @Override
    public void setAgeType(int ageType) {
        // ageType is autoboxed to Integer here, unlike the boolean setters that encode their flag
        // as a byte.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ageType}, this, changeQuickRedirect, false, "3b8bd1049a636ccff4dd491e28c98748");
        if (proxyResult != null) {
            return;
        }
        // The monitor is told the parameter type is int, matching the declaration, even though
        // PatchProxy saw a boxed Integer.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAgeType",  // api
                new String[]{"int"},
                "void"
        );
        // The unboxed int is passed on; the range of accepted values is decided by the wrapped
        // setter, not here.
        proxy.setAgeType(ageType);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAgeType",  // api
                new String[]{"int"},
                "void"
        );
    }

    /**
     * Returns the AwemeName string through the getter pattern.
     */
    @Override
    public String getAwemeName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "05e06d51eb3aa629013d08e63086567c");
        if (proxyResult != null) {
            // Unchecked String cast of the patch result, as in the other String getters.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAwemeName",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read, done only when no patch answered.
        String ret = proxy.getAwemeName();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAwemeName",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the AwemeName value on the wrapped object when no patch answers.
     */
    @Override
    public void setAwemeName(String awemeName) {
        // The value is packed alone in a one-element array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{awemeName}, this, changeQuickRedirect, false, "362d375ba4443314e08017810487bc3c");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAwemeName",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards awemeName unchanged.
        proxy.setAwemeName(awemeName);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAwemeName",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Returns the BoeHeader string held by the wrapped object.
     */
    @Override
    public String getBoeHeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "743f32e1eccf0a450a3eaa4634d95b65");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getBoeHeader",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between enter and exit.
        String ret = proxy.getBoeHeader();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getBoeHeader",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Setter for the BoeHeader string.
     */
    @Override
    public void setBoeHeader(String boeHeader) {
        // Null is not filtered here and reaches both the patch path and the wrapped setter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{boeHeader}, this, changeQuickRedirect, false, "b5611495e07bf0783e456c5c78543a9a");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setBoeHeader",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Same reference handed to the wrapped object.
        proxy.setBoeHeader(boeHeader);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setBoeHeader",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * This class declares no matching setter, so through this proxy the SDK version can only be
     * read; its value comes from the patch or the wrapped object.
     */
    @Override
    public String getSdkVersion() {
        // Empty array because the getter has no parameters.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "63451690d964d2c47ee185a4e0d45d37");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getSdkVersion",  // api
                new String[]{},
                "java.lang.String"
        );
        // Unpatched path delegates to the wrapped getter.
        String ret = proxy.getSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getSdkVersion",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Returns the phone login type string through the getter pattern.
     */
    @Override
    public String getPhoneLoginType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "27d382e4feb90cd3dbf59669d182f64d");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getPhoneLoginType",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between the enter and exit events.
        String ret = proxy.getPhoneLoginType();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getPhoneLoginType",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the phone login type; paired with getPhoneLoginType through the wrapped object's
     * state.
     */
    @Override
    public void setPhoneLoginType(String phoneLoginType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneLoginType}, this, changeQuickRedirect, false, "8fbfca8a150791f82e7ad6d236f612b1");
        if (proxyResult != null) {
            return;
        }
        // Signature text: one java.lang.String parameter, void return.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setPhoneLoginType",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards the caller's value unchanged.
        proxy.setPhoneLoginType(phoneLoginType);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setPhoneLoginType",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Returns the login-way string held by the wrapped object.
     */
    @Override
    public String getLoginWay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b171274f64da2f1bf779ea2c3a2b739f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getLoginWay",  // api
                new String[]{},
                "java.lang.String"
        );
        // Reached only when no patch answered.
        String ret = proxy.getLoginWay();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getLoginWay",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the login-way string on the wrapped object.
     */
    @Override
    public void setLoginWay(String loginWay) {
        // Single-element argument array holding loginWay.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{loginWay}, this, changeQuickRedirect, false, "1919c9e801bbfa1ea00e74e2ba27aee4");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setLoginWay",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Passed on unchanged.
        proxy.setLoginWay(loginWay);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setLoginWay",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * A setter that takes no argument: the array is empty, and what it records is chosen entirely
     * inside the wrapped object rather than supplied by the caller.
     */
    @Override
    public void setLoginId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a7fc22759f87a280ce0bd1dacc6295ce");
        if (proxyResult != null) {
            return;
        }
        // Both the parameter-type array and the return name are empty or void, so the monitor sees
        // a no-argument, no-result call.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setLoginId",  // api
                new String[]{},
                "void"
        );
        // The wrapped setLoginId runs without input from this proxy.
        proxy.setLoginId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setLoginId",  // api
                new String[]{},
                "void"
        );
    }

    /**
     * Reads back the login id on the wrapped object, which the no-argument setLoginId also acts
     * on.
     */
    @Override
    public String getLoginId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "183856bfd143417465b3d1db4518e755");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getLoginId",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between the enter and exit events.
        String ret = proxy.getLoginId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getLoginId",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Returns the login type string through the getter pattern.
     */
    @Override
    public String getLoginType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d55392b7868f206d7ba9a3fed194e312");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getLoginType",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read, unpatched path only.
        String ret = proxy.getLoginType();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getLoginType",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the login type string on the wrapped object.
     */
    @Override
    public void setLoginType(String loginType) {
        // loginType is packed as given, null included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{loginType}, this, changeQuickRedirect, false, "73d236a8edb421b6fbe9d68b3e38ecc3");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setLoginType",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards the same reference.
        proxy.setLoginType(loginType);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setLoginType",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Boolean getter: the patch result must be a Boolean.
     */
    @Override
    public boolean getsIsVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4ebe0ea93d06ff243f00ccd3f7d065b1");
        if (proxyResult != null) {
            // Cast then unboxed to boolean: a null result value throws NullPointerException here,
            // and a non-Boolean throws ClassCastException.
            return (Boolean) proxyResult.result;
        }
        // Return name boolean, the primitive keyword.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getsIsVerify",  // api
                new String[]{},
                "boolean"
        );
        // The primitive result is stored for return after the exit event.
        boolean ret = proxy.getsIsVerify();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getsIsVerify",  // api
                new String[]{},
                "boolean"
        );
        return ret;
    }

    /**
     * Flag setter; unlike getsIsVerify, which expects a Boolean back from a patch, the argument
     * handed to the patch here is not a Boolean.
     */
    @Override
    public void setsIsVerify(boolean sIsVerify) {
        // The flag is packed as a Byte: true becomes (byte) 1 and false (byte) 0, so a patch
        // reading this argument sees Byte 1 or 0 rather than Boolean.TRUE or FALSE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sIsVerify ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "68d2711514b3ee78694d149b4031a36e");
        if (proxyResult != null) {
            return;
        }
        // The monitor still gets the declared parameter name boolean, not byte.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setsIsVerify",  // api
                new String[]{"boolean"},
                "void"
        );
        // The original boolean, not the byte, is what the wrapped setter receives.
        proxy.setsIsVerify(sIsVerify);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setsIsVerify",  // api
                new String[]{"boolean"},
                "void"
        );
    }

    /**
     * Long getter: the patch result must be a Long.
     */
    @Override
    public long getsUserId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7e3a9ed9d6a1870a17af256ef497039e");
        if (proxyResult != null) {
            // Unboxing after the Long cast means a null result value throws NullPointerException,
            // and an Integer result throws ClassCastException even though int would widen to long.
            return (Long) proxyResult.result;
        }
        // Return name long, matching the primitive declaration.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getsUserId",  // api
                new String[]{},
                "long"
        );
        // Primitive long from the wrapped object, so no boxing on this path.
        long ret = proxy.getsUserId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getsUserId",  // api
                new String[]{},
                "long"
        );
        return ret;
    }

    /**
     * Stores the user id on the wrapped object when no patch answers.
     */
    @Override
    public void setsUserId(long userId) {
        // userId is autoboxed to Long here. The flag setters below use byte 1 or 0 instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, "66ee6a8bf1ef369cb269496859133ae5");
        if (proxyResult != null) {
            return;
        }
        // Parameter-type name long, the primitive keyword, although the array given to PatchProxy
        // held a boxed Long.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setsUserId",  // api
                new String[]{"long"},
                "void"
        );
        // The unboxed long is forwarded unchanged, negative and zero values included.
        proxy.setsUserId(userId);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setsUserId",  // api
                new String[]{"long"},
                "void"
        );
    }

    /**
     * Returns the access token string through the getter pattern.
     */
    @Override
    public String getAccessToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "48c094a9f1e1190825599e50e616f010");
        if (proxyResult != null) {
            // The patched value is returned directly and never reaches the wrapped object.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAccessToken",  // api
                new String[]{},
                "java.lang.String"
        );
        // The token passes straight back to the caller; the monitor calls around it receive only
        // names.
        String ret = proxy.getAccessToken();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAccessToken",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the access token on the wrapped object when no patch answers.
     */
    @Override
    public void setAccessToken(String accessToken) {
        // The token value is placed in the argument array handed to PatchProxy.proxy, so a patch
        // sees it; the monitor calls below receive only the method's name and types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accessToken}, this, changeQuickRedirect, false, "b5a635903ba1942b9ff6732c3115d850");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAccessToken",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards the same String reference.
        proxy.setAccessToken(accessToken);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAccessToken",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * This class declares no matching setter, so this version string can only be read through the
     * proxy.
     */
    @Override
    public String getGlobalSdkVersion() {
        // Empty argument array, no parameters.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7beb50acf3d13ffa9c30ae84a6a2854f");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getGlobalSdkVersion",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between enter and exit.
        String ret = proxy.getGlobalSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getGlobalSdkVersion",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Returns the GM patch version string; setGMPatchVersion below writes the same value on the
     * wrapped object.
     */
    @Override
    public String getGMPatchVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8bd8a20436e83659fe3842183baf8242");
        if (proxyResult != null) {
            // Unchecked String cast of the patched value.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getGMPatchVersion",  // api
                new String[]{},
                "java.lang.String"
        );
        // Unpatched path only.
        String ret = proxy.getGMPatchVersion();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getGMPatchVersion",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the GM patch version string.
     */
    @Override
    public void setGMPatchVersion(String gmPatchVersion) {
        // One-element argument array holding gmPatchVersion.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gmPatchVersion}, this, changeQuickRedirect, false, "f609f191268ddc8b41a9a922b101afa8");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setGMPatchVersion",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Passed on unchanged.
        proxy.setGMPatchVersion(gmPatchVersion);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setGMPatchVersion",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Long getter for the start-send-login-call time; the unit is whatever the wrapped object
     * stores, and this class does no conversion.
     */
    @Override
    public long getStartSendLoginCallTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "78e107dcb2aa0d6cff89103fe6fd1374");
        if (proxyResult != null) {
            // Same unboxing rule as the other long getters: null in the result throws
            // NullPointerException.
            return (Long) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getStartSendLoginCallTime",  // api
                new String[]{},
                "long"
        );
        // Delegated read returning a primitive long.
        long ret = proxy.getStartSendLoginCallTime();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getStartSendLoginCallTime",  // api
                new String[]{},
                "long"
        );
        return ret;
    }

    /**
     * Stores the start-send-login-call time on the wrapped object.
     */
    @Override
    public void setStartSendLoginCallTime(long startSendLoginCallTime) {
        // The long is autoboxed into a Long element, as in setsUserId.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startSendLoginCallTime}, this, changeQuickRedirect, false, "52176fcd4019d6bac56f3ddc16f43636");
        if (proxyResult != null) {
            return;
        }
        // Parameter-type name long matches the declared primitive.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setStartSendLoginCallTime",  // api
                new String[]{"long"},
                "void"
        );
        // Forwards the value unchanged; no clamping or validation here.
        proxy.setStartSendLoginCallTime(startSendLoginCallTime);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setStartSendLoginCallTime",  // api
                new String[]{"long"},
                "void"
        );
    }

    /**
     * Boolean getter reporting the logging-in flag from the wrapped object.
     */
    @Override
    public boolean isLogining() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e6350560d2180a27692e49c39a7748a1");
        if (proxyResult != null) {
            // A non-Boolean or null patch value fails here with ClassCastException or
            // NullPointerException.
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isLogining",  // api
                new String[]{},
                "boolean"
        );
        // Delegated read between enter and exit.
        boolean ret = proxy.isLogining();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isLogining",  // api
                new String[]{},
                "boolean"
        );
        return ret;
    }

    /**
     * Sets the logging-in flag; pairs with isLogining through the wrapped object.
     */
    @Override
    public void setIsLogining(boolean isLogining) {
        // Example: setIsLogining(true) builds Object[]{(byte) 1}, a one-element array whose
        // element is a Byte of value 1.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isLogining ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "334e108e7fabf32a52e260289ce23314");
        if (proxyResult != null) {
            return;
        }
        // Declared type boolean is reported to the monitor despite the byte encoding above.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsLogining",  // api
                new String[]{"boolean"},
                "void"
        );
        // The wrapped setter receives the original boolean.
        proxy.setIsLogining(isLogining);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsLogining",  // api
                new String[]{"boolean"},
                "void"
        );
    }

    /**
     * Boolean getter reporting the logoff flag held by the wrapped object.
     */
    @Override
    public boolean isLogoff() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e9416dc087e3fe6c40ede208bf839e8a");
        if (proxyResult != null) {
            // Patched value cast to Boolean and unboxed.
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isLogoff",  // api
                new String[]{},
                "boolean"
        );
        // Unpatched read between the enter and exit events.
        boolean ret = proxy.isLogoff();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isLogoff",  // api
                new String[]{},
                "boolean"
        );
        return ret;
    }

    /**
     * Forwards isLogoff to the wrapped setIsLogoff when the call is not patched.
     */
    @Override
    public void setIsLogoff(boolean isLogoff) {
        // Example: setIsLogoff(false) packs Object[]{(byte) 0}.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isLogoff ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "dd40dec3327dd944d9248d5de6a0ed1c");
        if (proxyResult != null) {
            return;
        }
        // Signature text: one boolean parameter, void return.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsLogoff",  // api
                new String[]{"boolean"},
                "void"
        );
        // The original boolean reaches the wrapped setter.
        proxy.setIsLogoff(isLogoff);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsLogoff",  // api
                new String[]{"boolean"},
                "void"
        );
    }

    /**
     * Returns the unique id string through the getter pattern.
     */
    @Override
    public String getUniqueId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "16fc0a6ca6a678302d670f185cff36e8");
        if (proxyResult != null) {
            // Unchecked String cast of the patched value.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getUniqueId",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between enter and exit.
        String ret = proxy.getUniqueId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getUniqueId",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * The only setter here with a result: it returns a boolean from either the patch or the
     * wrapped setter, and the proxy does not inspect or change it.
     */
    @Override
    public boolean setUniqueId(String uniqueId) {
        // uniqueId is packed as a single element, null included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uniqueId}, this, changeQuickRedirect, false, "ff22ff9f9a678a9268cde96161ee8a64");
        if (proxyResult != null) {
            // The patch must supply a Boolean; a null value inside a non-null result throws
            // NullPointerException on unboxing.
            return (Boolean) proxyResult.result;
        }
        // Return name boolean, unlike the void setters, so the monitor can tell this setter apart
        // by signature.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setUniqueId",  // api
                new String[]{"java.lang.String"},
                "boolean"
        );
        // The wrapped result is kept so the exit event can run before it is returned.
        boolean ret = proxy.setUniqueId(uniqueId);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setUniqueId",  // api
                new String[]{"java.lang.String"},
                "boolean"
        );
        // Returns the wrapped setter's boolean unchanged.
        return ret;
    }

    /**
     * This class declares no setter with this name, so through the proxy this value can only be
     * read.
     */
    @Override
    public String getsUniqueIdLast() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aeb6fda50c7e32869742d9c31fbc1c36");
        if (proxyResult != null) {
            // Unchecked String cast of the patched value.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getsUniqueIdLast",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between enter and exit.
        String ret = proxy.getsUniqueIdLast();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getsUniqueIdLast",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Boolean getter for the exit-logout flag.
     */
    @Override
    public boolean isIsExitLogout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3bb33f9c6ac76602cb7fef6b71409ab6");
        if (proxyResult != null) {
            // Cast and unbox, with the usual NullPointerException on a null value.
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isIsExitLogout",  // api
                new String[]{},
                "boolean"
        );
        // Unpatched read only.
        boolean ret = proxy.isIsExitLogout();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isIsExitLogout",  // api
                new String[]{},
                "boolean"
        );
        return ret;
    }

    /**
     * Sets the exit-logout flag on the wrapped object.
     */
    @Override
    public void setIsExitLogout(boolean isExitLogout) {
        // true is packed as (byte) 1 and false as (byte) 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isExitLogout ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "5fb9832efc75952b512f3ab68654ab25");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsExitLogout",  // api
                new String[]{"boolean"},
                "void"
        );
        // The wrapped setter gets the original boolean.
        proxy.setIsExitLogout(isExitLogout);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsExitLogout",  // api
                new String[]{"boolean"},
                "void"
        );
    }

    /**
     * Boolean getter for the switch-logout flag.
     */
    @Override
    public boolean isIsSwitchLogout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ccccd7fd03fa0cb7e12d98375f2ead6d");
        if (proxyResult != null) {
            // Patched value must be a Boolean.
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isIsSwitchLogout",  // api
                new String[]{},
                "boolean"
        );
        // Delegated read between the enter and exit events.
        boolean ret = proxy.isIsSwitchLogout();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isIsSwitchLogout",  // api
                new String[]{},
                "boolean"
        );
        return ret;
    }

    /**
     * Sets the switch-logout flag; a patched call leaves the wrapped flag as it was.
     */
    @Override
    public void setIsSwitchLogout(boolean isSwitchLogout) {
        // Byte encoding of the flag, 1 for true and 0 for false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isSwitchLogout ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "6fc6e63a3066a6ad382ff46fb5efb7b6");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsSwitchLogout",  // api
                new String[]{"boolean"},
                "void"
        );
        // Forwards the original boolean.
        proxy.setIsSwitchLogout(isSwitchLogout);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsSwitchLogout",  // api
                new String[]{"boolean"},
                "void"
        );
    }

    /**
     * Boolean getter for the create-visitor flag.
     */
    @Override
    public boolean isIsCreateVisitor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7f40e72af4e415f78c24abde4a905054");
        if (proxyResult != null) {
            // Cast and unbox; a null value throws NullPointerException.
            return (Boolean) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isIsCreateVisitor",  // api
                new String[]{},
                "boolean"
        );
        // Unpatched read between enter and exit.
        boolean ret = proxy.isIsCreateVisitor();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "isIsCreateVisitor",  // api
                new String[]{},
                "boolean"
        );
        return ret;
    }

    /**
     * Sets the create-visitor flag on the wrapped object.
     */
    @Override
    public void setIsCreateVisitor(boolean isCreateVisitor) {
        // Example: setIsCreateVisitor(true) passes Object[]{(byte) 1} to the patch check.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isCreateVisitor ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "8ac695e9e74796c6495ecd17468e0831");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsCreateVisitor",  // api
                new String[]{"boolean"},
                "void"
        );
        // The original boolean reaches the wrapped setter.
        proxy.setIsCreateVisitor(isCreateVisitor);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setIsCreateVisitor",  // api
                new String[]{"boolean"},
                "void"
        );
    }

    /**
     * Long getter for the passport login response duration; the unit is whatever the wrapped
     * object stores.
     */
    @Override
    public long getAuthPassportLoginResDuration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25e180a2a002508350946d57414df9c8");
        if (proxyResult != null) {
            // The patch result must be a Long; an Integer here throws ClassCastException.
            return (Long) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAuthPassportLoginResDuration",  // api
                new String[]{},
                "long"
        );
        // Primitive long from the wrapped object.
        long ret = proxy.getAuthPassportLoginResDuration();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAuthPassportLoginResDuration",  // api
                new String[]{},
                "long"
        );
        return ret;
    }

    /**
     * Stores the passport login response duration; this class does not compute it from any start
     * or end times.
     */
    @Override
    public void setAuthPassportLoginResDuration(long authPassportLoginResDuration) {
        // The long is autoboxed into a one-element array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{authPassportLoginResDuration}, this, changeQuickRedirect, false, "e91e3ee9067aef697cdaa89b949d8921");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAuthPassportLoginResDuration",  // api
                new String[]{"long"},
                "void"
        );
        // Forwarded unchanged, with no check for negative values.
        proxy.setAuthPassportLoginResDuration(authPassportLoginResDuration);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAuthPassportLoginResDuration",  // api
                new String[]{"long"},
                "void"
        );
    }

    /**
     * Unlike the other time-like values here, the user create time is a String, so the patch
     * result is cast to String rather than Long.
     */
    @Override
    public String getUserCreateTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5f443d3acae8c3d3fbbade96409a13cd");
        if (proxyResult != null) {
            // Unchecked String cast; null is returned as null.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getUserCreateTime",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between enter and exit.
        String ret = proxy.getUserCreateTime();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getUserCreateTime",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the user create time string as given, with no parsing or format check.
     */
    @Override
    public void setUserCreateTime(String userCreateTime) {
        // One-element array holding the string.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userCreateTime}, this, changeQuickRedirect, false, "924e982a8212408d95a5f590a938804b");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setUserCreateTime",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards the caller's string unchanged.
        proxy.setUserCreateTime(userCreateTime);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setUserCreateTime",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }

    /**
     * Long getter for the first login show time.
     */
    @Override
    public long getFirstLoginShowTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ac7a24827940669e0707ddffaf2bcbf5");
        if (proxyResult != null) {
            // The Long cast and unboxing fail on a non-Long or null patch value.
            return (Long) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getFirstLoginShowTime",  // api
                new String[]{},
                "long"
        );
        // Unpatched read only.
        long ret = proxy.getFirstLoginShowTime();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getFirstLoginShowTime",  // api
                new String[]{},
                "long"
        );
        return ret;
    }

    /**
     * The parameter is named loginShowTime, but the method and monitor strings say
     * setFirstLoginShowTime; the value is forwarded to the wrapped setter of that name.
     */
    @Override
    public void setFirstLoginShowTime(long loginShowTime) {
        // The long is autoboxed into a Long element.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{loginShowTime}, this, changeQuickRedirect, false, "2fd06cdaa3b3618ac0a584c0d560ee8d");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setFirstLoginShowTime",  // api
                new String[]{"long"},
                "void"
        );
        // Passed on unchanged.
        proxy.setFirstLoginShowTime(loginShowTime);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setFirstLoginShowTime",  // api
                new String[]{"long"},
                "void"
        );
    }

    /**
     * Int getter for the UI flag value.
     */
    @Override
    public int getUiFlag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a67a86d1045782d9bea30352cc8f7a76");
        if (proxyResult != null) {
            // The Integer cast and unboxing throw on a null or non-Integer patch value.
            return (Integer) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getUiFlag",  // api
                new String[]{},
                "int"
        );
        // Delegated read returning a primitive int.
        int ret = proxy.getUiFlag();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getUiFlag",  // api
                new String[]{},
                "int"
        );
        // Returned exactly as the wrapped getter gave it.
        return ret;
    }

    /**
     * Stores the UI flag; this class does no bit masking or validation of the value.
     */
    @Override
    public void setUiFlag(int uiFlag) {
        // The int is autoboxed to Integer, the same way as in setAgeType.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uiFlag}, this, changeQuickRedirect, false, "bd16a78029ad19f9704ff6f18f2c9b22");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setUiFlag",  // api
                new String[]{"int"},
                "void"
        );
        // Forwards the int unchanged to the wrapped setter.
        proxy.setUiFlag(uiFlag);
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setUiFlag",  // api
                new String[]{"int"},
                "void"
        );
    }

    /**
     * No arguments and no result. Which values get reset is decided by the wrapped object, and a
     * patched call skips that step, leaving all wrapped values as they were.
     */
    @Override
    public void resetUserInfo() {
        // Empty argument array, since nothing is passed in.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9d015eb57a7624d6ee99f9d80105defe");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "resetUserInfo",  // api
                new String[]{},
                "void"
        );
        // The only place the reset reaches the wrapped state through this class.
        proxy.resetUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "resetUserInfo",  // api
                new String[]{},
                "void"
        );
    }

    /**
     * Returns the AppsFlyer UID string through the getter pattern.
     */
    @Override
    public String getAppsFlyerUID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "43fa55478bb1aba4bc8c1c50478fb274");
        if (proxyResult != null) {
            // Unchecked String cast of the patched value.
            return (String) proxyResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAppsFlyerUID",  // api
                new String[]{},
                "java.lang.String"
        );
        // Delegated read between enter and exit.
        String ret = proxy.getAppsFlyerUID();
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "getAppsFlyerUID",  // api
                new String[]{},
                "java.lang.String"
        );
        return ret;
    }

    /**
     * Stores the AppsFlyer UID; the parameter spelling differs in case from the method name, but
     * it is the same single String value.
     */
    @Override
    public void setAppsFlyerUID(String appsFlyerUid) {
        // One-element argument array holding appsFlyerUid.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appsFlyerUid}, this, changeQuickRedirect, false, "fc13b35572f4adec39567225668a8b21");
        if (proxyResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAppsFlyerUID",  // api
                new String[]{"java.lang.String"},
                "void"
        );
        // Forwards the caller's string unchanged to the wrapped setter.
        proxy.setAppsFlyerUID(appsFlyerUid);
        // The final exit notification of the class, following the same pattern as every other
        // unpatched call.
        proxy.moduleApiMonitor.onProxyApiExit(
                "main",  // moduleName
                "com.bytedance.ttgame.main.internal.IGameSdkConfigService",  // proxyApiClass
                "com.bytedance.ttgame.main.internal.GameSdkConfigService",  // realClass
                "setAppsFlyerUID",  // api
                new String[]{"java.lang.String"},
                "void"
        );
    }
}
