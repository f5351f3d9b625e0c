/*
 * Resolves a public method by name and by string parameter type names, for interceptors that only
 * receive those names at run time.
 */
package gsdk.impl.main;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public interface MethodResolver {
    /**
     * 具体的方法
     * @param service Service
     * @param method 方法名
     * @param parameterTypes 参数类型
     * @return Method
     * */
    @Nullable
    default Method findMethod(Class<IModuleApi> service, String method, String[] parameterTypes) {
        try {
            List<Class<?>> classes = new ArrayList<>();

            // Primitive names are mapped directly because Class.forName cannot load them. For
            // example, {"int", "java.lang.String"} becomes (int.class, String.class).
            for (String p : parameterTypes) {
                switch (p) {
                    case "int":
                        classes.add(int.class);
                        break;
                    case "long":
                        classes.add(long.class);
                        break;
                    case "short":
                        classes.add(short.class);
                        break;
                    case "float":
                        classes.add(float.class);
                        break;
                    case "double":
                        classes.add(double.class);
                        break;
                    case "boolean":
                        classes.add(boolean.class);
                        break;
                    case "byte":
                        classes.add(byte.class);
                        break;
                    case "char":
                        classes.add(char.class);
                        break;
                    default:
                        // Every other name goes to Class.forName, so it must be a fully qualified
                        // binary name that this class's loader can see.
                        classes.add(Class.forName(p));
                        break;
                }
            }

            // getMethod finds only public methods, including inherited ones. Any failure, such as
            // an unknown class or no matching signature, is swallowed and null is returned.
            return service.getMethod(method, classes.toArray(new Class[0]));
        } catch (Throwable ignore) {
        }

        return null;
    }
}
