/*
 * Receives progress updates and a final result with optional task state.
 */
package gsdk.impl.screenrecord

interface ResultCallback {
    fun onProgress(progress: Float)

    fun onResult(result: Any, state: RecordTask.TaskState? = null)
}
