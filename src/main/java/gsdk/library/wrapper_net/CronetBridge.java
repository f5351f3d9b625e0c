package gsdk.library.wrapper_net;

import android.content.Context;

/** The app's handle on the Cronet engine: one a process, switched on and off. */
public final class CronetBridge {
    private static CronetBridge instance;
    private final Context context;
    private boolean enabled;

    private CronetBridge(Context context) {
        this.context = context;
    }

    public static synchronized CronetBridge getInstance(Context context) {
        if (context == null) {
            throw new IllegalStateException("no network context");
        }
        if (instance == null) {
            instance = new CronetBridge(context.getApplicationContext());
        }
        return instance;
    }

    /** Switches the engine; true when its state changed. */
    public synchronized boolean setEnabled(boolean enabled) {
        boolean changed = this.enabled != enabled;
        this.enabled = enabled;
        return changed;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
