package gsdk.impl.screenrecord

import java.util.concurrent.atomic.AtomicInteger

object ReplayProcessState {

    /**
     * process status, 0: default status; 1: the replay process scene has started
     */
    private val state = AtomicInteger(0)

    /**
     * Any value is stored as given. Only 1 triggers a report, and it reports again on every
     * repeated 1.
     */
    fun setState(state: Int) {
        ReplayProcessState.state.set(state)

        // once the process has started, report it on the record scene
        if (state == 1) {
            GpmQualityReporter.reportQuality("gpm_collect_gsdk_replay_record", hasProcess = 1)
        }
    }

    fun getState(): Int {
        return state.get()
    }
}
