package gsdk.library.wrapper_net;

import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** The app and device values the network kernel reports, from the app's depend and the device. */
public final class NetConfig2 {
    private static final NetConfig2 INSTANCE = new NetConfig2();
    private volatile BaseCronetDepend depend;
    private volatile Context context;

    public static NetConfig2 getInstance() {
        return INSTANCE;
    }

    public void setDepend(BaseCronetDepend value) {
        depend = value;
    }

    public void setContext(Context value) {
        context = value == null ? null : value.getApplicationContext();
    }

    private String value(java.util.function.Function<BaseCronetDepend, String> getter) {
        BaseCronetDepend d = depend;
        String v = d == null ? null : getter.apply(d);
        return v == null ? "" : v;
    }

    public String getAppId() {
        return value(BaseCronetDepend::getAppId);
    }

    public String getAppName() {
        return value(BaseCronetDepend::getAppName);
    }

    public String getSdkAppId() {
        return value(BaseCronetDepend::getSdkAppId);
    }

    public String getSdkVersion() {
        return value(BaseCronetDepend::getSdkVersion);
    }

    public String getChannel() {
        return value(BaseCronetDepend::getChannel);
    }

    public String getDeviceId() {
        return value(BaseCronetDepend::getDeviceId);
    }

    public String getUserId() {
        return value(BaseCronetDepend::getUserId);
    }

    public String getVersionCode() {
        return value(BaseCronetDepend::getVersionCode);
    }

    public String getVersionName() {
        return value(BaseCronetDepend::getVersionName);
    }

    public String getUpdateVersionCode() {
        return value(BaseCronetDepend::getUpdateVersionCode);
    }

    public String getManifestVersionCode() {
        return value(BaseCronetDepend::getManifestVersionCode);
    }

    public String getAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public String getDevicePlatform() {
        return "android";
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getNetAccessType() {
        Context c = context;
        return c == null ? "" : gsdk.library.wrapper_utility.NetworkUtils.getNetworkType(c).name().toLowerCase(Locale.US);
    }

    public String getOSApi() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getStoreIdc() {
        return "";
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public String getSysRegion() {
        return Locale.getDefault().getCountry();
    }

    public String getCarrierRegion() {
        return "";
    }

    public int getTNCRequestFlags() {
        return 0;
    }

    public int getHttpDnsRequestFlags() {
        return 0;
    }

    public Map<String, String> getTNCRequestHeaders() {
        return Collections.emptyMap();
    }

    public Map<String, String> getTNCRequestQueries() {
        return Collections.emptyMap();
    }

    public Map<String, String> getHostMap() {
        return Collections.emptyMap();
    }
}
