package com.bytedance.ttgame.module.screenrecord

/**
 * An upload callback inside an upload run; cleanup reaches the observer through the outer run.
 */
interface NestedObserverScope {
    val outer: ObserverScope
}
