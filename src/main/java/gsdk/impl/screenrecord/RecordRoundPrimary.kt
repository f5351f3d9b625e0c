/*
 * ProcessingJob subclass that adds ExtendedRecordTask and passes config and roundId straight
 * through.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.Config

class RecordRoundPrimary(config: Config, roundId: String) : ProcessingJob(config, roundId), ExtendedRecordTask {
}
