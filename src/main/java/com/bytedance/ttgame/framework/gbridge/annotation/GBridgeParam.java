package com.bytedance.ttgame.framework.gbridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the message param a bridge method parameter takes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface GBridgeParam {
    String value() default "";

    boolean optional() default false;
}
