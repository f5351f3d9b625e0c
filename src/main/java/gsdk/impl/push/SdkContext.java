package gsdk.impl.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import gsdk.library.wrapper_push.PushRegistrar;
import gsdk.library.wrapper_utility.Logger;

/**
 * What the self-push code reaches of the push SDK: its configuration (from PushSdk), its
 * logger, the handler that turns an arriving message into a notification, and the handler told
 * when a push channel has registered.
 */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The app the push SDK was configured for. */
    public Config getConfig() {
        Config config = new Config();
        PushSdkConfig settings = PushSdk.getInstance().getConfig();
        config.appId = settings == null ? 0 : settings.getAppParams().getAppId();
        return config;
    }

    public static LoggerSink getLogger() {
        return LoggerSink.INSTANCE;
    }

    public static MessageHandler getMessageHandler() {
        return MessageHandler.INSTANCE;
    }

    public static PushHandler getPushHandler() {
        return PushHandler.INSTANCE;
    }

    public static class Config {
        public long appId;
    }

    public static final class LoggerSink {
        static final LoggerSink INSTANCE = new LoggerSink();

        public void debug(String tag, String msg) {
            Logger.d(tag, msg);
        }

        public void error(String tag, String msg) {
            Logger.e(tag, msg);
        }
    }

    /** Hands a message (its JSON text) from a push channel to the configured receive handler. */
    public static final class MessageHandler {
        static final MessageHandler INSTANCE = new MessageHandler();

        public void handleMessage(String message, int from, String source) {
            PushSdkConfig settings = PushSdk.getInstance().getConfig();
            if (settings == null || settings.getReceiveHandler() == null) {
                Logger.e("BDPush_Self", "push not configured, drop message");
                return;
            }
            try {
                JSONObject json = new JSONObject(message);
                PushMessageModel model = new PushMessageModel(json.optLong("id"), json.optString("open_url"),
                        source == null ? json.optString("extra_str") : source, json);
                Context context = PushRegistrar.getApplication() != null ? PushRegistrar.getApplication() : settings.getApplication();
                settings.getReceiveHandler().onPassThroughMessage(context, from, model);
            } catch (JSONException e) {
                PushErrorLogger.logError(e);
            }
        }
    }

    public static final class PushHandler {
        static final PushHandler INSTANCE = new PushHandler();

        public void onPushRegistered(int type) {
            Logger.d("BDPush_Self", "push registered, type " + type);
        }
    }
}
