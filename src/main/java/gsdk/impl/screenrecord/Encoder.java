/*
 * Contract for a video encoder: it exposes its config and input Surface, accepts raw frames with
 * size and timestamp, and reports errors or completion to one listener.
 */
package gsdk.impl.screenrecord;

import android.view.Surface;

import androidx.annotation.NonNull;

public interface Encoder {
    @NonNull
    VideoEncoderConfig getConfig();

    Surface getSurface();

    boolean isRunning();

    void setListener(EncoderListener encoderListener);

    void setTrackId(String trackId);

    void stop();

    void feedFrame(byte[] bytes, int width, int height, long timestampUs);

    public interface EncoderListener {
        void onError(int errCode, String errMsg);

        void onFinished(String tag);
    }
}
