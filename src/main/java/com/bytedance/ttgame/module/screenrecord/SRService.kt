/*
 * Runs screen recording as an Android service that is started with intents and bound to by a
 * remote client. Each start intent carries an int "cmd": 1 enters the foreground, keeps the
 * projection result, sets up the encoder, starts the ping thread and tells the client recording is
 * on; 2 does nothing; 3 leaves the foreground and stops the service. ServiceBinder receives the
 * client's start, stop and duration calls and passes them to ScreenRecordHolder. After starting,
 * it sends cmd 2 to the service, and after stopping or on an error it sends cmd 3. The ping thread
 * ends this process once no running process carries the package name.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.ActivityManager
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.annotation.RequiresApi
import gsdk.impl.screenrecord.EncoderConfig
import gsdk.impl.screenrecord.IScreenRecorder
import gsdk.impl.screenrecord.NotificationHelper
import gsdk.impl.screenrecord.Recorder
import gsdk.impl.screenrecord.RecordErrorCode
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordHolder
import gsdk.impl.screenrecord.ScreenRecorderClient
import kotlin.system.exitProcess
import timber.log.Timber

class SRService : Service() {

    /**
     * Created once per service instance, and onBind returns this same object for every bind, so
     * all bound callers share one stored client.
     */
    private val binder: ServiceBinder = ServiceBinder(this)

    companion object {
        // Lives in the companion, so it lasts for the whole process and is shared with
        // ScreenRecordHandlerActivity. Once it is non-null, the activity skips the capture prompt
        // and the cmd 1 branch skips setup.
        private var projectionData: Intent? = null

        fun getProjectionData(): Intent? {
            return this.projectionData
        }
    }


    // Polls once a second and stops recording and exits when the main process is gone.
    private class PingHandler(val application: Application, val thread: HandlerThread, looper: Looper) : Handler(looper) {
        /**
         * Each message does one scan of runningAppProcesses, comparing each process name with
         * packageName, and then posts the next message. The chain therefore keeps running until
         * exitProcess ends it.
         */
        override fun handleMessage(msg: Message) {
            val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager == null) {
                ReplayMonitor.logError("startPingMainProcess(), app.getSystemService(Context.ACTIVITY_SERVICE) return null")
                // Stopping before exitProcess lets ScreenRecordHolder end the recording instead of
                // it being cut off by the process exit.
                ScreenRecordHolder.stop()
                exitProcess(0)
            }
            val mainProcessName = application.packageName
            var value = false
            for (p in activityManager.runningAppProcesses) {
                if (p.processName == mainProcessName) {
                    value = true
                    break
                }
            }
            if (!value) {
                Timber.tag("ScreenRecorderHolder").e("Main process quit. We have to quit as well.")
                ScreenRecordHolder.stop()
                exitProcess(0)
            }
            // Re-posts to this same handler after 1000 ms, which keeps the check running on the
            // "sr-ping" thread.
            sendEmptyMessageDelayed(0, 1000)
        }
    }


    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ReplayMonitor.logDebug(hashCode().toString() + "  " + "收到命令: $intent, cmd: ${intent?.getIntExtra("cmd", -100)}")

        if (intent == null) {
            ReplayMonitor.logDebug("收到的intent is null.")
            return START_NOT_STICKY
        }

        // A missing or unknown cmd, defaulting to -1, falls to the else branch and is only logged.
        val cmd = intent.getIntExtra("cmd", -1)
        when (cmd) {
            1 -> {
                // If buildNotification returns null, startForeground is skipped and the service
                // stays in the background.
                NotificationHelper.buildNotification(application, "Recording screen.")?.let {
                    startForeground(211, it)
                }

                // Guarded by null, so after the first cmd 1 brings a non-null "data" extra, later
                // ones neither reconfigure the encoder nor start a second ping thread.
                if (projectionData == null) {
                    projectionData = intent.getParcelableExtra("data")
                    // 需要配置录屏环境
                    EncoderConfig.configure(application, ScreenRecordHandlerActivity.debugMode, ScreenRecordHandlerActivity.highBitRateFactor, ScreenRecordHandlerActivity.baseBitRateFactor, ScreenRecordHandlerActivity.lowBitRateFactor)
                    startPingThread(application)
                }
                val bundle = intent.getBundleExtra("client")
                val client = ScreenRecorderClient.ScreenRecorderClientStub.asInterface(bundle?.getBinder("client"))
                // This is a remote call that can throw if the client's process has died. The
                // exception is caught so the command still returns START_NOT_STICKY.
                try {
                    client.setRecording(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ReplayMonitor.logError("onStartCommand client.onPrepareResult出错，主进程可能被kill")
                }
            }
            2 -> {
                // do nothing
            }
            3 -> {
                stopForeground(true)
                stopSelf()
            }
            else -> ReplayMonitor.logDebug("SRService 收到不应该的cmd")
        }

        return START_NOT_STICKY
    }


    /**
     * The thread must be started before its looper exists. sendToTarget queues the first check
     * right away, and later checks follow at one-second intervals.
     */
    private fun startPingThread(application: Application) {
        val thread = HandlerThread("sr-ping")
        thread.start()
        PingHandler(application, thread, thread.looper).obtainMessage().sendToTarget()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }


    class ServiceBinder(private val service: SRService) : IScreenRecorder.Stub() {

        /**
         * Null until startRecording stores a proxy. stopRecording and ErrorListener read it, so
         * any status sent before a start is dropped.
         */
        private var client: ScreenRecorderClient?= null

        fun getClient(): ScreenRecorderClient? {
            return client
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun startRecording(codeRate: Int, debugFile:String?, clientBinder: IBinder){

            try {
                client = ScreenRecorderClient.ScreenRecorderClientStub.asInterface(clientBinder)
                ScreenRecordHolder.start(service.application, codeRate, debugFile!!, ErrorListener(this))

                Intent(service, SRService::class.java).apply {
                    putExtra("cmd", 2)
                }.also {
                    service.startService(it)
                }
            } catch (e: Exception) {
                ReplayMonitor.logDebug("SR start fail.", e)
                client?.onStatusChanged(RecordErrorCode.OTHER_ERROR.getCode())
                sendStopCommand()
            }
        }

        override fun getDuration(): Long {
            return ScreenRecordHolder.getDuration()
        }


        override fun stopRecording() {
            try {
                // The event info that stop returns is copied into a HashMap, which is the value
                // passed to onEventReport.
                val eventInfo = ScreenRecordHolder.stop()
                val report = HashMap<String, String>()
                report.putAll(eventInfo)

                client?.onEventReport(report)
                        ?: ReplayMonitor.logDebug("stop 未能获取有效的客户端 proxy")
                sendStopCommand()
            } catch (e: Exception) {
                ReplayMonitor.logDebug("SR stop fail.", e)
                client?.onStatusChanged(RecordErrorCode.OTHER_ERROR.getCode())
                sendStopCommand()
            }
        }


        /**
         * Stopping goes through startService, so teardown runs in onStartCommand on the main
         * thread rather than on the binder thread that made the call.
         */
        private fun sendStopCommand() {
            Intent(service, SRService::class.java).apply {
                putExtra("cmd", 3)
            }.also {
                service.startService(it)
            }
        }

        /**
         * Reads the client from its owner each time an error arrives, so it uses whatever proxy
         * startRecording stored most recently.
         */
        private class ErrorListener(private val owner: ServiceBinder) : Recorder.ErrorCallback {
            override fun onError(error: RecordErrorCode) {
                owner.getClient()?.onStatusChanged(error.getCode())
                owner.sendStopCommand()
            }
        }
    }
}
