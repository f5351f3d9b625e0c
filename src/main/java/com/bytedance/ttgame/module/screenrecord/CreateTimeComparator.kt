package com.bytedance.ttgame.module.screenrecord

import gsdk.impl.screenrecord.VideoItem

import java.util.Comparator

// Orders items by creation time, newest first.
class CreateTimeComparator<T> : Comparator<T> {
    /**
     * Arguments are swapped to sort descending; anything that is not a VideoItem throws
     * ClassCastException.
     */
    override fun compare(o: T, o1: T): Int = compareValues(
            (o1 as VideoItem).info.createTime,
            (o as VideoItem).info.createTime
    )
}
