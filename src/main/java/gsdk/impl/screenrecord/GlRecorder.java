package gsdk.impl.screenrecord;

import android.view.Surface;

/**
 * The in-game recorder core: draws the game's texture into the encoder's surface (or into an
 * image reader whose frames go to the frame listener) through a GlesTextureReader, and reports
 * start, stop, release and errors to its EncodeCallback.
 */
public class GlRecorder {
    private final GlesTextureReader reader;
    private volatile EncodeCallback callback;
    private int textureId = -1;
    private int frameRate;

    public GlRecorder(String name, RecordStatus status, MediaEvents.Listener frameListener,
                      GlesTextureReader.ReaderListener stopListener) {
        reader = new GlesTextureReader(status, name, (data, offset, size, timestamp) -> {
            if (data != null) {
                frameListener.onFrame(data, offset, size, timestamp);
            }
        }, () -> {
            stopListener.onStopped();
            EncodeCallback cb = callback;
            if (cb != null) cb.onRelease();
        });
    }

    public void setListener(EncodeCallback callback) {
        this.callback = callback;
    }

    public void clearListener() {
        callback = null;
    }

    public void configure(int width, int height, int frameRate) {
        this.frameRate = frameRate;
        reader.onSizeChanged(width, height, 0);
    }

    /** Frame times count from this moment (nanoTime). */
    public void onAudioTimestamp(long nanos) {
        reader.setBaseTime(nanos);
    }

    /** The game's pause state: time stops while it is paused. */
    public void onAudioData(boolean paused, long time) {
        reader.setPaused(paused, time);
    }

    public void start() {
        int ret = reader.startRecording();
        EncodeCallback cb = callback;
        if (cb != null) {
            if (ret == 0) cb.onStart(); else cb.onError(ret, "start recording failed: " + ret);
        }
    }

    /** Draws into the encoder's input surface from now on, then starts. */
    public void startRecord(Surface surface) {
        reader.setOutputSurface(surface);
        start();
    }

    public void onFrame(int textureId, long timestamp) {
        if (textureId != this.textureId) {
            this.textureId = textureId;
            reader.setTextureId(textureId);
        }
        reader.onFrame(timestamp);
    }

    /** 0 when stopping, 9 when it was not recording. */
    public int stopRecord() {
        int ret = reader.stopRecording();
        EncodeCallback cb = callback;
        if (cb != null && ret == 0) cb.onStop();
        return ret;
    }
}
