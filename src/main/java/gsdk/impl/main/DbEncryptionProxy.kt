/*
 * Wraps the two user-info DAOs in dynamic proxies so that entity fields annotated with
 * NeedEncryption are encrypted before writes and decrypted after reads. Each proxy sends its calls
 * to a DaoInvocationHandler built around the real DAO, and the static entry points reflectively
 * call a DAO method while rewriting its arguments before the call or its result after it. A
 * boolean field annotated EncryptionMark on each entity records whether its fields currently hold
 * encrypted values. Writes skip objects already marked, and reads decrypt only marked objects and
 * then clear the mark. Strings go through AesCbcUtils, and Long values are XORed with a fixed
 * salt.
 */
package gsdk.impl.main

import android.os.Looper
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bytedance.ttgame.module.database.api.EncryptionMark
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao
import com.bytedance.ttgame.module.database.api.NeedEncryption
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils
import timber.log.Timber
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object DbEncryptionProxy {
    const val DB_TAG = "GsdkDb"
    /**
     * The salt is an Int string hash widened to Long with sign extension, so XOR with it flips the
     * upper 32 bits only when that hash is negative.
     */
    private val saltHash by lazy {
        "gsdk".hashCode().toLong()
    }

    /**
     * These JvmStatic wrappers expose the private operations as static methods for Java callers.
     */
    @JvmStatic
    fun invokeWithDecryption(args: Array<out Any?>?, method: Method, target: Any?): Any? {
        return operateDecryptMethod(args, method, target)
    }

    @JvmStatic
    fun invokeWithEncryption(method: Method, args: Array<out Any?>?, target: Any?) {
        operateEncryptMethod(method, args, target)
    }

    @JvmStatic
    fun decryptList(origin: List<*>) {
        operateDecryptList(origin)
    }

    @JvmStatic
    fun createUserInfoDao(): UserInfoDao {
        val dbManager = DbManager.getInstance()
        val dao = dbManager.sdkDatabase.loadUserInfoDao()
        // The proxy implements every interface of the concrete DAO class, so the cast holds as
        // long as that class implements UserInfoDao.
        return Proxy.newProxyInstance(
            UserInfoDao::class.java.classLoader,
            dao.javaClass.interfaces,
            DaoInvocationHandler(dao)
        ) as UserInfoDao
    }

    @JvmStatic
    fun createFusionUserInfoDao(): FusionUserInfoDao {
        val dbManager = DbManager.getInstance()
        val dao = dbManager.sdkDatabase.loadFusionUserInfoDao()
        return Proxy.newProxyInstance(
            FusionUserInfoDao::class.java.classLoader,
            dao.javaClass.interfaces,
            DaoInvocationHandler(dao)
        ) as FusionUserInfoDao
    }

    private fun operateDecryptMethod(args: Array<out Any?>?, method: Method, target: Any?): Any? {
        // Arguments are spread when present, and a method with no arguments is called with a null
        // array.
        val invokeResult = if (args != null) {
            method.invoke(target, *args)
        } else {
            method.invoke(target)
        }
        // A list is decrypted in place, so the same list object is returned with its elements
        // changed.
        if (invokeResult is List<*>) {
            operateDecryptList(invokeResult)
        } else if (invokeResult is LiveData<*>) {
            // 监听对应表的数据变化后对数据进行解密操作
            val resultLiveData = MutableLiveData<List<*>>()
            val userInfoListLiveData = invokeResult as LiveData<Any>
            // For LiveData, the returned object is the one switchMap builds, not the DAO's. Each
            // list emission is decrypted and pushed into one MutableLiveData shared across
            // emissions, and non-list values are not forwarded.
            return userInfoListLiveData.switchMap { list ->
                if (list is List<*>) {
                    Timber.tag(DB_TAG).d("operateDecryptMethod: encrypt class:$list")
                    operateDecryptList(list)
                    Timber.tag(DB_TAG).d("operateDecryptMethod: origin class:$list")
                    // setValue is allowed only on the main thread, so other threads use postValue,
                    // which delivers later.
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        resultLiveData.setValue(list)
                    } else {
                        resultLiveData.postValue(list)
                    }
                }
                resultLiveData
            }
        }
        Timber.tag(DB_TAG).d("lsd", "operateDecryptMethod: origin class:$invokeResult")
        return invokeResult
    }

    private fun operateDecryptList(origin: List<*>) {
        // Each element gets two passes: the first checks whether any EncryptionMark field is true,
        // and the second decrypts each NeedEncryption field and resets each mark to false. For
        // example, a marked entity with Long id x ends with id x xor salt and its mark false. Null
        // elements are skipped.
        for (any in origin) {
            var isEncrypt = false
            any?.javaClass?.declaredFields?.forEach { field ->
                field.annotations.forEach {
                    if (it is EncryptionMark && field.get(any) == true) {
                        isEncrypt = true
                    }
                }
            }
            if (isEncrypt) {
                any?.javaClass?.declaredFields?.forEach { field ->
                    field.annotations.forEach {
                        if (it is NeedEncryption) {
                            field.isAccessible = false
                            field.set(any, decryptValue(field.get(any)))
                        }
                        if (it is EncryptionMark) {
                            field[any] = false
                        }
                    }
                }
            }
        }
    }

    private fun operateEncryptMethod(method: Method, args: Array<out Any?>?, target: Any?) {
        args?.forEach { any ->
            Timber.tag(DB_TAG).d("operateEncryptMethod: origin class:$any")
            // Only arguments whose class carries NeedEncryption are changed, and the same
            // annotation on fields selects which fields change.
            val annotations = any!!.javaClass.annotations
            for (annotation in annotations) {
                if (annotation is NeedEncryption) {
                    var decrypt = true
                    any.javaClass.declaredFields.forEach { field ->
                        field.annotations.forEach {
                            if (it is EncryptionMark) {
                                field.isAccessible = true
                                // decrypt is true when the object is not yet marked as encrypted.
                                // If a class has several marks, the last one visited decides.
                                decrypt = !(field.get(any) as Boolean)
                            }
                        }
                    }
                    Timber.tag(DB_TAG).d("operateEncryptMethod:${decrypt}")
                    // Encryption changes the caller's object in place. Setting the mark to true
                    // keeps a second write of the same object from encrypting it twice, and null
                    // fields stay null.
                    if (decrypt) {
                        any.javaClass.declaredFields.forEach { field ->
                            field.annotations.forEach {
                                if (it is NeedEncryption) {
                                    val value = field.get(any)
                                    if (value != null) {
                                        field.isAccessible = true
                                        field[any] = encryptValue(value)
                                    }
                                } else if (it is EncryptionMark) {
                                    field.isAccessible = true
                                    field.set(any, true)
                                }
                            }
                        }
                    }
                }
            }
            Timber.tag(DB_TAG).d("operateEncryptMethod: encrypt class:$any")
        }
        // The DAO method runs only after the arguments are rewritten, and its return value is
        // discarded.
        if (args != null) {
            method.invoke(target, *args)
        } else {
            method.invoke(target)
        }
    }

    private fun encryptValue(value: Any): Any {
        // Blank strings are left as they are so that empty columns round-trip unchanged, and other
        // types pass through.
        return when (value) {
            is String -> if (value.isBlank()) value else AesCbcUtils.encrypt(value)
            is Long -> {
                // XOR is its own inverse: (v xor s) xor s == v, so decryptValue undoes this with
                // the same step.
                value.xor(saltHash)
            }
            else -> value
        }
    }

    private fun decryptValue(value: Any?): Any? {
        return when (value) {
            is String -> if (value.isBlank()) value else AesCbcUtils.decrypt(value)
            is Long -> {
                value.xor(saltHash)
            }
            else -> value
        }
    }
}
