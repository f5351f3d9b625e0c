/*
 * Holds one ranking's configuration as nullable values, with only the members Kotlin generates for
 * data classes.
 */
package com.bytedance.ttgame.gbridge.plugin.model

data class GMRankConfResult (
    val rankId :String?,
    val title :String?,
    val desc :String?,
    val rankType :Int?,
    val cron :String?,
    val interval :Int?,
    val position :Int?,
    val beginTime :Long?,
    val endTime :Long?,
    val status :Int?,
)
