package com.bytedance.push.self.impl.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Base of the self-push services that handle their work off the main thread, one intent at a time.
 */
public class BDJobIntentService extends JobIntentService {
    private static final int JOB_ID = 0x5e1f;

    public static void enqueueWork(Context context, Class<?> cls, Intent work) {
        JobIntentService.enqueueWork(context, cls, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
    }
}
