/*
 * Data holder pairing a muxed video's first timestamp with its duration, both private.
 */
package gsdk.impl.screenrecord

data class MuxedVideoInfo(
    private val firstTimeStampUs: Long,
    private val durationTimeMill: Long
)
