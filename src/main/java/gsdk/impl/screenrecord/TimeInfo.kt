/*
 * Immutable availability flag with integer start and end times; toString lists all three fields.
 */
package gsdk.impl.screenrecord

data class TimeInfo internal constructor(
    val available: Boolean,
    val startTime: Int,
    val endTime: Int
) {
    override fun toString(): String {
        return "TimeInfo(available=$available, startTime=$startTime, endTime=$endTime)"
    }
}
