package gsdk.impl.main;

import android.os.Build;

import org.json.JSONObject;

/**
 * Answers a "device" command with the device model, OS and ids.
 */
public class DeviceHandler extends MessageProcessor {
    private volatile DeviceInfo2 deviceInfo2;

    public void setDeviceInfo(DeviceInfo2 deviceInfo2) {
        this.deviceInfo2 = deviceInfo2;
    }

    @Override
    protected String type() {
        return "device";
    }

    @Override
    protected ConsumerResult consume(CloudMessage msg) throws Exception {
        JSONObject data = new JSONObject();
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("sdk_int", Build.VERSION.SDK_INT);
        data.put("device_id", CloudMessageManager.getDeviceId());
        data.put("user_id", CloudMessageManager.getUserId());
        data.put("channel", CloudMessageManager.getChannel());
        DeviceInfo2 provider = deviceInfo2;
        if (provider != null) {
            data.put("host", provider.collect(msg.params));
        }
        return ConsumerResult.build(true, "", data);
    }
}
