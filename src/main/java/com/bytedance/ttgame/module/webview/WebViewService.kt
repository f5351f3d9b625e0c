package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.module.webview.api.common.WebViewErrorCode
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import gsdk.impl.main.ActivityStackManager
import gsdk.impl.main.BridgeModuleInstaller

/**
 * Opens a URL in the SDK's in-app browser (ByteWebActivity). An empty URL or one that is not
 * http(s) is refused through the error-code callback; the exit callback fires when the last
 * browser page closes, and the custom callback receives the page's executeCustomCallback calls.
 */
class WebViewService : IWebViewService {
    companion object {
        const val BYTE_URL = "byte_url"
        const val BYTE_TITLE = "byte_title"
        const val BYTE_OPEN_BRIDGE_INTERNAL = "byte_open_bridge_internal"
        const val BYTE_FROM_SOURCE = "from_source"
        private const val BROWSER_ACTIVITY = "com.bytedance.ttgame.module.webview.ByteWebActivity"

        @JvmField
        var logUtil: IModuleLogger? = null

        var executeCustomCallback: IExecuteCustomCallback? = null

        var bsdkUserInfo: BsdkUserInfoContext? = null
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /** Called by the webview boot task: sets up the logger and registers the JS bridge modules. */
    fun initBridge() {
        logUtil = ModuleManager.getService(ISdkMonitorLogService::class.java)?.newModuleLogger("gsdk_webview")
        BridgeModuleInstaller.getInstance().registerModules()
    }

    override fun showWebView(context: Context, title: String?, url: String?) {
        showWebViewWithCallback(context, title, url, null, null, null, null)
    }

    override fun showWebView(context: Context, title: String?, url: String?, arguments: Bundle?) {
        showWebViewWithCallback(context, title, url, arguments, null, null, null)
    }

    override fun showWebView(context: Context, title: String?, url: String?, arguments: Bundle?, errorCodeCallback: IWebViewErrorCodeCallback?) {
        showWebViewWithCallback(context, title, url, arguments, null, errorCodeCallback, null)
    }

    override fun showWebView(context: Context, title: String?, url: String?, webViewErrorCodeCallback: IWebViewErrorCodeCallback?) {
        showWebViewWithCallback(context, title, url, null, null, webViewErrorCodeCallback, null)
    }

    override fun showWebViewWithCallback(context: Context, title: String?, url: String?, arguments: Bundle?, callback: IExitWebViewCallback?) {
        showWebViewWithCallback(context, title, url, arguments, callback, null, null)
    }

    override fun showWebViewWithCallback(context: Context, title: String?, url: String?, arguments: Bundle?, callback: IExitWebViewCallback?, errorCodeCallback: IWebViewErrorCodeCallback?) {
        showWebViewWithCallback(context, title, url, arguments, callback, errorCodeCallback, null)
    }

    override fun showWebViewWithCallback(context: Context, title: String?, url: String?, arguments: Bundle?, callback: IExitWebViewCallback?,
                                         errorCodeCallback: IWebViewErrorCodeCallback?, executeCustomCallback: IExecuteCustomCallback?) {
        if (url.isNullOrEmpty()) {
            errorCodeCallback?.onErrorResponse(GSDKError(WebViewErrorCode.URL_IS_NULL, "url is null"))
            return
        }
        val scheme = Uri.parse(url).scheme
        if (scheme != "http" && scheme != "https") {
            errorCodeCallback?.onErrorResponse(GSDKError(WebViewErrorCode.WRONG_URL_FORMAT, "wrong url format: $url"))
            return
        }
        logUtil?.i("showWebView", url)
        ActivityStackManager.setExitCallback(callback)
        WebViewService.executeCustomCallback = executeCustomCallback
        val intent = Intent().setClassName(context, BROWSER_ACTIVITY)
        arguments?.let { intent.putExtras(it) }
        intent.putExtra(BYTE_URL, url)
        intent.putExtra(BYTE_TITLE, title ?: "")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
