/*
 * Runs a recorded-clip edit pipeline on the VE SDK. initVeSdk sets up the SDK and records whether
 * license authorization passed, and composeVideos stops early with an auth error until it has.
 * composeVideos parses JSON edit instructions, concatenates the input clips into one file that
 * seeds a VEEditor, adds background music, stickers and transitions in that order, then compiles
 * asynchronously. The per-clip sizes and durations read during concatenation are the shared
 * reference: clip-index-plus-offset times are mapped onto the concatenated timeline, and the first
 * clip's size sets sticker scaling and output resolution. executeFfmpeg is a separate synchronous
 * path that runs a raw command and reports through the same listener type.
 */
package gsdk.impl.screenrecord

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.google.gson.Gson
import com.ss.android.vesdk.VEEditor
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VESDK
import com.ss.android.vesdk.VEUtils
import com.ss.android.vesdk.VEVideoEncodeSettings
import com.ss.android.vesdk.filterparam.VETransitionFilterParam
import com.ss.android.vesdk.runtime.oauth.TEOAuth
import gsdk.library.wrapper_vesdk.ByteBufferFrameHandler
import gsdk.library.wrapper_vesdk.gw
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

object VeVideoProcessor {

/**
 * Assigned in initVeSdk before authorized can become true, so composeVideos, which checks
 * authorized first, never reads it uninitialized.
 */
lateinit var veRootDir: String

/**
 * Becomes true only when the license check returns gw.OK or gw.TBD; on a first call that throws
 * before the check, it stays false.
 */
private var authorized = false

private val gson: Gson = Gson()

fun isAuthorized(): Boolean {
    return authorized
}

/**
 * Any exception is logged and swallowed, so callers learn the outcome only through isAuthorized;
 * the SDK root is the app's private files directory.
 */
fun initVeSdk(context: Context, veAppId: String, veLicense: String) {
    try {
        veRootDir = context.filesDir.absolutePath
        VESDK.init(context, veRootDir)

        val sp = SpUtil.getSharedPreferences("eto_auth", context)
        val authResult = TEOAuth.a(context, veLicense, veAppId, sp)

        authorized = authResult == gw.OK || authResult == gw.TBD
        if (authorized) {
            // Written back under the same "eto_auth" preferences key that was passed into the
            // check, and only after a passing result.
            SpUtil.setSharedPreferences("eto_auth", TEOAuth.a(), context)
        }

    } catch (e: Exception) {
        ReplayMonitor.logDebug("", e)
    }
}

/**
 * videoList must be non-empty and its order defines the clip indices that editorInfo refers to;
 * veResDir is the folder that every bgm, sticker and transition file name is resolved against.
 */
fun composeVideos(videoList: Array<String>, veResDir: String, editorInfo: String, outPutFile: String, thumbPath: String, listener: RecordProgressListener) {
    if (!authorized) {
        listener.onResult(ErrorCode2.VESDK_AUTH_ERROR.ordinal, "ve auth failed")
        return
    }

    // Both malformed JSON and a null parse result (for example an empty string) become an empty
    // ProcessInfo, which yields a plain concatenation with no effects.
    val info = try {
        Gson().fromJson(editorInfo, VideoNet.ProcessInfo::class.java) ?: VideoNet.ProcessInfo(emptyList(), emptyList(), emptyList())
    } catch (e: Exception) {
        VideoNet.ProcessInfo(emptyList(), emptyList(), emptyList())
    }

    ReplayMonitor.logDebug("veEditor: start $info")

    val veEditor = VEEditor(veRootDir)

    // 合并视频 并且初始化
    val fileInfos = concatAndInitEditor(veEditor, videoList, listener)
    // An empty array means editor init failed; concatAndInitEditor has already reported the error
    // and destroyed the editor, so nothing more may touch veEditor.
    if (fileInfos.isEmpty()) {
        return
    }

    //添加音乐
    if (!info.bgmList.isNullOrEmpty()) {
        applyBackgroundMusic(veEditor, veResDir, info.bgmList, fileInfos)
    }

    //添加贴纸
    if (!info.stickerList.isNullOrEmpty()) {
        applyStickers(veEditor, veResDir, info.stickerList, fileInfos)
    }

    //添加转场效果
    if (!info.transitionList.isNullOrEmpty()) {
        applyTransitions(veEditor, veResDir, info.transitionList)
    }

    // Returns right after starting compilation; the final result and the editor's destruction
    // happen later in the compile callbacks.
    compileVideo(veEditor, fileInfos, outPutFile, thumbPath, listener)
}

/**
 * The frame handler turns the delivered raw pixels into a PNG at thumbPath and reports success
 * only if the file then exists.
 */
@RequiresApi(Build.VERSION_CODES.CUPCAKE)
private fun saveVideoThumb(videoPath: String, thumbPath: String) {
    VEUtils.getVideoThumb(videoPath, 100, object : ByteBufferFrameHandler {
        override fun handle(byteBuffer: ByteBuffer, width: Int, height: Int, rotation: Int): Boolean {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The buffer is rewound to 0 because copyPixelsFromBuffer reads from the buffer's
            // current position; ARGB_8888 needs width * height * 4 bytes.
            bitmap.copyPixelsFromBuffer(byteBuffer.position(0))
            val fos = FileOutputStream(File(thumbPath))

            // use closes the stream even if compress throws; PNG is lossless, so the quality value
            // 100 does not change the output.
            fos.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }

            if (File(thumbPath).exists()) {
                ReplayMonitor.logDebug("create thumb: " + File(thumbPath).length())
            }

            return File(thumbPath).exists()
        }
    },
            true,
            80,
            40,
            10,
            0)
}

/**
 * Each entry targets index videoIndex - 1, so videoIndex 2 goes to index 1; entries with
 * videoIndex 0 or less are skipped, and a missing transition file is only logged.
 */
private fun applyTransitions(veEditor: VEEditor, veResDir: String, transitionList: List<VideoNet.Transition>?) {
    transitionList?.forEach {
        if (it.videoIndex > 0) {
            if (!File(veResDir + "/" + it.transition).exists()) {
                ReplayMonitor.logDebug("vetransition error", Throwable("file: ${it.transition} not exists"))
            } else {
                val idx = it.videoIndex - 1
                val transitionParam = VETransitionFilterParam()
                transitionParam.tranDuration = it.overlapDuration
                transitionParam.transName = "$veResDir/${it.transition}"

                // Non-overlap entries keep whatever transition type VETransitionFilterParam starts
                // with; only overlap entries are switched to the variable-time type.
                if (it.isOverlap) {
                    transitionParam.tranType = VETransitionFilterParam.TransitionType.TransitionType_VARIABLE_TIME.ordinal
                }

                veEditor.changeTransitionAt(idx, transitionParam)

                ReplayMonitor.logDebug("vetransition: ${it.videoIndex} ${it.transition} ${it.isOverlap} ${it.overlapDuration}")
            }
        }
    }
}

/**
 * Type 1 is an image file and type 2 is generated text; other types, and stickers whose time range
 * is unavailable, are skipped. Sizes are made relative to the first clip's dimensions.
 */
private fun applyStickers(veEditor: VEEditor, veResDir: String, stickerList: List<VideoNet.Sticker>?, fileInfos: Array<VEUtils.VEVideoFileInfo>) {
    stickerList?.forEach {
        val timeInfo = computeTimeRange(fileInfos, it.startVideoIndex, it.endVideoIndex, it.startTime, it.endTime)
        if (!timeInfo.available) {
            return@forEach
        }

        if (it.type == 1) {
            if (!File(veResDir + "/" + it.picName).exists()) {
                ReplayMonitor.logDebug("vesticker error", Throwable("file: ${it.picName} not exists"))
                return@forEach
            }

            val options = BitmapFactory.Options()
            // Only the image bounds are decoded, without pixel memory, to get its width and height
            // for scaling and positioning.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile("$veResDir/" + it.picName, options)

            val position = computeStickerPosition(it, options.outWidth, options.outHeight, fileInfos[0].width, fileInfos[0].height)

            // The last two arguments are the image's size relative to the video, e.g. a 200 px
            // wide image on a 1280 px wide clip gives 0.15625.
            val stickerId = veEditor.addImageSticker("$veResDir/" + it.picName, 0f, 1f,
                    options.outWidth.toFloat() / fileInfos[0].width,
                    options.outHeight.toFloat() / fileInfos[0].height)
            // A negative id means the editor rejected the sticker, so position and time are not
            // set.
            if (stickerId < 0) {
                ReplayMonitor.logDebug("vesticker: add image stricker error $stickerId")
                return@forEach
            }
            veEditor.setInfoStickerPosition(stickerId, position[0], position[1])
            veEditor.setInfoStickerTime(stickerId, timeInfo.startTime, timeInfo.endTime)

            ReplayMonitor.logDebug("vesticker image: time: $timeInfo postion: ${position.toList()}")

        } else if (it.type == 2) {
            // textColor is rendered with List.toString, producing a JSON-style array such as [1.0,
            // 0.0, 0.0, 1.0]; a null color is written as null.
            val json = ("{\"typeSettingKind\" : 0," +
                    "\"version\" : \"1\"," +
                    "\"text\": \"${it.textContent}\"," +
                    "\"fontSize\": ${it.fontSize}," +
                    "\"alignType\": 1," +
                    "\"textColor\": ${it.textColor?.toList()}," +
                    "\"background\": 0," +
                    "\"backgroundColor\": [1, 1, 1, 1]," +
                    "\"shadow\": false," +
                    "\"outline\": false," +
                    "\"charSpacing\": 0," +
                    "\"fontPath\": \"\"," +
                    "\"effectPath\": \"\"," +
                    "\"shapePath\": \"\"," +
                    "\"innerPadding\": 0.2," +
                    "\"lineMaxWidth\": -1," +
                    "\"useEffectDefaultColor\": false" +
                    "}")
            val jsonContent = json

            val stickerId = veEditor.addTextSticker(jsonContent)
            if (stickerId < 0) {
                ReplayMonitor.logDebug("vesticker: add text stricker error $stickerId")
                return@forEach
            }

            // The box is normalized; width comes from rect[2] - rect[0] and height from rect[1] -
            // rect[3]. E.g. [0.1, 0.6, 0.5, 0.4] on a 1280x720 clip gives 512 x 144 px.
            val rect = veEditor.getInfoStickerBoundingBoxWithoutRotate(stickerId)

            val position = computeStickerPosition(
                    it,
                    (fileInfos[0].width * (rect[2] - rect[0])).toInt(),
                    (fileInfos[0].height * (rect[1] - rect[3])).toInt(),
                    fileInfos[0].width,
                    fileInfos[0].height)

            veEditor.setInfoStickerPosition(stickerId, position[0], position[1])
            veEditor.setInfoStickerTime(stickerId, timeInfo.startTime, timeInfo.endTime)

            ReplayMonitor.logDebug("vesticker text: time: $timeInfo postion: ${position.toList()}")
        }
    }
}

/**
 * Maps a clip index plus offset to absolute times on the concatenated timeline by adding the
 * durations of all earlier clips. Indices out of range fall back to the first clip (start) or the
 * last clip (end). A start offset outside 0..duration marks the range unavailable, while an
 * out-of-range end offset is clamped to that clip's end. E.g. durations [5000, 3000, 4000] with
 * start (1, 1000) and end (2, -1) give 6000..12000.
 */
private fun computeTimeRange(fileInfos: Array<VEUtils.VEVideoFileInfo>, startIndex: Int, endIndex: Int, startTime: Int, endTime: Int): TimeInfo {
    var startIdx = if (startIndex < fileInfos.size && startIndex >= 0) startIndex else 0
    var endIdx = if (endIndex < fileInfos.size && endIndex >= 0) endIndex else fileInfos.size - 1

    var startFile = fileInfos[startIdx]
    if (startTime < 0 || startTime > startFile.duration) {
        return TimeInfo(false, 0, 0)
    }

    var beginTime = 0
    repeat(startIdx) {
        beginTime += fileInfos[it].duration
    }

    beginTime += startTime

    var endFile = fileInfos[endIdx]
    var endTimeInFile = endTime
    if (endTime < 0 || endTime > endFile.duration) {
        endTimeInFile = endFile.duration
    }

    var totalEndTime = 0
    repeat(endIdx) {
        totalEndTime += fileInfos[it].duration
    }

    totalEndTime += endTimeInFile

    return TimeInfo(true, beginTime, totalEndTime)
}

// Converts the sticker's anchor point into a center position relative to the video size.
private fun computeStickerPosition(sticker: VideoNet.Sticker, stickerWidth: Int, stickerHeight: Int, videoWidth: Int, videoHeight: Int): FloatArray {

    var centerX = 0
    var centerY = 0

    val point = sticker.anchorPorint

    // anchorPorint is in video pixels and each code says which point of the sticker it marks; the
    // code shifts it by half the sticker size to get the center, with integer halving (201 / 2 =
    // 100). An unknown code leaves the center at (0, 0).
    when (sticker.anchor) {
        0 -> {
            centerX = point[0]
            centerY = point[1]
        }
        1 -> {
            centerX = point[0] + stickerWidth / 2
            centerY = point[1] + stickerHeight / 2
        }
        2 -> {
            centerX = point[0] - stickerWidth / 2
            centerY = point[1] + stickerHeight / 2
        }
        3 -> {
            centerX = point[0] + stickerWidth / 2
            centerY = point[1] - stickerHeight / 2
        }
        4 -> {
            centerX = point[0] - stickerWidth / 2
            centerY = point[1] - stickerHeight / 2
        }
        5 -> {
            centerX = point[0] + stickerWidth / 2
            centerY = point[1]
        }
        6 -> {
            centerX = point[0]
            centerY = point[1] + stickerHeight / 2
        }
        7 -> {
            centerX = point[0] - stickerWidth / 2
            centerY = point[1]
        }
        8 -> {
            centerX = point[0]
            centerY = point[1] - stickerHeight / 2
        }
    }

    // E.g. anchor 1, point (100, 50), sticker 200x100 on a 1280x720 video gives center (200, 100),
    // returned as (0.15625, 0.1389).
    return floatArrayOf(centerX.toFloat() / videoWidth, centerY.toFloat() / videoHeight)
}

/**
 * Output size follows the first clip. hasCompleted keeps onCompileError from reporting after
 * onCompileDone or a previous error, so the listener gets one result. The editor is destroyed in
 * whichever terminal callback runs first.
 */
private fun compileVideo(veEditor: VEEditor, fileInfos: Array<VEUtils.VEVideoFileInfo>, outPutFile: String, thumbPath: String, listener: RecordProgressListener) {

    var hasCompleted = false

    veEditor.compile(outPutFile,
            null,
            VEVideoEncodeSettings.a(2)
                    .a(fileInfos[0].width, fileInfos[0].height)
                    .e(true)
                    .a(true)
                    .a(),
            object : VEListener.VEEditorCompileListener {
                override fun onCompileDone() {
                    listener.onResult(0, "success")
                    hasCompleted = true
                    // The thumbnail is written after success is reported, so the listener may act
                    // before the thumbnail file exists.
                    saveVideoThumb(outPutFile, thumbPath)

                    veEditor.destroy()
                }

                override fun onCompileProgress(progress: Float) {
                    listener.onProgress(progress)
                }

                override fun onCompileError(error: Int, ext: Int, extFloat: Float, msg: String?) {
                    if (!hasCompleted) {
                        listener.onResult(error, msg)
                        hasCompleted = true
                        veEditor.destroy()
                    }

                    ReplayMonitor.logDebug("ve compile error $msg")
                }
            })
}


/**
 * Each entry becomes an audio track covering its computed range. Volumes are percentages divided
 * by 100, so bgmVolume 50 gives 0.5. audioInfo is filled only for the log line.
 */
private fun applyBackgroundMusic(veEditor: VEEditor, veResDir: String, bgmList: List<VideoNet.Bgm>?, fileInfos: Array<VEUtils.VEVideoFileInfo>) {
    bgmList?.forEach {

        val bgm = it

        val timeInfo = computeTimeRange(fileInfos, bgm.startVideoIndex, bgm.endVideoIndex, bgm.startTime, bgm.endTime)
        if (!timeInfo.available) {
            ReplayMonitor.logDebug("bgm time error", Throwable("time not available"))
            return@forEach
        }

        val veFile = File(veResDir, bgm.name)

        val audioInfo: IntArray = IntArray(10)

        if (!File(veFile.absolutePath).exists()) {
            ReplayMonitor.logDebug("vebgm error", Throwable("file: ${veFile.absolutePath} not exists"))
            return@forEach
        }

        VEUtils.getAudioFileInfo(veFile.absolutePath, audioInfo)

        // Passes 0 and the span length, then the span's start and end on the concatenated
        // timeline.
        var idx = veEditor.addAudioTrack(veFile.absolutePath,
                0,
                timeInfo.endTime - timeInfo.startTime,
                timeInfo.startTime,
                timeInfo.endTime,
                false)

        // A negative track index means the track was not added, so neither volume call is made for
        // this entry.
        if (idx < 0) {
            ReplayMonitor.logDebug("add bgm error", Throwable("add bgm error $idx"))
            return@forEach
        }

        veEditor.setVolume(idx, 1, bgm.bgmVolume / 100f)

        //替换成背景音乐以后，通过视频0的音轨音量控制原始视频的声音
        veEditor.addSegmentVolume(intArrayOf(0), intArrayOf(0), intArrayOf(timeInfo.startTime), intArrayOf(timeInfo.endTime), floatArrayOf(bgm.originVideoVolume / 100f))

        ReplayMonitor.logDebug("vebgm: time: $timeInfo  audio: ${audioInfo.toList()}")
    }
}

/**
 * Writes concat.mp4 beside the first input and gives the editor that single file over its full
 * duration. Per-clip info is still read from each original, because the editor sees only the
 * merged input. On init failure it reports, destroys the editor and returns an empty array.
 */
private fun concatAndInitEditor(veEditor: VEEditor, videoList: Array<String>, listener: RecordProgressListener): Array<VEUtils.VEVideoFileInfo> {
    val concatFile = File(File(videoList[0]).parentFile, "concat.mp4")
    ReplayMonitor.logDebug("concat start: ${SystemClock.elapsedRealtime()}  ${videoList.toList()}")
    VEUtils.concatVideo(videoList, concatFile.absolutePath)
    ReplayMonitor.logDebug("concat end: ${SystemClock.elapsedRealtime()}")

    val startTimeArray = intArrayOf(0)
    // If the merged file's info cannot be read, the end time passed to init is 0.
    val endTimeArray = intArrayOf(VEUtils.getVideoFileInfo(concatFile.absolutePath)?.duration ?: 0)
    val videoInputList = arrayOf(concatFile.absolutePath)

    // Kept index-aligned with videoList; a clip whose info cannot be read gets a
    // default-constructed entry.
    val fileInfos = Array(videoList.size) { com.ss.android.vesdk.VEUtils.VEVideoFileInfo() }
    for ((idx, file) in videoList.withIndex()) {
        fileInfos[idx] = VEUtils.getVideoFileInfo(file) ?: com.ss.android.vesdk.VEUtils.VEVideoFileInfo()
    }

    val ret = veEditor.init2(videoInputList, startTimeArray, endTimeArray, null, null, null, null, VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_ORIGINAL)
    if (ret < 0) {
        ReplayMonitor.logDebug("ve init error", Throwable("ve init error $ret"))
        listener.onResult(ret, "ve init error")
        veEditor.destroy()
        return emptyArray<VEUtils.VEVideoFileInfo>()
    }

    veEditor.setScaleMode(VEEditor.g_2.SCALE_MODE_CENTER_INSIDE)
    // Called on the classes rather than on veEditor, so these settings are not scoped to this
    // editor; they are set after init and before prepare.
    VESDK.setEnableStickerAmazing(true)
    VEEditor.setEnableEffectTransition(true)

    veEditor.prepare()

    fileInfos.forEach {
        ReplayMonitor.logDebug("veinit: ${it.width} ${it.height} ${it.duration} ${it.maxDuration}")
    }

    return fileInfos
}

/**
 * Blocks until the command finishes; integer progress is forwarded as a float, and a non-zero
 * return code is reported along with the command text.
 */
fun executeFfmpeg(cmd: String, listener: RecordProgressListener) {
    ReplayMonitor.logDebug("execute cmd: $cmd  start: ${SystemClock.elapsedRealtime()}")
    val ret = VEUtils.execFFmpegCommand(cmd, object : VEUtils.i {
        override fun a(progress: Int) {
            listener.onProgress(progress.toFloat())
        }
    })

    listener.onResult(ret, if (ret == 0) "execute success" else "execute failed, cmd: $cmd, resultCode: $ret")
}
}
