// Stand-in for the TTWebView SDK's app info callback: the SDK asks the host for its app info.
package com.bytedance.lynx.webview.internal;

public interface AppInfoGetter {
    AppInfo getAppInfo();
}
