/*
 * Abstracts the host recorder: a support check, Activity attachment, timestamps and an integer
 * quality-check result.
 */
package gsdk.impl.screenrecord

import android.app.Activity
import com.bytedance.ttgame.module.screenrecord.api.Quality

interface RecorderHost {
    fun isSupported(): Boolean
    fun attachActivity(activity: Activity)
    fun getTimestamp(): Long
    fun checkQuality(quality: Quality, check : String, out : String): Int
}
