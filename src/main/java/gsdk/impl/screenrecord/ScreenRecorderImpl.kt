/*
 * Adapts the Unity recorder adapter to RecorderHost on behalf of the given ScreenRecordService.
 * checkQuality stores the round id and calls startEncoder, which builds an encoder, connects it to
 * a shared Mp4Muxer and registers listeners; it then starts recording. Recorder callbacks reset
 * and advance the microsecond start and stop timestamps, and a successful stop copies both
 * timestamps into the round's process info through notifyComplete. attachActivity initializes
 * RecorderSdk on first use and reports preparation to the user callback on the main thread. Errors
 * from either listener pass through handleError to service.onFail.
 */
package gsdk.impl.screenrecord

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bytedance.grecorder.adapter.unity.UnityRecorderAdapter
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.screenrecord.ScreenRecordService
import com.bytedance.ttgame.module.screenrecord.api.Quality
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import java.io.File

/**
 * 简单适配类
 */
internal class ScreenRecorderImpl(private val service: ScreenRecordService) : RecorderHost {
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null;
    }

    /**
     * Set by checkQuality and read by notifyComplete to find the matching task; null until the
     * first recording starts.
     */
    private var roundId: String? = null
    private val recorderAdapter = UnityRecorderAdapter.getInstance()
    private val recorder = UnityRecorderAdapter.getInstance().getRecorder()
    /**
     * One muxer instance reused by every startEncoder call; it receives the encoder output and,
     * when a directory is known, writes to that directory and file name.
     */
    private val outputNames = Mp4Muxer()

    /**
     * Microsecond value taken from SystemClock.elapsedRealtime() times 1000; -1 means no start has
     * been captured, and elapsedTime uses that to decide whether to capture it or measure against
     * it.
     */
    @Volatile
    private var startTime: Long = -1
    /**
     * Refreshed on every elapsedTime call after the start is captured, so it holds the latest
     * sample rather than a true end time.
     */
    @Volatile
    private var stopTime: Long = -1

    private var pauseTime: Long = -1

    fun getService(): ScreenRecordService {
        return service;
    }

    /**
     * Passing -1 makes the next elapsedTime call capture a fresh start time.
     */
    fun setStartTime(startTime: Long) {
        this.startTime = startTime;
    }

    /**
     * Codes are mapped through RecordErrorCode.fromCode; NO_ERROR is dropped and any other value
     * reaches service.onFail.
     */
    fun handleError(code: Int) {
        if (PatchProxy.proxy(arrayOf(code), this, patchRedirect, false, "64ef26fff5475e92ac3a940b202d46b4") != null) {
            return;
        }
        val errorCode = RecordErrorCode.fromCode(code);
        if (errorCode != RecordErrorCode.NO_ERROR) {
            service.onFail(errorCode)
        }
    }

    /**
     * The user callback is posted to the main looper, so it always runs on the main thread,
     * whatever thread calls this method. The debug report below is sent at once, possibly before
     * that callback runs.
     */
    fun notifyPrepare(success: Boolean) {
        if (PatchProxy.proxy(arrayOf(success), this, patchRedirect, false, "3d92300ae9385e818bf77dc272505060") != null) {
            return;
        }
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "42b063ef82247765cf394e7087426470") != null) {
                    return
                }
                // The !! throws on the main thread if no user callback has been set by the time
                // the post runs.
                val userCallback: ScreenRecordCallback = getService().userCallback!!
                userCallback.onPrepareResult(success)
            }
        })
        ReplayMonitor.reportScreenrecordDebug("prepare", if (success) 0 else 1)
    }


    /**
     * Support is tested by calling stopRecord: no exception gives true, any exception is logged
     * and gives false. Any active recording is stopped as a side effect.
     */
    override fun isSupported(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "ac55f86b6a63f6be5178ea6039f6d33e");
        if (proxy != null) {
            return (proxy.result as Boolean)
        }
        return try {
            recorderAdapter.stopRecord()
            true
        } catch (e: Exception) {
            ReplayMonitor.logDebug("stop with exception. ", e)
            e.printStackTrace()
            false
        }
    }

    override fun attachActivity(activity: Activity) {
        if (PatchProxy.proxy(arrayOf(activity), this, patchRedirect, false, "f333fb3e67024342a9863fafe5e0d5bb") != null) {
            return;
        }
        // RecorderSdk is set up only once; on later attaches only the prepare notification below
        // is repeated.
        if (!RecorderSdk.isInitialized()) {
            val appLogExtJson = JSONObject()
            // If the internal service or its SDK config is missing, the matching fields are left
            // out and init gets a partial or empty JSON object.
            ModuleManager.getService(IMainInternalService::class.java)?.let {
                appLogExtJson.put("did", it.getDeviceId())
                it.getSdkConfig()?.let {
                    appLogExtJson.put("host_aid", it.appId)
                    appLogExtJson.put("game_name", it.appName)
                    appLogExtJson.put("app_version", activity.packageManager.getPackageInfo(activity.packageName, 0).versionName)
                    appLogExtJson.put("update_version_code", it.updateVersionCode)
                    appLogExtJson.put("channel", it.channel)
                }
            }
            // After init, RecorderSdk.startTime is set to 5 * 60 * 1000 = 300000 milliseconds.
            RecorderSdk.init(activity, appLogExtJson)
            // 以毫秒为单位
            RecorderSdk.startTime = 5 * 60 * 1000L
        }

        // Reported as successful every time, including when the SDK was already initialized.
        notifyPrepare(true)
    }

    /**
     * Returns milliseconds since the captured start, or 0 before any start. Example: start 2000000
     * µs, now 5000000 µs gives 3000000 / 1000 = 3000 ms. Each call also updates stopTime through
     * elapsedTime.
     */
    override fun getTimestamp(): Long {
        val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "9866f4aeb6fc5247004cf275f3e36710");
        if (proxy != null) {
            return (proxy.result as Long)
        }
        return if (startTime == -1L) {
            0
        } else {
            elapsedTime() / 1000
        }
    }

    /**
     * On the first call after a reset it stores the current time in microseconds as startTime and
     * returns 0. Each later call stores the current time as stopTime and returns stopTime -
     * startTime in microseconds.
     */
    private fun elapsedTime(): Long {
        val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "4630f21943d6e2954970078e47e0a206");
        if (proxy != null) {
            return (proxy.result as Long)
        }
        return if (startTime == -1L) {
            startTime = SystemClock.elapsedRealtime() * 1000
            0
        } else {
            stopTime = SystemClock.elapsedRealtime() * 1000
            stopTime - startTime
        }
    }


    private fun startEncoder(qualityOrdinal: Int, dir: String?, fileName: String?) {
        if (PatchProxy.proxy(arrayOf(qualityOrdinal, dir, fileName), this, patchRedirect, false, "588be42b012d89d4200ccab508cc9e9b") != null) {
            return;
        }
        val muxer = outputNames

        val config = VideoEncoderConfig()

        // Quality ordinals 0, 1 and 2 map to the same resolution type; any other ordinal falls
        // back to 1, the medium setting.
        config.resolutionType = when (qualityOrdinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 1
        }
        val resolutionConfig = when (config.resolutionType) {
            0 -> EncoderConfig.qualityConfig.high
            1 -> EncoderConfig.qualityConfig.medium
            2 -> EncoderConfig.qualityConfig.low
            else -> EncoderConfig.qualityConfig.medium
        }
        // If the chosen quality config or its format is null, the bitrate, size and frame rate
        // keep the defaults of VideoEncoderConfig.
        resolutionConfig?.let { resolution ->
            val mediaFormat = resolution.createFormat()
            mediaFormat?.let {
                config.bitRate = it.getInteger("bitrate")
                config.width = resolution.width
                config.height = resolution.height
                config.frameRate = it.getInteger("frame-rate")
            }
        }

        // 默认1
        config.iFrameInterval = 1
        // Every call adds another encoder to the recorder, each feeding the same shared muxer.
        val encoder = AccountMessage(config) // 编码器
        // The output location is set only when the video path had a parent directory; a null file
        // name is passed through as is.
        if (dir != null) {
            muxer.saveToScreenRecord(dir)
            muxer.setOutputPath(fileName)
        }
        encoder.addConsumer(muxer)
        recorder.addEncoder(encoder)
        // onStart resets and recaptures the start time; onRelease takes a final stop sample, so
        // the values read later in notifyComplete span start to release.
        recorder.setRecorderListener(object : EncodeCallback {
            override fun onStart() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "e4c6fbe97ff2a2e840bb930daa44fc2e") != null) {
                    return
                }
                setStartTime(-1)
                elapsedTime()
            }

            override fun onStop() {

            }

            override fun onRelease() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "164025aa53fde0ec464acfb0d15caffc") != null) {
                    return
                }
                elapsedTime()
            }

            override fun onError(code: Int, message: String) {
                if (PatchProxy.proxy(arrayOf(code, message), this, patchRedirect, false, "aa6717068500594a83437cd13e90c59d") != null) {
                    return
                }
                // Every encoder error is reported as RECORD_ERROR, and the raw code and message go
                // only to the debug report.
                handleError(RecordErrorCode.RECORD_ERROR.ordinal)
                ReplayMonitor.reportScreenrecordDebug("innerRecordError", 1, reason = message, typeCode = code)
            }
        })

        recorderAdapter.setStopListener(object : UnityRecorderAdapter.StopListener {
            override fun onSuccess(path: String) {
                if (PatchProxy.proxy(arrayOf(path), this, patchRedirect, false, "9676ccef62468b9b262b71896b4fe40d") != null) {
                    return
                }
                // The stop path is not used; the recorded timestamps are copied into the round's
                // process info.
                notifyComplete()
            }

            override fun onError(code: Int, message: String?) {
                if (PatchProxy.proxy(arrayOf(code, message), this, patchRedirect, false, "64c16ed3720dc4ab5ef1ce0a74917493") != null) {
                    return
                }
                handleError(RecordErrorCode.RECORD_ERROR.ordinal)
                ReplayMonitor.reportScreenrecordDebug("innerRecordStopError", 1, reason = message, typeCode = code)
            }
        })
    }

    /**
     * Does nothing when no round id has been stored, no task is registered under it, or that task
     * has no process info. Both stored values are microseconds from elapsedRealtime, not media
     * timestamps.
     */
    fun notifyComplete() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "603edc255c4ad097624f01a479ec914c") != null) {
            return
        }
        // Copied to a local so the null check smart-casts; the property is a var and could change
        // between check and use.
        val roundId = this.roundId;
        if (roundId != null) {
            val task = RecordTaskManager.taskMap.get(roundId)
            task?.let {
                val processInfo = it.processInfo
                processInfo?.let {
                    it.firstTsUs = startTime
                    it.lastTsUs = stopTime
                }
            }
        }
    }

    /**
     * Returns 0 when recording starts and 12 when startRecord throws. If the path cannot be split,
     * the parent and name stay null and the encoder is built without an output location.
     */
    override fun checkQuality(quality: Quality, videoPath: String, roundId: String): Int {
        val proxy = PatchProxy.proxy(arrayOf(quality, videoPath, roundId), this, patchRedirect, false, "3951cadfe025530cce989e8d30e5db0c")
        if (proxy != null) {
            return (proxy.result as Int)
        }
        this.roundId = roundId
        var parentPath: String? = null
        var name: String? = null
        try {
            val file = File(videoPath)
            parentPath = file.getParent()
            name = file.getName()
        } catch (e: Exception) {
            ReplayMonitor.logDebug("start with exception. ", e)

            e.printStackTrace()
        }
        startEncoder(quality.ordinal, parentPath, name)
        return try {
            recorderAdapter.startRecord()
            0
        } catch (e: Exception) {
            ReplayMonitor.logDebug("start with exception. ", e)
            e.printStackTrace()
            return 12
        }
    }

}
