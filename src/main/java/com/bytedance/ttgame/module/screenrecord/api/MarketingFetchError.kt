/*
 * Mutable error holder pairing a numeric code with a message.
 */
package com.bytedance.ttgame.module.screenrecord.api

class MarketingFetchError(var code: Int, var message:String) {

}
