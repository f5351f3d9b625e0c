package gsdk.impl.main;

import java.lang.reflect.Field;

/**
 * Reflection on patched classes' static fields.
 */
public final class PatchFieldUtils {

    private PatchFieldUtils() {
    }

    public static void setStaticValue(Field field, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(null, value);
    }
}
