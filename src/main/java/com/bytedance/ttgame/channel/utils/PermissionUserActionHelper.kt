/*
 * Saves game info as JSON text in shared preferences and later reads it back as the base of a
 * permission click report. setGameInfo has to run before reportUserSelect for the game fields to
 * appear; otherwise the report starts from an empty object. reportUserSelect adds the permission
 * name, the action id and the unique id, then sends the result as the "permission_click" event
 * through the main internal service.
 */
package com.bytedance.ttgame.channel.utils

import android.content.Context
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 权限点击事件存储
 */
class PermissionUserActionHelper {

    companion object {

        /**
         * 用户选择已拒绝，且不再提醒
         */
        const val ACTION_DENIED_WITH_NO_REMIND = -2

        private const val TAG = "PermissionUserActionHelper"
        private const val REPORT_EVENT_NAME = "permission_click"
        private const val KEY_GAME_INFO = "permission_user_select_game_info"
        /**
         * Fallback text for missing info, so that parsing it still gives a valid, empty
         * JSONObject.
         */
        private const val NULL_JSON = "{}"

        /**
         * 将游戏信息以json写入sp文件
         */
        @JvmStatic
        fun setGameInfo(context: Context?, gameInfo: JSONObject?): Context? {
            if (context != null) {
                Timber.tag(TAG).d("setGameInfo -> gameInfo:$gameInfo")
                // A null gameInfo stores "{}", which replaces any game info saved earlier.
                val jsonString = gameInfo?.toString() ?: NULL_JSON
                SpUtil.setSharedPreferences(KEY_GAME_INFO, jsonString, context)
            }
            // The context is returned unchanged; with a null context nothing is stored.
            return context
        }

        /**
         * 上报用户选择结果
         * @param permission 权限名称
         * @param userAction 用户行为id
         */
        @JvmStatic
        fun reportUserSelect(context: Context?, permission: String?, userAction: Int) {
            if (context != null) {
                try {
                    // Throws JSONException if the stored text is not a JSON object; the catch
                    // below then drops the report.
                    val json = JSONObject(getGameInfo(context))

                    json.put("permission_name", permission ?: "")
                    // The action id is stored as given, for example ACTION_DENIED_WITH_NO_REMIND
                    // becomes -2.
                    json.put("permission_id", userAction)
                    // If the config service is missing, !! throws NullPointerException, which the
                    // JSONException handler does not catch, so it reaches the caller.
                    val uniqueId = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
                    json.put("user_unique_id", uniqueId)

                    ModuleManager.getService(IMainInternalService::class.java)
                        ?.sendLog(REPORT_EVENT_NAME, json)

                    Timber.tag(TAG).d("reportUserSelect -> report info : $json")
                } catch (e: JSONException) {
                    // Only JSON errors end up here; the event is not sent and is only logged at
                    // debug level.
                    Timber.tag(TAG).d("reportUserSelect -> report error : $e")
                }
            }
        }

        /**
         * 从sp文件读取游戏信息json
         */
        private fun getGameInfo(context: Context?): String {
            if (context != null) {
                val string: String? = SpUtil.getSharedPreferences(
                    KEY_GAME_INFO,
                    context,
                    NULL_JSON
                )
                // Both a null read and a null context give "{}".
                if (string != null) {
                    return string
                }
                return NULL_JSON
            }
            return NULL_JSON
        }
    }

}
