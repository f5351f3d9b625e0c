/*
 * Holds one downloaded video's ids, remote URL, local path, type, round id and cover.
 */
package gsdk.impl.screenrecord

data class DownloadedVideo(
        val vid: String,
        val aid: String,
        val shareId: String,
        val url: String,
        val type: Int,
        val localPath: String,
        val roundId: String,
        val coverUrl: String,
        val coverPath: String
) {

}
