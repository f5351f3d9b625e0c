package gsdk.impl.push

import android.content.Context
import org.json.JSONObject

/** Told when the player clicks a push notification. */
interface PushClickListener {
    fun onPushClicked(ctx: Context, pushType: Int, model: PushMessageModel): JSONObject?
}
