package gsdk.library.wrapper_utility;

import java.lang.reflect.Method;

/** Calls a method of an object by name through reflection, searching up its class chain. */
public class ImageLoader {
    private final Object target;

    private ImageLoader(Object target) {
        this.target = target;
    }

    public static ImageLoader on(Object target) {
        return new ImageLoader(target);
    }

    public Object invokeMethod(String name, Class<?>[] types, Object[] args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no method " + name);
    }
}
