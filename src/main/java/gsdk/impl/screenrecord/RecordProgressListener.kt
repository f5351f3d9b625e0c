/*
 * Receives float progress updates and a result made of an error code plus optional text.
 */
package gsdk.impl.screenrecord

interface RecordProgressListener {
    fun onProgress(progress: Float)
    fun onResult(errorCode: Int, result: String?)

}
