// Stand-in for the AgentWeb library (com.just.agentweb): its WebView that takes part in nested
// scrolling, so a collapsing title bar can follow the page.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {
    public NestedScrollAgentWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}
