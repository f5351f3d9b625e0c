/*
 * Wraps a Ref.BooleanRef as a function that overwrites its element.
 */
package com.bytedance.ttgame.module.screenrecord

import kotlin.jvm.internal.Ref

class BooleanRefSetter(val ref: Ref.BooleanRef) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        ref.element = value
    }
}
