/*
 * Host browser actions that NavBarBridge forwards page requests to, covering navigation, bar
 * visibility, editor, orientation, external links and URL resolution.
 */
package gsdk.impl.main;

public interface BrowserCallback {
     String resolveUrl(String url);
     void openPage(String url, String title);
     boolean close();
     void showNavBar();
     void hideNavBar();
     void showEditor(String url);
     void setTitleBarEnabled(boolean enable);
     void setNavBarEnabled(boolean enable);
     void setOrientation(String orientation);
     void openUrlExternal(String url);
}
