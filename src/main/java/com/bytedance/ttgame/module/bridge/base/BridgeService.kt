package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import gsdk.impl.main.SafeDomainChecker
import gsdk.library.wrapper_jsbridge.JsBridgeManager

/**
 * The web pages' bridge as the SDK sees it: which pages are trusted, which URLs are bridge
 * messages and where they go, and the logged-in user the pages are told about.
 */
object BridgeService {
    var bsdkUserInfo: BsdkUserInfoContext? = null

    fun isSafeDomain(url: String?): Boolean = SafeDomainChecker.isSafeDomain(url)

    fun canHandleUrl(url: String?): Boolean = url != null && JsBridgeManager.isBridgeUrl(url)

    fun delegateMessage(webView: WebView, url: String): Boolean = JsBridgeManager.dispatchMessage(webView, url)
}
