package com.bytedance.ttgame.library.boot_manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a service class: the boot tasks that must have finished before its methods are used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BootTaskType {
    Class<?>[] value();
}
