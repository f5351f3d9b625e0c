package gsdk.impl.push;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the preferences a push settings interface is kept in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LocalSettingsConfig {
    String storageKey();

    boolean supportMultiProcess() default false;
}
