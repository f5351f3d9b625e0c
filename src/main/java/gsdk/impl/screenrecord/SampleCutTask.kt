/*
 * Record task that can cut samples for a list of replay ranges and report through a callback.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback

interface SampleCutTask : RecordTask {
    fun cutSamples(ranges: List<ReplayRangeInfo>, callback: SampleCutResultCallback)
}
