// Stand-in for ByteDance's Keva key-value store (com.bytedance.keva), kept in SharedPreferences.
package com.bytedance.keva;

import android.content.Context;

import java.util.concurrent.Executor;

public final class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();

    volatile Context context;
    volatile Executor executor;

    private KevaBuilder() {
    }

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return this;
    }

    public KevaBuilder setExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }
}
