/*
 * Declares before and after hooks for a module API call. Each hook gets the SDK id, service
 * interface, implementation class, method name, parameter strings and return type, and does
 * nothing by default; extending MethodResolver provides findMethod.
 */
package gsdk.impl.main;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.jetbrains.annotations.NotNull;

public interface ApiInvocationListener extends MethodResolver {
    default void beforeInvoke(@NotNull String sdkID, @NotNull Class<IModuleApi> service, @NotNull Class<IModuleApi> impl, @NonNull String method, @NonNull String[] parameters, @NonNull String returnType) {}

    default void afterInvoke(@NotNull String sdkID, @NotNull Class<IModuleApi> service, @NotNull Class<IModuleApi> impl, @NonNull String method, @NonNull String[] parameters, @NonNull String returnType) {}
}
