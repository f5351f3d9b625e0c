package com.bytedance.ttgame.module.screenrecord

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import gsdk.impl.screenrecord.CutInfo
import gsdk.impl.screenrecord.FfmpegCommands
import gsdk.impl.screenrecord.RecordProgressListener
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.VeVideoProcessor
import gsdk.impl.screenrecord.VideoEditorClient
import java.util.concurrent.Executors

/**
 * Runs the video commands that ScreenRecorderProxy2 sends: cmd 2 muxes the recorded video with
 * its audio, 3 cuts the highlight clips, 4 composes the clips with the editor SDK, 5 concatenates
 * clips. Commands run one at a time; each answers the client binder in its "client_bundle" with
 * onExportResult(cmd, errorCode, message), errorCode 0 meaning success, and reports progress
 * through onVolumeChanged.
 */
class WorkerService : Service() {
    private val worker = Executors.newSingleThreadExecutor(WorkerThreadFactory)

    /** Binding only keeps the worker alive while a processor uses it. */
    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return START_NOT_STICKY
        val cmd = intent.getIntExtra("cmd", -1)
        val client = VideoEditorClient.VideoEditorClientStub.asInterface(
            intent.getBundleExtra("client_bundle")?.getBinder("client")
        )
        ReplayMonitor.logDebug("WorkerService cmd: $cmd")
        worker.execute { run(cmd, intent, client) }
        return START_NOT_STICKY
    }

    private fun run(cmd: Int, intent: Intent, client: VideoEditorClient) {
        val listener = ClientListener(cmd, client)
        try {
            when (cmd) {
                2 -> FfmpegCommands.muxAudioVideo(
                    intent.getStringExtra("audio_ss"), intent.getStringExtra("video_ss"),
                    intent.getStringExtra("in_mp4_path"), intent.getStringExtra("in_audio_path"),
                    intent.getStringExtra("out_mp4_path"), intent.getStringExtra("audio_encoder"), listener
                )
                3 -> FfmpegCommands.cropVideo(
                    intent.getStringExtra("in_mp4_path"), cutInfos(intent), intent.getStringExtra("audio_encoder"), listener
                )
                4 -> {
                    VeVideoProcessor.initVeSdk(this, intent.getStringExtra("ve_appid") ?: "", intent.getStringExtra("ve_license") ?: "")
                    FfmpegCommands.muxAndReport(
                        intent.getStringArrayExtra("in_mp4_path_list"), intent.getStringExtra("ve_resource_dir"),
                        intent.getStringExtra("ve_editor_info"), intent.getStringExtra("ve_result_file"),
                        intent.getStringExtra("ve_video_thumb"), client
                    )
                }
                5 -> FfmpegCommands.concatVideos(cutInfos(intent), intent.getStringExtra("concat_path") ?: "", listener)
                else -> listener.onResult(-1, "unknown cmd $cmd")
            }
        } catch (e: Exception) {
            ReplayMonitor.logDebug("WorkerService cmd $cmd failed", e)
            listener.onResult(-1, e.toString())
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun cutInfos(intent: Intent): List<CutInfo> =
        (intent.getSerializableExtra("crop_info") as? List<CutInfo>).orEmpty()

    override fun onDestroy() {
        worker.shutdown()
        super.onDestroy()
    }

    private class ClientListener(private val cmd: Int, private val client: VideoEditorClient) : RecordProgressListener {
        override fun onProgress(progress: Float) {
            client.onVolumeChanged(progress)
        }

        override fun onResult(errorCode: Int, result: String?) {
            client.onExportResult(cmd, errorCode, result)
        }
    }
}
