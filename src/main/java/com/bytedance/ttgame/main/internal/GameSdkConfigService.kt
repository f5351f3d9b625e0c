/*
 * Routes every IGameSdkConfigService call to the GameSdkConfig store, so account, role,
 * login-state and device values are read and written through one service object. Each method runs
 * the same steps in order. It first offers the call to PatchProxy.proxy with the shared
 * changeQuickRedirect and a per-method string, and returns at once if that yields a result.
 * Otherwise it reports entry to moduleApiMonitor, performs the delegated read or write, and
 * reports exit before returning. The SDK version is the only value kept here: getSdkVersion caches
 * it in gsdkVersion after reading a properties asset, or after falling back to the "main" module's
 * version.
 */
package com.bytedance.ttgame.main.internal

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ImplModule
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import timber.log.Timber
import java.util.Properties

/**
 * Keeps no configuration of its own except the gsdkVersion cache; every other value is fetched
 * from or stored into GameSdkConfig on each call, so two instances of this class see the same
 * data.
 */
class GameSdkConfigService: IGameSdkConfigService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Returns the access token from GameSdkConfig. When PatchProxy.proxy gives back a non-null
     * PatchProxyResult, its result is cast to String? and returned instead, the GameSdkConfig call
     * is skipped, and no monitor report is sent for that call.
     */
    override fun getAccessToken(): String? {
        // The empty argument array matches the method's empty parameter list; methods with
        // parameters put their arguments here in declaration order.
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "e238157e24ede5de6f4e592b0e7bcd14"
        )
        // A null PatchProxyResult is the only way onto the normal path; the contents of a non-null
        // result are not inspected before the cast.
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        // The six values are the module name, the interface name, the class name, the method name,
        // the Java type names of the parameters (none here) and the Java name of the return type;
        // the exit report repeats exactly the same six values.
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAccessToken",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getAccessToken();
        // Sent only when GameSdkConfig.getAccessToken returns normally; if it throws, the
        // exception reaches the caller and no exit report follows the enter report.
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAccessToken",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads the advertising id through GameSdkConfig.getAdid, with the same hook, enter report and
     * exit report as getAccessToken; setAdid is the matching write call.
     */
    override fun getAdid(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "f3b79ac49484dbc34c278d8ffa215444"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAdid",
            arrayOf<String>(),
            "java.lang.String"
        )

        val result = GameSdkConfig.getAdid();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAdid",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns a non-null Int, so the redirected result is cast with as Int; a patch result must
     * therefore be a boxed Int, and a null value there throws instead of giving a default.
     */
    override fun getAgeType(): Int {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "8eed43021e7870ef63c7d49205cc4abc"
        )
        if (proxyResult != null) {
            return proxyResult.result as Int
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAgeType",
            arrayOf<String>(),
            "int"
        )

        // The return type name reported to the monitor is "int", the Java primitive name, even
        // though the Kotlin signature says Int.
        val result = GameSdkConfig.getAgeType();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAgeType",
            arrayOf<String>(),
            "int"
        )
        return result
    }

    /**
     * Reads the value stored by setAppsFlyerUID through GameSdkConfig.getAppsFlyerUID; a null from
     * the store is passed to the caller unchanged because the return type is String?.
     */
    override fun getAppsFlyerUID(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "2710243e2b388dc36a0e06b829c1a0e7"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAppsFlyerUID",
            arrayOf<String>(),
            "java.lang.String"
        )

        val result = GameSdkConfig.getAppsFlyerUID();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAppsFlyerUID",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns a Long; a redirected result must be a boxed Long for the cast to succeed, and the
     * monitor reports the return type as "long".
     */
    override fun getAuthPassportLoginResDuration(): Long {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "bfdd8261664c492a1bb9e717876958f8"
        )
        if (proxyResult != null) {
            return proxyResult.result as Long
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAuthPassportLoginResDuration",
            arrayOf<String>(),
            "long"
        )
        // No conversion or unit change happens here; the number is whatever GameSdkConfig holds,
        // as written by setAuthPassportLoginResDuration.
        val result = GameSdkConfig.getAuthPassportLoginResDuration();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAuthPassportLoginResDuration",
            arrayOf<String>(),
            "long"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getAwemeName; setAwemeName is the write side and passes its
     * argument through unchanged, null included.
     */
    override fun getAwemeName(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "a1445fe1c08dfd84d3d9200bfc9b3457"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAwemeName",
            arrayOf<String>(),
            "java.lang.String"
        )

        val result = GameSdkConfig.getAwemeName();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getAwemeName",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Unlike most getters here, this reads GameSdkConfig.boeHeader as a Kotlin property rather
     * than calling a getter method; setBoeHeader assigns the same property, so both go through
     * whatever accessor that property has.
     */
    override fun getBoeHeader(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "a9e3262c9c06ca594533c71e1ccac853"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getBoeHeader",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.boeHeader
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getBoeHeader",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns a Long from GameSdkConfig.getFirstLoginShowTime; like the other primitive getters,
     * it cannot return null, so a patch result must be a boxed Long.
     */
    override fun getFirstLoginShowTime(): Long {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "148b8d8cd93ca243d76384e9c2dd0500"
        )
        if (proxyResult != null) {
            return proxyResult.result as Long
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getFirstLoginShowTime",
            arrayOf<String>(),
            "long"
        )
        val result = GameSdkConfig.getFirstLoginShowTime();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getFirstLoginShowTime",
            arrayOf<String>(),
            "long"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getGMPatchVersion. This value is kept apart from the SDK version
     * cached in gsdkVersion; neither getter reads the other's source.
     */
    override fun getGMPatchVersion(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "36379eedcbd95364018de0f047a56574"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getGMPatchVersion",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getGMPatchVersion();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getGMPatchVersion",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Takes its value from this class's own getSdkVersion, not from GameSdkConfig. Because
     * getSdkVersion runs its own hook and reports, the monitor sees four reports in order: enter
     * getGlobalSdkVersion, enter getSdkVersion, exit getSdkVersion, exit getGlobalSdkVersion.
     */
    override fun getGlobalSdkVersion(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "181e45a491c0fbbac33723b55368c005"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getGlobalSdkVersion",
            arrayOf<String>(),
            "java.lang.String"
        )
        // If getSdkVersion is redirected by a patch, only that inner body is replaced; this method
        // still sends both of its own reports around the call.
        val result = getSdkVersion();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getGlobalSdkVersion",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getLoginId. Its write side, setLoginId, takes no argument, so
     * callers can't choose the value written.
     */
    override fun getLoginId(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "7f35d179d6dfe61e11fa98ff8bfd6e75"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getLoginId",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginId();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getLoginId",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getLoginType; setLoginType writes the matching value, and both
     * use String? with null allowed.
     */
    override fun getLoginType(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "1ad41195432ab126154aa987028a0748"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getLoginType",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginType();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getLoginType",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getLoginWay, kept apart from getLoginType and getPhoneLoginType;
     * each of the three has its own getter and setter in GameSdkConfig.
     */
    override fun getLoginWay(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "c3be71e559f78f83530ca14a33dd6c84"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getLoginWay",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getLoginWay();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getLoginWay",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getPhoneLoginType, following the same hook and report order as
     * the other String? getters.
     */
    override fun getPhoneLoginType(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "8c634bd90c7560b1effec2e74170416f"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getPhoneLoginType",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getPhoneLoginType();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getPhoneLoginType",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads the roleId property of GameSdkConfig directly; setRoleId assigns the same property, so
     * the pair has no method calls between them.
     */
    override fun getRoleId(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "df43f93d8c2b71d0da49f746e2339c1f"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getRoleId",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.roleId
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getRoleId",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads the roleName property directly, the read side of setRoleName's plain property
     * assignment.
     */
    override fun getRoleName(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "07da16b0a0364538260ba9c85ccc6119"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getRoleName",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.roleName
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getRoleName",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns the SDK version, resolving it on first use. Order: cached gsdkVersion if non-empty;
     * else the "version" key of the asset g/gsdk_basic_info.txt; else the version of the "main"
     * module; else "". Non-empty resolved values are cached, so later calls return at the cache
     * check.
     */
    override fun getSdkVersion(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "a9ea63be86e82f90c72f89dcbcf0a98a"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getSdkVersion",
            arrayOf<String>(),
            "java.lang.String"
        )
        // A non-empty cache skips the asset read and the fallback entirely, so after one
        // successful resolve the method only runs the hook, the cache read and the two reports.
        var result = gsdkVersion
        // Loaded lazily from the assets, falling back to the version of the "main" module
        if (result.isEmpty()) {
            // Any Exception thrown inside this block ends in the warning log below and then the
            // fallback, and the method still returns normally. This includes the
            // NullPointerException from !! when no IMainInternalService is registered, and the
            // IOException from open when the asset is missing.
            try {
                val appContext =
                    ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext();
                // The file is read through the application context's asset manager, so it must be
                // packaged as an asset at the relative path g/gsdk_basic_info.txt.
                val assetManager = appContext.resources.assets
                val stream = assetManager.open("g/gsdk_basic_info.txt")
                try {
                    // use closes the stream whether Properties.load succeeds or throws, before the
                    // error reaches the handlers around it.
                    stream.use { inputStream ->
                        try {
                            // Properties.load parses key=value lines. getProperty with a default
                            // of "" turns a missing version key into an empty string rather than
                            // null, which later sends control to the fallback.
                            val prop = Properties()
                            prop.load(inputStream)//保存到properties
                            result = prop.getProperty("version", "")
                            // Caches whatever the file held; if the key was missing or blank this
                            // writes "", which leaves the cache in its unresolved state.
                            gsdkVersion = result
                        } catch (e: Throwable) {
                            // The error reaches the handler below and then the outer catch.
                            // After that the method continues to the fallback and the final exit
                            // report.
                            // Rethrown so that use can close the stream and the enclosing handlers
                            // receive the same error object.
                            throw e
                        }
                    }
                } catch (e: Throwable) {
                    // Exceptions pass through here without a report and are logged by the outer
                    // catch. Anything else, such as an Error, is not caught by that catch and
                    // leaves the method, so the exit report is sent here before the rethrow; the
                    // final exit report below would never run for it.
                    if (e !is Exception) {
                        moduleApiMonitor.onApiExit(
                            "main",
                            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
                            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
                            "getSdkVersion",
                            arrayOf<String>(),
                            "java.lang.String"
                        )
                    }
                    throw e
                }
            } catch (e: Exception) {
                // Logs the exception with its stack trace under the GSDK tag and does not rethrow;
                // result is still "" at this point, so the fallback check that follows is always
                // taken on this path.
                Timber.tag("GSDK").w("Exception when fetch sdk_version.", e)
            }
            // Reached after a caught exception and also after a file read that gave an empty
            // version. For example, an asset holding no version line makes getProperty return "",
            // so this branch replaces it with the module version.
            if (result.isEmpty()) {
                Timber.tag("GSDK").w("Fail to fetch sdk version from g/gsdk_basic_info.txt")
                // A missing "main" module, or a null version on it, makes the whole expression
                // null, and the elvis turns that into "", which becomes the returned value.
                val version = ModuleManager.getModule("main", ImplModule::class.java)?.version ?: ""
                result = version
                // Caching the fallback means later calls skip the asset read. If the fallback
                // itself is "", the cache stays empty and each later call repeats the asset read,
                // both warnings and the module lookup.
                gsdkVersion = result
            }
        }
        // Reached on every path that doesn't throw, whether the value came from the cache, the
        // asset or the module fallback.
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getSdkVersion",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads GameSdkConfig.serverID as a property; note the store spells it serverID while this
     * method and the monitor report use getServerId.
     */
    override fun getServerId(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "a1b74662c96e5765edba157809e3336d"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getServerId",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.serverID
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getServerId",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Reads the sourceToActivation property directly; setSourceToActivation assigns it from its
     * source parameter.
     */
    override fun getSourceToActivation(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "2eda263deecd87ad41f5bf714c647872"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getSourceToActivation",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.sourceToActivation
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getSourceToActivation",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns a Long from GameSdkConfig.getStartSendLoginCallTime; the redirected result must be a
     * boxed Long, and the reported return type is "long".
     */
    override fun getStartSendLoginCallTime(): Long {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "83f8b26d7a847b840ac196ced933d757"
        )
        if (proxyResult != null) {
            return proxyResult.result as Long
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getStartSendLoginCallTime",
            arrayOf<String>(),
            "long"
        )
        val result = GameSdkConfig.getStartSendLoginCallTime();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getStartSendLoginCallTime",
            arrayOf<String>(),
            "long"
        )
        return result
    }

    /**
     * Returns an Int from GameSdkConfig.getUiFlag; no bits are read or changed here, and setUiFlag
     * writes the whole value back.
     */
    override fun getUiFlag(): Int {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "fea499068ecf6df6f4cebae512ddd5e7"
        )
        if (proxyResult != null) {
            return proxyResult.result as Int
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getUiFlag",
            arrayOf<String>(),
            "int"
        )
        val result = GameSdkConfig.getUiFlag();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getUiFlag",
            arrayOf<String>(),
            "int"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getUniqueId. This is a separate store call from
     * getsUniqueIdLast, and setUniqueId is the write side that also returns a Boolean.
     */
    override fun getUniqueId(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "e0cc5392ac0a847e693d659bbbcc3122"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getUniqueId",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getUniqueId();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getUniqueId",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * The user creation time is handled as a String?, not a number, both here and in
     * setUserCreateTime, so no parsing happens in this class.
     */
    override fun getUserCreateTime(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "13a5fb71ad6977c9159a2a2fa13f4953"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getUserCreateTime",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getUserCreateTime();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getUserCreateTime",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns a Boolean, so a redirected result must be a boxed Boolean; the monitor reports the
     * return type as "boolean".
     */
    override fun getsIsVerify(): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "112f27d3752b821749c8239ec91f6215"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getsIsVerify",
            arrayOf<String>(),
            "boolean"
        )
        val result = GameSdkConfig.getsIsVerify();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getsIsVerify",
            arrayOf<String>(),
            "boolean"
        )
        return result
    }

    /**
     * Reads through GameSdkConfig.getsUniqueIdLast; this class has no setter for it, so any change
     * comes from code that writes GameSdkConfig directly.
     */
    override fun getsUniqueIdLast(): String? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "806846950ad1fe5cd7ff78debd4307a8"
        )
        if (proxyResult != null) {
            return proxyResult.result as String?
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getsUniqueIdLast",
            arrayOf<String>(),
            "java.lang.String"
        )
        val result = GameSdkConfig.getsUniqueIdLast();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getsUniqueIdLast",
            arrayOf<String>(),
            "java.lang.String"
        )
        return result
    }

    /**
     * Returns the user id as a Long from GameSdkConfig.getsUserId; setsUserId is the write side,
     * taking a Long as well.
     */
    override fun getsUserId(): Long {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "644545db1496b9541967c59fa5df681c"
        )
        if (proxyResult != null) {
            return proxyResult.result as Long
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getsUserId",
            arrayOf<String>(),
            "long"
        )
        val result = GameSdkConfig.getsUserId();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "getsUserId",
            arrayOf<String>(),
            "long"
        )
        return result
    }

    /**
     * Hands the context to GameSdkConfig.init, null included, since the parameter is Context? and
     * isn't checked here. As with every Unit method, a non-null proxy result only means return
     * now; its value is ignored.
     */
    override fun init(context: Context?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context), this, changeQuickRedirect, false, "9a3be2ebf1d8fbc74a2c4c8c39dd4a7d"
            ) != null
        ) {
            return
        }
        // The parameter type list names android.content.Context, matching the one argument given
        // to the proxy call.
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
        GameSdkConfig.init(context);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
    }

    /**
     * Returns a Boolean from GameSdkConfig.isIsCreateVisitor; setIsCreateVisitor is the write side
     * and encodes its argument as a Byte for the hook.
     */
    override fun isIsCreateVisitor(): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "e2ddde767757e649442a01ebd6936b78"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isIsCreateVisitor",
            arrayOf<String>(),
            "boolean"
        )
        val result = GameSdkConfig.isIsCreateVisitor();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isIsCreateVisitor",
            arrayOf<String>(),
            "boolean"
        )
        return result
    }

    /**
     * Returns a Boolean from GameSdkConfig.isIsExitLogout; setIsExitLogout writes it.
     */
    override fun isIsExitLogout(): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "7636a09cdec42544426da9fb7b8b4b58"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isIsExitLogout",
            arrayOf<String>(),
            "boolean"
        )
        val result = GameSdkConfig.isIsExitLogout();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isIsExitLogout",
            arrayOf<String>(),
            "boolean"
        )
        return result
    }

    /**
     * Returns a Boolean from GameSdkConfig.isIsSwitchLogout; setIsSwitchLogout writes it.
     */
    override fun isIsSwitchLogout(): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "ae09e956252c831668e2a203ff5f29b3"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isIsSwitchLogout",
            arrayOf<String>(),
            "boolean"
        )
        val result = GameSdkConfig.isIsSwitchLogout();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isIsSwitchLogout",
            arrayOf<String>(),
            "boolean"
        )
        return result
    }

    /**
     * Returns the flag that setIsLogining writes, read through GameSdkConfig.isLogining.
     */
    override fun isLogining(): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "8fc6182a5c1d8b43d29cd17d8e1e9109"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isLogining",
            arrayOf<String>(),
            "boolean"
        )
        val result = GameSdkConfig.isLogining();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isLogining",
            arrayOf<String>(),
            "boolean"
        )
        return result
    }

    /**
     * Reports itself to the monitor as isLogoff but reads GameSdkConfig.isIsLogOff, so the store's
     * name and capitalisation differ from the interface's.
     */
    override fun isLogoff(): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, "7d334a8b0fd47f546b26a4e272ed88ab"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isLogoff",
            arrayOf<String>(),
            "boolean"
        )
        val result = GameSdkConfig.isIsLogOff();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "isLogoff",
            arrayOf<String>(),
            "boolean"
        )
        return result
    }

    /**
     * Takes no arguments and returns nothing; which values GameSdkConfig.resetUserInfo clears is
     * decided by that method, not here.
     */
    override fun resetUserInfo() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "33697ad199ce41b0f5a1010d01f0a934"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "resetUserInfo",
            arrayOf<String>(),
            "void"
        )
        GameSdkConfig.resetUserInfo();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "resetUserInfo",
            arrayOf<String>(),
            "void"
        )
    }

    /**
     * Stores the token through GameSdkConfig.setAccessToken; a null argument is forwarded
     * unchanged, and getAccessToken is the read side.
     */
    override fun setAccessToken(accessToken: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(accessToken), this, changeQuickRedirect, false, "503d578ad30919940a40549e24dc96d8"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAccessToken",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAccessToken(accessToken);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAccessToken",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Forwards adidId to GameSdkConfig.setAdid; the monitor lists its parameter type as
     * java.lang.String.
     */
    override fun setAdid(adidId: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(adidId), this, changeQuickRedirect, false, "178bf3848d181007fe97f99cad5b2c66"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAdid",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAdid(adidId);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAdid",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * The Int argument is boxed into the proxy's argument array; the monitor lists its type as
     * "int".
     */
    override fun setAgeType(ageType: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(ageType), this, changeQuickRedirect, false, "4c69a3565439dfed0a21564ba712454f"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAgeType",
            arrayOf("int"),
            "void"
        )
        GameSdkConfig.setAgeType(ageType);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAgeType",
            arrayOf("int"),
            "void"
        )
    }

    /**
     * Forwards appsFlyerID, null included, to GameSdkConfig.setAppsFlyerUID.
     */
    override fun setAppsFlyerUID(appsFlyerID: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(appsFlyerID), this, changeQuickRedirect, false, "5e52213b604623411c11cc6607267d42"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAppsFlyerUID",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAppsFlyerUID(appsFlyerID);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAppsFlyerUID",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * The Long argument is boxed for the proxy call and reported as "long"; the value goes to the
     * store without any check on range or sign.
     */
    override fun setAuthPassportLoginResDuration(authPassportLoginResDuration: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(authPassportLoginResDuration), this, changeQuickRedirect, false,
                "cc1caa520bc00800285e0d1a02991cdc"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAuthPassportLoginResDuration",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setAuthPassportLoginResDuration(authPassportLoginResDuration);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAuthPassportLoginResDuration",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * Forwards awemeName to GameSdkConfig.setAwemeName without checking it.
     */
    override fun setAwemeName(awemeName: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(awemeName), this, changeQuickRedirect, false, "9f9426968b16515da6e4e110458a7a4d"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAwemeName",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setAwemeName(awemeName);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setAwemeName",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Assigns GameSdkConfig.boeHeader as a property rather than calling a setter method, matching
     * the property read in getBoeHeader.
     */
    override fun setBoeHeader(boeHeader: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(boeHeader), this, changeQuickRedirect, false, "bba79e5e7354a8a0bd222527bac3acf9"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setBoeHeader",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.boeHeader = boeHeader
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setBoeHeader",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Forwards the Long to GameSdkConfig.setFirstLoginShowTime; getFirstLoginShowTime is the read
     * side.
     */
    override fun setFirstLoginShowTime(firstLoginShowTime: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(firstLoginShowTime), this, changeQuickRedirect, false,
                "605fc6d64e4493203cafd09fe2e48a66"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setFirstLoginShowTime",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setFirstLoginShowTime(firstLoginShowTime);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setFirstLoginShowTime",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * The parameter is named gmPathVersion while the method and store call say GMPatchVersion; the
     * value passes to GameSdkConfig.setGMPatchVersion unchanged.
     */
    override fun setGMPatchVersion(gmPathVersion: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(gmPathVersion), this, changeQuickRedirect, false, "97d72c18ebd4493d66662a80a0766643"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setGMPatchVersion",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setGMPatchVersion(gmPathVersion);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setGMPatchVersion",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * The Boolean goes to the hook as a Byte: true becomes 1.toByte() and false becomes
     * 0.toByte(). The monitor still reports the parameter type as "boolean", and GameSdkConfig
     * receives the original Boolean.
     */
    override fun setIsCreateVisitor(isCreateVisitor: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isCreateVisitor) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "f21eb46a5f275ab6f377b3fe2ba767f0"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsCreateVisitor",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsCreateVisitor(isCreateVisitor);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsCreateVisitor",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Same Byte encoding for the hook as setIsCreateVisitor; the unconverted Boolean is what
     * reaches GameSdkConfig.setIsExitLogout.
     */
    override fun setIsExitLogout(isExitLogout: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isExitLogout) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "6a5ea034201cc84792dd801ac7b1b845"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsExitLogout",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsExitLogout(isExitLogout);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsExitLogout",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Writes the flag read by isLogining; the hook sees 1 or 0 as a Byte, the store gets the
     * Boolean.
     */
    override fun setIsLogining(isLogining: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isLogining) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "b3f1f9328052cd57187f8d6a62e6b80c"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsLogining",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsLogining(isLogining);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsLogining",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Reports itself as setIsLogoff but calls GameSdkConfig.setIsLogOff, the store's spelling,
     * which pairs with isIsLogOff in isLogoff.
     */
    override fun setIsLogoff(isLogoff: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isLogoff) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "719399685dde1e8ed1edc8a134285116"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsLogoff",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsLogOff(isLogoff);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsLogoff",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Writes the flag read by isIsSwitchLogout, using the same Byte encoding for the hook.
     */
    override fun setIsSwitchLogout(isSwitchLogout: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (isSwitchLogout) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "b2a7be5aa67073db008f7cca8780736d"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsSwitchLogout",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setIsSwitchLogout(isSwitchLogout);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setIsSwitchLogout",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Takes no value: the proxy argument array and the reported parameter type list are both
     * empty, and GameSdkConfig.setLoginId supplies whatever it stores.
     */
    override fun setLoginId() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, "c6a0fc42fe8d413d37a224263a07a5ff"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setLoginId",
            arrayOf<String>(),
            "void"
        )
        GameSdkConfig.setLoginId();
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setLoginId",
            arrayOf<String>(),
            "void"
        )
    }

    /**
     * Forwards loginType to GameSdkConfig.setLoginType; getLoginType is the read side.
     */
    override fun setLoginType(loginType: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(loginType), this, changeQuickRedirect, false, "027c949ef0b38dc465940ca5cd1f8b1b"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginType(loginType);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Forwards loginWay to GameSdkConfig.setLoginWay.
     */
    override fun setLoginWay(loginWay: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(loginWay), this, changeQuickRedirect, false, "467cc8d5b845e2bb90511713713725ce"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setLoginWay",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setLoginWay(loginWay);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setLoginWay",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Forwards phoneLoginType to GameSdkConfig.setPhoneLoginType.
     */
    override fun setPhoneLoginType(phoneLoginType: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(phoneLoginType), this, changeQuickRedirect, false, "e3b55731450483fa44608e25abd927b8"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setPhoneLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setPhoneLoginType(phoneLoginType);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setPhoneLoginType",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Assigns the roleId property directly, null allowed; getRoleId reads the same property.
     */
    override fun setRoleId(roleId: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(roleId), this, changeQuickRedirect, false, "d3f9c2fc4a55cbac8fd4143cdca041e5"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setRoleId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.roleId = roleId
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setRoleId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Assigns the roleName property directly; getRoleName reads it.
     */
    override fun setRoleName(roleName: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(roleName), this, changeQuickRedirect, false, "b7dc82ed81a1df519f391da9d20a200e"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setRoleName",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.roleName = roleName
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setRoleName",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Assigns serverId to the store's serverID property, the same one getServerId reads.
     */
    override fun setServerId(serverId: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(serverId), this, changeQuickRedirect, false, "61ea8d13a34c37e98623096b96abbd92"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setServerId",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.serverID = serverId
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setServerId",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Assigns the source parameter to the sourceToActivation property.
     */
    override fun setSourceToActivation(source: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(source), this, changeQuickRedirect, false, "19f9628259b5af2f509728f29725aae8"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setSourceToActivation",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.sourceToActivation = source
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setSourceToActivation",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Boxes the Long for the hook, reports it as "long", and forwards it to
     * GameSdkConfig.setStartSendLoginCallTime.
     */
    override fun setStartSendLoginCallTime(startSendLoginCallTime: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(startSendLoginCallTime), this, changeQuickRedirect, false,
                "9a589e38dc6702f239b854de45778105"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setStartSendLoginCallTime",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setStartSendLoginCallTime(startSendLoginCallTime);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setStartSendLoginCallTime",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * Forwards the whole Int flag to GameSdkConfig.setUiFlag; no bits are merged with the stored
     * value here.
     */
    override fun setUiFlag(uiFlag: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uiFlag), this, changeQuickRedirect, false, "ac98124c9f8eb90a5e2f039e53c47340"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setUiFlag",
            arrayOf("int"),
            "void"
        )
        GameSdkConfig.setUiFlag(uiFlag);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setUiFlag",
            arrayOf("int"),
            "void"
        )
    }

    /**
     * The only setter that returns a value. A redirected result is cast as Boolean, otherwise the
     * Boolean from GameSdkConfig.setUniqueId is returned, and the monitor reports the return type
     * as "boolean".
     */
    override fun setUniqueId(uniqueId: String?): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(uniqueId), this, changeQuickRedirect, false, "3dc7c5f5be4ff7bd480525c638dc4ff0"
        )
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setUniqueId",
            arrayOf("java.lang.String"),
            "boolean"
        )
        val result = GameSdkConfig.setUniqueId(uniqueId);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setUniqueId",
            arrayOf("java.lang.String"),
            "boolean"
        )
        return result
    }

    /**
     * Forwards the String? creation time to GameSdkConfig.setUserCreateTime without parsing it.
     */
    override fun setUserCreateTime(userCreateTime: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(userCreateTime), this, changeQuickRedirect, false, "4124a5b80848ec6a2a216864de9cfc3a"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setUserCreateTime",
            arrayOf("java.lang.String"),
            "void"
        )
        GameSdkConfig.setUserCreateTime(userCreateTime);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setUserCreateTime",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    /**
     * Encodes the Boolean as a Byte for the hook like the other Boolean setters;
     * GameSdkConfig.setsIsVerify receives the Boolean.
     */
    override fun setsIsVerify(sIsVerify: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(if (sIsVerify) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false,
                "3801f57306b2ae6d92f2954b5d54fc94"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setsIsVerify",
            arrayOf("boolean"),
            "void"
        )
        GameSdkConfig.setsIsVerify(sIsVerify);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setsIsVerify",
            arrayOf("boolean"),
            "void"
        )
    }

    /**
     * Boxes the Long user id for the hook and forwards it to GameSdkConfig.setsUserId; getsUserId
     * is the read side.
     */
    override fun setsUserId(userId: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(userId), this, changeQuickRedirect, false, "715b8ba7ff67b26835b04ad2d7a4b761"
            ) != null
        ) {
            return
        }
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setsUserId",
            arrayOf("long"),
            "void"
        )
        GameSdkConfig.setsUserId(userId);
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            "com.bytedance.ttgame.main.internal.GameSdkConfigService",
            "setsUserId",
            arrayOf("long"),
            "void"
        )
    }

    /**
     * The cached SDK version, with "" meaning not yet resolved. Though declared last, it is set to
     * "" during construction like any property initializer, before any method can run.
     * getSdkVersion and setGsdkVersion write it.
     */
    private var gsdkVersion: String = ""

    /**
     * Returns the raw cache with no hook, no monitor reports and no asset read, so it gives ""
     * until getSdkVersion or setGsdkVersion has stored a value.
     */
    fun getGsdkVersion(): String {
        return gsdkVersion
    }

    /**
     * Goes through the hook but sends no monitor reports. A non-empty value makes later
     * getSdkVersion calls return it without touching the asset; setting "" makes the next
     * getSdkVersion call resolve the version again.
     */
    fun setGsdkVersion(version: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(version), this, changeQuickRedirect, false, "d5677f74df25e2633e693ae39b57f8c1"
            ) != null
        ) {
            return
        }
        gsdkVersion = version
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
