/*
 * Receives the outcome of post: success, or failure with a message.
 */
package com.bytedance.ttgame.channel.commondep

interface HttpRequestCallback {
    fun onSuccess()

    fun onFailure(errMsg: String = "")
}
