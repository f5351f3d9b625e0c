/*
 * Callback taking a ByteBuffer and three ints, returning a boolean.
 */
package gsdk.library.wrapper_vesdk;

import java.nio.ByteBuffer;

public interface ByteBufferFrameHandler {
    boolean handle(ByteBuffer byteBuffer, int i, int i2, int i3);
}
