package com.bytedance.lynx.webview.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import gsdk.impl.main.DelegatingWebViewClient;
import gsdk.impl.main.EventMonitor;

/**
 * A web view whose view delegate is wrapped, as the web view engine wraps it, reports the pages
 * it finished while attached when its window is hidden and when it is detached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebViewPageViewStartPathTest {

    private static void load(WebView webView, String url) {
        webView.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesFinishedWhileAttachedAreReportedOnHideAndDetach() {
        List<Object> pageViews = new ArrayList<>();
        EventMonitor.setDataReporter((name, params, options) -> {
            if (name.equals("ttwebview_pv")) {
                pageViews.add(params.get("PV"));
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        WebView webView = new WebView(activity);
        DelegatingWebViewClient client = new DelegatingWebViewClient(new WebViewClient());
        webView.setWebViewClient(client);
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        load(webView, "https://page.example/detached"); // not attached yet
        root.addView(webView);
        // Robolectric gives the web view a new provider when it turns visible, so it is wrapped now
        WebViewProvider provider = ReflectionHelpers.getField(webView, "mProvider");
        ViewDelegateProxy viewDelegate = new ViewDelegateProxy(provider.getViewDelegate());
        viewDelegate.setWebViewClientWrapper(client);
        ReflectionHelpers.setField(webView, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebViewProvider.class}, (p, method, args) ->
                        method.getName().equals("getViewDelegate") ? viewDelegate : method.invoke(provider, args)));
        load(webView, "https://page.example/1");
        load(webView, "https://page.example/2");
        webView.dispatchWindowVisibilityChanged(View.GONE);
        webView.dispatchWindowVisibilityChanged(View.VISIBLE);
        load(webView, "https://page.example/3");
        root.removeView(webView);

        assertEquals(List.of(2, 1), pageViews);
    }
}
