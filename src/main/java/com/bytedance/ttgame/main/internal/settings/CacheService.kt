/*
 * Provides a key-value cache behind ICacheService on top of one Keva repository, holding ints,
 * booleans, strings, longs, floats, doubles, string arrays, string sets and Java-serializable
 * objects. init must run first: it gives the Keva builder the application context and an executor,
 * opens the repository, and registers a settings provider. Reading cache or context before init
 * throws UninitializedPropertyAccessException. Each method places its work between onApiEnter and
 * onApiExit on the shared moduleApiMonitor, passing the same interface, class, method,
 * parameter-type and return-type names to both calls. Objects are written as Base64 text of their
 * Java serialization, and getObject reverses these steps.
 */
package com.bytedance.ttgame.main.internal.settings

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.bytedance.keva.Keva
import com.bytedance.keva.KevaBuilder
import com.bytedance.keva.adapter.KevaSpFastAdapter
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.bytedance.ttgame.module.abtest.impl.SettingsConfigProviderImpl
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import gsdk.impl.main.ExecutorHub
import gsdk.library.wrapper_service_manager.ServiceManager2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * The value methods route every read and write to the single repository opened in init, and
 * getSharedPreferences uses the stored context instead.
 */
public class CacheService : ICacheService {

    /**
     * Set only once, by the first init call, and shared by every read and write method below.
     */
    private lateinit var cache: Keva
    /**
     * Holds the application context taken from init's argument, not the Context object the caller
     * passed.
     */
    private lateinit var context: Context
    @JvmField
    val moduleApiMonitor : ModuleApiMonitor = ModuleApiMonitor()
    /**
     * Stays true after the first init so that the Keva setup and the provider registration run
     * once per instance.
     */
    private val init = AtomicBoolean(false)

    companion object {
        private const val TAG = "CacheService"
        private const val DEFAULT_REPO_NAME = "gsdk_cache_repo"
    }

    /**
     * Builds the SharedPreferences through KevaSpFastAdapter from the stored context rather than
     * through the cache repository, so it needs only the context that init sets.
     */
    override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getSharedPreferences",
            arrayOf("java.lang.String", "int"),
            "android.content.SharedPreferences"
        )
        val getSharedPreferencesResult =
            KevaSpFastAdapter.getSharedPreferences(context, name, mode, false) as SharedPreferences
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getSharedPreferences",
            arrayOf("java.lang.String", "int"),
            "android.content.SharedPreferences"
        )
        return getSharedPreferencesResult
    }

    /**
     * The runtime type of fallback picks the typed getter and is also passed to it as the default.
     * For example, get("k", 5) reads through getInt and get("k", 5L) reads through getLong. The
     * types match the ones put accepts.
     */
    override fun get(key: String?, fallback: Any): Any {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "get",
            arrayOf("java.lang.String", "java.lang.Object"),
            ""
        )
        val getResult: Any = when (fallback) {
            is Int -> cache.getInt(key, fallback)
            is Boolean -> cache.getBoolean(key, fallback)
            is String -> cache.getString(key, fallback)
            is Long -> cache.getLong(key, fallback)
            is Float -> cache.getFloat(key, fallback)
            is Double -> cache.getDouble(key, fallback)
            else -> {
                // For any other type, such as a List, the cache is never read and the caller gets
                // fallback back unchanged.
                Timber.tag(TAG).e("can not support get this type $fallback")
                fallback
            }
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "get",
            arrayOf("java.lang.String", "java.lang.Object"),
            ""
        )
        return getResult
    }

    /**
     * Returns the object that putObject stored under key. Any failure along the way gives null
     * rather than an exception.
     */
    override fun getObject(key: String?): Any? {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getObject",
            arrayOf("java.lang.String"),
            ""
        )
        try {
            val bytes = cache.getBytes(key, null)
            // An empty stored byte array means there is no object, and the method returns null
            // without decoding.
            val getObjectResult = if (bytes.isEmpty()) {
                null
            } else {
                // The bytes are Base64 text because putObject encodes them that way, so they must
                // be decoded before deserializing.
                val bytesResult = Base64.decode(bytes, Base64.DEFAULT)
                val byteArrayInputStream =
                    ByteArrayInputStream(bytesResult)
                val objectInputStream = ObjectInputStream(byteArrayInputStream)
                // Deserializing needs the stored object's class to be loadable. Otherwise
                // readObject throws, and the catch below turns that into null.
                val obj = objectInputStream.readObject()
                byteArrayInputStream.close()
                objectInputStream.close()
                obj
            }
            moduleApiMonitor.onApiExit(
                "main",
                "com.bytedance.ttgame.main.internal.settings.ICacheService",
                "com.bytedance.ttgame.main.internal.settings.CacheService", 
                "getObject",
                arrayOf("java.lang.String"),
                ""
            )
            return getObjectResult
        } catch (throwable: Throwable) {
            Timber.tag(TAG).e("getObject failed, ${throwable.localizedMessage}")
            moduleApiMonitor.onApiExit(
                "main",
                "com.bytedance.ttgame.main.internal.settings.ICacheService",
                "com.bytedance.ttgame.main.internal.settings.CacheService", 
                "getObject",
                arrayOf("java.lang.String"),
                ""
            )
            return null
        }
    }

    /**
     * isJustDisk selects Keva's getStringArrayJustDisk over getStringArray. defValues goes to
     * either one as the default.
     */
    override fun getStringArray(key: String?, defValues: Array<out String?>?, isJustDisk: Boolean): Array<out String?>? {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getStringArray",
            arrayOf("java.lang.String", "java.lang.String[]", "boolean"),
            "java.lang.String[]"
        )
        val getJustDiskResult = if (isJustDisk) {
            cache.getStringArrayJustDisk(key, defValues)
        } else {
            cache.getStringArray(key, defValues)
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getStringArray",
            arrayOf("java.lang.String", "java.lang.String[]", "boolean"),
            "java.lang.String[]"
        )
        return getJustDiskResult
    }

    /**
     * Works like getStringArray, using the set variants of the Keva getters.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<out String?>?, isJustDisk: Boolean): MutableSet<out String?>? {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getStringSet",
            arrayOf("java.lang.String", "java.util.Set", "boolean"),
            "java.util.Set"
        )
        val getJustDiskResult: MutableSet<out String?>? = if (isJustDisk) {
            cache.getStringSetJustDisk(key, defValues)
        } else {
            cache.getStringSet(key, defValues)
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "getStringSet",
            arrayOf("java.lang.String", "java.util.Set", "boolean"),
            "java.util.Set"
        )
        return getJustDiskResult
    }

    @Synchronized
    override fun init(ctx: Context?) {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
        // The flag becomes true before any setup step runs.
        if (init.compareAndSet(false, true)) {
            val kevaBuilder = KevaBuilder.getInstance()
            // A null ctx on the first call throws NullPointerException here. The application
            // context is kept so the cache does not hold on to the caller's Context.
            context = ctx!!.applicationContext
            // The builder gets its context and an executor from ExecutorHub before the repository
            // is opened below.
            kevaBuilder.setContext(context)
                .setExecutor(ExecutorHub.getInstance().getExecutor(0))
            // 1 = multi-process mode
            cache = Keva.getRepo(DEFAULT_REPO_NAME, 1)

            // The settings provider is registered with ServiceManager2 as part of the one-time
            // setup, so repeated init calls do not register it again.
            ServiceManager2.register(SettingsConfigProvider::class.java, SettingsConfigProviderImpl())
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "init",
            arrayOf("android.content.Context"),
            "void"
        )
    }

    /**
     * Stores value under key with the Keva store method that matches its runtime type, mirroring
     * get. For example, put("k", 3) stores an Int that get("k", 0) reads back.
     */
    override fun put(key: String?, value: Any?) {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "put",
            arrayOf("java.lang.String", "java.lang.Object"),
            "void"
        )
        // A null value is skipped entirely: nothing is stored and the existing entry for key is
        // left as it was.
        if (value != null) {
            when (value) {
                is Int -> cache.storeInt(key, value)
                is Boolean -> cache.storeBoolean(key, value)
                is String -> cache.storeString(key, value)
                is Long -> cache.storeLong(key, value)
                is Float -> cache.storeFloat(key, value)
                is Double -> cache.storeDouble(key, value)
                else -> Timber.tag(TAG).e("can not support put this type $value")
            }
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "put",
            arrayOf("java.lang.String", "java.lang.Object"),
            "void"
        )
    }

    /**
     * Stores value as Base64 text of its Java serialization, for getObject to read back. A null
     * value is ignored.
     */
    override fun putObject(key: String?, value: Any?) {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "putObject",
            arrayOf("java.lang.String", "java.lang.Object"),
            "void"
        )
        if (value != null) {
            // An object that is not Serializable makes writeObject throw. The catch logs the error
            // and stores nothing.
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(value)
                // Closing the ObjectOutputStream flushes its buffered data into
                // byteArrayOutputStream. Closing a ByteArrayOutputStream has no effect, so
                // toByteArray still returns the full data after both closes.
                byteArrayOutputStream.close()
                objectOutputStream.close()

                // Base64.DEFAULT is used here and also when getObject decodes, so the two sides
                // agree on the format.
                cache.storeBytes(key, Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT))
            } catch(throwable: Throwable) {
                Timber.tag(TAG).e("putObject failed, ${throwable.localizedMessage}")
            }
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "putObject",
            arrayOf("java.lang.String", "java.lang.Object"),
            "void"
        )
    }

    /**
     * A null array is ignored. isJustDisk selects storeStringArrayJustDisk over storeStringArray,
     * the same split that getStringArray makes on reads.
     */
    override fun putStringArray(key: String?, values: Array<out String?>?, isJustDisk: Boolean) {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "putStringArray",
            arrayOf("java.lang.String", "java.lang.String[]", "boolean"),
            "void"
        )
        if (values != null) {
            if (isJustDisk) {
                cache.storeStringArrayJustDisk(key, values)
            } else {
                cache.storeStringArray(key, values)
            }
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "putStringArray",
            arrayOf("java.lang.String", "java.lang.String[]", "boolean"),
            "void"
        )
    }

    /**
     * A null set is ignored. isJustDisk selects storeStringSetJustDisk over storeStringSet, the
     * same split that getStringSet makes on reads.
     */
    override fun putStringSet(key: String?, values: MutableSet<out String?>?, isJustDisk: Boolean) {
        moduleApiMonitor.onApiEnter(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "putStringSet",
            arrayOf("java.lang.String", "java.util.Set", "boolean"),
            "void"
        )
        if (values != null) {
            if (isJustDisk) {
                cache.storeStringSetJustDisk(key, values)
            } else {
                cache.storeStringSet(key, values)
            }
        }
        moduleApiMonitor.onApiExit(
            "main",
            "com.bytedance.ttgame.main.internal.settings.ICacheService",
            "com.bytedance.ttgame.main.internal.settings.CacheService", 
            "putStringSet",
            arrayOf("java.lang.String", "java.util.Set", "boolean"),
            "void"
        )
    }
}
