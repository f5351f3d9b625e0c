/*
 * LiveData that delivers each set value at most once. setValue raises a pending flag, and the
 * wrapping observer forwards a change only when it can clear that flag. A value already delivered
 * is therefore not replayed to an observer that is re-attached later. With several observers, only
 * the first to clear the flag gets the value.
 */
package com.bytedance.ttgame.channel.account.ui;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SingleLiveEvent";

    /**
     * True from a setValue until the first delivery. compareAndSet lets exactly one wrapper claim
     * it.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, "c47910f13ed748e1f69788cd4259e6e8") != null) {
            return;
        }
        // This only warns, and the observer is still registered.
        if (hasActiveObservers()) {
            Timber.tag(TAG).w("Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "a1df2b038899c2f140f55cfbc7a9d1c1") != null) {
                    return;
                }
                // Clearing the flag before forwarding makes any later onChanged for the same value
                // skip the observer, such as a replay on lifecycle restart.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    public void setValue(@Nullable T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, "97dbc59688e9e952e927a6792a344f2f") != null) {
            return;
        }
        // The flag is raised before super.setValue because that call notifies active observers
        // synchronously, and they must see the flag as true.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e4d15363baa80d536d745807d99756a") != null) {
            return;
        }
        // A null value still raises the flag, so observers get a delivery of null.
        setValue(null);
    }
}
