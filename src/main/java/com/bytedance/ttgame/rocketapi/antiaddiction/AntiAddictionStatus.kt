/*
 * Immutable value pairing a numeric status code with message text.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction

data class AntiAddictionStatus(val code:Int, val message:String)
