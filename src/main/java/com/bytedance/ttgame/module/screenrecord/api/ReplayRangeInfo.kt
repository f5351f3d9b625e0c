/*
 * Holds one video time span as Float start and end times.
 */
package com.bytedance.ttgame.module.screenrecord.api

data class ReplayRangeInfo(val startTime: Float, val endTime: Float)
