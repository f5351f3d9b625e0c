package gsdk.library.wrapper_apm;

import android.content.Context;

/** The APM's app context; there is an instance once the APM was initialised with a context. */
public class ApmContext {
    private static volatile ApmContext instance;
    private final Context context;

    private ApmContext(Context context) {
        this.context = context.getApplicationContext();
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new ApmContext(context);
        }
    }

    /** Null until the APM was initialised. */
    public static ApmContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        ApmContext i = instance;
        return i == null ? null : i.context;
    }

    private static final DeviceIdHolder deviceIdHolder = new DeviceIdHolder();
    private static final ParamsProvider paramsProvider = new ParamsProvider();

    /** The APM's request params, as the agent's configuration gives them. */
    public static ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    /** The device id the APM found once it was known. */
    public static DeviceIdHolder getDeviceIdHolder() {
        return deviceIdHolder;
    }

    public static final class ParamsProvider {
        /** The app's ids and the dynamic common params; empty before the agent started. */
        public java.util.Map<String, Object> getCommonParams() {
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            ApmStartConfig cfg = ApmAgent.getInstance().config();
            if (cfg != null) {
                params.put("aid", cfg.aid);
                params.put("app_version", cfg.versionName);
                params.put("update_version_code", cfg.updateVersionCode);
                params.put("channel", cfg.channel);
                if (cfg.dynamicParams != null && cfg.dynamicParams.getCommonParams() != null) {
                    params.putAll(cfg.dynamicParams.getCommonParams());
                }
                String deviceId = getDeviceId();
                if (deviceId != null && !deviceId.isEmpty()) {
                    params.put("device_id", deviceId);
                }
            }
            return params;
        }

        /** The configured device id, else the one in the dynamic params; null before start. */
        public String getDeviceId() {
            ApmStartConfig cfg = ApmAgent.getInstance().config();
            if (cfg == null) {
                return null;
            }
            if (!cfg.deviceId.isEmpty()) {
                return cfg.deviceId;
            }
            java.util.Map<String, String> common = cfg.dynamicParams == null ? null : cfg.dynamicParams.getCommonParams();
            return common == null ? null : common.get("device_id");
        }
    }

    public static final class DeviceIdHolder {
        private volatile String deviceId;

        public boolean hasDeviceId() {
            return deviceId != null;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
