package gsdk.impl.account;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Watches a remote binder and tells the listener once when the process behind it dies.
 */
public class BinderDeathMonitor implements IBinder.DeathRecipient {
    public interface DeathListener {
        void onBinderDied();
    }

    private final IBinder binder;
    private final DeathListener listener;

    public BinderDeathMonitor(IBinder binder, DeathListener listener) {
        this.binder = binder;
        this.listener = listener;
        try {
            binder.linkToDeath(this, 0);
        } catch (RemoteException e) {
            listener.onBinderDied();
        }
    }

    @Override
    public void binderDied() {
        binder.unlinkToDeath(this, 0);
        listener.onBinderDied();
    }
}
