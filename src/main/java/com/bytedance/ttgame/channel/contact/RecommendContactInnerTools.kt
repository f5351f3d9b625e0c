/*
 * Translates an upstream integer code into a GSDKError with a code from a fixed table, keeping the
 * original code and message alongside it.
 */
@file:JvmName("RecommendContactInnerTools")

package com.bytedance.ttgame.channel.contact

import com.bytedance.ttgame.base.GSDKError

fun convertCode(extraCode:Int,extraMsg:String,additionalInfo:String?): GSDKError {
    val(errcode:Int,errormessage:String) = when(extraCode){


        1->
            Pair(-280001,extraMsg)
        2->
            Pair(-289800,extraMsg)
        3->
            Pair(-283001,extraMsg)
        4->
            Pair(-280002,extraMsg)
        5->
            Pair(-280003,extraMsg)
        6->
            Pair(-280004,extraMsg)




        -4001->
            Pair(-280006,extraMsg)
        -5000->
            Pair(-280007,extraMsg)
        -1202->
            Pair(-280005,extraMsg)
        else ->
            Pair(-289999,"unknown error")
    }
    // A null additionalInfo is passed on as an empty string.
    return GSDKError(errcode,errormessage,extraCode,extraMsg,additionalInfo?:"")
}
