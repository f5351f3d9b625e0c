package gsdk.impl.push

import android.content.Context
import android.graphics.Bitmap
import android.app.Notification

/** Handles pass-through messages and may build a message's notification itself. */
interface PushReceiveHandler {
    fun onPassThroughMessage(context: Context?, from: Int, model: PushMessageModel?): Boolean

    fun buildNotification(context: Context?, from: Int, model: PushMessageModel?, bitmap: Bitmap?): Notification?
}
