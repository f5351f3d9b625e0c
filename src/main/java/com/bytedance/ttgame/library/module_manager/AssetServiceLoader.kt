/*
 * Builds service instances from an asset file under g/services/ named after the requested class.
 * Each line of the file is a class name, created through its no-argument constructor. The outcome
 * is then logged through Logger.
 */
package com.bytedance.ttgame.library.module_manager

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IService

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import kotlin.io.readLines

class AssetServiceLoader {
    companion object {
        /**
         * 使用 context 加载 assets 里的 service 对象
         */
        @Throws(IOException::class)
        fun <T : IService> loadService(context: Context, clazz: Class<T>): Set<IService> {
            val serviceClasses = mutableSetOf<IService>()
            var inStream: InputStream? = null
            try {
                inStream = context.assets.open("g/services/" + clazz.name)

                val reader = BufferedReader(InputStreamReader(inStream))
                val classes: List<String> = reader.readLines()
                for (className in classes) {
                    // Each line must name a class that has a public no-argument constructor and
                    // implements IService; otherwise the cast fails and the exception is rethrown.
                    serviceClasses.add(Class.forName(className).newInstance() as IService)
                }
            } catch (e: Exception) {
                // A missing file or class stops the loop quietly and keeps the instances created
                // so far. Any other exception is rethrown after the stream closes.
                if (e is IOException || e is ClassNotFoundException) {
                    // 配置文件或实现类不存在时忽略
                } else {
                    throw e
                }
            } finally {
                inStream?.close()
            }
            if (serviceClasses.isEmpty()) {
                Logger.logError("通过 assets 装载服务: ${clazz.name} 失败了！")
            } else {
                Logger.logSuccess("通过 assets 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                serviceClasses.forEach {
                    Logger.logVerbose("\t\t${it.javaClass.canonicalName}")
                }
            }
            return serviceClasses
        }
    }


}
