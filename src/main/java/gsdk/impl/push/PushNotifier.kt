/*
 * Turns push message payloads into Android notifications, and links the push SDK to app-log
 * identifiers and A/B settings. init copies session ids and the server device id from TeaAgent
 * into PushManager and PushRegistrar, then listens for updates to the "sdk_key_PushSDK" experiment
 * value and forwards it as JSON settings. showPushNotification parses the message JSON, resolves
 * and creates the channel, then picks a full-image layout or a standard builder. Image variants
 * download on the main looper through Glide and continue in its callbacks. Each path that passes
 * the channel check ends in buildAndNotify, which either opens IntransitActivity directly or
 * attaches a PendingIntent, then posts the notification and reports a show event.
 */
package gsdk.impl.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.push.IntransitActivity
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.R
import gsdk.library.wrapper_applog.TeaAgent
import gsdk.library.wrapper_push.PushRegistrar
import gsdk.library.wrapper_utility.StringUtils
import java.io.File
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * PushNotifier
 * @desc  notification related functions
 **/
object PushNotifier {

    /**
     * Entry point that wires identifiers and remote settings into the push stack; call it before
     * messages arrive so PushManager and PushRegistrar already hold the ids.
     */
    @JvmStatic
    fun init(context: Context) {
        // One catch covers all steps, so a failure in an early step skips the later ones: if
        // getSsidGroup throws, the device id is never set and no settings listener is registered.
        try {
            // Filled in place by TeaAgent.getSsidGroup, then logged and handed to PushManager as
            // the ssid map.
            val parms = mutableMapOf<String, Any?>()
            TeaAgent.getSsidGroup(parms)
            PushService.logger.d("tryConfigPush", "ssids:$parms")
            PushManager.getInstance(context).updateSsids(parms, false)
            PushRegistrar.getInstance(context).setDeviceId(TeaAgent.getServerDeviceId())
            fetchAliveSettings(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers the push experiment key, then attaches a listener that re-reads its value on every
     * settings update.
     */
    private fun fetchAliveSettings(context: Context) {
        PushService.logger.d("fetchAliveSettings", "start fetch alive settings")
        // The !! throws when no IABTestService is registered; init's catch absorbs that, so push
        // still works but without remote settings.
        val abService = ModuleManager.getService(
            IABTestService::class.java
        )!!
        abService.registerExperiment(
            "sdk_key_PushSDK",
            "", "", ""
        )
        // The listener captures context and keeps it for as long as the AB service holds the
        // listener.
        abService.registerListener(object : ABSettingUpdateListener {
            override fun onSettingUpdate() {
                val settings =
                    abService.getExperimentValue("sdk_key_PushSDK")
                PushService.logger.d( "fetchAliveSettings", "fetched settings:$settings")
                // A null or empty value is ignored, so earlier settings in PushManager stay in
                // effect.
                if (!settings.isNullOrEmpty()) {
                    try {
                        val aliveSettings = JSONObject(settings)
                        PushManager.getInstance(context).updateSettings(context, aliveSettings)
                    } catch (e: JSONException) {
                        PushService.logger.w( "fetchAliveSettings", "update settings error:$e", null)
                    }
                }
            }
        })
    }

    /**
     * Builds the intent that both the direct-launch path and the notification tap use to open
     * IntransitActivity with the push routing extras.
     */
    @JvmStatic
    fun createLaunchIntent(
        context: Context?, msgId: Long?,
        pushUrl: String?,
        messageFrom: Int,
        extra: String?
    ): Intent {
        Timber.tag("gsdk_push_service")
            .d("createIntentByPushParams -> create intent: $pushUrl  $extra")
        val launchIntent = Intent(context, IntransitActivity::class.java)
        // NEW_TASK is required because the context here may be an application or service context,
        // not an activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchIntent.putExtra("push_url", pushUrl)
        launchIntent.putExtra("from_notification", true)
        // msg_from is always 1, while message_from carries the caller's value.
        launchIntent.putExtra("msg_from", 1)
        // The cast makes the call use the Serializable overload of putExtra, so a null msgId is
        // stored as a null extra.
        launchIntent.putExtra("msg_id", msgId as Serializable?)
        launchIntent.putExtra("message_from", messageFrom)
        // message_extra is added only when non-empty, so the receiver sees it missing rather than
        // blank.
        if (!StringUtils.isEmpty(extra)) {
            launchIntent.putExtra("message_extra", extra)
        }
        return launchIntent
    }

    /**
     * Parses one push message JSON and shows it, choosing the full-image or standard style from
     * extra_str and image_url.
     */
    @JvmStatic
    fun showPushNotification(
        context: Context?,
        json: String?,
        messageFrom: Int,
        extra: String?
    ) {
        // A null or empty payload is dropped silently.
        if (StringUtils.isEmpty(json)) {
            return
        }
        val manager = context?.getSystemService("notification") as NotificationManager
        Timber.tag("gsdk_push_service").d("configAndShowNotification -> message received, msg is: $json")
        // Malformed JSON throws JSONException here; nothing in this method catches it, so it
        // reaches the caller.
        val jsonMessage = JSONObject(json)
        // Uses null as the default so a missing open_url stays null instead of becoming an empty
        // string.
        val openUrl = jsonMessage.optString("open_url", null)

        // Defaults to 1, so a notification is posted unless the payload sets pass_through to 0,
        // which opens the activity directly.
        val passThroughFlag = jsonMessage.optInt("pass_through", 1)
        val text = jsonMessage.optString("text")
        val title = jsonMessage.optString("title")
        val imageUrl = jsonMessage.optString("image_url")
        // Defaults to 0. The id is both the notify id and the PendingIntent request code, so
        // messages without an id replace one another.
        val msgId = jsonMessage.optInt("id", 0)
        // Passed as alertType to the builder: values 0 and 1 get raised priority and vibration on
        // newer APIs, 2 and above do not.
        val showWhenScreenOn = jsonMessage.optInt("alert_type", 0)
        val extraStr = jsonMessage.optString("extra_str")

        // A non-empty channel id from the push config wins; otherwise the string resource
        // gsdk_push_channel_id is used.
        var channelId = PushInitializer.getInstance().getPushConfig()?.channelId
        channelId = if (channelId.isNullOrEmpty()) {
            context?.resources?.getString(R.string.gsdk_push_channel_id)
        } else {
            val config = PushInitializer.getInstance().getPushConfig()
            config?.channelId
        }
        // Same rule as the channel id: the config name if non-empty, else gsdk_push_channel_name.
        var channelName = PushInitializer.getInstance().getPushConfig()?.channelName
        channelName = if (channelName.isNullOrEmpty()) {
            context?.resources?.getString(R.string.gsdk_push_channel_name)
        } else {
            val config = PushInitializer.getInstance().getPushConfig()
            config?.channelName
        }
        // On API 26 and above a missing id or name aborts the message, since posting to a channel
        // that does not exist would fail.
        if (!ensureNotificationChannel(context, channelId, channelName)) {
            Timber.tag("gsdk_push_service")
                .w( "configAndShowNotification -> channel failed: channelid:$channelId channelname: $channelName")
            return
        }

        // Malformed extra_str also throws out of this method; an empty one yields an empty object,
        // so notificationType becomes "".
        val extraBundle = if (!extraStr.isNullOrEmpty()) {
            JSONObject(extraStr)
        } else {
            JSONObject()
        }

        val notificationType: String? = extraBundle.optString("notificationType")

        // Example: extra_str {"notificationType":"imgFull"} with an empty image_url falls through
        // to the standard builder and skips the download.
        if ("imgFull" == notificationType && imageUrl.isNotEmpty()) {
            showImageFullNotification(
                    context, channelId ?: "",
                    imageUrl, title, jsonMessage, text,
                    msgId, openUrl, messageFrom, extraStr, passThroughFlag, manager
            )
        } else {
            val builder = createNotificationBuilder(
                    context, channelId ?: "",
                    title, jsonMessage, text, showWhenScreenOn
            )
            if (imageUrl.isNotEmpty()) {
                Timber.tag("gsdk_push_service").d("configAndShowNotification -> start glide url: $imageUrl")
                loadIconAndShow(
                        context, imageUrl, builder, msgId, openUrl, messageFrom,
                        extraStr, passThroughFlag, manager
                )
            } else {
                buildAndNotify(
                        builder, context, msgId, openUrl, messageFrom,
                        extraStr, passThroughFlag, manager
                )
            }
        }
    }

    /**
     * Downloads the image through Glide and uses it as the large icon, then posts the notification
     * whether or not the download succeeds.
     */
    private fun loadIconAndShow(
        context: Context?, imageUrl: String, builder: NotificationCompat.Builder?,
        msgId: Int, openUrl: String?, messageFrom: Int, extra: String?, passThrough: Int, manager: NotificationManager
    ) {
        // Glide requests are started on the main looper, because this method can be called from a
        // background thread.
        Handler(Looper.getMainLooper()).post {
            val requestOptions =
                RequestOptions().placeholder(getDrawableId(context, "ttgame_gpush_status"))
                    .error(getDrawableId(context, "ttgame_gpush_status"))

            Glide.with(context!!).load(imageUrl).apply(requestOptions)
                .downloadOnly(object : SimpleTarget<File?>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                        if (resource.exists()) {
                            // Replaces the default large icon that createNotificationBuilder set
                            // from the status drawable.
                            builder?.setLargeIcon(BitmapFactory.decodeFile(resource.absolutePath))
                        }
                        buildAndNotify(
                            builder,
                            context,
                            msgId,
                            openUrl,
                            messageFrom,
                            extra,
                            passThrough,
                            manager
                        )
                    }

                    // On failure the notification still goes out, keeping the default large icon.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        buildAndNotify(
                            builder,
                            context,
                            msgId,
                            openUrl,
                            messageFrom,
                            extra,
                            passThrough,
                            manager
                        )
                    }
                })
        }
    }

    /**
     * Shared final step for every display path: it builds the notification, then either launches
     * directly or posts the notification and reports it.
     */
    private fun buildAndNotify(
        builder: NotificationCompat.Builder?,
        context: Context?, msgId: Int, openUrl: String?, messageFrom: Int,
        extra: String?, passThrough: Int, manager: NotificationManager
    ) {
        // Built before the launch decision, so a successful direct launch discards it.
        val notification = builder?.build()
        val longMsgId = msgId.toLong()
        try {
            val startIntent = gsdk.impl.push.PushNotifier.createLaunchIntent(context, longMsgId, openUrl, messageFrom, extra)
            // When the activity starts directly, no notification is posted and no show event is
            // reported.
            if (gsdk.impl.push.PushNotifier.tryStartActivity(passThrough, context, startIntent)) {
                return
            }
            // The !! throws for a null builder; the catch below then logs it as a launch-intent
            // error and nothing is shown.
            notification!!.contentIntent = PendingIntent.getActivity(
                    context, msgId, startIntent,
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
            )
        } catch (e: Exception) {
            Timber.tag("gsdk_push_service").w("showNotification -> error: can not get launch intent: $e")
            return
        }
        try {
            PushService.logger.monitorEvent("gsdk_push_status", 2)
            // The pair of tag "app_notify" and msgId identifies the notification, so a repeated id
            // replaces the shown one.
            manager.notify("app_notify", msgId, notification)
            // Reported only after notify returns; the value -1 comes from this call site.
            gsdk.impl.push.PushNotifier.reportApnEvent(context!!, "news_notify_show", longMsgId, -1)
        } catch (e: Exception) {
            Timber.tag("gsdk_push_service").w("showNotification -> error: notify exception: $e")
        }
    }

    /**
     * Builds the standard text notification, falling back to the default title string when the
     * payload title is empty.
     */
    private fun createNotificationBuilder(
        context: Context?, channelId: String, title: String?,
        json: JSONObject, text: String?, alertType: Int
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context!!, channelId)
        var s = title
        if (StringUtils.isEmpty(title)) {
            s = context.resources.getString(R.string.gsdk_push_default_title)
        }
        val currentTimeMillis = System.currentTimeMillis()
        builder.setTicker(s).setAutoCancel(true)
        // Above API 20 the "_l" drawable is used as the small icon, resolved through
        // getDrawableId's fallback.
        if (Build.VERSION.SDK_INT > 20) {
            builder.setSmallIcon(
                getDrawableId(context, "ttgame_gpush_status_l")
            )
        } else {
            builder.setSmallIcon(getDrawableId(context, "ttgame_gpush_status"))
        }
        if (json.optBoolean("use_led", false)) {
            builder.setLights(-0xff0100, 1000, 2500)
        }
        // Only a BitmapDrawable gives a large icon; any other drawable type, such as a vector,
        // leaves the large icon null.
        val drawable = context.resources.getDrawable(getDrawableId(context, "ttgame_gpush_status"))
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            null
        }
        builder.setContentTitle(s).setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setLargeIcon(bitmap).setWhen(currentTimeMillis)
        // The vibration pattern set here may be set again by use_vibrator below; with a silent
        // ringer this pattern still stays on the builder.
        if (Build.VERSION.SDK_INT > 20 && alertType < 2) {
            builder.setPriority(1)
            builder.setVibrate(longArrayOf(100, 100, 200))
        }
        if (json.optBoolean("sound", false)) {
            builder.setSound(RingtoneManager.getDefaultUri(2))
        }
        // use_vibrator adds the pattern only in normal or vibrate ringer mode; any error reading
        // the ringer mode is ignored.
        if (json.optBoolean("use_vibrator", false)) {
            try {
                val audioManager = context.getSystemService("audio") as AudioManager
                when (audioManager.ringerMode) {
                    AudioManager.RINGER_MODE_NORMAL,
                    AudioManager.RINGER_MODE_VIBRATE -> {
                        builder.setVibrate(longArrayOf(100, 100, 200))
                    }
                }
            } catch (e: Throwable) {
            }
        }
        return builder
    }

    /**
     * Builds a notification whose content view is the downloaded image in the
     * notification_img_full layout. Unlike the standard path, it has no title fallback, no large
     * icon, no LED and no priority or vibration settings.
     */
    private fun showImageFullNotification(
        context: Context?, channelId: String, imageUrl: String,
        title: String?, json: JSONObject, text: String?, msgId: Int,
        openUrl: String?, messageFrom: Int, extra: String?,
        passThrough: Int, manager: NotificationManager
    ) {
        val builder = NotificationCompat.Builder(context!!, channelId)
        builder.setTicker(title).setAutoCancel(true).setContentTitle(title).setContentText(text)
            .setWhen(System.currentTimeMillis())
        val soundOn = json.optBoolean("sound", false)
        if (soundOn) {
            builder.setSound(RingtoneManager.getDefaultUri(2))
        }
        if (Build.VERSION.SDK_INT > 20) {
            builder.setSmallIcon(
                getDrawableId(context, "ttgame_gpush_status_l")
            )
        } else {
            builder.setSmallIcon(getDrawableId(context, "ttgame_gpush_status"))
        }
        Handler(
            Looper.getMainLooper()
        ).post {
            val requestOptions =
                RequestOptions().placeholder(getDrawableId(context, "ttgame_gpush_status"))
                    .error(getDrawableId(context, "ttgame_gpush_status"))

            Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .downloadOnly(object : SimpleTarget<File?>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                        // The custom view is set only when the file exists; otherwise the
                        // notification shows just the title and text.
                        if (resource.exists()) {
                            val bigView = RemoteViews(
                                context.packageName,
                                R.layout.notification_img_full
                            )
                            bigView.setImageViewBitmap(
                                R.id.iv_img_full,
                                BitmapFactory.decodeFile(resource.absolutePath)
                            )
                            @Suppress("DEPRECATION")
                            builder.setCustomContentView(bigView)
                        }
                        buildAndNotify(
                            builder,
                            context,
                            msgId,
                            openUrl,
                            messageFrom,
                            extra,
                            passThrough,
                            manager
                        )
                    }

                    // On a failed download the notification is still posted with the plain title
                    // and text.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        buildAndNotify(
                            builder,
                            context,
                            msgId,
                            openUrl,
                            messageFrom,
                            extra,
                            passThrough,
                            manager
                        )
                    }
                })
        }
    }

    /**
     * Sends an apn analytics event through TeaAgent; only the first extraJson object is forwarded
     * and any others are ignored.
     */
    @JvmStatic
    fun reportApnEvent(context: Context, label: String, msgId: Long, value: Long, vararg extraJson: JSONObject) {
        if (extraJson.isNotEmpty()) {
            TeaAgent.onEvent(context, "umeng", "apn", label, msgId, value, extraJson[0])
        } else {
            TeaAgent.onEvent(context, "umeng", "apn", label, msgId, value, null)
        }
    }

    /**
     * Starts the activity only for passThrough 0. A failed start is printed and returns false, so
     * the caller falls back to posting the notification.
     */
    private fun tryStartActivity(passThrough: Int, context: Context?, intent: Intent): Boolean {
        if (passThrough == 0) {
            try {
                context!!.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Returns whether the message may be shown: always true below API 26, where channels do not
     * exist.
     */
    private fun ensureNotificationChannel(context: Context?, channelId: String?, channelName: String?): Boolean {
        if (Build.VERSION.SDK_INT < 26) {
            return true
        }
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)) {
            return false
        }
        val manager = context!!.getSystemService("notification") as NotificationManager
        // An existing channel is left unchanged, so a later change to the configured name does not
        // reach it.
        val channel = manager.getNotificationChannel(channelId)
        if (channel == null) {
            val notificationChannel = NotificationChannel(channelId, channelName, 4)
            notificationChannel.setShowBadge(true)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
            manager.createNotificationChannel(notificationChannel)
        }
        return true
    }

    // Falls back to the module's bundled icons when the host app has no drawable of that name.
    private fun getDrawableId(context: Context?, drawableName: String): Int {
        // Looks up the drawable by name in the host app's package; getIdentifier returns 0 when no
        // such name exists.
        var res = context!!.resources.getIdentifier(drawableName, "drawable", context.packageName)
        // Only the two known names have fallbacks; any other missing name returns 0.
        if (res == 0) {
            when (drawableName) {
                "ttgame_gpush_status_l" -> {
                    res = R.drawable.status_icon_l
                }
                "ttgame_gpush_status" -> {
                    res = R.drawable.status_icon
                }
            }
        }
        return res
    }
}
