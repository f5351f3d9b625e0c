package gsdk.library.wrapper_net;

import android.content.Context;

/**
 * Reconnect delays that double from one second up to getMaxDelay(); reset() starts again from one
 * second. The last response plays no part here.
 */
public abstract class RetryPolicyBase implements RetryPolicy {
    private static final long FIRST_DELAY = 1000;
    private static final long MAX_DELAY = 60000;
    protected final Context context;
    private long nextDelay = FIRST_DELAY;

    protected RetryPolicyBase(Context ctx) {
        this.context = ctx;
    }

    @Override
    public long getDelay(NetResponse lastResp) {
        return getDelay();
    }

    public long getDelay() {
        long delay = nextDelay;
        nextDelay = Math.min(nextDelay * 2, getMaxDelay());
        return delay;
    }

    @Override
    public long getMaxDelay() {
        return MAX_DELAY;
    }

    @Override
    public void reset() {
        nextDelay = FIRST_DELAY;
    }
}
