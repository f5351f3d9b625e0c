/*
 * Polls the params provider for a device id until a usable one appears, then stores it in the
 * shared device-id holder. Each run returns at once if the holder already has an id. Otherwise it
 * asks the provider for an id, treating null, an empty string or "0" as not yet available. It then
 * re-posts itself after its interval.
 */
package gsdk.library.wrapper_apm;

import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 轮循 SDK 获取 did 是否成功
 */
public class DeviceIdTask extends HandlerTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Handler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "61a2dc63692a5f13198502b1031dea14");
        if (result != null) {
            return (Handler) result.result;
        }
        return super.getHandler();
    }

    public DeviceIdTask(Handler handler, long initialDelay, long intervalMillis) {
        super(handler, initialDelay, intervalMillis);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0c2260d8e8d3fb7ee2ff84e936005241") != null) {
            return;
        }
        // This path posts nothing, so polling stops once an id is held.
        if (ApmContext.getDeviceIdHolder().hasDeviceId()) {
            return;
        }
        String deviceId = ApmContext.getParamsProvider().getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
            ApmContext.getDeviceIdHolder().setDeviceId(deviceId);
            AnrLog.debug("[DeviceIdTask] did is " + deviceId);
        } else {
            // schedule posts at once for an interval of zero or less, so polling then repeats with
            // no pause between checks.
            schedule(getIntervalMillis());
            AnrLog.debug("[DeviceIdTask] did is null, continue check.");
        }
    }


}
