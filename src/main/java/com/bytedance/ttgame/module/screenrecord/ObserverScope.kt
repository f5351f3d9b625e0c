package com.bytedance.ttgame.module.screenrecord

/**
 * The upload run that registered a speed observer; cleanup tasks remove the observer from its
 * processor's task.
 */
interface ObserverScope {
    val processor: PostRecordProcessor?
}
