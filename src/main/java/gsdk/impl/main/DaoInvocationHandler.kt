/*
 * Handles calls on a reflection proxy that wraps one DAO object. Every call is first logged under
 * the GsdkDb tag together with its arguments. The method's annotations then decide the route:
 * Encryption and Decryption methods are handed to DbEncryptionProxy, and any other method is
 * invoked reflectively on the wrapped DAO.
 */
package gsdk.impl.main

import com.bytedance.ttgame.module.database.api.Decryption
import com.bytedance.ttgame.module.database.api.Encryption
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import timber.log.Timber

/**
 * Logs DAO calls and routes methods annotated with [Encryption] or [Decryption]
 * through the encryption proxy; other methods are invoked on the DAO directly.
 */
class DaoInvocationHandler(dao: Any) : InvocationHandler {
    private val target = dao

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        Timber.tag("GsdkDb").i(method?.toString() ?: "")
        args?.forEach {
            Timber.tag("GsdkDb").d(it.toString())
        }
        var needNormal = true
        var resultWithLoop: Any? = null
        // Each matching annotation runs its delegate in turn. Only the Decryption result is kept,
        // so an Encryption-only method returns null to the caller.
        method?.annotations?.let { annotations ->
            for (annotation in annotations) {
                when (annotation) {
                    is Encryption -> {
                        DbEncryptionProxy.invokeWithEncryption(method, args, target)
                        needNormal = false
                    }
                    is Decryption -> {
                        resultWithLoop = DbEncryptionProxy.invokeWithDecryption(args, method, target)
                        needNormal = false
                    }
                }
            }
        }
        return if (needNormal) {
            // A null or empty args array uses the no-argument invoke form; otherwise the arguments
            // are spread into the call.
            if (args?.isNotEmpty() == true) {
                method?.invoke(target, *args)
            } else {
                method?.invoke(target)
            }
        } else {
            resultWithLoop
        }
    }
}
