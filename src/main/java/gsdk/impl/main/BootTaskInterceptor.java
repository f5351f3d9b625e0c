/*
 * Hooks module API calls so that the first call into a module marked with BootTaskType blocks
 * until the boot tasks named by that annotation finish. beforeInvoke looks up the called method
 * from its interface, name and parameter types, and skips the wait when the method carries
 * BootTaskMethodExclude. The initialized flag is shared by every module handled by this instance:
 * once one wait has run, later calls skip the check entirely. afterInvoke only repeats the method
 * lookup.
 */
package gsdk.impl.main;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.boot_manager.BootTaskType;
import com.bytedance.ttgame.library.boot_manager.BootTaskMethodExclude;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public class BootTaskInterceptor implements ApiInvocationListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * volatile so a flag set on one calling thread is seen by calls made on other threads.
     */
    private volatile boolean initialized = false;

    @Override
    public void beforeInvoke(@NotNull String apiName, @NotNull Class<IModuleApi> apiClass,
                             @NotNull Class<IModuleApi> moduleClass, @NonNull String methodName,
                             @NonNull String[] paramTypes, @NonNull String returnType) {
        if (PatchProxy.proxy(new Object[]{apiName, apiClass, moduleClass, methodName, paramTypes, returnType}, this, patchRedirect, false, "05d3a8fddb9e7f79ed5e1d3bc5c9c2dd") != null) {
            return;
        }
        // findMethod resolves the method on the API interface from its name and parameter type
        // names; a null result means no match, and the call goes ahead without waiting.
        Method method = findMethod(apiClass, methodName, paramTypes);
        if (method == null) {
            return;
        }

        // 首次调用时等待模块所需的启动任务完成
        if (!initialized) {
            if (moduleClass.isAnnotationPresent(BootTaskType.class) &&
                    !method.isAnnotationPresent(BootTaskMethodExclude.class)) {
                BootManager.getInstance().waitTasks(moduleClass.getAnnotation(BootTaskType.class));
                // Set only after waitTasks returns, so a module without BootTaskType, or an
                // excluded method, leaves the flag false and the check runs again on the next
                // call.
                initialized = true;
            }
        }
    }

    @Override
    public void afterInvoke(@NotNull String apiName, @NotNull Class<IModuleApi> apiClass,
                            @NotNull Class<IModuleApi> moduleClass, @NonNull String methodName,
                            @NonNull String[] paramTypes, @NonNull String returnType) {
        if (PatchProxy.proxy(new Object[]{apiName, apiClass, moduleClass, methodName, paramTypes, returnType}, this, patchRedirect, false, "4d75316729d5f1d3139b94539424beab") != null) {
            return;
        }

        Method method = findMethod(apiClass, methodName, paramTypes);
        if (method == null) {
            return;
        }
    }
}
