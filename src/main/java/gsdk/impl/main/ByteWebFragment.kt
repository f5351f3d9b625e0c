/*
 * Shows a web page in a WebView managed by AgentWeb, with a collapsible title bar, a bottom
 * navigation bar that hides on scroll, and JS bridge modules the page can call. onViewCreated
 * builds the controls and the WebView, applies bar and orientation flags from the URL's query, and
 * loads the URL with common device and app parameters appended by appendCommonParams. onResume
 * binds the bridge modules and tells the page it is visible; onPause tells it it is hidden;
 * onDestroyView unbinds the modules. hideTitleBarFlag and showBottomBarFlag are set by URL flags
 * or by bridge calls, and the keyboard and orientation handlers read them to decide which bars
 * they may show.
 */
package gsdk.impl.main

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.R
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.bridge.base.type.NetDiagnoseBridgeModule
import com.bytedance.ttgame.module.bridge.base.type.SpeechRecognitionBridgeModule
import com.bytedance.ttgame.module.webview.BottomNavigationViewBehavior
import com.bytedance.ttgame.module.webview.ByteWebActivity
import com.bytedance.ttgame.module.webview.GChromeClient
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo
import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import gsdk.library.wrapper_device_register.DeviceRegisterManager
import gsdk.library.wrapper_jsbridge.JsBridgeManager
import gsdk.library.wrapper_jsbridge.JsEventSender
import gsdk.library.wrapper_jsbridge.WebBridgeModule
import gsdk.library.wrapper_utility.NetworkUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject
import timber.log.Timber

/**
 * The fragment is also the listener for the chrome client, the page client and NavBarBridge, so
 * page scripts reach the close, open, orientation and bar methods below through it.
 */
class ByteWebFragment : Fragment(), View.OnClickListener, BrowserCallback, PageCallback, WebPageCallback {
    private var agentWeb: AgentWeb? = null
    /**
     * Assigned in onViewCreated before setupAgentWeb hands it to AgentWeb; onActivityResult reads
     * its file chooser presenter.
     */
    private lateinit var chromeClient: GChromeClient
    /**
     * Created in onViewCreated. The bridge modules, the page events and the keyboard padding
     * changes all target this view or its parent.
     */
    private var webView: WebView? = null
    /**
     * Kept in fields so that pageClient can set their enabled state after each page finishes
     * loading.
     */
    private var backButton: ImageView? = null
    private var secondBackButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var webBridgeModule: WebBridgeModule? = null
    private var titleBridge: BaseTitleBridge? = null
    private var viewBridge: NavBarBridge? = null
    /**
     * Natural height of the title bar, measured once in onViewCreated. The bar is hidden by
     * setting its height to 0 and is restored to this value.
     */
    private var mTitleHeight: Int = 0
    private var keyboardWatcher: KeyboardObserver? = null
    private val orientationLandscape = "landscape"
    private val orientationPortrait = "portrait"
    private val hideFlagOn = "1"
    private val hideFlagOff = "0"
    /**
     * Bottom padding in pixels used in place of the navigation bar height on one device model,
     * while the keyboard is up in landscape.
     */
    private val fixedPaddingBottom = 171
    /**
     * No orientation constant equals -1, so the first configuration change always counts as an
     * orientation change.
     */
    private var lastOrientation = -1
    /**
     * True means the title bar is enabled; setTitleBarEnabled writes it and the keyboard and
     * orientation handlers read it.
     */
    private var hideTitleBarFlag: Boolean = true
    /**
     * True means the bottom bar is enabled; setNavBarEnabled writes it.
     */
    private var showBottomBarFlag: Boolean = true
    /**
     * Each of these lookups searches the view tree on every access and yields null once the view
     * is gone.
     */
    private val btn_back: ImageView? get() = view?.findViewById(R.id.btn_back)
    private val btn_second_back: ImageView? get() = view?.findViewById(R.id.btn_second_back)
    private val btn_forward: ImageView? get() = view?.findViewById(R.id.btn_forward)
    private val btn_refresh: View? get() = view?.findViewById(R.id.btn_refresh)
    private val btn_close: TextView? get() = view?.findViewById(R.id.btn_close)
    private val tv_title: TextView? get() = view?.findViewById(R.id.tv_title)
    private val web_title: View? get() = view?.findViewById(R.id.web_title)
    /**
     * These three use requireView, so reading them when the fragment has no view throws
     * IllegalStateException instead of yielding null.
     */
    private val web_bottom: View get() = requireView().findViewById<View>(R.id.web_bottom)!!
    private val web_title_container: AppBarLayout get() = requireView().findViewById<AppBarLayout>(R.id.web_title_container)!!
    private val status_bar_stub: View get() = requireView().findViewById<View>(R.id.status_bar_stub)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.gsdk_webview_byte_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chrome client must exist before setupAgentWeb, which passes it to AgentWeb. Its file
        // chooser presenter works through the host activity.
        chromeClient = GChromeClient()
        chromeClient.setChooseFilePresenter(ActivityFileChooserPresenter(activity))
        chromeClient.setChromeListener(this)

        // Set before the first load so that invalid-URL handling in onPageLoaded reaches this
        // fragment.
        pageClient.setListener(this)
        backButton = btn_back
        secondBackButton = btn_second_back
        forwardButton = btn_forward
        // The flag is set to true only by openPage, so the second back button appears only on
        // pages opened from another page of this fragment.
        if (arguments?.getBoolean(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL) == true) {
            secondBackButton?.visibility = View.VISIBLE
        }
        tv_title?.text = arguments?.getString(WebViewService.BYTE_TITLE)
        btn_back?.setOnClickListener(this)
        btn_second_back?.setOnClickListener(this)
        // Back and forward stay disabled until pageClient checks the history after the first page
        // finishes.
        btn_back?.isEnabled = false
        btn_forward?.setOnClickListener(this)
        btn_forward?.isEnabled = false
        btn_refresh?.setOnClickListener(this)
        btn_close?.setOnClickListener(this)

        ScreenUtils.isConcaveScreen(activity)

        adjustStatusBarHeight()

        // The close text gets a left icon sized to the icon dimension, with the padding dimension
        // between icon and text.
        val closeIcon = resources.getDrawable(R.drawable.gsdk_icon_web_rollback)
        val leftMargin = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_padding)
        val iconSize = resources.getDimensionPixelSize(R.dimen.gsdk_webview_icon_size)
        closeIcon.setBounds(0, 0, iconSize, iconSize)
        btn_close?.setCompoundDrawables(closeIcon, null, null, null)
        btn_close?.compoundDrawablePadding = leftMargin

        webView = NestedScrollAgentWebView(activity)
        // The WebView is attached to the bridge before setupAgentWeb starts loading the page.
        JsBridgeManager.attachWebView(webView!!)

        setupAgentWeb(view)

        setupKeyboardWatcher()

        // Measuring with UNSPECIFIED gives the bar's natural height even before layout, so
        // mTitleHeight is known before any hiding sets the height to 0.
        web_title?.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        web_title?.let { mTitleHeight = it.measuredHeight }
        // Starting in landscape applies the same collapsed title and fullscreen state that
        // onConfigurationChanged applies on a later rotation.
        if (resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            web_title?.layoutParams = web_title?.layoutParams?.apply { height = 0 }

            enterFullscreen()
        }
        // The layout must give web_bottom a BottomNavigationViewBehavior; any other behavior makes
        // this cast throw.
        val behaviorByteDance =
            (web_bottom.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as BottomNavigationViewBehavior

        behaviorByteDance.setOnTranslationListener(object : BottomNavigationViewBehavior.OnTranslationListener {
            override fun onTranslationChanged(view: View, targetView: View?) {
                // Events fire only at the ends of the slide. With a bar 120 px high, translationY
                // 120 sends visible=false, 0 sends visible=true, and 60 sends nothing.
                if (view.translationY >= view.height) {
                    sendNavBarVisibleEvent(false, targetView as WebView)
                } else if (view.translationY <= 0) {
                    sendNavBarVisibleEvent(true, targetView as WebView)
                }
            }
        })

        registerWebEditorModule()
        // Passes the raw argument URL, without the common parameters, so its hide_title_bar,
        // hide_nav_bar and orientation flags take effect for the first page.
        onPageLoaded(webView!!, arguments?.getString(WebViewService.BYTE_URL))

        // Both modules are optional. Class.forName checks whether their service interface is
        // present, and a ClassNotFoundException is only logged.
        registerSpeechModule()
        registerNetDiagnoseModule()
    }

    private fun registerNetDiagnoseModule() {
        webView?.let {
            try {
                Class.forName("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService")
                Timber.tag("gsdk_bridge").d("ByteWebFragment netdiagnose module exist")
                NetDiagnoseBridgeModule().setWebView(it)
            } catch (e: Exception) {
                Timber.tag("gsdk_bridge").d("ByteWebFragment netdiagnose module not exist ==>"+e.message)
            }
        }
    }

    private fun registerSpeechModule() {
        webView?.let {
            try {
                Class.forName("com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService")
                SpeechRecognitionBridgeModule().setWebView(it)
            } catch (e: Exception) {
                Timber.tag("gsdk_bridge").d("voice module not exist ==>"+e.message)
            }
        }
    }

    private fun adjustStatusBarHeight() {
        val mLayoutParam = status_bar_stub.layoutParams as RelativeLayout.LayoutParams
        // Makes the stub as tall as the top inset so that the title bar starts below the status
        // bar area.
        mLayoutParam.height = ScreenUtils.getTopInsetHeight(activity).toInt()
        status_bar_stub.layoutParams = mLayoutParam
    }

    override fun onPageLoaded(view: WebView, url: String?) {
        WebViewService.logUtil?.i("handleUrl", url)
        val parsedUrl = Uri.parse(url)
        if (!parsedUrl.isOpaque && url?.startsWith("/data/data") != true && url?.startsWith("file:") != true) {
            val hideTitleBar = parsedUrl.getQueryParameter("hide_title_bar")
            if (hideFlagOn == hideTitleBar) {
                setTitleBarEnabled(false)
            } else if (hideFlagOff == hideTitleBar) {
                setTitleBarEnabled(true)
            }

            val hideBottomBar = parsedUrl.getQueryParameter("hide_nav_bar")
            if (hideFlagOn == hideBottomBar) {
                setNavBarEnabled(false)
            } else if (hideFlagOff == hideBottomBar) {
                setNavBarEnabled(true)
            }

            this.setOrientation(parsedUrl.getQueryParameter("orientation"))
            return
        }

        if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
            agentWeb?.back()
        } else {
            ActivityStackManager.instance.finishAll()
        }
        Toast.makeText(activity, getString(R.string.gsdk_webview_invalid_url), Toast.LENGTH_SHORT).show()
    }

    /**
     * Calls init(Context) through reflection on the editor service when its interface class
     * exists. Any failure, such as a missing class or method or a null service, is only logged.
     */
    private fun registerWebEditorModule() {
        try {
            // support WebEditor feature
            val editorService = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService") as Class<IModuleApi>
            val obj = ModuleManager.getService(editorService)
            val m = editorService.getDeclaredMethod("init", Context::class.java)
            m.invoke(obj, activity)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }
    }

    /**
     * Sends view.onNavBarVisible with {"visible": true|false} to the page; errors are printed and
     * ignored.
     */
    private fun sendNavBarVisibleEvent(visible: Boolean, webView: WebView) {
        try {
            val responseJson = JSONObject()
            responseJson.put("visible", visible)

            JsEventSender.sendEvent(
                "view.onNavBarVisible",
                responseJson,
                webView
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the keyboard shows, each enabled bar is set GONE in landscape and VISIBLE in portrait,
     * and in landscape the WebView's parent gets bottom padding. When it hides, the enabled bars
     * become visible again and the padding returns to 0. Disabled bars are never touched.
     */
    private fun setupKeyboardWatcher() {
        keyboardWatcher = KeyboardObserver()
        keyboardWatcher?.attach(activity?.window?.decorView, activity?.resources?.configuration?.orientation,
            object : KeyboardListener {
                override fun onKeyboardShown() {
                    Timber.d("keyboard up")
                    if (hideTitleBarFlag) {
                        val titleLayout = web_title
                        if (null != titleLayout) {
                            titleLayout.visibility =
                                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
                        }
                    }
                    if (showBottomBarFlag) {
                        val bottomLayout = web_bottom
                        if (null != bottomLayout) {
                            bottomLayout.visibility =
                                if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE else View.VISIBLE
                        }
                    }
                    if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape the bottom padding defaults to the navigation bar height.
                        val paddingBottom = ScreenUtils.getNavigationBarHeight(context)
                        var tempPaddingBottom = paddingBottom

                        // Pixel 3 XL uses a fixed bottom padding in landscape
                        if (isPixelDevice()) {
                            tempPaddingBottom = fixedPaddingBottom
                        }
                        (webView?.parent as ViewGroup).setPadding(0, 0, 0, tempPaddingBottom)
                    }
                }

                override fun onKeyboardHidden() {
                    Timber.d("keyboard down")
                    if (hideTitleBarFlag) {
                        val titleLayout = web_title
                        titleLayout?.visibility = View.VISIBLE
                    }
                    if (showBottomBarFlag) {
                        val bottomLayout = web_bottom
                        bottomLayout?.visibility = View.VISIBLE
                    }

                    (webView?.parent as ViewGroup).setPadding(0, 0, 0, 0)
                }
            }
        )
    }

    override fun onDetach() {
        super.onDetach()

        // Releases the observer attached to the activity's decor view in setupKeyboardWatcher.
        keyboardWatcher?.detach()
    }

    /**
     * Both the brand and the model must match exactly.
     */
    private fun isPixelDevice() = "google" == Build.BRAND && "Pixel 3 XL" == Build.MODEL

    /**
     * Runs only when the host activity handles configuration changes itself, without being
     * recreated. Landscape collapses the title and goes fullscreen. Portrait leaves fullscreen,
     * restores the title height if it is enabled, and clears any padding left by the keyboard
     * handler.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the new orientation to the keyboard observer.
        keyboardWatcher?.onAnchorHeightChanged(newConfig.orientation)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //Current orientation is landscape.
            web_title?.layoutParams = web_title?.layoutParams?.apply { height = 0 }

            enterFullscreen()
        } else {
            exitFullscreen()

            if (hideTitleBarFlag) {
                web_title?.layoutParams = web_title?.layoutParams?.apply { height = mTitleHeight }
            }

            (webView?.parent as ViewGroup).setPadding(0, 0, 0, 0)
        }

        // Only on a real orientation change: the app bar is expanded without animation and the
        // bottom bar is moved back to 0 with its behavior reset, so neither stays collapsed from
        // scrolling done in the old orientation.
        if (showBottomBarFlag && newConfig.orientation != lastOrientation) {
            // 展开状态
            web_title_container.setExpanded(true, false)
            // 底导航去掉隐藏动画
            web_bottom.translationY = 0f
            // 去除收缩动画
            ((web_bottom?.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as BottomNavigationViewBehavior).resetTranslation()
        }

        lastOrientation = newConfig.orientation
    }

    /**
     * Adds FLAG_FULLSCREEN and immersive mode. On API 28 and above it also lets content extend
     * into a display cutout on the short edges. Does nothing when the fragment is detached.
     */
    private fun enterFullscreen(){
        val activity = activity ?: return
        val lp = activity.window.attributes
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.window.attributes = lp
        ScreenUtils.applyImmersiveMode(activity.window)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = activity.window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = lp
        }
    }

    /**
     * Clears only FLAG_FULLSCREEN; the cutout mode and the immersive settings applied by
     * enterFullscreen are left as they are.
     */
    private fun exitFullscreen(){
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Resumes AgentWeb's WebView, binds the bridge modules again on every resume, then sends
     * view.onPageVisible so the page can react.
     */
    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        registerBridges()
        notifyPageVisibility(true)
    }

    /**
     * Pauses the WebView, sends view.onPageInvisible and closes any open keyboard.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()

        notifyPageVisibility(false)

        hideKeyboard(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the title callback so the bridge no longer calls back into this fragment's views.
        titleBridge?.setCallback(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the chooser presenter so that a file picked for a page's file input
        // reaches the page.
        if (chromeClient?.chooseFilePresenter != null) {
            chromeClient?.chooseFilePresenter?.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupAgentWeb(view: View) {
        // add parameter to webView url
        val url = arguments?.getString(WebViewService.BYTE_URL)
        var urlWithParameter: String? = url
        try {
            urlWithParameter = appendCommonParams(url)
            Timber.tag("gsdk_webview").d(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The WebView is inserted into web_root at index 1, filling the parent.
        // ScrollingViewBehavior makes its scrolling collapse and expand the AppBarLayout.
        val webRoot = view.findViewById<CoordinatorLayout>(R.id.web_root)
        val webRootParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webRootParams.behavior = AppBarLayout.ScrollingViewBehavior()
        agentWeb = AgentWeb.with(this).setAgentWebParent(
            webRoot,
            1,
            webRootParams
        ).useDefaultIndicator().setWebView(webView)
            .setWebViewClient(pageClient)
            .setAgentWebWebSettings(ModuleManager.getService(IMainInternalService::class.java)!!.generateWebSettings())
            .setWebChromeClient(chromeClient).closeWebViewClientHelper().createAgentWeb().ready().go(urlWithParameter)

        enableWebContentsDebugging()
        setMixedContentMode()
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun enableWebContentsDebugging() {
        // Remote debugging of web contents is switched on only when the main service reports a
        // debug build and the API level is 19 or higher.
        if (ModuleManager.getService(IMainInternalService::class.java)!!.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setMixedContentMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the WebView load some insecure subresources on secure pages.
            agentWeb?.webCreator?.webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * URLs that BridgeService.isSafeDomain rejects are returned unchanged. For the others, any
     * existing copy of each key is removed and all keys are appended, URL-encoded in UTF-8, after
     * "?" or "&". Any exception returns the original URL.
     */
    private fun appendCommonParams(url: String?): String? {
        if (!BridgeService.isSafeDomain(url)) {
            return url
        }

        val params = HashMap<String, String?>()
        try {
            // Keys in this outer block are set before the inner try, so a failure there does not
            // remove them.
            params["from_source"] = arguments?.getString(WebViewService.BYTE_FROM_SOURCE) ?: ""
            params["req_id"] = System.currentTimeMillis().toString()
            params["openudid"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId ?: ""
            params["open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId ?: ""
            params["platform"] = "0"
            params["version_name"] =
                AppInfoUtil.getAppVersionName(ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext())
            params["language"] = Locale.getDefault().language
            params["device_id"] = DeviceRegisterManager.getDeviceId()
            params["iid"] = DeviceRegisterManager.getInstallId()
            params["device_platform"] = "android"
            params["access_token"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.accessToken

            // An exception in this inner block stops only its remaining keys; the keys after the
            // block are still added.
            try {
                var versionRelease = Build.VERSION.RELEASE
                // os_version is cut to at most 10 characters.
                if (versionRelease != null && versionRelease.length > 10) {
                    versionRelease = versionRelease.substring(0, 10)
                }
                params["os_version"] = versionRelease!!
                params["sdk_language"] = Locale.getDefault().language + "-" + Locale.getDefault().country

                params["app_region"] = Locale.getDefault().country

                val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
                params["channel_op"] = sdkConfig.channelOp

                // The channel falls back in order: the link channel, then sdkConfig.channel_data,
                // then sdkConfig.channel, and "bsdk" when there is no sdkConfig.
                var link = ""
                if (activity != null) {
                    link = ModuleManager.getService(IMainInternalService::class.java)!!.getPangoLinkChannel(activity)
                }

                if (TextUtils.isEmpty(link)) {
                    link = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig == null) {
                        "bsdk"
                    } else if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel_data == null) {
                        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                    } else {
                        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel_data
                    }
                }
                params["channel"] = link
                params["device_type"] = Build.MODEL
            } catch (e: Exception) {
            }

            // The i18n flavor reports the global SDK version; the other flavors report the plain
            // SDK version.
            if (isI18nFlavor()) {
                params["gsdk_version"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
            } else {
                params["gsdk_version"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
            }
            params["userid_b"] = WebViewService.bsdkUserInfo?.userId
            params["user_type"] = WebViewService.bsdkUserInfo?.userType
            params["aid"] = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId
            params["os"] = "android"
            params["status_bar_height"] = ScreenUtils.getStatusBarHeight(context).toInt().toString()
            params["is_concave_screen"] = ScreenUtils.isConcaveScreen(context).toString()

            val settingService = ModuleManager.getService(IGsdkSettingsService::class.java)
            // The space keys are added unless the setting gsdk_webview_space_parameters is false.
            // They are included by default when the setting is absent, and left out when there is
            // no settings service.
            if (settingService != null && settingService.sdkSettings.optBoolean(
                    "gsdk_webview_space_parameters",
                    true
                )
            ) {
                params["total_space"] = getTotalSpace()
                params["free_space"] = getFreeSpace()
            }
            params["carrier"] = DeviceInfo.getCarrier(context)
            params["net"] = DeviceInfo.getNetworkType(context)
            params["break_jail"] = DeviceInfo.isRooted().toString()
            params["battery"] = DeviceInfo.getBattery(context).toString()
            params["os_language"] = DeviceInfo.getSystemLanguage()

            var sb = if (url == null) StringBuilder("") else StringBuilder(url)
            val base = sb.toString()
            if (base.indexOf('?') < 0) {
                sb.append("?")
            } else {
                sb.append("&")
            }

            val uri = Uri.parse(base)
            val paramList = ArrayList<Pair<String, String>>()
            // value.toString() turns a null value into the text "null". For example, with no user
            // info, userid_b is sent as "userid_b=null".
            for ((key, value) in params) {
                paramList.add(Pair(key, value.toString()))
                sb = removeQueryParam(uri, sb, key)
            }
            sb.append(NetworkUtils.format(paramList, "UTF-8"))
            WebViewService.logUtil?.i("addCommonParams", url)
            return sb.toString()
        } catch (e: Exception) {
            WebViewService.logUtil?.e("addCommonParams", e.message + " " + e.cause, e)
            return url
        }
    }

    /**
     * The block size and block count are widened to Long before multiplying. For example, 4096 ×
     * 30,000,000 blocks is 122,880,000,000 bytes, which overflows an Int.
     */
    private fun getTotalSpace(): String {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        return formatFileSize(blockSize * totalBlocks)
    }

    private fun getFreeSpace(): String {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()

        return formatFileSize(blockSize * availableBlocks)
    }

    /**
     * Uses binary units and two decimals, with Locale.US so the decimal mark is always ".". For
     * example, 1536 gives "1.50KB" and 5,368,709,120 gives "5.00GB"; below 1024 the raw byte count
     * is shown, as in "512B".
     */
    private fun formatFileSize(size: Long): String {
        return when {
            size < 1024 -> size.toString() + "B"
            size < 1024 * 1024 -> String.format(Locale.US, "%.2fKB", size / 1024.0)
            size < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024))
            else -> String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024))
        }
    }

    private fun removeQueryParam(uri: Uri, sb: StringBuilder, key: String): StringBuilder {
        var result = sb
        uri.getQueryParameters(key).forEach {
            val param = "$key=$it&"

            val indexOf = result.indexOf(param)
            // indexOf > 0 excludes both a missing match (-1) and a match at the very start of the
            // URL.
            if (indexOf > 0) {
                result = result.removeRange(indexOf, indexOf + param.length) as StringBuilder
            }
        }
        return result
    }

    /**
     * Back and forward act only when the history allows them. Close finishes every activity
     * tracked by ActivityStackManager, while second back finishes only the host activity.
     */
    override fun onClick(v: View) {
        if (v == btn_back) {
            if (agentWeb?.webCreator?.webView?.canGoBack() == true) {
                agentWeb?.back()
            }

        } else if (v == btn_forward) {
            if (agentWeb?.webCreator?.webView?.canGoForward() == true) {
                agentWeb?.webCreator?.webView?.goForward()
            }
        } else if (v == btn_refresh) {
            agentWeb?.webCreator?.webView?.reload()
        } else if (v == btn_close) {
            ActivityStackManager.instance.finishAll()
        } else if (v == btn_second_back) {
            activity?.finish()
        }
    }

    /**
     * Each bound bridge module is unregistered from the WebView before AgentWeb destroys it.
     */
    override fun onDestroyView() {
        webView?.let { wv ->
            webBridgeModule?.let { JsBridgeManager.unregisterModule(it, wv) }
            titleBridge?.let { JsBridgeManager.unregisterModule(it, wv) }
            viewBridge?.let { JsBridgeManager.unregisterModule(it, wv) }
        }
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Each module is created once and bound to the WebView on every resume. The title bridge's
     * callback writes the title a page script sets into tv_title.
     */
    private fun registerBridges() {
        if (null == webBridgeModule) {
            webBridgeModule = WebBridgeModule()
        }
        if (null != webView) {
            JsBridgeManager.bindModule(webBridgeModule!!, webView!!)
        }

        if (null == titleBridge) {
            titleBridge = TitleBridgeImpl()

            titleBridge?.setCallback(object : TitleCallback {
                override fun applyTitle(title: String?) {
                    tv_title?.text = title
                }
            })
        }
        if (null != webView) {
            JsBridgeManager.bindModule(titleBridge!!, webView!!)
        }
        if (null == viewBridge) {
            viewBridge = NavBarBridge(this)
        }
        if (null != webView) {
            JsBridgeManager.bindModule(viewBridge!!, webView!!)
        }
    }


    /**
     * Returns true only when the host activity was not already finishing; returns false when the
     * fragment has no activity.
     */
    override fun close(): Boolean {
        val hostActivity = activity
        if (null != hostActivity) {
            val finished = hostActivity.isFinishing
            ActivityStackManager.instance.finishActivity(hostActivity)
            return !finished
        }
        return false
    }

    /**
     * Opens the page in a new ByteWebActivity and sets the flag that shows the second back button
     * there.
     */
    override fun openPage(url: String?, title: String?) {
        val intent = Intent(activity, ByteWebActivity::class.java)
        intent.putExtra(WebViewService.BYTE_URL, url)
        intent.putExtra(WebViewService.BYTE_TITLE, title)
        intent.putExtra(WebViewService.BYTE_OPEN_BRIDGE_INTERNAL, true)
        activity?.startActivity(intent)
    }

    override fun openUrlExternal(url: String?) {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    override fun resolveUrl(url: String?): String {
        if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            WebViewService.logUtil?.d("openUrlScheme", "处理自定义scheme-->" + url)
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity?.startActivity(intent)
                return "success"
            } catch (e: Exception) {
                e.printStackTrace()
                return "wrong parameter"
            }

        }
        return "wrong parameter"
    }

    /**
     * Null or empty input is ignored. "portrait" and "landscape" lock the screen to the sensor
     * variant of that orientation, and any other value, such as "auto", allows all sensor
     * orientations.
     */
    override fun setOrientation(orientation: String?) {
        if (orientation.isNullOrEmpty()) {
            return
        }
        activity?.requestedOrientation = 
            when (orientation) {
                orientationPortrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                orientationLandscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
    }

    /**
     * Besides hiding the bar, the flag stops the keyboard and rotation handlers from showing or
     * resetting it.
     */
    override fun setNavBarEnabled(visibility: Boolean) {
        showBottomBarFlag = visibility
        web_bottom.visibility = if (!visibility) View.GONE else View.VISIBLE
    }

    /**
     * Hides the bar by setting its height to 0, not through visibility, so the keyboard handler's
     * visibility changes cannot bring it back. The flag stops portrait rotation from restoring the
     * height.
     */
    override fun setTitleBarEnabled(visibility: Boolean) {
        hideTitleBarFlag = visibility
        web_title?.layoutParams = web_title?.layoutParams?.apply { height = if (visibility) mTitleHeight else 0 }
    }

    override fun showNavBar() {
        val bottomBar = web_bottom
        bottomBar?.translationY = 0f
    }

    override fun hideNavBar() {
        // Slides the bar down by its measured height; showNavBar slides it back to 0. Neither
        // changes the enabled flag.
        web_bottom?.measuredHeight?.let { height ->
            web_bottom?.translationY = height.toFloat()
        }
    }

    /**
     * Calls showWebEditor(String) on the editor service through reflection; any failure is only
     * logged.
     */
    override fun showEditor(editor_url: String?) {
        try {
            // support WebEditor feature
            val editorService = Class.forName("com.bytedance.ttgame.module.editor.api.IWebEditorService") as Class<IModuleApi>
            val obj = ModuleManager.getService(editorService)
            val m = editorService.getDeclaredMethod("showWebEditor", String::class.java)
            m.invoke(obj, editor_url)
        } catch (e: Exception) {
            Timber.e("load webeditor error %s", e.toString())
        }
    }

    override fun onProgress(progress: Int) {
    }

    override fun onPageStarted(view: WebView?, url: String?) {
        // Shows the loading URL as the title until a page script sets one through the title
        // bridge.
        tv_title?.text = url
    }

    /**
     * Sends view.onPageVisible or view.onPageInvisible with {"code":"1"}. Nothing is sent before
     * the WebView exists, and errors are ignored.
     */
    protected fun notifyPageVisibility(isVisible: Boolean) {
        if (this.webView != null) {
        try {
            val responseJson = JSONObject()
            responseJson.put("code", "1")

            JsEventSender.sendEvent(
                if (isVisible) "view.onPageVisible" else "view.onPageInvisible",
                responseJson,
                this.webView!!
            )
        } catch (e: Exception) {
        }
        }
    }

    /**
     * Acts only when a view in the activity has focus, and hides the keyboard using this
     * fragment's window token.
     */
    private fun hideKeyboard(activity: Activity?) {
        if (activity != null && activity.currentFocus != null) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    companion object {
        /**
         * The arguments supply BYTE_URL, BYTE_TITLE, BYTE_FROM_SOURCE and
         * BYTE_OPEN_BRIDGE_INTERNAL, which this fragment reads.
         */
        fun newInstance(args: Bundle?): ByteWebFragment {
            val fragment = ByteWebFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created with the fragment, so it exists when onViewCreated sets its listener. After each
     * page finishes, it enables back and forward according to the WebView's history.
     */
    private val pageClient = object : PageTrackingWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            backButton?.isEnabled = (view?.canGoBack() == true)
            forwardButton?.isEnabled = (view?.canGoForward() == true)
        }
    }

}
