package gsdk.library.wrapper_settings_manager;

/** Creates instances of nested settings types for a generated settings class. */
public interface al {
    <S> S a(Class<S> cls);
}
