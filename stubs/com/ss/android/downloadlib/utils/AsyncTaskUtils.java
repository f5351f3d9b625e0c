// Stand-in for the ad-download SDK's AsyncTask helper: runs a task on the shared thread pool.
package com.ss.android.downloadlib.utils;

import android.os.AsyncTask;

public final class AsyncTaskUtils {
    private AsyncTaskUtils() {
    }

    @SafeVarargs
    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsyncTask(T task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
