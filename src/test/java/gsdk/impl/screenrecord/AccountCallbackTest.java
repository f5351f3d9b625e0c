package gsdk.impl.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The in-engine recording's video encoder, on the framework's stand-in codec. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallbackTest {
    @Test
    public void framesStillInTheCodecAreDeliveredAtStop() throws Exception {
        // The stand-in codec hands each input frame out unchanged.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64, 64,
                (in, out) -> out.put(in)));
        VideoEncoderConfig config = new VideoEncoderConfig();
        config.setWidth(64);
        config.setHeight(64);
        config.setBitRate(100_000);
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch released = new CountDownLatch(1);
        AtomicInteger delivered = new AtomicInteger();
        AccountCallback encoder = new AccountCallback(config, new AccountCallback.EncoderCallback() {
            @Override public void onConfigured(AccountCallback encoder) { }
            @Override public void onStarted(AccountCallback encoder) { started.countDown(); }
            @Override public void onOutputFormatChanged(AccountCallback encoder, MediaFormat format) { }
            @Override public void onDataAvailable(AccountCallback encoder, ByteBuffer data, MediaCodec.BufferInfo info) {
                delivered.addAndGet(info.size);
            }
            @Override public void onReleased(AccountCallback encoder) { released.countDown(); }
        });
        encoder.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // The last frame reaches the codec (as the input surface hands it on) and the recording
        // stops before any drain was asked for.
        MediaCodec codec = encoder.getCodec();
        int input = codec.dequeueInputBuffer(1000);
        codec.getInputBuffer(input).put(new byte[10]);
        codec.queueInputBuffer(input, 0, 10, 33_000, 0);
        encoder.stop();
        assertTrue(released.await(5, TimeUnit.SECONDS));
        assertEquals(10, delivered.get());
    }
}
