// Stand-in for the AgentWeb library (com.just.agentweb.AgentWeb): the builder chain that puts a
// WebView into a parent, gives it its settings and clients and loads the first url, and the
// handle the page keeps (its WebView, back navigation, lifecycle).
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webCreator = () -> this.webView;
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentBuilder {
        final Fragment fragment;
        ViewGroup parent;
        int index;
        ViewGroup.LayoutParams layoutParams;
        WebView webView;
        android.webkit.WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        IAgentWebSettings settings;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView view = webView != null ? webView : new WebView(fragment.requireContext());
            if (settings != null) {
                settings.toSetting(view);
            }
            if (webViewClient != null) {
                view.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                view.setWebChromeClient(webChromeClient);
            }
            if (parent != null) {
                parent.addView(view, Math.min(index, parent.getChildCount()), layoutParams);
            }
            return new PreAgentWeb(new AgentWeb(view));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
