package gsdk.impl.main;

import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.lynx.webview.internal.AppInfoGetter;

/** Gives the web view SDK the app's info, made fresh by createAppInfo. */
public interface AppInfoProvider extends AppInfoGetter {
    AppInfo createAppInfo();
}
