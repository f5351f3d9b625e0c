/*
 * Exposes the shared cloud configuration through the ICloudService interface by forwarding every
 * call to one lazily obtained CloudConfigManager. Each public method follows the same order: it
 * asks PatchProxy first and returns the proxy result if there is one, otherwise it reports entry
 * to moduleApiMonitor, calls ensureInit, reads or triggers the manager, and reports exit.
 * fetchValue turns string keys into manager properties, while the other methods read or set single
 * values or start loads. The only state is the cached manager reference and the monitor instance.
 */
package com.bytedance.ttgame.module.cloud

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import gsdk.impl.main.CloudConfigManager

class CloudService : ICloudService {
    /**
     * Receives the enter and exit events from every method, tagged with the interface name, class
     * name, method name, parameter type names and return type name.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Stays null until the first ensureInit call, then holds the instance returned by
     * CloudConfigManager.getInstance() for all later calls.
     */
    var cloudManager: CloudConfigManager? = null

    companion object {
        // Robust hot-patch hook; a non-null proxy result replaces the method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Every public method calls this before using cloudManager, so no method depends on init()
     * having run first; once the field is set, later calls leave it unchanged.
     */
    private fun ensureInit() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "4cb1a874d76520028132aa5f237ea9be") != null) {
            return
        }
        if (cloudManager == null) {
            cloudManager = CloudConfigManager.getInstance()
        }
    }

    override fun fetchValue(key: String?): Any? {
        val patchProxyResult: PatchProxyResult? =
            PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, "31d23e8c37d391f368a0db8eb057970c")
        // When the proxy returns a result, neither onApiEnter nor onApiExit runs for this call.
        if (patchProxyResult != null) {
            return patchProxyResult.result
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", arrayOf("java.lang.String"), "")
        ensureInit()
        // run makes the manager the receiver, so bare names such as logoUrl read its properties.
        // Results have mixed types, and a null or unrecognized key returns the String "0". For
        // example, fetchValue("policy_url") gives the same value as privatePolicyUrl(), and
        // fetchValue(null) gives "0".
        return cloudManager!!.run {
            when (key) {
                "multi_bind_status" -> isMultiBind
                "is_can_unbind" -> isCanUnbind
                "bind_limit" -> bindLimit
                "pass_emulator" -> isPassEmulator
                "logo_url" -> logoUrl
                "policy_url" -> policyUrl
                "protocol_url" -> protocolUrl
                "hide_login_way" -> cloudData.hide_login_way
                "identity_type" -> identityType
                "display_visitor" -> isDisplayVisitor
                "display_visitor_conf" -> isDisplayVisitorConf
                "age_limit" -> ageLimit
                "login_list" -> loginList
                "gate_cd" -> gateCd
                "gate_type" -> gateType
                "little_helper" -> isLittleHelper
                "zb_protocol_url" -> zbProtocolUrl
                "pass_emulator_payment" -> isPassEmulatorPayment
                "unlimited_visitor_status" -> isUnlimitedVisitor
                "one_key_conf" -> oneKeyConf
                "game_net_quality_report" -> cloudData.game_net_quality_report
                "protocol_check" -> isProtocolChecked
                "to_resolve_domains" -> cloudData.to_resolve_domains
                // null or unknown keys
                else -> "0"
            }
        }.apply { moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", arrayOf("java.lang.String"), "") }
    }

    override fun getHasByteHistoryAccount(): Boolean {
        val patchProxyResult: PatchProxyResult? =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "a428e9129df050bb4464e2bf3aaad357")
        // The proxy result is cast to Boolean, so a patch must return a Boolean here.
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "getHasByteHistoryAccount", arrayOf(), "boolean")
        ensureInit()
        // apply returns its receiver unchanged, so the exit event is reported after the value has
        // been read, and the caller still gets that value.
        return cloudManager!!.isPending.apply { moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "getHasByteHistoryAccount", arrayOf(), "boolean") }
    }

    /**
     * Only obtains the manager and does not load anything; loading starts only through
     * loadCloudInfo.
     */
    override fun init() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "e2dc7c94b94056cd14c8ee4780aa76e4") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "init", arrayOf(), "void")
        ensureInit()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "init", arrayOf(), "void")
    }

    override fun privatePolicyUrl(): String {
        val patchProxyResult: PatchProxyResult? =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "74b6e5be982c48a5b1f6d76cc79ecba4")
        if (patchProxyResult != null) {
            return patchProxyResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", arrayOf(), "java.lang.String")
        ensureInit()
        // Returns the same policyUrl that fetchValue returns for "policy_url".
        return cloudManager!!.policyUrl.apply { moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", arrayOf(), "java.lang.String") }
    }

    override fun isRequestSuccess(): Boolean {
        val patchProxyResult: PatchProxyResult? =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "cef298a26ae97519241fe79cc0889d67")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", arrayOf(), "boolean")
        ensureInit()
        // The result reports the manager's isLoaded flag.
        return cloudManager!!.isLoaded.apply { moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", arrayOf(), "boolean") }
    }

    override fun loadCloudInfo() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "e98445ba6cb6e6eac2eb5427278204b7") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf(), "void")
        ensureInit()
        // Hands the work to the manager's refresh and does not wait for any result inside this
        // method.
        cloudManager!!.refresh()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf(), "void")
    }

    override fun loadCloudInfo(callback: ICloudServiceCallback<ProtocolAddressData>?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, "d468c048e768094c418bd05c34e5641e") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf("com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"), "void")
        ensureInit()
        // The callback, which may be null, is passed to requestProtocolAddress unchanged.
        cloudManager!!.requestProtocolAddress(callback)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", arrayOf("com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"), "void")
    }

    override fun setHasByteHistoryAccount(hasAccount: Boolean) {
        // The Boolean argument is boxed as the byte 1 or 0 in the proxy argument array.
        if (PatchProxy.proxy(arrayOf<Any?>(if (hasAccount) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "387425dbe55cb433f1ad9605f9ae6c50") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "setHasByteHistoryAccount", arrayOf("boolean"), "void")
        ensureInit()
        // Writing this flag goes through setPending, and reading it goes through isPending.
        cloudManager!!.setPending(hasAccount)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "setHasByteHistoryAccount", arrayOf("boolean"), "void")
    }

    override fun isHideLoginWay(type: Int): Boolean {
        val patchProxyResult: PatchProxyResult? =
            PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, "a738816a1e8b918715532df842cf0741")
        if (patchProxyResult != null) {
            return patchProxyResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "isHideLoginWay", arrayOf("int"), "boolean")
        ensureInit()
        // Types outside the listed values return false without asking the manager. For example,
        // type 13 returns shouldHideLoginWay(13), while type 5 returns false.
        return when (type) {
            // only these login ways can be hidden by the cloud config
            3, 4, 13, 14, 16 ->
                cloudManager!!.shouldHideLoginWay(type)
            else -> false
        }.apply { moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "isHideLoginWay", arrayOf("int"), "boolean") }
    }

    override fun userProtocolUrl(): String {
        val patchProxyResult: PatchProxyResult? =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "7e0465145f57726c8c7c779d935d2222")
        if (patchProxyResult != null) {
            return patchProxyResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", arrayOf(), "java.lang.String")
        ensureInit()
        // Returns the same protocolUrl that fetchValue returns for "protocol_url", which is
        // distinct from zbProtocolUrl.
        return cloudManager!!.protocolUrl.apply { moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
                "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", arrayOf(), "java.lang.String") }
    }

}
