/*
 * Counts retries on top of RetryPolicyBase and stops them after a fixed number of attempts.
 * getDelay takes its interval from the base class until the count reaches the limit, then returns
 * NO_DELAY. reset clears both the base state and the count. Each method first asks the Robust
 * PatchProxy, and a non-null result replaces the method's own body.
 */
package gsdk.library.wrapper_net;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RetryTimesPolicy extends RetryPolicyBase {

    public static ChangeQuickRedirect changeQuickRedirect;

	public static final int DEFAULT_MAX_RETRY_TIMES = 4;

    private final int mMaxRetryTime;

    private int mCurrRetryTime;

    public RetryTimesPolicy(Context ctx) {
        this(ctx, DEFAULT_MAX_RETRY_TIMES);
    }

    RetryTimesPolicy(Context ctx, int maxRetryTime) {
        super(ctx);
        // A negative limit falls back to 4, while 0 is kept and means no retry delay is ever
        // handed out.
        mMaxRetryTime = maxRetryTime < 0 ? DEFAULT_MAX_RETRY_TIMES : maxRetryTime;

    }

    @Override
    public long getDelay() {
        ChangeQuickRedirect changeQuickRedirect = RetryTimesPolicy.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b56ffc8a09cbc0318311aac35c912ffa");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        // With a limit of 4, calls one to four return the base delay and the fifth returns
        // NO_DELAY.
        long delayTime = mCurrRetryTime < mMaxRetryTime ? super.getDelay() : NO_DELAY;

        // The count only grows when a delay is given, so it stays at the limit once exhausted, and
        // a NO_DELAY from the base class uses no attempt.
        if (delayTime != NO_DELAY) {
            mCurrRetryTime++;
        }
        return delayTime;
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = RetryTimesPolicy.changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ed9deccc7f64b169c85eba905e0d4815");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return "RetryTimesPolicy{" +
                "mMaxRetryTime=" + mMaxRetryTime +
                ", mCurrRetryTime=" + mCurrRetryTime +
                '}';
    }

    @Override
    public void reset() {
        ChangeQuickRedirect changeQuickRedirect = RetryTimesPolicy.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "412774661a9cfbdbac54fc6f2b2c442f") != null) return;
        super.reset();
        // Zeroing the count lets the same instance hand out a full set of retries again.
        mCurrRetryTime = 0;
    }
}
