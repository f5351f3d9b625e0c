/*
 * Private file-level constants: a log tag, a retry count of one and a default delay of one second.
 */
package gsdk.impl.main

private const val SERVICE_TAG = "GameInfoService"
private const val RETRY_COUNT = 1
private const val DEFAULT_DELAY_MS = 1000
