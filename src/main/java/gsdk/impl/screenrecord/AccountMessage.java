/*
 * Adapts AccountCallback to EncoderBase under these member names. The stop() override starts the
 * encoder and reports the start result, and the setListener() override stops it and reports the
 * average frame rate. feedFrame() forwards a frame notification only while started is set. On the
 * encoder thread, onConfigured notifies the Stoppable set through onReadyToStop,
 * onOutputFormatChanged dispatches the first format only, onDataAvailable dispatches buffers once
 * that format is out, and onReleased resets state and calls startConsumers(). The flags are
 * volatile because caller threads and the encoder thread share them.
 */
package gsdk.impl.screenrecord;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class AccountMessage extends EncoderBase implements StoppableListener, AccountCallback.EncoderCallback {
    public static ChangeQuickRedirect redirectTarget;
    // 编码核心对象
    private volatile AccountCallback encoder;

    // 状态标志
    private volatile boolean started;      // 编码启动状态
    private volatile boolean formatReceived; // 是否已收到格式信息
    private volatile boolean released;     // 资源释放状态

    // 编码器配置完成时通知的监听器
    private Stoppable completionListener;

    public AccountMessage(VideoEncoderConfig config) {
        super("android_media");
        encoder = new AccountCallback(config, this);
    }

    @Override
    public void onReadyToStop(Stoppable listener) {
        // Read on the encoder thread in onConfigured, so it must be set before the stop() override
        // starts the encoder if it is to be notified.
        completionListener = listener;
    }

    @Override
    public Surface getSurface() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "0d86bdfee16850149c4c1fb2e25191ae");
        if (proxyResult != null) {
            return (Surface) proxyResult.result;
        }
        // Valid only while the wrapped codec is configured but not yet started, that is, inside
        // onConfigured. Before that point the codec is null.
        return encoder.getInputSurface();
    }

    @Override
    public boolean isRunning() {
        // started is set by the stop() override and cleared by setListener() or onReleased(), so
        // this returns true outside that span.
        return !started;
    }

    @NonNull
    @Override
    public VideoEncoderConfig getConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "9de37a5f551f0283352ea93e4f8f7042");
        if (proxyResult != null) {
            return (VideoEncoderConfig) proxyResult.result;
        }
        return encoder.getConfig();
    }

    /*
     * 实现接口：外部送入帧时调用，触发编码器输出处理
     * */
    @Override
    public void feedFrame(byte[] data, int offset, int size, long pts) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(size), new Long(pts)}, this, redirectTarget, false, "1dc5da1c406ff0303ccc498f7906e565") != null) {
            return;
        }
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "pushFrameData()");
        }
        // The byte data is not used: frames reach the codec through the surface, and this call
        // only triggers a drain. When not started, pts divided by 1000 goes to the throttled
        // report.
        if (!started) {
            RecorderTrackReporter.getInstance().reportFrameInfoThrottled(pts / 1000, 0, 12200, null);
            return;
        }
        encoder.handleVideoData(pts);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[]{}, this, redirectTarget, false, "c380e4af50f1b8c6329fd71d053122b6") != null) {
            return;
        }
        // Runs the base stop() first, then starts the wrapped encoder. Success reports 0 to
        // reportEncodeStart. An exception reports 1 with its message and leaves started true.
        super.stop();
        try {
            if (RecordLogger.isLoggable()) RecordLogger.debug(TAG, "start()");
            // Resets all flags first. started is then set before start() so that feedFrame
            // forwards frames as soon as the thread exists.
            stopConsumers();
            started = true;
            encoder.start();
            reportEncodeStart(0, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            RecordLogger.reportException(TAG, ex);
            reportEncodeStart(1, ex.getMessage());
        }
    }

    /**
     * 重置消费状态（编码重启时调用）
     */
    private void stopConsumers() {
        formatReceived = false;
        released = false;
        started = false;
    }

    @Override
    public void setListener(EncoderListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, redirectTarget, false, "dbc76a36b2de2ede1254fa499d21cdd3") != null) {
            return;
        }
        // Runs the base setListener(), then stops the wrapped encoder if started is set and
        // reports the average fps it returns. When not started, it returns without any report.
        super.setListener(listener);
        int avgFps = 0;
        try {
            if (RecordLogger.isLoggable()) RecordLogger.debug(TAG, "end()");

            if (!started) {
                return;
            }
            // Cleared before encoder.stop() so feedFrame() stops forwarding while the encoder
            // thread shuts down. On an exception, avgFps may still be 0 in the failure report.
            started = false;
            avgFps = encoder.stop();
            reportEncodeStop(0, null, avgFps);
        } catch (Exception ex) {
            ex.printStackTrace();
            reportEncodeStop(1, null, avgFps);
            RecordLogger.reportException(TAG, ex);
        }
    }


    @WorkerThread
    @Override
    public void onConfigured(AccountCallback encoder) {
        if (PatchProxy.proxy(new Object[]{encoder}, this, redirectTarget, false, "062ba498be5c09a5dca2e7948295ffa5") != null) {
            return;
        }
        // Callbacks from any encoder other than the one this object created are ignored.
        if (encoder == this.encoder) {
            Stoppable listener = completionListener;
            if (listener != null) {
                listener.onEncoderConfigured();
            }
        }
    }

    /*
     * 输出格式变化回调，只处理第一次
     * */
    @WorkerThread
    @Override
    public void onOutputFormatChanged(AccountCallback encoder, @NonNull MediaFormat newFormat) {
        if (PatchProxy.proxy(new Object[]{encoder, newFormat}, this, redirectTarget, false, "7f74385a2a265bd11a8be0043a6e3fda") != null) {
            return;
        }
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "onOutputFormatChanged()");
        }
        // Only the first format change in each run is dispatched, and the stop() override clears
        // the flag for the next run.
        if (formatReceived) {
            RecordLogger.warn(TAG, "#onOutputFormatChanged already call, mVideoFormat=" + newFormat);
            return;
        }
        RecordLogger.info(TAG, "#onOutputFormatChanged OK!");
        dispatchFormat(newFormat);
        formatReceived = true;
    }

    @WorkerThread
    @Override
    public void onDataAvailable(AccountCallback encoder, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (PatchProxy.proxy(new Object[]{encoder, data, info}, this, redirectTarget, false, "357973e5862a1a00ceeb0b24e193448d") != null) {
            return;
        }
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "onDataAvailable()");
        }
        // Buffers that arrive before the format has been dispatched are dropped, so on this path
        // the consumer sees the format first.
        if (!this.formatReceived) {
            if (RecordLogger.isLoggable()) {
                RecordLogger.info(TAG, "onDataAvailable Consumer not start.");
            }
            return;
        }

        dispatchBuffer(data, info);

    }


    /**
     * 编码器释放回调
     */
    @WorkerThread
    @Override
    public void onReleased(AccountCallback encoder) {
        if (PatchProxy.proxy(new Object[]{encoder}, this, redirectTarget, false, "f59e3f9d39b3548f6f86d202d3e3c52b") != null) {
            return;
        }
        synchronized (this) {
            // 编码器已释放且尚未处理过时，标记释放状态
            if (!released && !this.encoder.isStarted()) {
                started = false;
                released = true;
                startConsumers();
            }
        }
    }

    @WorkerThread
    @Override
    public void onStarted(AccountCallback encoder) {

    }

    private static final String TAG = "UnityMediaCodecEncoder";

}
