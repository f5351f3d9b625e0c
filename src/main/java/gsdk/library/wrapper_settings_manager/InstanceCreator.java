package gsdk.library.wrapper_settings_manager;

/** Creates instances of nested settings types for a generated settings class. */
public interface InstanceCreator {
    <S> S create(Class<S> cls);
}
