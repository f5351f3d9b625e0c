/*
 * flatMap step that maps each emitted Int to the same preset File observable, so every index leads
 * to that one source.
 */
package com.bytedance.ttgame.module.screenrecord

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.File

internal class FileSourceFunction<T : Any, R : Any>(private val fileSource: Observable<File>) : Function<T, R> {
    override fun apply(t: T): R {
        return provideFileSource(t as Int) as R
    }

    private fun provideFileSource(index: Int): ObservableSource<out File> {
        return fileSource
    }
}
