package com.bytedance.ttgame.module.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import gsdk.impl.main.ActivityFileChooserPresenter
import gsdk.impl.main.PageCallback

/**
 * The browser page's chrome client: tells the page of each new page and its load progress, and
 * hands a page's file input to the chooser presenter.
 */
class GChromeClient : WebChromeClient() {
    private var presenter: ActivityFileChooserPresenter? = null
    val chooseFilePresenter: ActivityFileChooserPresenter?
        get() = presenter
    private var chromeListener: PageCallback? = null
    private var lastUrl: String? = null

    fun setChooseFilePresenter(presenter: ActivityFileChooserPresenter?) {
        this.presenter = presenter
    }

    fun setChromeListener(listener: PageCallback?) {
        chromeListener = listener
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (view.url != lastUrl) {
            lastUrl = view.url
            chromeListener?.onPageStarted(view, view.url)
        }
        chromeListener?.onProgress(newProgress)
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: FileChooserParams): Boolean {
        val chooser = presenter ?: return false
        return chooser.choose(filePathCallback, fileChooserParams.createIntent())
    }
}
