package gsdk.impl.push

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/** Reports what the player did with a push message as an AppLog event. */
class PushMessageReporter private constructor() {

    fun reportMsgClick(
        context: Context?, msgId: Long, postBack: String?, clickPosition: String?,
        fromNotification: Boolean, extra: JSONObject?
    ) {
        val params = JSONObject(extra?.toString() ?: "{}")
            .put("rule_id", msgId)
            .put("post_back", postBack ?: "")
            .put("click_position", clickPosition ?: if (fromNotification) "notify" else "alert")
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("push_click", params)
    }

    companion object {
        private val INSTANCE = PushMessageReporter()

        @JvmStatic
        fun instance(): PushMessageReporter = INSTANCE
    }
}
