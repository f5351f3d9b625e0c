/*
 * Defines a sink for encoded media: it receives the output format and then encoded buffers with
 * their BufferInfo, is started and stopped, and reports errors or completion through its
 * ConsumerListener.
 */
package gsdk.impl.screenrecord;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface Consumer2 {
    boolean isReady();

    void onFormatChanged(MediaFormat mediaFormat);

    void setListener(ConsumerListener consumerListener);

    void setTrackId(String trackId);

    void start();

    void stop();

    void writeBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

    public interface ConsumerListener {
        void onError(int errCode, String errMsg);

        void onFinished(String tag);
    }
}
