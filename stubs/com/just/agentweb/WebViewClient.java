// Stand-in for the AgentWeb library (com.just.agentweb): its WebViewClient, a plain platform one.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
