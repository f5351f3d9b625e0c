/*
 * ProcessingJob subclass that adds RecordTaskExtension and passes config and roundId straight
 * through.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.Config

class RecordRoundSecondary(config: Config, roundId: String) : ProcessingJob(config, roundId), RecordTaskExtension {
}
