/*
 * Returns service instances for each interface, cached by class name. It tries assets first and
 * calls ResourceServiceLoader only when assets give nothing.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.framework.module.spi.IService

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmOverloads

object InstanceProvider {
    private val serviceCache = ConcurrentHashMap<String, Set<IService>>()

    /**
     * 根据 class 类型获取对应服务的实例化对象，结果按类名缓存
     *
     * @return 服务的实例化序列
     * @param clazz 服务的基类或接口
     * @param forceLoad 设置为true的话，忽略缓存，重新装载服务一次
     */
    @JvmOverloads
    @Synchronized
    fun <T : IService> getService(clazz: Class<T>, forceLoad: Boolean = false): List<IService> {
        // forceLoad skips the cache read, but the fresh result still replaces the cache entry.
        var serviceList = if (forceLoad) null else serviceCache[clazz.name]
        if (serviceList == null) {
            //先尝试从 assets 中获取
            val context = ModuleManager.appContext
            if (context != null) {
                serviceList = AssetServiceLoader.loadService(context, clazz)
            }


            //再尝试通过 ResourceServiceLoader 获取
            if (serviceList == null || serviceList.isEmpty()) {
                serviceList = ResourceServiceLoader.loadService(clazz)
            }

            // Empty results are cached too, so later calls without forceLoad do not retry loading.
            serviceCache[clazz.name] = serviceList
        }

        if (serviceList.isEmpty()) {
            Logger.logError("Service: ${clazz.name} 未找到！")
        }

        // A new list is returned, so callers cannot change the cached set.
        return serviceList.toList()
    }
}
