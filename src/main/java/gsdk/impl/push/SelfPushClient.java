package gsdk.impl.push;

import android.content.Context;

/** Registers this app with the self-push service, and removes it again. */
public final class SelfPushClient {
    private static final SelfPushClient INSTANCE = new SelfPushClient();

    private SelfPushClient() {
    }

    public static SelfPushClient getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        long appId = SdkContext.getInstance().getConfig().appId;
        PushManager.getInstance(context).registerPushApp(new NotifyService(appId, context.getPackageName(),
                context.getPackageName(), "com.bytedance.push.self.impl.BDPushService", "", context.getPackageName(), ""));
    }

    public void unregister(Context context) {
        PushManager.getInstance(context).stopApp(SdkContext.getInstance().getConfig().appId);
    }
}
