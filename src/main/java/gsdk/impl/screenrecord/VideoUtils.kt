/*
 * Offers helpers that format a length in milliseconds as text, read a video's duration and frame
 * size through VEUtils, and extract a zip archive into a folder.
 */
package gsdk.impl.screenrecord

import com.ss.android.vesdk.VEUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

object VideoUtils {

fun formatDuration(millis: Long): String {
    // 3723045 ms splits into 45 ms, 3 s, 2 min and 1 h, giving "1:02:03.045"; hours never wrap.
    val msec = millis % 1000
    val second = (millis / 1000) % 60
    val minute = (millis / 1000 / 60) % 60
    val hour = millis / 1000 / 60 / 60
    return String.format("%d:%02d:%02d.%03d", hour, minute, second, msec)
}


fun probeVideoInfo(videoPath: String): VideoInfo2? {
    if (!File(videoPath).exists()) return null
    val videoInfo = IntArray(11)
    // The call's result is not checked; positions 0, 1 and 3 are read as width, height and
    // duration, so all three stay 0 if nothing is written.
    VEUtils.getVideoFileInfo(videoPath, videoInfo)
    return VideoInfo2(
        duration = videoInfo[3],
        width = videoInfo[0],
        height = videoInfo[1]
    )
}

@Throws(IOException::class)
fun unzip(zipFile: File, destDir: File) {
    val zip = ZipFile(zipFile)
    val destDirPath = destDir.canonicalPath
    val entries = zip.entries()
    while (entries.hasMoreElements()) {
        val entry = entries.nextElement()
        if (entry.isDirectory || entry.name.contains("MACOSX")) {
            continue
        }
        val destFile = File(destDir, entry.name)
        val destFilePath = destFile.canonicalPath
        // Canonical paths resolve "..", so an entry such as "../x" aborts the whole extraction
        // with an IOException.
        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            zip.close()
            throw IOException("Zip entry is outside of the target dir: ${entry.name}")
        }
        if (!destFile.parentFile.exists()) {
            destFile.parentFile.mkdirs()
        }
        // Any failure closes the archive before rethrowing.
        try {
            zip.getInputStream(entry).use { input ->
                FileOutputStream(destFile).use { fos ->
                    var count: Int
                    val buffer = ByteArray(2 * 1024)
                    while (input.read(buffer).also { count = it } != -1) {
                        fos.write(buffer, 0, count)
                    }
                    fos.flush()
                }
            }
        } catch (e: Exception) {
            zip.close()
            throw e
        }
    }
    zip.close()
}
}
