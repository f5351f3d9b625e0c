package gsdk.impl.screenrecord;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface over an Android Surface (an encoder input or an image reader), drawn to
 * through its EglCore.
 */
public class WindowSurface {
    private EglCore eglCore;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private Surface surface;
    private final boolean releaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nanos) {
        eglCore.setPresentationTime(eglSurface, nanos);
    }

    /** Moves the surface to another EglCore (after the shared context changed). */
    public void setEglCore(EglCore eglCore) {
        this.eglCore = eglCore;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    /** Drops the EGL surface and keeps the Android surface. */
    public void releaseEglSurface() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void release() {
        releaseEglSurface();
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
