package com.bytedance.ttgame.module.screenrecord.api

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback

/**
 * Module API for screen recording and key-moment videos. Most calls are keyed by roundId and
 * answer through a callback rather than a return value. deleteTaskWithRoundId, deleteLocalFile,
 * the pause and resume calls and the two speed setters instead return a Boolean meaning success.
 * obtainDownloadHandler may return null, so check it before calling start.
 * fetchLastPendingHighlightVideos returns a List<String> of pending tasks and also takes a
 * PostProcessCallback. The saveToServer overload with aliasId and markKeyMoment are deprecated;
 * prefer the three-argument saveToServer. setDownloadMaxSpeed takes a Long but setUploadMaxSpeed
 * takes an Int, so upload limits must fit in Int. cpJson is an optional JSON string passed through
 * as the game side defines it. getRecordSourceVideo accepts a null roundId and a null callback,
 * and queryVideoProgress accepts a null aliasId and a null callback, so implementations must
 * handle both.
 */
interface IScreenRecordService : IModuleApi {

    /**
     * 录屏是否可用
     */
    fun isSupported(activity: Activity): Boolean

    /**
     * 请求系统实现录屏授权
     */
    fun prepare(activity: Activity, screenRecordCallback: ScreenRecordCallback)

    /**
     * 开始录屏
     */
    fun startScreenRecord(config: Config): String

    /**
     * 停止录屏
     */
    fun stopScreenRecord()

    /**
     * 获取网游视频列表
     */
    fun fetchUserVideoList(
        context: Context,
        params: Map<String, Any>,
        callback: FetchMarketingCallback
    )

    /**
     * @param roundId 本次游戏对局id
     * @param cpJson cp透传，由cp定义传入的json字符串
     * @param funcType 功能类型
     * @param trafficCallback 结果回调
     */
    fun getWebTraffic(
        roundId: String,
        cpJson: String?,
        funcType: FuncType,
        trafficCallback: WebTrafficCallback
    )

    /**
     * 获取录制的当前秒
     */
    fun fetchCurrentRecordingTimestamp(): Long

    /**
     * 获取本地录屏文件
     * @param roundId 本次游戏对局id
     */
    fun getRecordSourceVideo(roundId: String?,
                             getRecordVideoCallback: GetRecordVideoCallback?)

    /**
     * 异步切分
     * @param roundId 本次游戏对局id
     * @param cpJson cp透传，由cp定义传入的json字符串
     * @param postProcessCallback postProcess回调
     */
    fun postRecordProcess(roundId: String,
                          cpJson: String?,
                          postProcessCallback: PostProcessCallback)

    /**
     * 同步多段切分
     * @param roundId 本次游戏对局id
     * @param ranges 视频切割的时间段
     * @param sampleCutResultCallback 切分回调
     */
    fun sampleProcessVideo(
        roundId: String,
        ranges: List<ReplayRangeInfo>,
        sampleCutResultCallback: SampleCutResultCallback
    )

    /**
     * 全部关键时刻
     * @param roundId
     * @param showOnVideoListCallback 结果回调
     */
    fun showOnVideoList(roundId: String, showOnVideoListCallback: ShowOnVideoListCallback)

    /**
     * 生成创意视频
     * @param roundId
     * @param isOnline 是否是网游
     * @param generateVideoCallback 生成结果回调
     */
    fun generateCreativeVideo(roundId: String,
                              isOnline: Boolean,
                              generateVideoCallback: GenerateVideoCallback)

    /**
     * 判断当前对局是否有标记的关键时刻
     * @param roundId
     * @param cpJson cp透传，由cp定义传入的json字符串
     * @param queryKeyMomentCallback 是否有关键时刻回调
     */
    fun hasKeyMoment(
        roundId: String,
        cpJson: String?,
        queryKeyMomentCallback: QueryKeyMomentCallback
    )

    /**
     * 同步关键时刻
     * @param roundId
     * @param videoPath 本地文件路径
     * @param saveToServerCallback 保存回调
     */
    fun saveToServer(
        roundId: String,
        videoPath: String,
        saveToServerCallback: SaveToServerCallback
    )

    /**
     * 同步关键时刻
     * @param roundId
     * @param videoPath 本地文件路径
     * @param aliasId 别名id
     * @param saveToServerCallback 保存回调
     */
    @Deprecated("Deprecated")
    fun saveToServer(
        roundId: String,
        videoPath: String,
        aliasId: String?,
        saveToServerCallback: SaveToServerCallback
    )

    /**
     * 手动删除关键时刻视频 & 任务
     * @param context
     * @param params
     * @param deleteVideoRecordCallback
     */
    fun deleteVideoRecord(
        context: Context,
        params: Map<String, Any>,
        deleteVideoRecordCallback: DeleteVideoRecordCallback
    )

    /**
     * 手动标记关键时刻
     * @param priority 手动标记优先级
     */
    @Deprecated("Deprecated")
    fun markKeyMoment(priority: Int)

    /**
     * 使用内录系统下载视频
     * @param app Application
     * @param videoFileInfo [VideoFileInfo]
     * */
    fun obtainDownloadHandler(app: Application, videoFileInfo: VideoFileInfo): IVideoDownloadHandler?

    /**
     * 通过任务id删除任务
     * @param roundId 本次游戏对局
     * @return 是否删除成功
     */
    fun deleteTaskWithRoundId(roundId: String): Boolean

    /**
     * 通过本地路径删除已下载完成的视频
     * @param filePath 本地文件路径
     * @return 是否删除成功
     */
    fun deleteLocalFile(filePath: String?): Boolean

    /**
     * 暂停剪切和上传任务
     * @param roundId 本次游戏对局
     * @return 是否暂停成功
     */
    fun pauseTaskWithRoundId(roundId: String): Boolean


    /**
     * 继续剪切和上传任务
     * @param roundId 本次游戏对局
     * @return 是否继续成功
     */
    fun resumeTaskWithRoundId(roundId: String): Boolean

    /**
     * 设置下载速度
     * @param speed 速度
     */
    fun setDownloadMaxSpeed(speed:Long, roundId:String):Boolean

    /**
     * 设置上传速度
     * @param speed 速度
     */
    fun setUploadMaxSpeed(speed:Int, roundId:String):Boolean

    /**
     * 分享视频
     */
    fun shareVideo(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        hashTag: ArrayList<String>?,
        callback: TTShareEventCallback
    )

    /**
     * 是否支持内录
     */
    fun isSupportInnerRecord(): Boolean

    /**
     * 获取视频最新录制进度
     */
    fun queryVideoProgress(aliasId: String?,progressCallback: IProgressCallback?)

    /**
     * 扫描本地是否有任务没有完成
     * @return 待处理任务
     */
    fun fetchLastPendingHighlightVideos(app: Application,
                                        callback: PostProcessCallback) : List<String>


    /**
     * 是否支持后台分享
     * */
    fun shareBehindEnable() :Boolean

    /**
     * 投递视频
     * @param serverId 服务器id
     * @param roleId 角色id
     * @param withAnchor 是否带锚点
     * @param callback 分享回调
     */
    fun shareVideoBehind(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        text : String?,
        hashTag: ArrayList<String>?,
        withAnchor : Boolean,
        callback: TTShareEventCallback
    )
}
