/*
 * Receives a push tap and routes it. onCreate builds a PushInfo from push_url and message_extra
 * and hands it to every callback registered with PushInitializer. When the intent comes from a
 * notification, it reports the click and sends a launch log. It then opens the URL, sending web
 * URLs to the IWebViewService web view and trying anything else as an ACTION_VIEW intent. Every
 * path through the body ends by finishing the activity, so it shows no UI of its own.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.push.PushInitializer
import gsdk.impl.push.PushMessageReporter
import org.json.JSONObject

class IntransitActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                "9794b1b679890a46d3474df39cf2af52"
            ) != null
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        // A missing URL becomes an empty string, so PushInfo and the URL matching below never
        // receive null.
        var url = this.intent.getStringExtra("push_url")
        if (url == null) {
            url = ""
        }

        val pushInfo = PushInfo(url, this.intent.getStringExtra("message_extra"));
        PushService.logger.i(TAG, "pushinfo: $pushInfo")

        PushInitializer.getInstance().getCallbacks().forEach {
            it.onReceivedPush(pushInfo);
        }

        // A missing extra counts as coming from a notification, since the default is true.
        if (intent.getBooleanExtra("from_notification", true)) {
            //上报push点击
            val msgId = intent.getLongExtra("msg_id", -1)
            intent.getStringExtra("msg_post_back")
            PushMessageReporter.instance().reportMsgClick(
                this,
                msgId,
                null,
                null,
                true,
                null
            )
            val obj = JSONObject()
            try {
                obj.put("launch_method", "click_push_*")
            } catch (e: java.lang.Exception) {
            }
            ModuleManager.getService(IMainInternalService::class.java)
                ?.sendLog("launch_log", obj);
        }

        val uid = ModuleManager.getService(IGameSdkConfigService::class.java)!!.getUniqueId()
        // Without a unique id the push only brings the app up: callbacks and reporting have
        // already run, but no URL is opened.
        if (TextUtils.isEmpty(uid)) {
            //如果uid为空，就不跳转，拉起app就行
            finish()
            return
        }

        // Only strings matching Patterns.WEB_URL go to the web view.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            ModuleManager.getService(IWebViewService::class.java)!!.showWebView(this, "", url)
        } else {
            val packageManager = packageManager
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val list: List<ResolveInfo> =
                packageManager.queryIntentActivities(intent, 0)
            var isFind = false
            // If any resolved handler is this activity itself, nothing is started, because
            // launching it would just reopen IntransitActivity; an empty list also starts nothing.
            if (list.isNotEmpty()) {
                for (info in list) {
                    PushService.logger.i(TAG, "activityInfo: ${info.activityInfo.name}")
                    if (IntransitActivity::class.java.name == info.activityInfo.name) {
                        isFind = true
                    }
                }
                if (!isFind) {
                    startActivity(intent)
                }
            }
        }
        finish()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "IntransitActivity"
    }
}
