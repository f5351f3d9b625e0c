/*
 * Keeps a record state and an optional file channel; stop is the only operation, and it marks the
 * writer stopped and then closes the channel.
 */
package gsdk.impl.screenrecord

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.nio.channels.FileChannel

class FileRecordWriter {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null;
    }

    private var state: RecordState2? = null
    private var channel: FileChannel? = null

    fun stop() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "282d5247fb2db1561ae6c8412aa3a99b") != null) {
            return
        }
        // The state is set before closing, so it reads STOPPED even if close throws; a null
        // channel is skipped.
        state = RecordState2.STOPPED
        channel?.close()
    }
}
