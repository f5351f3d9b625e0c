/*
 * Delivers JSON messages to the engine callback that GBridge holds for a named tunnel. After
 * prepareEngineMainHandler has run on a thread that has a Looper, callEngineBridge posts each
 * delivery to that thread. Before that, or when that thread had no Looper, delivery runs at once
 * on the caller's thread.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.GBridge;

import org.json.JSONObject;

public class EngineUtil {

    private static Handler sEngineMainHandler;

    public static void callEngineBridge(final String tunnel, final JSONObject msg) {
        if (sEngineMainHandler == null) {
            realCallEngineBridge(tunnel, msg);
        } else {
            try {
                sEngineMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        realCallEngineBridge(tunnel, msg);
                    }
                });
            } catch (Exception e) {
                LogUtil.e("callEngineBridge", e);
            }
        }
    }

    public static void realCallEngineBridge(String tunnel, JSONObject msg) {
        // With no engine call registered for the tunnel, the message is dropped after a debug log.
        if (GBridge.getCurrentEngineCall(tunnel) == null) {
            LogUtil.d("callEngineBridge, must set engine call");
            return;
        }
        GBridge.getCurrentEngineCall(tunnel).callEngine(msg.toString());
    }

    public static void prepareEngineMainHandler() {
        // 创建engineMainHandler
        if (sEngineMainHandler == null) {
            // 这里只允许创建一次
            synchronized (EngineUtil.class) {
                if (sEngineMainHandler == null) {
                    // The handler binds to the thread of the first call that has a Looper. A call
                    // from a thread without one leaves the handler unset, so a later call can
                    // still set it.
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        // 当前线程有loop直接创建
                        sEngineMainHandler = new Handler(looper);
                        Log.d("GBridge", "construct sEngineMainHandler, threadId:" + Thread.currentThread().getId() + ", threadName:" + Thread.currentThread().getName());
                    }
                }
            }
        }
    }
}
