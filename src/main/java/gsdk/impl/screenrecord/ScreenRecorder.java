/*
 * Drives one process-wide recorder that turns pushed GL textures into encoded video through a
 * GlRecorder core and a single Encoder. Callers build the core with initCore, attach an encoder
 * with addEncoder and set listeners, then call startRecord. Frames arrive through pushTexture or
 * recordTexture, the core hands bytes back to onFrame, and those bytes go to the encoder's
 * feedFrame. A status field moves from STOPPED to STARTED on start and from STARTED to STOPPING on
 * stop. It returns to STOPPED when the encoder reports a finish or an error, or when a step
 * throws. Callbacks from the core are reposted onto the main looper before they reach the caller's
 * listener.
 */
package gsdk.impl.screenrecord;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

@SuppressLint("NewApi")
public final class ScreenRecorder implements MediaEvents.Listener, GlesTextureReader.ReaderListener, ListenerHost, Stoppable {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ScreenRecorder instance;
    protected GlRecorder glRecorderCore;
    /**
     * Incremented each time startRecord gets past the core check; it is read here only for debug
     * logging.
     */
    private int recordCount = 0;
    protected String trackId;
    protected EncodeCallback listener;
    private ListenerHost.EventListener resultListener;
    private Encoder encoder;
    private RecorderStateListener stateListener;
    /**
     * Bound to the main looper, so every callback forwarded by setRecorderListener runs on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RecordState status = RecordState.STOPPED;

    private ScreenRecorder() {
    }

    public static ScreenRecorder getInstance() {
        if (instance == null) {
            synchronized (ScreenRecorder.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new ScreenRecorder();
                }
            }
        }
        return instance;
    }

    public interface RecorderStateListener {
        void onStart();

        void onStop();
    }

    public void setStateListener(RecorderStateListener listener) {
        stateListener = listener;
    }

    public boolean isRecording() {
        return status.isStarted();
    }

    /**
     * Frames pushed before initCore are dropped silently because the core is still null.
     */
    public void pushTexture(int texId, long timestamp) {
        if (glRecorderCore != null) {
            glRecorderCore.onFrame(texId, timestamp);
        }
    }

    /**
     * Start Glview recording manually
     */
    public boolean startRecord() {
        // On an unsupported platform the listener gets code 100, the start is reported with reason
        // "less_6.0", and status is left untouched.
        if (!RecorderSdk.isSupportedSdk()) {
            RecordLogger.error("UnityRecorderV2", "startRecord: GRecorderSDK is not support record !");
            if (listener != null) {
                listener.onError(100, "Not support record");
            }
            MonitorReporter.reportUnityRecorderStart(1, "less_6.0", null, trackId);
            return false;
        }
        try {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("UnityRecorderV2", "Java start() called, mRecorderStatus = " + status);
            }
            // Only a STOPPED recorder can start. Status is set to STARTED before the core is
            // checked, so each failure below must set it back to STOPPED.
            if (status.isStopped()) {
                status = RecordState.STARTED;
                if (stateListener != null) {
                    stateListener.onStart();
                }
            } else {
                if (status.isStarted()) {
                    RecordLogger.error("UnityRecorderV2", "UnityRecorder has start");
                    MonitorReporter.reportUnityRecorderStart(1, "already_start", null, trackId);
                    if (listener != null) {
                        listener.onError(3, "Recorder has start");
                    }
                } else if (status.isStopping()) {
                    RecordLogger.error("UnityRecorderV2", "UnityRecorder is stopping, please wait for it !");
                    MonitorReporter.reportUnityRecorderStart(1, "stopping", null, trackId);
                    if (listener != null) {
                        listener.onError(8, "Recorder is stopping, please wait for it !");
                    }
                }
                // A rejected start leaves status as it was and returns false. The listener gets
                // code 3 when already started and code 8 while stopping.
                return false;
            }

            try {
                if (glRecorderCore == null) {
                    RecordLogger.error("UnityRecorderV2", "start mGlRecorderCore is null.");
                    // Rolls back STARTED so that a later call can try again.
                    status = RecordState.STOPPED;
                    if (listener != null) {
                        listener.onError(999, "mGlRecorderCore is null");
                    }
                    return false;
                }
                recordCount++;
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug("UnityRecorderV2", "record time:" + recordCount);
                }
                Encoder encoder = this.encoder;
                if (encoder == null) {
                    RecordLogger.reportException("UnityRecorderV2", new IllegalStateException("Encoder must not be null!"));
                }
                // A fresh id is created for each start and passed to the track reporter and the
                // encoder, so every report from this run shares it.
                trackId = UUID.randomUUID().toString();
                RecorderTrackReporter.getInstance().setTrackId(trackId);
                if (RecordLogger.isLoggable()) {
                    RecordLogger.debug("UnityRecorderV2", "Recorder create TrackId:" + trackId);
                }
                if (encoder != null) {
                    encoder.setTrackId(trackId);
                    encoder.stop();
                }
                VideoEncoderConfig c = encoder.getConfig();
                // Seeds the core's audio clock with a monotonic System.nanoTime reading before the
                // core is configured.
                glRecorderCore.onAudioTimestamp(System.nanoTime());
                // The core's width, height and frame rate come from the encoder's config, so the
                // frames it produces match what the encoder expects.
                glRecorderCore.configure(c.getWidth(), c.getHeight(), c.getFrameRate());


                RecordLogger.warn("UnityRecorderV2", "UnityRecorderV2.start = " + c.getWidth());
                // An encoder that is a StoppableListener gets this recorder as its Stoppable. The
                // core is then started in onEncoderConfigured on the encoder's surface rather than
                // here.
                if (encoder instanceof StoppableListener) {
                    ((StoppableListener) encoder).onReadyToStop(this);
                } else {
                    glRecorderCore.start();
                }
                MonitorReporter.reportGraphicsStart(0, null, trackId, getRecorderName());
            } catch (Exception e) {
                e.printStackTrace();
                RecordLogger.reportException("UnityRecorderV2", e);
                // The inner catch covers the core work and resets status, since status is already
                // STARTED at this point.
                status = RecordState.STOPPED;
                MonitorReporter.reportGraphicsStart(1, e.getMessage(), trackId, getRecorderName());
                if (listener != null) {
                    listener.onError(999, e.getMessage());
                }
                return false;
            }
        } catch (Exception e) {
            // The outer catch reports both a graphics-start failure and a start failure under the
            // current track id.
            e.printStackTrace();
            RecordLogger.reportException("UnityRecorderV2", e);
            MonitorReporter.reportGraphicsStart(1, e.getMessage(), trackId, getRecorderName());
            MonitorReporter.reportUnityRecorderStart(1, "exception", e.getMessage(), trackId);
            if (listener != null) {
                listener.onError(999, e.getMessage());
            }
            return false;
        }
        MonitorReporter.reportUnityRecorderStart(0, "ok", null, trackId);
        return true;
    }

    @Override
    public void onEncoderConfigured() {
        Encoder e = encoder;
        if (e != null) {
            // Hands the encoder's input surface to the core; this is where recording actually
            // begins in the StoppableListener path. The field is read once so that the null check
            // and getSurface see the same encoder.
            glRecorderCore.startRecord(e.getSurface());
        }
    }

    /**
     * Stop glview recording
     */
    public void stopRecord() {
        try {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("UnityRecorderV2", "Java stop() called, mRecorderStatus = " + status);
            }
            // Only a STARTED recorder stops; any other status turns the call into a no-op, so
            // repeated stops do nothing.
            if (status.isStarted()) {
                status = RecordState.STOPPING;
                try {
                    if (glRecorderCore != null) {
                        if (RecordLogger.isLoggable()) {
                            RecordLogger.debug("UnityRecorderV2", "#stop");
                        }
                        // Both returns (0 stopping, 9 not recording) lead on to stopEncoder.
                        // Status returns to STOPPED through the encoder listener installed there,
                        // or here when the core is missing or stopping it throws.
                        glRecorderCore.stopRecord();
                        stopEncoding();
                    } else {
                        // With no core there is nothing to drain, so status goes straight back to
                        // STOPPED.
                        status = RecordState.STOPPED;
                    }
                    // Success is reported as soon as the stop has been requested, before the
                    // encoder has finished.
                    MonitorReporter.reportGraphicsStop(0, null, trackId, getRecorderName());

                } catch (Exception e) {
                    e.printStackTrace();
                    status = RecordState.STOPPED;
                    MonitorReporter.reportGraphicsStop(1, e.getMessage(), trackId, getRecorderName());
                    RecordLogger.reportException("UnityRecorderV2", e);
                    if (resultListener != null) {
                        resultListener.onError(999, e.getMessage());
                    }
                }
                // onStop fires even when stopping threw, because it sits outside the inner try.
                if (stateListener != null) {
                    stateListener.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MonitorReporter.reportGraphicsStop(1, e.getMessage(), trackId, getRecorderName());
            RecordLogger.reportException("UnityRecorderV2", e);
            status = RecordState.STOPPED;
            if (resultListener != null) {
                resultListener.onError(999, e.getMessage());
            }
        }
    }

    public void recordTexture(int textureId, long timestamp) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug("UnityRecorderV2", "UnityRecorder : recordTexture method call");
        }
        pushTexture(textureId, timestamp);
    }

    public void pushAudioState(boolean state, long objectAddress) {
        // Forwards the audio state and a native object address to the core; initCore must have run
        // first.
        glRecorderCore.onAudioData(state, objectAddress);
    }

    @Override
    public void onStopped() {
        // The Stoppable callback goes through stopRecord, so the same STARTED check applies.
        stopRecord();
    }

    public void initCore() {
        RecordStatus rs = new RecordStatus();
        rs.setStatus(3);
        // Replaces any earlier core. A listener set through setRecorderListener lives on the old
        // core object, so setRecorderListener must be called again after this.
        glRecorderCore = new GlRecorder(getRecorderName(), rs, this, this);
    }

    @Override
    public void onFrame(byte[] data, int offset, int size, long timestamp) {
        encodeFrame(data, offset, size, timestamp);
    }

    protected void encodeFrame(byte[] data, int offset, int size, long timestamp) {
        // Local copy for the same reason as in onEncoderConfigured. With no encoder the frame is
        // dropped and only reported.
        final Encoder encoder = this.encoder;
        if (encoder == null) {
            RecordLogger.error("UnityRecorderV2", "encode list empty.");
            // The timestamp is divided by 1000 before reporting; for example, 5000000 becomes
            // 5000.
            RecorderTrackReporter.getInstance().reportFrameInfoOnce(timestamp / 1000, 0, 12100, null);
        } else {
            encoder.feedFrame(data, offset, size, timestamp);
        }
    }

    /**
     * Set the glview screen recording monitor
     */
    public void setResultListener(final ListenerHost.EventListener listener) {
        // Wraps the caller's listener so that each outcome is first reported with the current
        // track id. With a null listener the reports still happen and nothing else is called.
        resultListener = new EventListener() {
            @Override
            public void onFinished(String filePath) {
                MonitorReporter.reportUnityRecorderStop(1, "onSuccess", null, trackId);
                if (listener != null) {
                    listener.onFinished(filePath);
                }
            }

            @Override
            public void onError(int code, String msg) {
                MonitorReporter.reportUnityRecorderStop(0, "onError", null, trackId);
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        };
    }

    @Override
    public void stopEncoding() {
        stopEncoder();
    }

    protected void stopEncoder() {
        if (encoder != null) {
            // This listener is installed only when a stop is requested, so encoder results reach
            // resultListener only after stopRecord.
            encoder.setListener(new Encoder.EncoderListener() {
                @Override
                public void onFinished(String filePath) {
                    Encoder e = encoder;
                    // A finish from an encoder that is no longer running is ignored and status
                    // stays as it is. A finish while it is running, or after the field has been
                    // cleared, sets STOPPED.
                    if (e != null && !e.isRunning()) {
                        return;
                    }
                    status = RecordState.STOPPED;
                    if (resultListener != null) {
                        resultListener.onFinished(filePath);
                    }
                }

                @Override
                public void onError(int retCode, String error) {
                    // Any encoder error returns status to STOPPED so that a new start is allowed.
                    status = RecordState.STOPPED;
                    if (resultListener != null) {
                        resultListener.onError(retCode, error);
                    }
                }
            });
        }
    }

    public void setRecorderListener(final EncodeCallback listener) {
        RecordLogger.info("UnityRecorderV2", "#setRecorderListener");
        this.listener = listener;
        // Each callback from the core is posted to the main looper, so the caller's listener runs
        // on the main thread whatever thread the core uses.
        glRecorderCore.setListener(new EncodeCallback() {
            @Override
            public void onStart() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
            }

            @Override
            public void onStop() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                });
            }

            @Override
            public void onRelease() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRelease();
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(code, message);
                        }
                        // After the listener hears of an error, recording is stopped on the main
                        // thread, which starts the normal STARTED to STOPPING path.
                        stopRecord();
                    }
                });
            }
        });
    }

    public void release() {
        if (glRecorderCore != null) {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("UnityRecorderV2", "#release");
            }
            // Unlike stopRecord, this neither changes status nor installs the encoder's finish
            // listener.
            glRecorderCore.stopRecord();
            glRecorderCore.clearListener();
        }

        listener = null;
    }

    public ListenerHost addEncoder(Encoder encoder) {
        RecordLogger.info("UnityRecorderV2", "#addEncoder");
        // Only one encoder is held, so a second call replaces the first. Returning this allows the
        // call to be chained.
        this.encoder = encoder;
        return this;
    }

    public String getRecorderName() {
        return "unity";
    }
}
