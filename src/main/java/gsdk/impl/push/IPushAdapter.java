package gsdk.impl.push;

import android.content.Context;

/** One push channel (the self push among them) as the push SDK drives it. */
public interface IPushAdapter {
    void registerPush(Context context, int type);

    void unregisterPush(Context context, int type);

    void setAlias(Context context, String alias, int currentType);

    boolean isPushAvailable(Context context, int currentType);

    boolean checkThirdPushConfig(String host, Context context) throws Exception;

    void trackPush(Context context, int type, Object data);
}
