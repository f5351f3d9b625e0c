/*
 * Reports the replay process and record scenes, and their quality flags, to the GPM service
 * obtained from ModuleManager. It also keeps ReplayProcessState and ReplayRecordState in step.
 * Setting either state to 1 calls reportQuality on the other scene, so each scene learns that its
 * partner has started. Each service call is null-safe, so without a GPM service nothing is logged,
 * but the states and the collecting flag still change.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

object GpmQualityReporter {
    // true while the replay process scene has been started and not yet ended
    val collecting = AtomicBoolean(false)
    fun reportScene(scene: String, status: Int) {
        // Status 0 starts the scene, 1 ends it with false and 2 ends it with true, and any other
        // value logs nothing here.
        when (status) {
            0 -> {
                ModuleManager.getService(IGPMService::class.java)?.logSceneStart(scene, "m_replay", LinkedHashMap<String, Any>())
                // These flags are read before the state update further down, so has_record carries
                // the record state from before this start.
                if (scene == "gpm_collect_gsdk_replay_record") {
                    ModuleManager.getService(IGPMService::class.java)
                            ?.logSceneInfo(scene, "m_replay", "has_process", ReplayProcessState.getState())
                }
                if (scene == "gpm_collect_gsdk_replay_record") {
                    ModuleManager.getService(IGPMService::class.java)
                            ?.logSceneInfo(scene, "m_replay", "has_record", ReplayRecordState.getState())
                }
            }
            1 -> {
                ModuleManager.getService(IGPMService::class.java)?.logSceneEnd(scene, "m_replay", false)
            }
            2 -> {
                ModuleManager.getService(IGPMService::class.java)?.logSceneEnd(scene, "m_replay", true)
            }
        }

        if (scene == "gpm_collect_gsdk_replay_process") {
            // This is true only for status 0, and every other status, including unknown ones,
            // clears it.
            collecting.set(status == 0)
            ReplayProcessState.setState(if (status == 0) 1 else 0)
        } else if (scene == "gpm_collect_gsdk_replay_record") {
            ReplayRecordState.setState(if (status == 0) 1 else 0)
        }

        ReplayMonitor.logDebug("gpmQualityCollect() called with: scene = $scene, status = $status")
    }

    /**
     * Only non-null flags are logged, so with both left null just the debug line is written.
     */
    fun reportQuality(scene: String, hasProcess: Int? = null, hasRecord: Int? = null) {
        hasProcess?.let {
            ModuleManager.getService(IGPMService::class.java)?.logSceneInfo(scene, "m_replay", "has_process", it)
        }
        hasRecord?.let {
            ModuleManager.getService(IGPMService::class.java)?.logSceneInfo(scene, "m_replay", "has_record", it)
        }
        ReplayMonitor.logDebug("gpmQualityInfo() called with: scene = $scene, hasProcess = $hasProcess, hasRecord = $hasRecord")
    }
}
