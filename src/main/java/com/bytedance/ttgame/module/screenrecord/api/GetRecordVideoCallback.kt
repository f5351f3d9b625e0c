package com.bytedance.ttgame.module.screenrecord.api

/**
 * 用于回调获取录像视频信息的结果。
 */
interface GetRecordVideoCallback{
    /**
     * 获取录像视频信息的结果回调。
     *
     * @param result 包含视频信息的RecordVideoResult对象。
     */
    fun onResult( result: RecordVideoResult)
}
