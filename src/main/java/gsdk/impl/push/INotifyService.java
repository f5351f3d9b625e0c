package gsdk.impl.push;

import android.os.Binder;

/** What the push service's binder offers its clients: registering and unregistering an app. */
public interface INotifyService {
    void registerPushApp(NotifyService notifyService);

    void unregisterPushApp(NotifyService notifyService);

    /** The binder the push service returns from onBind. */
    abstract class RecordProxyBase extends Binder implements INotifyService {
    }
}
