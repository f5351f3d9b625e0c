package gsdk.impl.screenrecord

/**
 * 录屏状态
 */
enum class RecordState2 {
    /**
     * 未开始
     */
    UNSTARTED,

    /**
     * 录制中
     */
    RECORDING,

    /**
     * 已停止
     */
    STOPPED,

    /**
     * 录制出错
     */
    FAILED
}
