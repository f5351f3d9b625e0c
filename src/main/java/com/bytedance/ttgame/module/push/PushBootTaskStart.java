/*
 * Boot task that fetches the push service registered with ModuleManager under IPushService, casts
 * it to PushService and calls startPush with the application context, logging the process name
 * under the tag gsdk_push_service. If no service is registered, it only logs. It matches
 * PushBootTaskInitPush except for calling startPush, its patch keys and returning 20 from
 * triggerOn.
 */
package com.bytedance.ttgame.module.push;

import androidx.annotation.Keep;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

@Keep
public class PushBootTaskStart extends BootTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushBootTaskStart(@NotNull SubModuleContext subModuleContext) {
        super(subModuleContext);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "24c44cdb9f5285db0b33559691154f9c")
                != null) {
            return;
        }
        // As in the init task, a registered service of another class would fail this cast before
        // the null check runs.
        PushService pushService = (PushService) ModuleManager.INSTANCE.getService(
            IPushService.class);
        if (pushService != null) {
            Timber.tag("gsdk_push_service").v(ProcessUtils.getProcessName(moduleContext.appContext)
                    + " startPush ");
            pushService.startPush(moduleContext.appContext);
        } else {
            Timber.tag("gsdk_push_service").v("can not find push service");
        }
    }

    @Override
    protected List<String> dependOns() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "70f2437ec4f9924469f34b8049032ead");
        // A patch result replaces the list; otherwise the single dependency is Task's class name,
        // in an immutable one-element list.
        if (result != null) {
            return (List) result.result;
        }
        return Collections.singletonList(Task.class.getName());
    }

    @Override
    public int runOn() {
        return 0;
    }

    @Override
    protected int triggerOn() {
        return 20;
    }

}
