/*
 * Writes encoded video from a single encoder into an MP4 file with Android's MediaMuxer and
 * reports recording metrics. onFormatChanged opens the file, adds the one video track and starts
 * the muxer. writeBuffer then appends each encoded sample while the started flag is set. start,
 * despite its name, stops and releases the muxer and then tells the ConsumerListener whether the
 * file was completed. stop only clears per-recording state. The listeners, the output file and the
 * counters are shared across these calls, so the expected order is onFormatChanged, then
 * writeBuffer repeatedly, then start.
 */
package gsdk.impl.screenrecord;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Mp4Muxer extends ConsumerBase {
    /**
     * Audio cost and frame counters are only reset here and read in reportConsumeDuration; no
     * method in this class adds to them, so the audio average reported is 0.
     */
    private long audioCostTotal;
    private long audioFrameCount;
    private long startTime;
    private File outputFile;
    private MediaMuxer muxer;
    private int videoTrackIndex = -1;
    /**
     * Sum in microseconds of the time spent inside writeSampleData, divided by frameCount later to
     * get an average per-frame cost.
     */
    private long videoCostTotal;
    private long frameCount;
    /**
     * Presentation time of the last successfully written sample, in milliseconds (bufferInfo
     * microseconds divided by 1000).
     */
    private long lastVideoPts;
    /**
     * Volatile because writeBuffer may run on a different thread from the calls that open and
     * close the file; isReady is its inverse.
     */
    private volatile boolean started;
    /**
     * Read once per recording in onFormatChanged; a null or empty value makes the storage manager
     * pick the file name.
     */
    private volatile String outputPath;
    private OnCompleteListener listener;
    private Consumer2.ConsumerListener stopListener;

    public Mp4Muxer() {
        super("android_mp4_muxer");
    }

    @Override
    public void onFormatChanged(MediaFormat mediaFormat) {
        try {
            if ( RecordLogger.isLoggable() )
                RecordLogger.debug("AndroidMP4Muxer", "start() called with: video = [" + mediaFormat + "]");
            if (started)
                RecordLogger.reportException("AndroidMP4Muxer", new IllegalStateException("Muxer has been started."));
            if (mediaFormat == null)
                RecordLogger.reportException("AndroidMP4Muxer", new IllegalArgumentException("Video MediaFormat must not be null."));
            resetStats();

            started = true;
            startTime = System.currentTimeMillis();
            // Opening the file must come before createMuxer, which passes outputFile's path to the
            // MediaMuxer constructor.
            if (!TextUtils.isEmpty(outputPath)) {
                outputFile = StorageManager.getInstance().createNamedRecordFile(outputPath);
            } else {
                outputFile = StorageManager.getInstance().createRecordFile();
            }
            // createMuxer swallows its own errors and leaves muxer unassigned. In that case the
            // addTrack call below throws, and the catch turns it into reportStart(1, message).
            createMuxer();
            videoTrackIndex = muxer.addTrack(mediaFormat);
            muxer.start();
            reportStart(0, null);
        } catch (Exception e) {
            RecordLogger.reportException("AndroidMP4Muxer", e);
            reportStart(1, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void writeBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if ( RecordLogger.isLoggable() )
            RecordLogger.debug("AndroidMP4Muxer", "onVideoFrame() called with: " +
                " mStarted = [" + started + "], frame = [" + buffer + "], bufferInfo = [" + bufferInfo + "]");
        if (!started) {
            RecorderTrackReporter.getInstance().reportFrameInfoThrottled(bufferInfo.presentationTimeUs, 0, 13200, null);
            return;
        }
        try {
            long startNano = System.nanoTime();
            muxer.writeSampleData(videoTrackIndex, buffer, bufferInfo);
            // The elapsed nanoseconds are converted to microseconds, so a 2,500,000 ns write adds
            // 2500 to the total.
            videoCostTotal += (System.nanoTime() - startNano) / 1000;
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("AndroidMP4Muxer", "onVideoFrame() called cost: " + ((System.nanoTime() - startNano) / 1000) + " us");
            }
            frameCount++;
            lastVideoPts = bufferInfo.presentationTimeUs / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.warn(e.getMessage());
            RecorderTrackReporter.getInstance().reportFrameInfoThrottled(bufferInfo.presentationTimeUs, 0, 13300, e.getMessage());
        }
    }

    @Override
    public void start() {
        try {
            if (RecordLogger.isLoggable()) RecordLogger.debug("AndroidMP4Muxer", "end() called");
            if (muxer != null) {
                boolean success = true;
                try {
                    muxer.stop();
                } catch (IllegalStateException e) {
                    success = false;
                    int errorCode = 999;
                    String errorMessage = "stop err: other reason";
                    // Only one track is ever added, so this holds whenever addTrack returned index
                    // 0. The stop failure is then reported as code 6, attributed to stopping
                    // before any sample was written.
                    boolean maybeTooEarlyToStop = videoTrackIndex != -1 && videoTrackIndex == 0;
                    if (maybeTooEarlyToStop) {
                        errorCode = 6;
                        errorMessage = "stop err: no video data write. maybe too early to stop";
                    }
                    reportStop(errorCode, "custom msg:" +  errorMessage + " exception msg:" + e.getMessage());
                    notifyError(errorCode, errorMessage);
                } finally {
                    muxer.release();
                    muxer = null;
                    started = false;
                }

                if (outputFile != null && outputFile.exists() && success) {
                    notifyComplete();
                } else if (success) {
                    notifyError(999, "mOutput is null or no exists.");
                }
            } else {
                // start without a successful onFormatChanged ends here, with error code 5.
                started = false;
                reportStop(1, "muxer end:muxer is null");
                notifyError(5, "muxer end:muxer is null");
                RecordLogger.error("AndroidMP4Muxer", "muxer end:muxer is null");
            }
        } catch (Exception e) {
            // Any other exception, including one thrown by a listener, is reported as stop status
            // 1 and error code 4.
            reportStop(1, e.getMessage());
            notifyError(4, e.getMessage());
            RecordLogger.reportException("AndroidMP4Muxer", e);
            e.printStackTrace();
        }
    }

    /**
     * Reports average cost, file frame rate and last PTS, then notifies both listeners, and
     * finally sends a status-0 stop event. The events run before onFinished, so the file is read
     * for its frame rate before the listener receives the path.
     */
    private void notifyComplete() {
        if (RecordLogger.isLoggable())
            RecordLogger.debug("AndroidMP4Muxer", "reportConsumeDuration");
        reportConsumeDuration();
        if (RecordLogger.isLoggable())
            RecordLogger.debug("AndroidMP4Muxer", "reportFPS");
        reportFps(outputFile);

        reportLastPts();

        if (listener != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // onComplete is posted to the main thread and runs later. The listener and outputFile
            // are re-checked inside the Runnable because stop() may null outputFile before the
            // Runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && outputFile != null) {
                        if (RecordLogger.isLoggable())
                            RecordLogger.debug("AndroidMP4Muxer", "OnCompleteListener.onComplete");
                        listener.onComplete(outputFile);
                    }
                }
            });
        }
        if (stopListener != null) {
            if (RecordLogger.isLoggable())
                RecordLogger.debug("AndroidMP4Muxer", "mStopConsumerListener.onSuccess");
            // Unlike onComplete, onFinished is called synchronously on the caller's thread.
            stopListener.onFinished(outputFile != null ? outputFile.getAbsolutePath() : null);
        }
        reportStop(0, null);
    }

    /**
     * Sends the millisecond PTS of the last written sample. If no sample was written in this
     * instance, it sends 0.
     */
    private void reportLastPts() {
        try {
            JSONObject custom = new JSONObject();
            custom.put("type", tag);

            JSONObject values = new JSONObject();
            values.put("trackType", "video");
            values.put("videoLastPts", lastVideoPts);

            MonitorReporter.reportEvent("grecorder_each_record_last_pts", custom, values, null);
        } catch (JSONException e) {
            RecordLogger.error("AndroidMP4Muxer", e.getMessage());
        }
    }

    /**
     * Errors reach only the ConsumerListener; without one, the code and message are dropped here.
     */
    private void notifyError(int code, String msg) {
        if (stopListener != null) {
            RecordLogger.debug("AndroidMP4Muxer", "Muxer.callStopListenerOnError.onError:" + code + ", msg:" + msg);
            stopListener.onError(code, msg);
        }
    }

    @Override
    public void stop() {
        // Clears per-recording state without stopping or releasing the muxer. Only start
        // finalizes the file.
        muxer = null;
        // Because muxer is nulled without being released, a following start() takes its null
        // branch and reports error code 5.
        startTime = 0;
        outputFile = null;
        videoCostTotal = 0;
        frameCount = 0;
        audioCostTotal = 0;
        audioFrameCount = 0;
        started = false;
    }

    @Override
    public void setListener(Consumer2.ConsumerListener listener) {
        stopListener = listener;
    }

    @Override
    public boolean isReady() {
        return !started;
    }

    /**
     * Measures the frame rate by reading the finished MP4 back from disk, so it reflects what was
     * actually written rather than the encoder settings.
     */
    private void reportFps(File outputFile) {
        if (outputFile != null && outputFile.exists()) {
            if (RecordLogger.isLoggable())
                RecordLogger.debug("AndroidMP4Muxer", "VideoTools.getFpsOfMp4File");
            String fps = String.valueOf(VideoTools.getVideoFrameRate(outputFile.getAbsolutePath()));
            try {
                JSONObject custom = new JSONObject();
                custom.put("type", tag);
                JSONObject values = new JSONObject();
                values.put("video_FPS", fps);
                values.put("cpu", DeviceInfo2.getCpu());
                values.put("model", DeviceInfo2.getModel());
                values.put("brand", DeviceInfo2.getBrand());
                MonitorReporter.reportEvent("grecorder_file_fps", custom, values, null);
                if (RecordLogger.isLoggable())
                    RecordLogger.debug("AndroidMP4Muxer", "muxer file size:" + outputFile.length());
                if (RecordLogger.isLoggable())
                    RecordLogger.debug("AndroidMP4Muxer", "muxer file fps:" + fps);
            } catch (JSONException e) {
                RecordLogger.error("AndroidMP4Muxer", e.getMessage());
            }

        } else {
            if (RecordLogger.isLoggable())
                RecordLogger.debug("AndroidMP4Muxer", "reportFPS file null or not exist.");
        }
    }

    /**
     * The MPEG-4 container format is fixed here, so the output is always an MP4 file regardless of
     * the name the storage manager chose.
     */
    private void createMuxer() {
        try {
            muxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.error("AndroidMP4Muxer", "new MediaMuxer err : " + e.getMessage());
        }
    }

    private void resetStats() {
        videoCostTotal = 0;
        frameCount = 0;
        audioCostTotal = 0;
        audioFrameCount = 0;
    }

    /**
     * Status 0 means the muxer started and 1 means it failed; the failure message is added only
     * when non-empty.
     */
    private void reportStart(int status, String message) {
        JSONObject category;
        JSONObject metric;
        try {
            category = new JSONObject();
            category.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) category.put("message", message);
            metric = new JSONObject();
            metric.put("type", tag);
            metric.put("status", status);
            MonitorReporter.reportEvent("grecorder_consume_start", metric, null, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File size, free space and duration are attached only while outputFile is set. For example,
     * startTime 1000 and current time 6000 give a record_duration of 5000 ms. After stop() has
     * run, startTime is 0 and outputFile is null, so these fields are omitted.
     */
    private void reportStop(int status, String message) {
        long size = 0;
        long duration = 0;
        long mFreeSpace = 0;
        JSONObject category;
        JSONObject metric;
        try {
            category = new JSONObject();
            metric = new JSONObject();
            metric.put("track_id", trackId);
            if (!TextUtils.isEmpty(message)) metric.put("message", message);
            if (outputFile != null) {
                size = outputFile.length();
                mFreeSpace = outputFile.getFreeSpace();
                duration = System.currentTimeMillis() - startTime;

                category.put("file_size", size);
                category.put("free_size", mFreeSpace);
                category.put("record_duration", duration);
            }
            JSONObject custom = new JSONObject();
            custom.put("type", tag);
            custom.put("status", status);
            MonitorReporter.reportEvent("grecorder_consume_stop", custom, category, metric);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes average per-frame mux cost in whole microseconds using integer division. For
     * example, 1500 us over 4 frames gives 375. A zero frame count yields 0 instead of dividing by
     * zero.
     */
    private void reportConsumeDuration() {
        long videoDuration = 0;
        long audioDuration = 0;
        if (frameCount > 0) {
            videoDuration = videoCostTotal / frameCount;
        }
        if (audioFrameCount > 0) {
            audioDuration = audioCostTotal / audioFrameCount;
        }
        RecordLogger.info("AndroidMP4Muxer", "Mux video average cost " + videoDuration
                + " us, audio average cost " + audioDuration + " us");
        try {
            JSONObject custom = new JSONObject();
            custom.put("type", tag);
            JSONObject values = new JSONObject();
            values.put("video_duration", videoDuration);
            values.put("audio_duration", audioDuration);
            MonitorReporter.reportEvent("grecorder_duration_consume", custom, values, null);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sets the directory the storage manager keeps for the screen-record file type; this does not
     * affect a recording that is already open.
     */
    public void saveToScreenRecord(String targetDir) {
        StorageManager.getInstance().setDir(StorageManager.FileType.SCREEN_RECORD, new File(targetDir));
    }

    /**
     * Takes effect at the next onFormatChanged; the file already open is not renamed.
     */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Receives the finished file on the main thread after a successful start().
     */
    public interface OnCompleteListener {
        void onComplete(File file);
    }
}
