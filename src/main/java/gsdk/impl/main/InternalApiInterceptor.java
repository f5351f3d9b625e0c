package gsdk.impl.main;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.jetbrains.annotations.NotNull;

/**
 * Same hook shape as ApiInvocationListener but a separate type. Both hooks default to no-ops.
 * InternalApiGuard passes parameters straight to findMethod, so entries must be type names
 * findMethod can resolve.
 */
public interface InternalApiInterceptor extends MethodResolver {
    /**
     * @param sdkId invoker reference
     * @param service module interface
     * @param impl service implementation
     * @param method method in service
     * @param parameters parameters of method
     * @param returnType return type of method
     */
    default void beforeInvoke(@NotNull String sdkId, @NotNull Class<IModuleApi> service, @NotNull Class<IModuleApi> impl, @NonNull String method, @NonNull String[] parameters, @NonNull String returnType) {}
    /**
     * @param sdkId invoker reference
     * @param service module interface
     * @param impl service implementation
     * @param method method in service
     * @param parameters parameters of method
     * @param returnType return type of method
     */
    default void afterInvoke(@NotNull String sdkId, @NotNull Class<IModuleApi> service, @NotNull Class<IModuleApi> impl, @NonNull String method, @NonNull String[] parameters, @NonNull String returnType) {}
}
