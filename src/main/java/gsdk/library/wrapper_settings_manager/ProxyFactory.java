package gsdk.library.wrapper_settings_manager;

/** Creates the instance LazyInstanceCache keeps for a class. */
public interface ProxyFactory {
    <T> T create(Class<T> cls);
}
