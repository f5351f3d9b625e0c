/*
 * Declares the contract every screen-record task meets. Each task has a roundId, a Handler, an
 * optional CutMode, observable progress and elapsed LiveData, a coarse TaskState and a finer
 * TaskStage. Its operations cover post-processing, key-moment queries, web traffic, video fetch
 * and server save, and each one answers through a callback. Debug monitoring goes through
 * debugProcessMonitor, whose optional fields let callers report only what applies. ProcessInfo
 * carries the paths and timestamp bounds a task works on.
 */
package gsdk.impl.screenrecord

import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback

interface RecordTask {
    val roundId: String
    val handler: Handler
    val cutMode: CutMode?

    val isProcessing : Boolean


    val progressLiveData: MutableLiveData<Int>
    val elapsedLiveData: MutableLiveData<Long>
    val state: TaskState
    val percent: Int
    /**
     * Nullable and mutable, so readers must handle a task that has no ProcessInfo yet.
     */
    var processInfo: ProcessInfo?
    var stage: TaskStage

    val isReady : Boolean

    fun cancel()

    /**
     * Only event and status are required; every other field defaults to 0, an empty string or
     * null, so callers set just the fields their event needs.
     */
    fun debugProcessMonitor(
        event: String,
        status: Int,
        progress: Number = 0,
        errorCode: Int? = null,
        duration: Long? = null,
        retryCount: Int? = null,
        stageIndex: Int? = null,
        fileSize: Long? = null,
        timestamp: Long = 0L,
        message: String = "",
        err_count: Int? = null,
        time_cost: Long? = null,
        err_detail: String? = null,
        use_gsdk_downloader: Int? = null,
        pure_download_duration: Long? = null,
        process_duration: Long? = null,
        download_video_size: Long? = null,
        uploadError: Long? = null,
        uploadTotalSize: Long? = null,
        uploadType: Int? = null,
        uploadSliceSize: Int? = null,
        uploadRoundId: Long? = null,
        uploadSpend: Long? = null
    )

    /** debugProcessMonitor with the task's own progress as the progress value. */
    fun debugProcessMonitorWithDefaults(event: String, status: Int, reason: Int = 0, duration: Long = 0L, msg: String = "") =
        debugProcessMonitor(event, status, percent, reason, duration, message = msg)

    fun queryWebTraffic(extra: String?, funcType: FuncType, callback: WebTrafficCallback)
    fun postProcess(extra: String?, callback: PostProcessCallback)
    fun queryKeyMoments(extra: String?, callback: QueryKeyMomentCallback)
    fun requestRecordVideo(callback: GetRecordVideoCallback?)
    fun saveToServer(exportPath: String, callback: SaveToServerCallback)

    /**
     * Fine-grained step of a task's pipeline, separate from the coarser TaskState.
     */
    enum class TaskStage {
        IDLE,
        MUX,
        REQUEST_KEY_MOMENT,
        CUT_REMOTE,
        CUT,
        CONCAT,
        LOCAL_EDITOR,
        UPLOAD_VIDEOS,
        LOCAL_PROCESS_SUCCESS,
        UPLOAD_FRAGMENTS,

        NOTIFY_SERVER_PROCESS_VIDEOS,
        // query progress
        LOOP_QUERY,
        DOWNLOAD_VIDEO,
        SUCCESS

    }

    enum class TaskState {
        IDLE,

        CLICK_PROCESS,

        PROCESS,

        CLICK_PAUSE,

        PAUSE,

        CLICK_DELETE,

        DELETE,

        ERROR,

        SUCCESS;

        /**
         * True only for PROCESS and CLICK_PROCESS. For example, PAUSE and CLICK_PAUSE both give
         * false.
         */
        val isProcessing: Boolean get() = this == PROCESS || this == CLICK_PROCESS
    }


    /**
     * All fields are mutable and start as null or 0, so a task can fill them in as it learns them.
     */
    data class ProcessInfo(
        var orgMp4Path: String? = null,
        var editorResPath: String? = null,
        var firstTsUs: Long = 0L,
        var lastTsUs: Long = 0L,
        var appContext: Context? = null)


}
