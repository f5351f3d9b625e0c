/*
 * Maps a Config's cut mode to an integer type code, where AI, CLIENT, PREVIEW and SIMPLE give 0,
 * 1, 2 and 4.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.CutMode

internal object CutModeConverter {
    fun toCutModeType(config: Config): Int {
        return when (config.cutMode) {
            CutMode.AI -> 0
            CutMode.CLIENT -> 1
            CutMode.PREVIEW -> 2
            // Code 3 is skipped, and any other mode falls back to 0.
            CutMode.SIMPLE -> 4
            else -> 0
        }
    }
}
