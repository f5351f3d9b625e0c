/*
 * Checks a push message JSON and, if it passes, queues it as a string extra for
 * SelfPushMessageHandler through BDJobIntentService, aimed at the given package or at this app's
 * own.
 */
package gsdk.impl.push;

import android.content.Context;
import android.content.Intent;

import com.bytedance.push.self.SelfPushMessageHandler;
import com.bytedance.push.self.impl.SelfPushEnableSettings;
import com.bytedance.push.self.impl.service.BDJobIntentService;
import com.bytedance.push.settings.SettingsManager;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;

import org.json.JSONObject;

public class MessageHelper {

    public static void sendPushMessage(Context context, JSONObject message, int messageType, String packageName) {
        if (message == null) {
            return;
        }
        SelfPushEnableSettings settings = SettingsManager.obtain(context, SelfPushEnableSettings.class);
        // Only type 1 messages depend on the self-push switch; other types skip this check.
        if (messageType == 1 && !settings.isSelfPushEnabled()) {
            if (Logger.isLoggable()) {
                Logger.log("PushService MessageHelper", "notifyEnable = " + settings.isSelfPushEnabled());
            }
            MessageTracer.track(context, "notifyEnable = drop message");
            return;
        }

        String title = message.optString("text");
        // An empty text field drops the message without writing a trace record.
        if (StringUtils.isEmpty(title)) {
            return;
        }

        int id = message.optInt("id", 0);
        // A missing id defaults to 0, so it is dropped along with every id below 1000.
        if (id < 1000) {
            MessageTracer.track(context, "id < 1000, drop message");
            return;
        }

        Intent messageIntent = new Intent(context, SelfPushMessageHandler.class);
        messageIntent.putExtra("message_data", message.toString());

        if (!StringUtils.isEmpty(packageName)) {
            messageIntent.setPackage(packageName);
        } else {
            messageIntent.setPackage(context.getPackageName());
        }

        // Trace records are written both before and after queueing.
        MessageTracer.track(context, "sendMessageBroadcast");
        BDJobIntentService.enqueueWork(context, SelfPushMessageHandler.class, messageIntent);
        MessageTracer.track(context, "sendMessageBroadcast");
    }
}
