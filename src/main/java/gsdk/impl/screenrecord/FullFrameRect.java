package gsdk.impl.screenrecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport with a Texture2dProgram; the RecordStatus flags choose
 * the flips (bit 0 vertical, bit 1 horizontal).
 */
public class FullFrameRect {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private Texture2dProgram program;
    private final FloatBuffer vertices = buffer(VERTICES);
    private final FloatBuffer texCoords;

    public FullFrameRect(Texture2dProgram program, int status) {
        this.program = program;
        boolean flipV = (status & 1) != 0;
        boolean flipH = (status & 2) != 0;
        float l = flipH ? 1f : 0f, r = flipH ? 0f : 1f;
        float b = flipV ? 1f : 0f, t = flipV ? 0f : 1f;
        texCoords = buffer(new float[]{l, b, r, b, l, t, r, t});
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values).position(0);
        return fb;
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        program.draw(textureId, texMatrix, vertices, texCoords);
    }

    /** Frees the program; doEglCleanup false when its context is already gone. */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) {
                program.release();
            }
            program = null;
        }
    }
}
