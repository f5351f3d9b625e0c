package gsdk.impl.screenrecord

import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the record scene flag atomically, where 1 means recording has started and 0 is the
 * default.
 */
object ReplayRecordState {
    private val state = AtomicInteger(0)

    fun setState(state: Int) {
        ReplayRecordState.state.set(state)

        // A start is reported as has_record=1 on the process scene.
        if (state == 1) {
            GpmQualityReporter.reportQuality("gpm_collect_gsdk_replay_process", hasRecord = 1)
        }
    }

    fun getState(): Int {
        return state.get()
    }
}
