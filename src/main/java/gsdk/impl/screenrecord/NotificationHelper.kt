/*
 * Builds a minimal screen-record notification, titled with the app label and showing the app icon.
 * On Android O and later it first registers a channel with IMPORTANCE_NONE, and returns null if
 * the notification service is unavailable. Older versions use the deprecated builder that takes no
 * channel id.
 */
package gsdk.impl.screenrecord

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat

/*
* Contains basic minimal notification config
*/
object NotificationHelper {

    //Channel Name
    private val CHANNEL_NAME = "g_screenrecord"

    /**
     * The id and name hold the same value. On O and later the builder must use this id so the
     * notification is posted to the channel created below.
     */
    private val CHANNEL_ID = "g_screenrecord"

    /**
     * Builds required notification
     * @param msg Notification Message of the notification
     * @return Notification
     */
    fun buildNotification(app: Application, msg: String): Notification? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_NONE
            )
            notificationChannel.description = "Reminders"
            // A null system service makes the whole method return null before any builder is
            // created.
            app.getSystemService(Context.NOTIFICATION_SERVICE)?.also {
                (it as NotificationManager).createNotificationChannel(notificationChannel)
            } ?: return null
        }
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(app, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(app)
        }
        // A labelRes of 0 means the label has no string resource, so the raw nonLocalizedLabel is
        // used. Otherwise the resource string is resolved.
        val title =
            if (app.applicationInfo.labelRes == 0) app.applicationInfo.nonLocalizedLabel.toString() else app.getString(
                app.applicationInfo.labelRes
            )
        // The icon comes from the app's own ApplicationInfo. A vibration pattern of a single zero
        // is only a zero-length initial delay with no vibration segment, so the device does not
        // vibrate.
        builder.setSmallIcon(
            app.packageManager.getApplicationInfo(
                app.packageName,
                PackageManager.GET_META_DATA
            ).icon
        )
            .setVibrate(longArrayOf(0L))
            .setContentTitle(
                title
            )
            .setContentText(msg)
        return builder.build()
    }
}
