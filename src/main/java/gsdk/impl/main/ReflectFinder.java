/*
 * Contract for looking up a class's Field by name, and a Method by name and parameter types.
 */
package gsdk.impl.main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public interface ReflectFinder {
    Field findField(Class<?> cls, String name);

    Method findMethod(Class<?> cls, String name, Class... parameterTypes);
}
