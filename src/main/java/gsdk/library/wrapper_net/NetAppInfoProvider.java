/*
 * Supplies the base provider with an AppInfo object whose device, app, region, request and host
 * fields are copied from NetConfig2 each time getAppInfo is called. A single lazily created
 * instance keeps the application context for the main-process check and reuses one AppInfo across
 * calls, so each call overwrites that shared object rather than building a new one. Both public
 * methods first ask PatchProxy for a replacement result and return it if one is given. Header and
 * query maps are flattened into line-based strings before being set.
 */
package gsdk.library.wrapper_net;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ttnet.org.chromium.net.TTAppInfoProvider;

import gsdk.impl.main.ProcessUtils2;

import java.util.Map;

public class NetAppInfoProvider extends TTAppInfoProvider {

    /**
     * Application context from the first getInstance call, used only for the main-process check.
     */
    private Context appContext;
    /**
     * Created on the first getAppInfo call and reused afterwards, so fields not set in a later
     * call keep earlier values.
     */
    private AppInfo appInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the unsynchronized first null check in getInstance sees a fully constructed
     * object.
     */
    private static volatile NetAppInfoProvider instance;

    /**
     * The context matters only on the first successful call; later calls return the existing
     * instance and ignore their argument.
     */
    public static NetAppInfoProvider getInstance(Context context) {
        // A non-null proxy result replaces the normal lookup entirely.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "5b460fe4ac98fbebdb6a42283ef41f42");
        if (proxy != null) {
            return (NetAppInfoProvider) proxy.result;
        }
        if (instance == null) {
            synchronized (NetAppInfoProvider.class) {
                if (instance == null) {
                    instance = new NetAppInfoProvider(context);
                }
            }
        }
        return instance;
    }

    private NetAppInfoProvider(Context context) {
        // Keeping the application context rather than the caller's context ties the singleton to
        // the application's lifetime.
        appContext = context.getApplicationContext();
    }

    @Override
    public AppInfo getAppInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b5d1e153d6343e3f230b1f8a9106714");
        if (proxy != null) {
            return (AppInfo) proxy.result;
        }
        try {
            // The class lock guards only the lazy creation; the setters below run outside it.
            synchronized (NetAppInfoProvider.class) {
                if (appInfo == null) {
                    appInfo = new AppInfo();
                }
            }
            appInfo.setAppId(NetConfig2.getInstance().getAppId());
            appInfo.setAppName(NetConfig2.getInstance().getAppName());
            appInfo.setSdkAppID(NetConfig2.getInstance().getSdkAppId());
            appInfo.setSdkVersion(NetConfig2.getInstance().getSdkVersion());
            appInfo.setChannel(NetConfig2.getInstance().getChannel());
            appInfo.setDeviceId(NetConfig2.getInstance().getDeviceId());
            // Stored as the string "1" for the main process and "0" otherwise.
            boolean isMainProcess = ProcessUtils2.isMainProcess(appContext);
            if (isMainProcess) {
                appInfo.setIsMainProcess("1");
            } else {
                appInfo.setIsMainProcess("0");
            }
            appInfo.setAbi(NetConfig2.getInstance().getAbi());
            appInfo.setDevicePlatform(NetConfig2.getInstance().getDevicePlatform());
            appInfo.setDeviceType(NetConfig2.getInstance().getDeviceType());
            appInfo.setDeviceBrand(NetConfig2.getInstance().getDeviceBrand());
            appInfo.setNetAccessType(NetConfig2.getInstance().getNetAccessType());
            appInfo.setOSApi(NetConfig2.getInstance().getOSApi());
            appInfo.setOSVersion(NetConfig2.getInstance().getOSVersion());
            appInfo.setUserId(NetConfig2.getInstance().getUserId());
            appInfo.setVersionCode(NetConfig2.getInstance().getVersionCode());
            appInfo.setVersionName(NetConfig2.getInstance().getVersionName());
            appInfo.setUpdateVersionCode(NetConfig2.getInstance().getUpdateVersionCode());
            appInfo.setManifestVersionCode(NetConfig2.getInstance().getManifestVersionCode());
            appInfo.setStoreIdc(NetConfig2.getInstance().getStoreIdc());
            appInfo.setRegion(NetConfig2.getInstance().getRegion());
            appInfo.setSysRegion(NetConfig2.getInstance().getSysRegion());
            appInfo.setCarrierRegion(NetConfig2.getInstance().getCarrierRegion());
            appInfo.setTNCRequestFlags(NetConfig2.getInstance().getTNCRequestFlags());
            appInfo.setHttpDnsRequestFlags(NetConfig2.getInstance().getHttpDnsRequestFlags());
            Map<String, String> headerMap = NetConfig2.getInstance().getTNCRequestHeaders();
            // Stays empty when the map is null or empty, so the header is then set to "".
            String headWithFormat = "";
            if (headerMap != null && !headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    // Each entry is prepended as "key:value\r\n", so the result lists entries in
                    // reverse iteration order: iterating a=1 then b=2 gives "b:2\r\na:1\r\n".
                    headWithFormat = entry.getKey() + ":" + entry.getValue()
                            + "\r\n" + headWithFormat;
                }
            }
            appInfo.setTNCRequestHeader(headWithFormat);

            // Built the same way as the header string: reversed "key:value\r\n" lines, or "" for a
            // null or empty map.
            Map<String, String> queryMap = NetConfig2.getInstance().getTNCRequestQueries();
            String queryWithFormat = "";
            if (queryMap != null && !queryMap.isEmpty()) {
                for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                    queryWithFormat = entry.getKey() + ":" + entry.getValue()
                            + "\r\n" + queryWithFormat;
                }
            }
            appInfo.setTNCRequestQuery(queryWithFormat);

            Map<String, String> hostMap = NetConfig2.getInstance().getHostMap();
            // With a null or empty map the six host and domain fields are left untouched and keep
            // any values from earlier calls.
            if (hostMap != null && !hostMap.isEmpty()) {
                appInfo.setHostFirst(hostMap.get("first"));
                appInfo.setHostSecond(hostMap.get("second"));
                appInfo.setHostThird(hostMap.get("third"));
                appInfo.setDomainHttpDns(hostMap.get("httpdns"));
                appInfo.setDomainNetlog(hostMap.get("netlog"));
                appInfo.setDomainBoe(hostMap.get("boe"));
            }

            // Only when debug logging is on is the summary string built.
            if (NetLogger.getInstance().loggerDebug()) {
                String debugInfo = "AppInfo{," + " mUserId='" + appInfo.getUserId() + "'," + " mAppId='" + appInfo.getAppId() + "'," + " mOSApi='" + appInfo.getOSApi() + "'," + " mDeviceId='" + appInfo.getDeviceId() + "'," + " mNetAccessType='" + appInfo.getNetAccessType() + "'," + " mVersionCode='" + appInfo.getVersionCode() + "'," + " mDeviceType='" + appInfo.getDeviceType() + "'," + " mAppName='" + appInfo.getAppName() + "'," + " mSdkAppID='" + appInfo.getSdkAppID() + "'," + " mSdkVersion='" + appInfo.getSdkVersion() + "'," + " mChannel='" + appInfo.getChannel() + "'," + " mOSVersion='" + appInfo.getOSVersion() + "'," + " mAbi='" + appInfo.getAbi() + "'," + " mDevicePlatform='" + appInfo.getDevicePlatform() + "'," + " mDeviceBrand='" + appInfo.getDeviceBrand() + "'," + " mVersionName='" + appInfo.getVersionName() + "'," + " mUpdateVersionCode='" + appInfo.getUpdateVersionCode() + "'," + " mManifestVersionCode='" + appInfo.getManifestVersionCode() + "'," + " mHostFirst='" + appInfo.getHostFirst() + "'," + " mHostSecond='" + appInfo.getHostSecond() + "'," + " mHostThird='" + appInfo.getHostThird() + "'," + " mDomainHttpDns='" + appInfo.getDomainHttpDns() + "'," + " mDomainNetlog='" + appInfo.getDomainNetlog() + "'," + " mDomainBoe='" + appInfo.getDomainBoe() + "'" + "}";
                NetLogger.getInstance().loggerD("CronetAppInfoProvider", "get appinfo = " + debugInfo);
            }
        } catch (Throwable t) {
            // Any failure is printed and swallowed, so fields already set stay set and the object
            // is still returned.
            t.printStackTrace();
        }

        // Can be null only if the failure happened before the AppInfo was created.
        return appInfo;
    }
}
