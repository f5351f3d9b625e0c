package com.bytedance.ttgame.library.boot_manager;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * When a boot task starts, as a bit set: 1 SDK init, 2 device id got, 4 after the main activity,
 * 8 attachBaseContext, 16 device id and install id got.
 */
@IntDef(flag = true, value = {1, 2, 4, 8, 16})
@Retention(RetentionPolicy.SOURCE)
public @interface TriggerType {
}
