/*
 * Stops games from calling internal GSDK APIs. Before a module call runs, it throws
 * DontCallThisException if the service interface, or the public method resolved on the
 * implementation class, carries @InternalApi.
 */
package gsdk.impl.main;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.api_common.exceptions.DontCallThisException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public class InternalApiGuard implements InternalApiInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void beforeInvoke(@NotNull String sdkId, @NotNull Class<IModuleApi> service, @NotNull Class<IModuleApi> impl, @NonNull String method, @NonNull String[] parameters, @NonNull String returnType) {
        if (PatchProxy.proxy(new Object[]{sdkId, service, impl, method, parameters, returnType}, this, changeQuickRedirect, false, "d57553bf79c1702ecac0dfa92c9ed398") != null) {
            return;
        }
        // An annotated interface blocks every one of its methods. The per-method lookup runs only
        // when the interface itself is not marked.
        boolean isBlocked = service.isAnnotationPresent(InternalApi.class);

        if (!isBlocked) {
            // The method is resolved on impl, not on service. If findMethod returns null, the
            // method cannot be checked and the call is allowed through.
            Method m = findMethod(impl, method, parameters);
            isBlocked = m != null && m.isAnnotationPresent(InternalApi.class);
        }
        if (isBlocked) {
            throw new DontCallThisException("你使用到了 GSDK 的内部 API，这些 API 仅仅用于内部使用，游戏请不要调用。\n Service: " + service.getName() + ", method: " + method);
        }
    }
}
