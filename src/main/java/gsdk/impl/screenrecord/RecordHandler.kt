/*
 * Runs recorder lifecycle commands on the looper thread given to the handler. Message 1 starts the
 * encoder and attaches a muxer for the output path. Message 2 stops and releases the recorder,
 * then ends the looper.
 */
package gsdk.impl.screenrecord

import android.os.Handler
import android.os.Looper
import android.os.Message
import timber.log.Timber

class RecordHandler(looper: Looper, private val recorder: Recorder) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                recorder.encoder.start()
                recorder.attachMuxer(MuxerWrapper.create(recorder.outputPath, 1))
            }
            2 -> {
                Timber.tag("jdoe-ScreenRecorder").d("Handling msg_stop")
                recorder.onStopRequested(recorder.encoder)
                recorder.release()

                // quitSafely lets messages that are already due finish first; after that, no
                // further messages are handled.
                looper.quitSafely()
            }
            else -> {
            }
        }
    }
}
