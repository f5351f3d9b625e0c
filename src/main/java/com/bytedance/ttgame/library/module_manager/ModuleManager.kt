/*
 * Reads GSDK artifact descriptions (api, impl and demo modules, and libraries) as JSON files from
 * the app's assets with Gson, and hands out service instances found by InstanceProvider. Each kind
 * has its own asset directory, one map of parsed artifacts keyed by file name, and one map of the
 * file names listed in that directory. Both kinds of map fill lazily on first request and are
 * never cleared. appContext must be set before lookups. Until then, getModule finds only entries
 * that are already cached, and getAllModules returns an empty list.
 */
package com.bytedance.ttgame.library.module_manager

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.google.gson.Gson
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap

/**
 * GSDK 的 Module 统一管理类。其中包含了 [ApiModule]、[ImplModule]、[DemoModule]、[Library] 以及 [IModuleApi] 等类型
 * 的引用。
 */
object ModuleManager {
    /** api 文件放置的路径 */
    private val apiModulePath = "g/modules/api"

    /** impl 文件放置的路径 */
    private val implModulePath = "g/modules/impl"

    /** demo 文件放置的路径 */
    private val demoModulePath = "g/modules/demo"

    /** library 文件放置的路径 */
    private val librariesPath = "g/libraries"

    /** 游戏的 Context，用来加载 Assets 下的 Artifact 配置文件 */
    var appContext: Context? = null
        set(value) {
            // Only the application context is kept, so the singleton never holds on to an
            // Activity; assigning null clears it. An Application's base context has no
            // application context yet during attachBaseContext, so it is kept itself.
            field = value?.applicationContext ?: value
        }

    /** 是否是 Debug 模式 */
    var isDebug: Boolean = false
        set(value) {
            field = value
            // The same flag also decides whether getService and getArtifact print stack traces.
            if (value) {
                Logger.level = Logger.LEVEL.VERBOSE
            } else {
                Logger.level = Logger.LEVEL.IMPORTANT
            }
        }

    /** 已加载的 Module 信息缓存 */
    private val apiModules = ConcurrentHashMap<String, ApiModule>()
    private val implModules = ConcurrentHashMap<String, ImplModule>()
    private val demoModules = ConcurrentHashMap<String, DemoModule>()
    private val libraries = ConcurrentHashMap<String, Library>()

    /**
     * These maps are used as sets of file names, and every value is true. An empty map means the
     * directory has not been listed yet, so a directory with no files is listed again on each
     * getAllModules call.
     */
    private val allApiModulesFilePath = ConcurrentHashMap<String, Boolean>()
    private val allImplModulesFilePath = ConcurrentHashMap<String, Boolean>()
    private val allDemoModulesFilePath = ConcurrentHashMap<String, Boolean>()
    private val allLibrariesFilePath = ConcurrentHashMap<String, Boolean>()

    /**
     * 获取名字为 [name]，且类型为 [type] 的模块。
     * @param T 模块的类型。
     * @param [name] 模块的名称。
     * @param [type] 模块的类型。
     * @return 返回值为 [type] 的实例。
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : GSDKArtifact> getModule(name: String, type: Class<T>) : T? {
        // Dispatch compares the exact Class object, so any other class, including a subclass of
        // these four, falls to else and yields null. Each branch is a double-checked load: the
        // check outside the lock skips locking once an entry is cached, and the check inside it
        // keeps two threads from parsing the same file.
        return when (type) {
            ApiModule::class.java -> {
                if (!apiModules.containsKey(name) && appContext != null) {
                    synchronized(apiModules) {
                        if (!apiModules.containsKey(name)) {
                            // When the asset is missing, return@synchronized leaves the map
                            // without an entry, so this call returns null and a later call tries
                            // the file again.
                            apiModules[name] = getArtifact(name, apiModulePath, type) as ApiModule?
                                ?: return@synchronized
                        }
                    }
                }
                apiModules[name] as? T
            }
            ImplModule::class.java -> {
                if (!implModules.containsKey(name) && appContext != null) {
                    synchronized(implModules) {
                        if (!implModules.containsKey(name)) {
                            implModules[name] = getArtifact(name, implModulePath, type) as ImplModule?
                                ?: return@synchronized
                        }
                    }
                }
                implModules[name] as? T
            }
            DemoModule::class.java -> {
                if (!demoModules.containsKey(name) && appContext != null) {
                    synchronized(demoModules) {
                        if (!demoModules.containsKey(name)) {
                            demoModules[name] = getArtifact(name, demoModulePath, type) as DemoModule?
                                ?: return@synchronized
                        }
                    }
                }
                demoModules[name] as? T
            }
            Library::class.java -> {
                if (!libraries.containsKey(name) && appContext != null) {
                    synchronized(libraries) {
                        if (!libraries.containsKey(name)) {
                            libraries[name] = getArtifact(name, librariesPath, type) as Library?
                                ?: return@synchronized
                        }
                    }
                }
                libraries[name] as? T
            }
            else -> {
                null
            }
        }
    }

    /**
     * 返回所有的 Module。
     * @param [type] 工件的类型。
     * @return 返回所有类型为 [type] 工件的 Module 列表。
     */
    fun <T : GSDKArtifact> getAllModules(type: Class<T>) : List<T> {
        if (appContext == null) {
            return emptyList()
        }
        val result = mutableListOf<T>()
        val allFilePath = when (type) {
            ApiModule::class.java -> {
                if (allApiModulesFilePath.isEmpty()) {
                    loadAllArtifactPath(apiModulePath, allApiModulesFilePath)
                }
                allApiModulesFilePath
            }
            ImplModule::class.java -> {
                if (allImplModulesFilePath.isEmpty()) {
                    loadAllArtifactPath(implModulePath, allImplModulesFilePath)
                }
                allImplModulesFilePath
            }
            DemoModule::class.java -> {
                if (allDemoModulesFilePath.isEmpty()) {
                    loadAllArtifactPath(demoModulePath, allDemoModulesFilePath)
                }
                allDemoModulesFilePath
            }
            Library::class.java -> {
                if (allLibrariesFilePath.isEmpty()) {
                    loadAllArtifactPath(librariesPath, allLibrariesFilePath)
                }
                allLibrariesFilePath
            }
            else -> null
        }
        // Every listed file name is loaded through getModule, and the !! throws if that yields
        // null for a name. The results follow the key order of the ConcurrentHashMap.
        allFilePath?.keys?.forEach { moduleName ->
            result.add(getModule(moduleName, type)!!)
        }
        return result
    }

    /**
     * 获取公共服务实例。
     * @param T Service 的类型。
     * @param [clazz] 预期使用的 T 的 [Class]。
     * @param [forceLoad] 是否强制加载 Service 的实例。
     * @return 返回预期类型的 Service，如果找不到，那么就返回空。
     */
    @JvmOverloads
    fun <T : IModuleApi> getService(clazz: Class<T>, forceLoad: Boolean = false): T? {
        val result = findService(clazz, forceLoad) ?: return null
        // A service whose class simple name starts with "Proxy__" is not returned itself; the
        // object its getProxy method returns is handed out instead.
        return if (result.javaClass.simpleName.startsWith("Proxy__")) {
            getProxy(result, clazz)
        } else {
            result
        }
    }

    @JvmOverloads
    @Throws(ClassNotFoundException::class)
    fun getService(className: String, forceLoad: Boolean = false): IModuleApi? {
        return try {
            // Class.forName throws ClassNotFoundException, which is not an Error, so it propagates
            // as @Throws declares. Only Errors, such as linkage or initializer failures, are
            // logged here and turned into null.
            @Suppress("UNCHECKED_CAST") val apiClazz = Class.forName(className) as Class<IModuleApi>
            getService(apiClazz, forceLoad)
        } catch (e: Error) {
            Logger.logError("API 定义类: $className 找不到。")
            if (isDebug) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Unlike getService, this never force-loads and never swaps a "Proxy__" class for its getProxy
     * result.
     */
    fun <T : IModuleApi> getPublicService(clazz: Class<T>): T? {
        return findService(clazz, false)
    }

    /**
     * 查询服务。
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : IModuleApi> findService(clazz: Class<T>, forceLoad: Boolean = false): T? {
        val list = InstanceProvider.getService(clazz, forceLoad)
        // No implementation gives null. More than one is an IllegalStateException, so each API
        // class must resolve to exactly one instance.
        if (list.isEmpty()) {
            return null
        } else {
            if (list.size > 1) {
                throw IllegalStateException("找到了 Service: ${clazz.name} 的多个实现: ${list}，这是不允许的！")
            }
            return list[0] as T
        }
    }

    /**
     * 根据接口类型和提供者类型，来返回一个该接口在该环境中的提供者，负责进行兼容性处理、环境桥接。
     */
    private fun <T: IModuleApi> getProxy(proxyService: T, apiServiceClass: Class<T>) : T {
        return getProxyByReflect(proxyService)
    }

    /**
     * getDeclaredMethod finds only a no-argument getProxy declared on the runtime class itself,
     * not an inherited one. NoSuchMethodException, or InvocationTargetException wrapping what
     * getProxy throws, reaches the caller of getService.
     */
    private fun <T : IModuleApi> getProxyByReflect(proxyService: T): T {
        // 通过反射调用无参的 getProxy 方法
        val method = proxyService.javaClass.getDeclaredMethod("getProxy")
        @Suppress("UNCHECKED_CAST")
        return method.invoke(proxyService) as T
    }

    /**
     * 加载所有的配置信息。
     * @param [path] 工件所处于的子目录。
     */
    private fun loadAllArtifactPath(path: String, targetPaths: MutableMap<String, Boolean>) {
        // Locking on the target map, plus the second emptiness check, means concurrent callers
        // list a directory only once. The names are gathered in a local map first and then copied
        // in one putAll.
        synchronized(targetPaths) {
            if (targetPaths.isEmpty()) {
                val tempMap = LinkedHashMap<String, Boolean>()
                // AssetManager.list can return null. In that case nothing is added, and the map
                // stays empty.
                val fileNames = appContext!!.assets.list(path)
                fileNames?.forEach {
                    tempMap[it] = true
                }
                targetPaths.putAll(tempMap)
            }
        }
    }

    /**
     * With name "foo" and the api path, the file opened is "g/modules/api/foo", read whole with
     * the platform default charset. Only FileNotFoundException becomes null. Other IO errors and
     * Gson parse errors propagate to getModule's caller.
     */
    private fun <T : GSDKArtifact> getArtifact(name: String, path: String, type: Class<T>): T? {
        try {
            val jsonContent =
                InputStreamReader(appContext!!.assets.open("$path/$name")).use { it.readText() }
            val result = Gson().fromJson(jsonContent, type)
            Logger.logVerbose("发现 gsdk artifact: ${result}，类型：${type.simpleName}")
            return result
        } catch (e: FileNotFoundException) {
            if (isDebug) {
                e.printStackTrace()
            }
            return null
        }
    }
}
