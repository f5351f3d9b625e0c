// Stand-in for the JS-bridge SDK's method annotation: names the JS method a Java/Kotlin method
// answers, who may call it, and whether it answers at once.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String privilege() default "protected";

    String sync() default "ASYNC";
}
