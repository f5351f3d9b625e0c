/*
 * Client side of a bound recording service. attachActivity binds SRService, and the
 * IScreenRecorder interface becomes available only once onServiceConnected fires. Until then the
 * calls that need the interface return fallback values. checkQuality starts recording through that
 * interface, passing this proxy as a binder, and remembers the roundId. onEventReport uses that
 * roundId to write the first and last timestamps into the matching RecordTask's ProcessInfo, which
 * SampleCutJob reads to get the video length. onStatusChanged and setRecording forward failures
 * and prepare results to ScreenRecordService and its user callback.
 */
package gsdk.impl.screenrecord

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.bytedance.ttgame.module.screenrecord.SRService
import com.bytedance.ttgame.module.screenrecord.ScreenRecordService
import com.bytedance.ttgame.module.screenrecord.api.Quality
import gsdk.impl.screenrecord.RecordTask.ProcessInfo
import timber.log.Timber

class ScreenRecorderProxy internal constructor(val service: ScreenRecordService) : RecordProxyBase(), RecorderHost {
    /**
     * This is null until the service connects, and again after a disconnect or after the bound
     * activity is destroyed.
     */
    private var connection: IScreenRecorder? = null
    private var serviceConnection: ServiceConnection? = null
    private var videoInfo: Map<Any?, Any?>? = null
    private var roundId: String? = null

    /**
     * Only error codes are forwarded. NO_ERROR is ignored.
     */
    override fun onStatusChanged(status: Int) {
        val code: RecordErrorCode = RecordErrorCode.fromCode(status)
        if (code != RecordErrorCode.NO_ERROR) {
            service.onFail(code)
        }
    }

    override fun setRecording(recording: Boolean) {
        // The user callback is always posted to the main thread. Monitoring records 0 for success
        // and 1 for failure.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                service.userCallback!!.onPrepareResult(recording)
            }
        })
        ReplayMonitor.reportScreenrecordDebug("prepare", if (!recording) 1 else 0)
    }

    override fun attachActivity(activity: Activity) {
        val intent: Intent = Intent(activity, SRService::class.java)
        // While a connection or a pending bind exists, a second attach does not bind again.
        if (connection != null || serviceConnection != null) {
            ReplayMonitor.logDebug("已经连接上了对端，不再重复连接")
        } else {
            val conn: ServiceConnection = object : ServiceConnection {
                    override fun onServiceDisconnected(name: ComponentName?) {
                        Timber.tag(TAG).d("service disconnected, name: $name")
                        connection = null
                    }

                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        Timber.tag(TAG).d("service connected")
                        connection = IScreenRecorder.Stub.asInterface(service)
                    }
                }
            // If binding fails, nothing is stored, so a later attach tries again.
            val ret: Boolean = activity.bindService(
                intent,
                conn,
                Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
            )
            ReplayMonitor.logDebug("bind service ret: $ret")
            if (ret) {
                serviceConnection = conn
                // The service is unbound only when the activity that bound it is destroyed. The
                // fields are cleared only if this binding is still the current one, so a newer
                // binding is left intact.
                activity.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleListener() {
                    override fun onActivityDestroyed(destroyed: Activity) {
                        if (destroyed !== activity) return
                        destroyed.application.unregisterActivityLifecycleCallbacks(this)
                        destroyed.unbindService(conn)
                        if (serviceConnection === conn) {
                            serviceConnection = null
                            connection = null
                        }
                    }
                })
            }
        }
    }

    override fun getTimestamp(): Long {
        if (connection == null) {
            ReplayMonitor.logDebug("Fail to establish connection with WorkerService. Did not call prepare?")
            return 0L
        }

        // Returns 0 both when there is no connection and when the remote call throws.
        return try {
            connection!!.duration
        } catch (e: Exception) {
            ReplayMonitor.logDebug("fetch recording time with exception. ", e)
            e.printStackTrace()
            0L
        }
    }

    /**
     * Returns 0 when recording started, 11 with no connection, and 12 when the remote call throws.
     * The quality is sent as its ordinal.
     */
    override fun checkQuality(quality: Quality, videoPath: String, roundId: String): Int {
        ReplayMonitor.logDebug("ScreenRecorderProxy start() called with: quality = $quality, videoPath = $videoPath, roundId = $roundId")
        this.roundId = roundId
        if (connection == null) {
            ReplayMonitor.logDebug("Fail to establish connection with WorkerService. Did not call prepare?")
            return 11
        }

        try {
            connection!!.startRecording(quality.ordinal, videoPath, this as IBinder)
            return 0
        } catch (e: Exception) {
            ReplayMonitor.logDebug("start with exception. ", e)
            e.printStackTrace()
            return 12
        }
    }

    /**
     * Asks the recorder to stop recording. It returns true with no connection or when the call
     * succeeds, and false only when the call throws.
     */
    override fun isSupported(): Boolean {
            try {
                connection?.stopRecording()
                return true
            } catch (e: Exception) {
                ReplayMonitor.logDebug("stop with exception. ", e)
                e.printStackTrace()
                return false
            }
        }

    /**
     * The map is stored even when no task matches. Both timestamp keys must hold decimal strings,
     * because a missing key or non-numeric text throws.
     */
    override fun onEventReport(info: Map<Any?, Any?>) {
        videoInfo = info
        val roundId: String? = this.roundId
        if (null != roundId) {
            val task: RecordTask? = RecordTaskManager.taskMap.get(roundId) as RecordTask?
            if (null != task) {
                val processInfo: ProcessInfo? = task.processInfo
                if (null != processInfo) {
                    val firstTs: Long = (info["firstTimeStampUs"] as String).toLong()
                    val lastTs: Long = (info["lastTimeStampUs"] as String).toLong()
                    processInfo.firstTsUs = firstTs
                    processInfo.lastTsUs = lastTs
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "ScreenRecorderProxy"
    }
}
