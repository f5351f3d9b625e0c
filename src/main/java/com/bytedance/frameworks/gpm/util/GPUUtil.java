package com.bytedance.frameworks.gpm.util;

import android.opengl.GLES20;

/** The GPU's vendor and renderer as OpenGL reports them on the calling GL thread; "" without one. */
public final class GPUUtil {
    private GPUUtil() {
    }

    public static String getGPUVendor() {
        return read(GLES20.GL_VENDOR);
    }

    public static String getGPUModel() {
        return read(GLES20.GL_RENDERER);
    }

    private static String read(int name) {
        try {
            String value = GLES20.glGetString(name);
            return value == null ? "" : value;
        } catch (Throwable t) {
            return "";
        }
    }
}
