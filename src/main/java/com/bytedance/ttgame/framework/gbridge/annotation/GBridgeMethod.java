package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module method the engine may call; callName is the name the engine calls it by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GBridgeMethod {
    String callName() default "";

    boolean sync() default false;

    boolean mixCall() default false;

    boolean threading() default false;
}
