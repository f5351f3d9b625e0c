package gsdk.impl.push;

import android.content.Context;

/** An app registered on the self-push connection: its ids, and what it does with its data. */
public interface PushApp {
    long getId();

    long getAppId();

    String getPackageName();

    String getClientUdid();

    String getDeviceId();

    long getInstallId();

    boolean isEnabled();

    void onData(Context context, byte[] data);

    void onStateChanged(StateChange stateChange);
}
