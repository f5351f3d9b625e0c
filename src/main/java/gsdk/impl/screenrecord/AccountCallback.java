/*
 * Runs one MediaCodec AVC encoder whose input comes from a Surface, and does all codec work on a
 * private HandlerThread. start() creates the thread and posts MSG_START, which builds, configures
 * and starts the codec. Each handleVideoData() posts MSG_FRAME, which drains every ready output
 * buffer to the EncoderCallback. stop() posts MSG_STOP, which signals end of stream, drains the
 * rest and releases the codec, and stop() then computes an average frame rate from the counters.
 * bufferInfo and the key-frame state are touched only on the encoder thread, while callers set and
 * clear encoderThread and handler. Output is also checked for long gaps between key frames, and
 * MSG_KEY_FRAME is posted to ask for a sync frame.
 */
package gsdk.impl.screenrecord;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Wraps one MediaCodec AVC encoder fed through an input Surface. All codec work runs on its own
 * HandlerThread: start() creates that thread, handleVideoData() asks it to drain output, and
 * stop() makes it release the codec.
 */
@SuppressLint("NewApi")
public class AccountCallback {
    /**
     * Most methods first call PatchProxy.proxy with this field. A non-null result means the call
     * was handled elsewhere, and the method returns that result, or just returns, without running
     * its own body.
     */
    public static ChangeQuickRedirect redirectTarget;
    // 编码器配置
    private VideoEncoderConfig config;

    /**
     * These are set by start() and cleared by stop() on the caller's thread, while handleVideoData
     * reads them from whichever thread feeds frames. volatile makes each write visible to those
     * readers.
     */
    private volatile HandlerThread encoderThread;
    private volatile EncoderHandler handler;

    // 编码器对象
    private volatile MediaCodec codec;

    // 编码状态
    private long frameCount;
    /**
     * With frameCount, this is updated for each delivered buffer on the encoder thread and read by
     * averageFps() when stop() runs. resetCounters() zeroes both at each start().
     */
    private volatile long lastPtsUs;

    // 缓冲区信息对象（避免重复创建）
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    private volatile EncoderCallback listener;

    /**
     * Presentation time of the last key-frame output, in microseconds. It starts at 0 and, unlike
     * the frame counters, start() does not reset it.
     */
    private long lastKeyFramePtsUs;

    public AccountCallback(VideoEncoderConfig config, EncoderCallback listener) {
        this.listener = listener;
        setConfig(config);
    }

    /**
     * Called once per frame by the producer. It only posts MSG_FRAME so the encoder thread drains
     * whatever output is ready. pts_internal (nanoseconds, per the log) is used only for logging
     * and, divided by 1000, for the report sent when the encoder is not running.
     */
    public void handleVideoData(final long pts_internal) {
        if (PatchProxy.proxy(new Object[]{pts_internal}, this, redirectTarget, false, "1a34a53ea36f62c3e3a760238cf74d29") != null) {
            return;
        }

        // The handler is read once into a local, so a concurrent stop() that nulls the field
        // cannot leave the message below without a target.
        EncoderHandler _handler = handler;
        if (encoderThread == null || _handler == null) {
            RecordLogger.warn("HWVideoEncoder", "Encoder is not start");
            RecorderTrackReporter.getInstance().reportFrameInfoThrottled(pts_internal / 1000, 0, 2400, null);
            return;
        }
        Message.obtain(_handler, EncoderHandler.MSG_FRAME).sendToTarget();
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug("HWVideoEncoder", "handleVideoData send message, send pts(ns): " + pts_internal);
        }
    }

    public VideoEncoderConfig getConfig() {
        return config;
    }

    /**
     * The new config takes effect only in the next createMediaFormat(), that is, at the next
     * MSG_START. A codec that is already running keeps its format.
     */
    public void setConfig(final VideoEncoderConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, redirectTarget, false, "c6396d6aeea1406cf4915cd168dba501") != null)
            return;
        this.config = config;
        RecordLogger.info("HWVideoEncoder", "setVideoConfig:" + config);
    }

    /*
     * 创建视频格式对象
     * */
    protected MediaFormat createMediaFormat() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "014b7490f2e677934b8043dcefdfcb66");
        if (proxyResult != null) {
            return (MediaFormat) proxyResult.result;
        }
        // The format follows config as it is at call time. COLOR_FormatSurface makes frames come
        // from the input Surface rather than from byte buffers, and bit rate, frame rate and
        // key-frame interval come from config as well.
        MediaFormat format = MediaFormat.createVideoFormat(
                MIMETYPE_VIDEO_AVC,
                config.getWidth(),
                config.getHeight());

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.getIFrameInterval());
        RecordLogger.info("HWVideoEncoder", "createMediaFormat:" + format);
        return format;
    }

    /*
     * 如果为true（end-of-stream）则发送结束信号，否则去处理数据
     * */
    protected void signalOrDrain(boolean signalEndOfStream) {
        if (PatchProxy.proxy(new Object[]{new Byte(signalEndOfStream ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "1eeeeba38bbfdca48bffc9448927d033") != null) {
            return;
        }
        if (signalEndOfStream) {
            signalEndOfStream();
        } else {
            drainEncoderData();
        }
    }

    /**
     * Creates a new Surface from the current codec on each call. MediaCodec allows this only after
     * configure() and before start(), which here is the onConfigured callback. Before MSG_START
     * has been handled, getCodec() is null.
     */
    public Surface getInputSurface() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "186a3fda00a4b3f7ba19705874f04e86");
        if (proxyResult != null) {
            return (Surface) proxyResult.result;
        }
        return getCodec().createInputSurface();
    }

    public MediaCodec getCodec() {
        return codec;
    }

    /**
     * Does nothing if a thread already exists. Otherwise it zeroes the counters, starts a fresh
     * HandlerThread and queues MSG_START. The codec is therefore created asynchronously, and
     * isStarted() turns true only after the encoder thread has run startEncoder().
     */
    public final void start() {

        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "1c4a3edcb2b2b0e570554f83200fdf7c") != null) {
            return;
        }


        if (RecordLogger.isLoggable()) RecordLogger.debug("HWVideoEncoder", "start()");
        if (encoderThread != null) {
            RecordLogger.warn("HWVideoEncoder", "Encoder has been started!");
            return;
        }
        // 重置编码状态计数器
        resetCounters();

        // 初始化编码线程和 Handler
        encoderThread = new HandlerThread("HWVideoEncoder");
        encoderThread.start();
        // getLooper() blocks until the new thread has prepared its Looper, so the handler can be
        // built right after start().
        handler = new EncoderHandler(encoderThread.getLooper(), this);
        // 触发初始化配置
        handler.sendEmptyMessage(EncoderHandler.MSG_START);
    }

    /**
     * 重置编码统计数据
     */
    private void resetCounters() {
        frameCount = 0;
        lastPtsUs = 0;
    }

    // 停止编码线程
    public final synchronized int stop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "87148708c65844a555b809677a08e94f");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns 0 with no side effects when start() has not run or stop() has already run.
        if (encoderThread == null) {
            RecordLogger.warn("HWVideoEncoder", "Encoder is not start");
            return 0;

        }
        // 发送停止消息到编码线程
        handler.sendEmptyMessage(EncoderHandler.MSG_STOP);
        // 安全退出线程
        encoderThread.quitSafely();

        // MSG_STOP was queued before quitSafely(), so the thread still runs release() before it
        // ends. With these fields cleared, a later handleVideoData() only logs and reports.
        encoderThread = null;
        handler = null;
        // 计算平均帧率（总帧数 / (持续时间/秒)）
        int fps = averageFps();
        // The counters are read on this thread right away, without waiting for release() to drain
        // the last frames.
        RecordLogger.info("HWVideoEncoder", "Average fps = " + fps);
        return fps;
    }


    /**
     * True from the codec's creation in startEncoder() until discardCodec() or release() clears
     * it, so it lags start() by the MSG_START round trip.
     */
    public final boolean isStarted() {
        return codec != null;
    }

    /**
     * Runs on the encoder thread for MSG_START. It returns 0 on success, -1 if a codec already
     * exists, -2 if creation fails, -3 if configure fails and -4 if start fails. The last two
     * cases release the codec and set it back to null, which leaves isStarted() false. The handler
     * ignores the result.
     */
    protected int startEncoder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "a300ea63f3ba49dd5f677db9b02a4346");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }
        Log.d(TAG, "startEncoder() called");
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "encoder startEncoder.");
        }

        if (codec!=null) {
            //如果编码器已经创建，忽略这个反复启动消息
            RecordLogger.error(TAG, "Encoder has been started!");
            return -1;
        }

        // 创建编码器格式
        MediaFormat mediaFormat = createMediaFormat();

        // 获取MIME类型
        String mediaType = mediaFormat.getString(MediaFormat.KEY_MIME);
        // An empty MIME type is only reported, and creation is still attempted with it.
        if (TextUtils.isEmpty(mediaType)) {
            RecordLogger.reportException(TAG, new IllegalStateException("Mine type must not empty!"));
        }
        try {
            // 创建编码器实例
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "startEncoder() called: mEncoder.createEncoderByType before");
            }
            codec = MediaCodec.createEncoderByType(mediaType);

            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "startEncoder() called: mEncoder.createEncoderByType end");
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.error(TAG, "Mediacodec createEncoderByType err.");
            return -2;
        }

        try {
            // 配置编码器参数（编码模式）
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // onConfigured fires after configure() and before start(), the one window in which the
            // listener may create the input Surface through getInputSurface().
            if (listener != null) {
                listener.onConfigured(this);
            }
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "configure() called:" + codec.getCodecInfo().getName() + ", mediaFormat:" + codec.getOutputFormat());
            }

        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.error(TAG, "Mediacodec configure err.");
            discardCodec();
            return -3;
        }

        try {
            // 启动编码器
            codec.start();
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "startEncoder() called: mEncoder.start end");
            }
        } catch (Exception e) {
            e.printStackTrace();
            RecordLogger.error(TAG, " encoder start err:" + e.getMessage());
            discardCodec();
            return -4;
        }
        if (listener != null) {
            listener.onStarted(this);
        }
        return 0;
    }

    /**
     * Used when configure() or start() fails. It releases the half-built codec, ignores release
     * errors, and nulls the field so isStarted() reports false.
     */
    private void discardCodec() {
        try {
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        codec = null;
    }

    // 处理单帧编码
    private void handleFrame() {
        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "a92f07b5e390165def7c0bb6994c1f48") != null) {
            return;
        }
        if (RecordLogger.isLoggable()) RecordLogger.debug(TAG, "handleFrame frame");

        signalOrDrain(false);
    }


    /**
     * 释放编码器资源
     */
    private void release() {
        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "9586ba78131062186c511315ec643d0a") != null) {
            return;
        }
        // Runs on the encoder thread for MSG_STOP, and the order matters. End of stream comes
        // first, then the remaining output is drained, then stop() and release() run with each
        // failure only logged. Finally codec is nulled before onReleased, so the listener sees
        // isStarted() as false.
        RecordLogger.info(TAG, "Encoder release");
        //发送eos消息
        signalOrDrain(true);
        // The loop reads the bufferInfo.flags left by the last drain. drainEncoderData() clears
        // bufferInfo before each dequeue and returns right after the end-of-stream buffer, so the
        // flag survives only when that buffer was seen. A pass that ends with no output leaves the
        // flags at 0, and the loop runs again up to EOS_DRAIN_PASSES times.
        if (codec != null) {
            // The frames still inside the codec come out after the end-of-stream signal; they are
            // drained, up to the end-of-stream buffer, before the codec stops.
            for (int i = 0; i < EOS_DRAIN_PASSES && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0; i++) {
                signalOrDrain(false);
            }
            try {
                codec.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
                RecordLogger.error(TAG, "Encoder.stop err:" + ex.getMessage());
            }
            try {
                codec.release();
            } catch (Exception ex) {
                ex.printStackTrace();
                RecordLogger.error(TAG, "Encoder.release err:" + ex.getMessage());
            }
            codec = null;
        }
        if (listener != null) {
            listener.onReleased(this);
        }
    }

    // 标记输入流结束
    protected void signalEndOfStream() {
        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "fbbfce38892a627aed25441610a86a32") != null) {
            return;
        }
        try {
            // If codec is null here, the call throws, and the catch below logs and reports it like
            // any other failure.
            codec.signalEndOfInputStream();
            if (RecordLogger.isLoggable()) {
                RecordLogger.warn(TAG, "signalEOF");
            }
        } catch (Exception e) {
            RecordLogger.error(TAG, "drainEncoderData Encoder.signalEndOfInputStream err:" + e.getMessage());
            RecorderTrackReporter.getInstance().reportFrameInfo(-1, 0, 2700, null);
        }
    }

    /**
     * 核心方法：从编码器提取数据
     */
    protected void drainEncoderData() {
        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "1289d16cce5aae97187528d9e9f73d1f") != null) {
            return;
        }
        // Loops until the codec has nothing ready, the end-of-stream buffer has been released, or
        // an output buffer cannot be fetched. Format changes and other negative codes go straight
        // to the next dequeue.
        while (true) {
            if (RecordLogger.isLoggable()) {
                // 开始统计视频缓冲区处理耗时
                TimeCostTool.start(SESSION_DEQUEUE_OUTPUT_BUFFER);
            }
            // Starting from INFO_TRY_AGAIN_LATER means that if dequeueOutputBuffer() throws, the
            // loop ends through the no-output branch and never uses a stale index.
            int outputBufferId = MediaCodec.INFO_TRY_AGAIN_LATER;
            // 从编码器获取输出缓冲区ID，最多等待1000微秒
            bufferInfo.set(0, 0, 0, 0);
            try {
                outputBufferId = codec.dequeueOutputBuffer(bufferInfo, 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
                RecordLogger.error(TAG, "Encoder.dequeueOutputBuffer err:" + ex.getMessage());
                RecorderTrackReporter.getInstance().reportFrameInfoThrottled(bufferInfo.presentationTimeUs, 0, 2710, ex.getMessage());
            }

            if (RecordLogger.isLoggable()) {
                // 结束视频编码器缓冲区处理耗时统计
                TimeCostTool.getSessionDuration(SESSION_DEQUEUE_OUTPUT_BUFFER);
            }

            // 处理特定的缓冲区状态
            if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 没有输出可用，这种情况下处理当前帧已经完成，可以退出循环
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug(TAG, "drainEncoderData no output available");
                }
                break;
            } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                //处理输出格式变化事件
                try {
                    MediaFormat newFormat = codec.getOutputFormat();
                    if (RecordLogger.isLoggable()) {
                        RecordLogger.debug(TAG, "drainEncoderData Output Format changed with mediaFormat:" + codec.getOutputFormat());
                    }
                    if (listener != null) {
                        listener.onOutputFormatChanged(this, newFormat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RecordLogger.error(TAG, "drainEncoderData Encoder.getOutputFormat err" + e.getMessage());
                }
                //继续下一轮循环
                continue;
            } else if (outputBufferId < 0) {
                // 无效的索引，记录日志并继续循环
                RecordLogger.info(TAG, "drainEncoderData unexpected result from encoder.dequeueOutputBuffer: " + outputBufferId);
                // Any other negative status, such as the older buffers-changed code, carries no
                // buffer to release, so the loop simply dequeues again.
                continue;
            }

            long currentPtsInUs = bufferInfo.presentationTimeUs;

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                //当前缓冲区是关键帧，需要记录一下
                lastKeyFramePtsUs = currentPtsInUs;
            }

            // 距上一个关键帧超过阈值时请求新的关键帧
            if (lastKeyFramePtsUs != -1 && RecorderSdk.startTime > 0 && (currentPtsInUs - lastKeyFramePtsUs) > RecorderSdk.startTime) {
                // Example with RecorderSdk.startTime at 2,000,000: a last key frame at 1,000,000
                // µs and a current buffer at 3,500,000 µs give a gap of 2,500,000, so a sync frame
                // is requested. The request repeats for each later buffer until a key-frame buffer
                // moves lastKeyFramePtsUs forward. A threshold of 0 or less turns this off.
                Message msg = Message.obtain(handler, EncoderHandler.MSG_KEY_FRAME);
                // Message.obtain with a null handler yields a message with no target, which
                // happens once stop() has cleared handler, and such a message is not sent.
                if (msg.getTarget() != null) {
                    msg.sendToTarget();
                }
            }
            // 获取输出缓冲区并检查有效性
            ByteBuffer outputBuffer = null;
            try {
                outputBuffer = codec.getOutputBuffer(outputBufferId);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug(TAG, "drainEncoderData Encoder.getOutputBuffer err:" + ex.getMessage());
                }
                RecorderTrackReporter.getInstance().reportFrameInfoThrottled(bufferInfo.presentationTimeUs, 0, 2720, null);
            }

            if (outputBuffer == null) {
                // 记录异常并退出循环
                RecordLogger.reportException(TAG, new RuntimeException("encoderOutputBuffer " + outputBufferId + " was null"));
                // A null buffer ends this drain pass, and the next MSG_FRAME starts a new one.
                break;
            }

            // 忽略配置数据
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug(TAG, "drainEncoderData ignoring BUFFER_FLAG_CODEC_CONFIG");
                }
                // Zeroing size keeps codec-config data away from the consumer and out of the frame
                // count. The buffer is still released below and its flags are still checked.
                bufferInfo.size = 0;
            }

            // 处理有效数据
            if (bufferInfo.size != 0) {
                // 调整缓冲区指针位置
                ((Buffer) outputBuffer).position(bufferInfo.offset);
                ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                // position and limit bound the frame's bytes: offset 0 and size 4096 give position
                // 0 and limit 4096. The casts bind the calls to Buffer's own methods, which keeps
                // the bytecode valid on runtimes where ByteBuffer has no covariant overrides. The
                // consumer must finish with the buffer before returning, because it goes back to
                // the codec right after.
                if (listener != null) {
                    // 回调处理数据
                    listener.onDataAvailable(this, outputBuffer, bufferInfo);
                } else {
                    RecordLogger.error(TAG, "comsumer listener null!");
                    RecorderTrackReporter.getInstance().reportFrameInfoThrottled(bufferInfo.presentationTimeUs, 0, 2730, null);
                }
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug(TAG, "drainEncoderData consumer end with BufferInfo: "
                            + "offset=" + bufferInfo.offset
                            + ", size=" + bufferInfo.size
                            + ",pts(us)=" + bufferInfo.presentationTimeUs);
                }
                // Only buffers that carry data count toward the average frame rate.
                frameCount++;
                lastPtsUs = bufferInfo.presentationTimeUs;
            }
            // 释放输出缓冲区
            try {
                // render is false because encoder output is not drawn to a surface. Releasing the
                // buffer hands it back to the codec for reuse.
                codec.releaseOutputBuffer(outputBufferId, false);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug(TAG, "Encoder.releaseOutputBuffer err:" + ex.getMessage());
                }

                RecorderTrackReporter.getInstance().reportFrameInfoThrottled(bufferInfo.presentationTimeUs, 0, 2740, ex.getMessage());
            }
            // 处理结束标志
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                RecordLogger.info(TAG, "drainEncoderData reached end of stream unexpectedly");
                // After this break, bufferInfo keeps the end-of-stream flag, and that flag ends
                // the drain loop in release().
                break;      // out of while
            }
        }
    }


    /**
     * 计算平均帧率
     */
    private int averageFps() {
        // 避免除以零
        if (lastPtsUs <= 0 || frameCount == 0) {
            // The last presentation time serves as the elapsed time. For example, 300 frames with
            // a last pts of 10,000,000 µs give 300 × 1,000,000 / 10,000,000 = 30. No data, or a
            // last pts of 0, gives 0.
            return 0;
        }
        // 计算公式：fps = (总帧数 * 1,000,000) / 总时间微秒
        return (int) ((frameCount * 1000L * 1000L) / lastPtsUs);
    }


    private static final String TAG = "HWVideoEncoder";
    private static final String MIMETYPE_VIDEO_AVC = MediaFormat.MIMETYPE_VIDEO_AVC;

    // Drain passes after end of stream; a pass that finds no output waits 1000 µs, so an end of
    // stream that never comes (the signal failed) holds the release about a second.
    private static final int EOS_DRAIN_PASSES = 1000;

    // 输出缓冲区获取耗时统计的会话名
    private static final String SESSION_DEQUEUE_OUTPUT_BUFFER = "video dequeueOutputBuffer";

    public interface EncoderCallback {

        /**
         * 编码器配置完成时调用
         */
        void onConfigured(AccountCallback encoder);

        /**
         * 编码器启动完成时调用
         */
        void onStarted(AccountCallback encoder);

        /**
         * 编码器输出格式变化时调用
         */
        void onOutputFormatChanged(AccountCallback encoder, MediaFormat format);

        /**
         * 每次编码器生成数据缓冲区时调用
         */
        void onDataAvailable(AccountCallback encoder, ByteBuffer data, MediaCodec.BufferInfo info);

        /**
         * 编码器释放时调用
         */
        void onReleased(AccountCallback encoder);
    }

    /**
     * Runs on the encoder thread's Looper and turns each message code into one encoder call:
     * start, drain, release or sync-frame request. Because one looper serves the messages in
     * order, a frame posted before MSG_STOP is drained before the codec is released.
     */
    public static class EncoderHandler extends Handler {
        public static ChangeQuickRedirect redirectTarget;

        // 消息类型常量
        public static final int MSG_FRAME = 2;
        public static final int MSG_STOP = 3;
        public static final int MSG_START = 1;
        // 请求关键帧
        public static final int MSG_KEY_FRAME = 4;


        /**
         * A weak reference, so pending messages do not keep the encoder alive. Once the encoder is
         * collected, messages are ignored.
         */
        private WeakReference<AccountCallback> encoderRef;

        private EncoderHandler(Looper looper, AccountCallback _encoder) {
            super(looper);
            encoderRef = new WeakReference<>(_encoder);
        }

        // 消息处理逻辑
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, redirectTarget, false, "11872bb7febfeaaff0b7b1eb4a29b90e") != null) {
                return;
            }
            AccountCallback _encoder = encoderRef.get();
            if (_encoder == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START:
                    _encoder.startEncoder();
                    break;
                case MSG_FRAME:
                    if (RecordLogger.isLoggable())
                        RecordLogger.debug(TAG, "handleMsg MSG_FRAME");
                    _encoder.handleFrame();
                    break;
                case MSG_STOP:
                    _encoder.release();
                    break;
                case MSG_KEY_FRAME:
                    _encoder.requestSyncFrame();
                default:
                    break;
            }
        }
    }

    /**
     * Asks the running codec for a key frame through setParameters. It reads codec into a local
     * once and does nothing after release() has nulled it.
     */
    private void requestSyncFrame() {
        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "807d6fae920f63fd4ddfe29e597f0497") != null) {
            return;
        }
        MediaCodec _encoder = this.codec;
        if (_encoder != null) {
            Bundle params = new Bundle();
            // 关键帧请求参数
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            _encoder.setParameters(params);
        }
    }
}
