/*
 * Logging tree that treats every message as loggable. It passes a message to the parent
 * ThreadAwareDebugTree only when IMainInternalService reports debug or the level is WARN or ERROR.
 * In the CN flavor it also writes the message to a LogSink. The sink is a static field set through
 * setALogContext and shared by every instance, and while it is null the sink path drops messages.
 */
package com.bytedance.ttgame.main.internal.log;

import android.util.Log;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.main.LogSink;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTree extends ThreadAwareDebugTree {
    private static final int DOMESTIC_SDK_APP_ID = 2292;
    private static final int OVERSEA_SDK_APP_ID = 2293;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LogSink sALogContext;

    public static void setALogContext(LogSink aLogContext) {
        sALogContext = aLogContext;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, message, t}, this, changeQuickRedirect, false, "962209e30942118bede6b486615f45ad") != null) {
            return;
        }
        if (!isLoggable(tag, priority)) {
            return;
        }

        // debug 模式或警告、错误级别时输出控制台日志
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug() ||
                priority == Log.WARN ||
                priority == Log.ERROR) {
            super.log(priority, tag, message, t);
        }

        // 国内版才写入 ALog
        if (FlavorUtilKt.isCnFlavor()) {
            // Independent of the check above: a DEBUG message in a non-debug CN build skips the
            // parent log but still reaches the sink.
            write2Alog(priority,tag,message,t);
        }

    }
    private void write2Alog(int priority, String tag, String message, Throwable t){
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, message, t}, this, changeQuickRedirect, false, "344b1b9ffebe3e6ea951c7dc666b624b") != null) {
            return;
        }
        if (sALogContext != null) {
            JSONObject json = new JSONObject();
            try {
                // A message of hello becomes {"msg":"hello"}; a null message removes the key
                // instead, so the sink receives {}.
                json.put("msg", message);
            } catch (JSONException ignored) {
            }
            String msg = json.toString();
            switch (priority) {
                case Log.DEBUG:
                    sALogContext.logDebug(tag, msg);
                    break;
                case Log.INFO:
                    sALogContext.logInfo(tag, msg);
                    break;
                case Log.WARN:
                    sALogContext.logWarn(tag, msg);
                    break;
                case Log.ERROR:
                    sALogContext.logError(tag, msg);
                    break;
                // VERBOSE and ASSERT have no case here, so they never reach the sink.
                default:
                    break;
            }
        }
    }

    /**
     * 判断是否可以输出日志
     */
    @Override
    protected boolean isLoggable(String tag, int priority) {
        // Always true, so only the debug, level and flavor checks in log decide what is written.
        return true;
    }

}
