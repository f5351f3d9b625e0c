package gsdk.impl.account;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedMemoryStreamTest {
    @Test
    public void aFrameLongerThanTheStreamIsRefusedAndLaterFramesStillGoOut() throws Exception {
        SharedMemoryStream stream = new SharedMemoryStream(4);
        LockInterface reader = stream.getFlowControl();

        assertEquals(-1, stream.write(new byte[8], 0, 8));
        // Played as the reader: each frame is waited for and then released.
        for (int i = 0; i < 3; i++) {
            assertEquals(4, stream.write(new byte[]{1, 2, 3, (byte) i}, 0, 4));
            reader.lock();
            reader.unlock();
        }
    }
}
