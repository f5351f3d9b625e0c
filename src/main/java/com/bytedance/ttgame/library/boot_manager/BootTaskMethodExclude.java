/*
 * Annotation for classes and other types, kept at runtime, whose value array can be read through
 * reflection while the app runs.
 */
package com.bytedance.ttgame.library.boot_manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names of the methods to be excluded.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BootTaskMethodExclude {

    String [] value();
}
