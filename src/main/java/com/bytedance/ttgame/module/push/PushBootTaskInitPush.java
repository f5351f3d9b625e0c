/*
 * Boot task that fetches the push service registered with ModuleManager under IPushService and
 * calls initPush on it with the application context, logging the process name first under the tag
 * gsdk_push_service. If no service is registered, it only logs. It declares a single dependency,
 * Task, and reports fixed runOn and triggerOn values to the boot manager.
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
public class PushBootTaskInitPush extends BootTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushBootTaskInitPush(@NotNull SubModuleContext subModuleContext) {
        super(subModuleContext);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dee12386063bfccfd1de0d82c945a075")
                != null) {
            return;
        }
        // The lookup result is cast straight to PushService, so a registered IPushService of
        // another class would throw ClassCastException here before the null check.
        PushService pushService = (PushService) ModuleManager.INSTANCE.getService(
            IPushService.class);

        if (pushService != null) {
            Timber.tag("gsdk_push_service").v(ProcessUtils.getProcessName(moduleContext.appContext)
                    + " initPush ");
            pushService.initPush(moduleContext.appContext);
        } else {
            Timber.tag("gsdk_push_service").v("can not find push service");
        }
    }

    @Override
    protected List<String> dependOns() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "10471a2e21a22cad1ca4925e1c3b6c8d");
        // A patch may supply the dependency list; otherwise the task depends only on Task's class
        // name, in a one-element immutable list.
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
        // PushBootTaskStart returns 20 here where this task returns 1.
        return 1;
    }

}
