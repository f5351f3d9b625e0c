/*
 * Variant of ByteBufferFrameHandler whose handle method takes a fourth int.
 */
package gsdk.library.wrapper_vesdk;

import java.nio.ByteBuffer;

public interface ByteBufferFrameHandlerEx {
    boolean handle(ByteBuffer byteBuffer, int i, int i2, int i3, int i4);
}
