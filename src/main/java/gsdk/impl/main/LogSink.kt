/*
 * Four-level tagged logging contract: debug, info, warn, error.
 */
package gsdk.impl.main

interface LogSink {
    fun logDebug(tag: String, message: String)
    fun logInfo(tag: String, message: String)
    fun logWarn(tag: String, message: String)
    fun logError(tag: String, message: String)
}
