/*
 * Implements IDatabaseService by lazily creating the shared DbManager and handing out DAOs. Each
 * overridden method first offers the call to Robust's PatchProxy and returns the patch result if
 * there is one. Otherwise it reports entry to moduleApiMonitor, calls ensureInit, obtains the DAO,
 * reports exit and returns it. The get methods build DAOs through DbEncryptionProxy, while
 * loadFusionUserInfoDao and requestCloudDao read directly from dbManager's sdkDatabase. dbManager
 * is the only state shared across calls, filled by the first call that reaches ensureInit.
 */
package com.bytedance.ttgame.module.database

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.RequestCloudDao
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import gsdk.impl.main.DbEncryptionProxy
import gsdk.impl.main.DbManager

class DatabaseService : IDatabaseService {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until the first ensureInit; if it is assigned through the public setter, ensureInit
     * skips DbManager.init.
     */
    var dbManager: DbManager? = null

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private fun ensureInit() {
        // Hotfix hook: an installed patch takes over this method
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "21e44c2825d7baeecb61f4d7f69744c4") != null) {
            return
        }
        // Setup runs only while the field is null; afterwards, calls go straight to the DAO
        // lookup.
        if (dbManager == null) {
            // Requires the main internal service to be registered; a null lookup throws at the !!
            // before DbManager is touched.
            val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)!!
            // init receives the app context before getInstance is read, and the instance is cached
            // in dbManager.
            DbManager.init(mainInternalService.appContext)
            dbManager = DbManager.getInstance()
        }
    }

    override fun getFusionUserInfoDao(): FusionUserInfoDao {
        // A non-null PatchProxyResult means a patch handled the call; its result is cast to the
        // DAO type and returned without touching the monitor or the database.
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "24fe62dae94cadb495193fb5aeeab35c")
        if (result != null) {
            return result.result as FusionUserInfoDao
        }
        // If ensureInit or DAO creation throws, onApiExit is never reported for this invocation.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getFusionUserInfoDao", emptyArray(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        ensureInit()
        // ensureInit runs first even though this DAO comes from DbEncryptionProxy rather than
        // dbManager, so the database is set up before the proxy is created.
        val proxy = DbEncryptionProxy.createFusionUserInfoDao()

        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getFusionUserInfoDao", emptyArray(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        return proxy
    }

    override fun getUserInfoDao(): UserInfoDao {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "ef1d8eaaa0d2456012f71eb786d8323b")
        if (result != null) {
            return result.result as UserInfoDao
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getUserInfoDao", emptyArray(), "com.bytedance.ttgame.module.database.api.UserInfoDao")
        ensureInit()
        // Like getFusionUserInfoDao, this DAO comes from DbEncryptionProxy, not from sdkDatabase.
        val proxy = DbEncryptionProxy.createUserInfoDao()

        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getUserInfoDao", emptyArray(), "com.bytedance.ttgame.module.database.api.UserInfoDao")
        return proxy
    }

    override fun init() {
        // Since init returns nothing, only whether the patch result is non-null matters here.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "d2df06a5b844fb4003d3e0c8e6dc23e3") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "init", emptyArray(), "void")
        // Its only work is the lazy DbManager setup, so after the first call, repeated init calls
        // do nothing beyond monitor reporting.
        ensureInit()

        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "init", emptyArray(), "void")
    }

    override fun loadFusionUserInfoDao(): FusionUserInfoDao {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "19b800b10a141c53b345d5d2cd829ecd")
        if (result != null) {
            return result.result as FusionUserInfoDao
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "loadFusionUserInfoDao", emptyArray(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        ensureInit()
        // Reads the DAO straight from sdkDatabase, bypassing DbEncryptionProxy; the !! relies on
        // ensureInit having filled dbManager just above.
        val proxy = dbManager!!.sdkDatabase.loadFusionUserInfoDao()

        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "loadFusionUserInfoDao", emptyArray(), "com.bytedance.ttgame.module.database.api.FusionUserInfoDao")
        return proxy
    }

    override fun requestCloudDao(): RequestCloudDao {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, "4e40ac5cde1f2b623a2da9a15725348b")
        if (result != null) {
            return result.result as RequestCloudDao
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "requestCloudDao", emptyArray(), "com.bytedance.ttgame.module.database.api.RequestCloudDao")
        ensureInit()
        // Uses the same direct sdkDatabase access as loadFusionUserInfoDao, with the same enter,
        // init, fetch, exit sequence despite lacking a get prefix.
        val proxy = dbManager!!.sdkDatabase.requestCloudDao()
        
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "requestCloudDao", emptyArray(), "com.bytedance.ttgame.module.database.api.RequestCloudDao")
        return proxy
    }
}
