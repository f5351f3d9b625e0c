/*
 * Pairs a balance with a video list, and either one may be null.
 */
package com.bytedance.ttgame.gbridge.plugin.model

/**
 * copy() shares the same mutable list, so a change made through one instance shows in the other.
 */
data class GMVideoListResult(
    val balance : Int?,
    val videoList : MutableList<GMPointsSystemVideo>?
)
