package gsdk.impl.push

import android.content.Context
import org.json.JSONObject

/** Where the push SDK sends its tracking events. */
interface PushEventListener {
    fun onLog(event: String?, param: JSONObject?)

    fun onEvent(context: Context?, category: String?, tag: String?, key: String?, duration: Long, value: Long, extJson: JSONObject?)
}
