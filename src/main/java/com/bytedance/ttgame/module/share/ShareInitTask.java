/*
 * Boot task that sets up the share service. init fetches the registered IShareService from
 * ModuleManager. Only when that service is the concrete ShareService and the module context's
 * appContext is an Application does init pass that Application and the SDK config to
 * ShareService.init; in every other case it logs an error and does nothing. dependOns declares a
 * dependency on Task by class name, and both init and dependOns first let the PatchProxy hook
 * supply their behaviour.
 */
package com.bytedance.ttgame.module.share;

import android.app.Application;

import androidx.annotation.Keep;

import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

@Keep
public class ShareInitTask extends BootTask {
    private static final String TAG = "ShareInitTask";
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareInitTask(@NotNull SubModuleContext subModuleContext) {
        super(subModuleContext);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1525b62fc602916e404a9711c4cd5e9c") != null) {
            return;
        }
        // instanceof is false for null, so a missing service also ends up at the error log below
        // instead of throwing.
        IShareService iShareService = ModuleManager.INSTANCE.getService(IShareService.class);
        if (iShareService instanceof ShareService) {
            // Both checks are needed because ShareService.init takes an Application, not just any
            // context.
            if (this.moduleContext.appContext instanceof Application) {
                ((ShareService) iShareService).init((Application) this.moduleContext.appContext, this.moduleContext.sdkConfig);
                return;
            }
            Timber.tag("ShareInitTask").e("ShareInitTask Failed: context.appContext is not instanceof Application, appContext is " + this.moduleContext.appContext);
            return;
        }
        Timber.tag("ShareInitTask").e("ShareInitTask Failed: IShareService is not instanceof ShareService, IShareService is " + iShareService);
    }

    @Override
    protected List<String> dependOns() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8020e84838434e1a794632c073fdf955");
        // A one-element list holding Task's fully qualified class name, unless the hook supplies
        // its own list.
        return proxy != null ? (List) proxy.result : Collections.singletonList(Task.class.getName());
    }

    @Override
    @NotNull
    protected String getName() {
        return "ShareInitTask";
    }

    @Override
    protected int triggerOn() {
        return 2;
    }
}
