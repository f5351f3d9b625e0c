/*
 * Holds a video's duration, width and height as a value whose equality, hash and text form all
 * come from those three fields.
 */
package gsdk.impl.screenrecord

class VideoInfo2(val duration: Int, val width: Int, val height: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoInfo2) {
            return false
        }

        return duration == other.duration
                && width == other.width
                && height == other.height
    }

    override fun hashCode(): Int {
        var result = duration
        // With (1, 2, 3) this gives (1*31+2)*31+3 = 1026.
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "VEVideoInfo(duration=$duration, width=$width, height=$height)"
    }
}
