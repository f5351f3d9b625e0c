package gsdk.impl.main;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * The device's OpenGL ES facts, read once in a small offscreen GL context of its own; "" or 0
 * where the device gives none.
 */
public final class GpuInfoHelper {
    private static String vendor = "";
    private static String model = "";
    private static String version = "";
    private static String glsl = "";
    private static int maxTextureSize;
    private static boolean read;

    private GpuInfoHelper() {
    }

    public static String getDeviceVendor() {
        readOnce();
        return vendor;
    }

    public static String getDeviceModel() {
        readOnce();
        return model;
    }

    public static String getSupportVersion() {
        readOnce();
        return version;
    }

    public static int getMaxTextureSize() {
        readOnce();
        return maxTextureSize;
    }

    public static String getGlslVersion() {
        readOnce();
        return glsl;
    }

    private static synchronized void readOnce() {
        if (read) {
            return;
        }
        read = true;
        EGLDisplay display = null;
        EGLContext context = null;
        EGLSurface surface = null;
        try {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] versions = new int[2];
            if (display == null || !EGL14.eglInitialize(display, versions, 0, versions, 1)) {
                return;
            }
            int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return;
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return;
            }
            vendor = orEmpty(GLES20.glGetString(GLES20.GL_VENDOR));
            model = orEmpty(GLES20.glGetString(GLES20.GL_RENDERER));
            version = orEmpty(GLES20.glGetString(GLES20.GL_VERSION));
            glsl = orEmpty(GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION));
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            maxTextureSize = size[0];
        } catch (Throwable t) {
            // no GL on this device or host: the facts stay empty
        } finally {
            try {
                if (display != null) {
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                    if (surface != null) {
                        EGL14.eglDestroySurface(display, surface);
                    }
                    if (context != null) {
                        EGL14.eglDestroyContext(display, context);
                    }
                    EGL14.eglTerminate(display);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
