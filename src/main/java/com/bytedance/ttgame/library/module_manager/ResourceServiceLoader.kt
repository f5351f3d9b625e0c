/*
 * Collects every implementation of a service interface that is registered in META-INF/services
 * through java.util.ServiceLoader, and logs whether any were found.
 */
package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.framework.module.spi.IService
import java.util.ServiceLoader

/**
 * Service 加载器。它主要用于 resources 中的服务加载使用的，其中必须包含 META-INF/services/ 的配置结构。
 */
internal class ResourceServiceLoader {
    companion object {
        /**
         * 加载服务。
         * @param [clazz] 加载的 Service 类型的 [Class]。
         * @param T Service 的类型。
         * @return 返回加载到的服务实例集合。
         * @see [java.util.ServiceLoader]
         */
        fun <T : IService> loadService(clazz: Class<T>): Set<IService> {
            // ServiceLoader.load uses the thread's context class loader. Each next() call creates
            // a provider instance, and a broken registration surfaces as
            // ServiceConfigurationError.
            val loader = ServiceLoader.load(clazz)
            val iterator = loader.iterator()
            // A set drops a provider that equals one already added.
            val result = mutableSetOf<IService>()
            while (iterator.hasNext()) {
                result.add(iterator.next())
            }
            if (result.isEmpty()) {
                Logger.logError("通过 resources 装载服务: ${clazz.name} 失败了！")
            } else {
                Logger.logSuccess("通过 resources 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                result.forEach { Logger.logVerbose("\t\t${it.javaClass.canonicalName}") }
            }
            return result
        }
    }
}
