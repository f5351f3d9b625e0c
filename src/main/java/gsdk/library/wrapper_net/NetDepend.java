package gsdk.library.wrapper_net;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/** What the network stack asks of the app: context, logging, prefs, hosts and settings. */
public interface NetDepend {
    Context getContext();
    void sendLog2(Context context, String event, String label, JSONObject json);
    void applySettings(JSONObject json, boolean flag);
    void logApiMonitor(Context context, JSONObject json);
    String requestApi(int i, String str) throws Exception;
    void sendMonitorLog(String str, JSONObject json);
    String getStringPref(Context context, String key, String defaultValue);
    int getIntPref(Context context, String key, int defaultValue);
    void saveSharedPrefs(Context context, Map<String, ?> map);
    String[] getDnsDomains();
    ArrayList<String> getBackupHosts();
    int getErrorCode(Throwable th, String[] details);
    Map<String, String> getHostAliases();
    int getAppId();
    boolean isHttpsEnabled();
    boolean isRetryEnabled();
    Map<String, String> getServiceHosts();
    void onReset();
    String getBaseDomain();
    String getProxyHost();
    String getHostPrefix();
    String getDomainSuffix();
}
