// Stand-in for TTNet's copy of Chromium's AsyncTask (com.ttnet.org.chromium.base.task.AsyncTask):
// only its shared background pool, a plain cached thread pool here.
package com.ttnet.org.chromium.base.task;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTask<Params, Progress, Result> {
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30L,
            TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
        Thread t = new Thread(r, "ttnet-async-task");
        t.setDaemon(true);
        return t;
    });
}
