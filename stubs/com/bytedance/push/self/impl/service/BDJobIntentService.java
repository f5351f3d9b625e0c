// Stand-in for the push SDK's job intent service (com.bytedance.push.self.impl.service): work
// enqueued for a subclass runs, one intent after another, on a background thread, in a fresh
// instance that is attached to the application.
package com.bytedance.push.self.impl.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BDJobIntentService extends Service {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "bd-job-intent-service");
        t.setDaemon(true);
        return t;
    });

    public static void enqueueWork(final Context context, final Class<? extends BDJobIntentService> cls, final Intent work) {
        worker.execute(() -> {
            try {
                BDJobIntentService service = cls.getDeclaredConstructor().newInstance();
                service.attachBaseContext(context.getApplicationContext());
                service.onHandleWork(work);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void onHandleWork(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
