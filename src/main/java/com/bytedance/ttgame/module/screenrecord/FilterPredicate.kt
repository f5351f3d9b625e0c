/*
 * Predicate that casts each item to String and returns the fixed flag, so it passes either every
 * item or none.
 */
package com.bytedance.ttgame.module.screenrecord

import io.reactivex.functions.Predicate

internal class FilterPredicate<T>(
    private val flag: Boolean
) : Predicate<Any> {
    override fun test(o: Any): Boolean {
        return accepts(o as String)
    }

    private fun accepts(id: String): Boolean {
        return flag
    }
}
