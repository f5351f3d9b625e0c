package gsdk.impl.push;

/**
 * The app facts the push SDK registers with: name, version, channel, app id, device id and SDK
 * version.
 */
public class PushAppParams {
    private String appName;
    private int updateVersionCode;
    private String channel;
    private int appId;
    private String deviceId;
    private String sdkVersion;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUpdateVersionCode(int updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return "PushAppParams{appName=" + appName + ", updateVersionCode=" + updateVersionCode + ", channel=" + channel
                + ", appId=" + appId + ", deviceId=" + deviceId + ", sdkVersion=" + sdkVersion + "}";
    }
}
