/*
 * Draws an OpenGL ES texture onto a window surface on a dedicated looper thread. startRecording
 * captures the calling thread's current EGL context and starts or restarts that thread; run()
 * creates an EncoderHandler and does the first prepare, which builds an EglCore, a WindowSurface
 * over either the output surface or the inherited reader's surface, and a FullFrameRect. onFrame,
 * setTextureId and updateSharedContext post messages that the handler runs on that thread.
 * stopRecording posts a stop that releases the surface but leaves the looper running for the next
 * start. If frames keep arriving after the reader has stopped, the thread is torn down from the
 * caller's side.
 */
package gsdk.impl.screenrecord;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

/**
 * Renders frames from a GL texture onto an output surface.
 * <p>
 * The rendering runs on a dedicated thread.  The various control messages
 * may be sent from arbitrary threads; the only external input is the GL texture.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class GlesTextureReader extends MediaEvents implements Runnable {
    private static final String TAG = "GlesTextureReader";

    /**
     * These are static, so every instance shares one clock: a frame's stamp is nanoTime minus
     * baseTimeNanos minus the total paused time, and pauseStartNanos is zero when no pause is
     * open.
     */
    private static long baseTimeNanos = 0;
    private static long pausedNanos = 0;
    private static long pauseStartNanos = 0;

    /**
     * Written by startRecording on the caller's thread and read by run() on the encoder thread,
     * hence volatile; prepare shares it when building the EglCore.
     */
    private volatile EGLContext eglContext;

    /**
     * When set, prepare renders straight into this surface instead of the reader's own surface,
     * and onFrame also fires frameCallback.
     */
    private volatile Surface outputSurface;

    private volatile Thread thread;
    /**
     * Set by run() on the encoder thread and cleared by run() or handleThreadStall; callers copy
     * it into a local first so a concurrent clear can't null it between the check and the send.
     */
    private volatile EncoderHandler handler;

    /**
     * ready gates frame and texture messages and is cleared on stop or stall; running tracks start
     * and stop calls and is what startRecording and stopRecording check.
     */
    private volatile boolean ready;
    private volatile boolean running;
    /**
     * Set when the stall path tears the reader down outside the encoder thread; stopRecording then
     * calls release() directly because no handler is left. startRecording clears it.
     */
    private volatile boolean needsRelease;

    private EglCore eglCore;
    private WindowSurface inputSurface;

    private FullFrameRect fullScreen;
    /**
     * Reset to identity before every draw, so frames are drawn with no texture transform; being
     * static, it is shared by all instances.
     */
    private static final float[] transformMatrix = new float[16];

    /**
     * Texture id of video frames
     */
    private int textureId;

    private MediaEvents.FrameCallback frameCallback;
    private ReaderListener listener;

    /**
     * Counts onFrame calls made while stopped since the last startRecording.
     */
    private int stoppedCount;

    /**
     * Supplies the status passed to each new FullFrameRect.
     */
    private RecordStatus provider;

    public interface ReaderListener {
        void onStopped();
    }

    public GlesTextureReader(RecordStatus provider, String name, MediaEvents.FrameCallback frameCallback, ReaderListener listener) {
        super(name, frameCallback);
        this.provider = provider;
        this.listener = listener;
        // Kept here as well as in the superclass so onFrame can call it directly.
        this.frameCallback = frameCallback;
    }

    @Override
    public void onSizeChanged(int width, int height, int rotation) {
        super.onSizeChanged(width, height, rotation);
    }

    /**
     * May be called from any thread. Frames are dropped until the encoder thread is ready; if
     * ready but stopped or missing GL objects, the call counts toward the stall limit. Otherwise
     * the 64-bit microsecond time is split over arg1 (high 32 bits) and arg2 (low 32 bits):
     * 0x1_0000_0005 becomes 1 and 5.
     */
    public void onFrame(long presentationTimeUs) {
        if (!ready) {
            return;
        }
        if (!running || eglCore == null || inputSurface == null || fullScreen == null) {
            RecordLogger.warn(TAG, "onFrame when Reader stopped. mRunning = " +
                running + " , mEglCore = " + eglCore + " , mInputWindowSurface = " +
                inputSurface + " , mFullScreen = " + fullScreen);
            stoppedCount += 1;
            // Equality rather than >= means the teardown fires once per startRecording; afterwards
            // ready is false, so later frames return at the first check.
            if (stoppedCount == 100) {
                RecordLogger.error(TAG,
                    "onFrame when Reader stopped 100 times,release and quit current thread loop.");
                if (thread != null) {
                    RecordLogger.error(TAG, "mThread.state:" + thread.getState());
                }
                RecorderTrackReporter.getInstance().reportFrameInfo(
                    (presentationTimeUs / 1000), 0, 11100,
                    "GLReader stopped 100 times");
                handleThreadStall();
            }
            return;
        }

        // A zero timestamp is reported and the frame dropped.
        if (presentationTimeUs == 0) {
            RecordLogger.warn(TAG, "HEY: got SurfaceTexture with timestamp of zero");
            RecorderTrackReporter.getInstance().reportFrameInfo(
                (presentationTimeUs / 1000), 0, 11200,
                null);
            return;
        }

        Handler handler = this.handler;
        if (handler != null) {
            // This value is only logged by the handler; the drawn frame is stamped with the
            // encoder thread's own clock.
            handler.sendMessage(handler.obtainMessage(
                EncoderHandler.MSG_FRAME_AVAILABLE,
                (int) (presentationTimeUs >> 32), (int) presentationTimeUs, null));
            // Fires on the caller's thread as soon as the message is queued, before the frame is
            // drawn, and only when rendering goes to an external output surface.
            if (outputSurface != null && frameCallback != null) {
                frameCallback.onFrameAvailable(null, 0, 0, 0L);
            }
        }
    }

    /**
     * Called when onFrame() keeps arriving while the reader is stopped:
     * releases the reader, quits the thread's looper and resets the state flags.
     */
    private void handleThreadStall() {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#onThreadNotResponseErr");
        }

        // Nothing to tear down if the thread was never started or was already cleared.
        if (thread == null) {
            return;
        }

        try {
            // Clearing ready first makes further onFrame and setTextureId calls return early while
            // teardown proceeds.
            ready = false;
            // Runs on the thread calling onFrame, not the encoder thread; releaseReader is
            // synchronized, so it can't interleave with a call on the encoder thread.
            releaseReader();
            Handler stalledHandler = this.handler;
            if (stalledHandler != null) {
                // Quitting the looper lets Looper.loop() in run() return, and pending messages are
                // discarded.
                stalledHandler.getLooper().quit();
            }
            thread.interrupt();
        } catch (Exception e) {
            RecordLogger.error(TAG, "onThreadNotResponseErr exception:" + e.getMessage());
        } finally {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "#onThreadNotResponseErr Ready = mRunning = false;");
            }
            // In finally so state is reset even if the release throws; with thread null, the next
            // startRecording creates a fresh thread.
            running = false;
            // 然后将Reader标志下，以备不时之需
            needsRelease = true;
            handler = null;
            thread = null;
        }
    }

    /**
     * Sets the base time for frame timestamps and resets the paused time.
     *
     * @param baseTimeNanos Time in nanoseconds corresponding to timestamp=0.
     */
    public void setBaseTime(long baseTimeNanos) {
        // Static fields, so this resets the clock for every instance.
        GlesTextureReader.baseTimeNanos = baseTimeNanos;
        GlesTextureReader.pausedNanos = 0;
        GlesTextureReader.pauseStartNanos = 0;
    }

    /**
     * Returns 3 if already running, else 0. Captures the calling thread's current EGL context, so
     * it must be called on the thread owning the context to share. The first call starts a new
     * thread whose run() prepares with that context; after a stop the thread's looper is still
     * alive, so a start message is posted instead.
     */
    public int startRecording() {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "Encoder: startRecording()");
        }
        stoppedCount = 0;
        if (running) {
            RecordLogger.error(TAG, "Encoder thread already running");
            return 3;
        }

        eglContext = EGL14.eglGetCurrentContext();

        running = true;
        needsRelease = false;

        // Start the recording thread
        if (thread == null) {
            thread = new Thread(this, TAG);
            thread.start();
        } else {
            Handler handler = this.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(
                    EncoderHandler.MSG_START_RECORDING, EGL14.eglGetCurrentContext()));
                // If the thread exists but run() hasn't created the handler yet, nothing is posted
                // and run() sets ready itself using the context just captured.
                ready = true;
            }
        }

        return 0;
    }

    /**
     * Returns 9 if not running, else 0. Queued frames are removed so the stop is handled next
     * rather than after a backlog; the handler then releases the surface and calls release(), but
     * its looper keeps running for reuse.
     */
    public int stopRecording() {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#stopRecording");
        }
        if (!running) {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "Already call stop method");
            }
            return 9;
        }
        running = false;
        Handler handler = this.handler;
        if (handler != null) {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug(TAG, "send MSG_STOP_RECORDING & MSG_QUIT");
            }
            handler.removeMessages(EncoderHandler.MSG_FRAME_AVAILABLE);
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_STOP_RECORDING));
        } else if (needsRelease) {
            // Cleared before release() so a second stop can't release twice.
            needsRelease = false;
            release();
        }
        return 0;
    }

    /**
     * Ignored without a handler; otherwise the context switch runs on the encoder thread, ordered
     * with queued frames.
     */
    public void updateSharedContext(EGLContext sharedContext) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(
                EncoderHandler.MSG_UPDATE_SHARED_CONTEXT, sharedContext));
        }
    }

    /**
     * Invoked on the encoder thread when MSG_STOPPED is handled.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onStopped();
        }
    }

    @Override
    public void run() {
        // Looper.prepare must precede the handler's construction so the handler binds to this
        // thread's queue. The first prepare runs synchronously before the loop, so anything posted
        // meanwhile is handled after the GL objects exist.
        Looper.prepare();
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "run() mHandler = new EncoderHandler(this);");
        }
        handler = new EncoderHandler(this);
        ready = true;
        handleStartRecording(this.eglContext);
        Looper.loop();

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "Encoder thread exiting");
        }
        // Reached only after the looper quits (MSG_QUIT, or a stall).
        running = false;
        ready = false;
        handler = null;
    }

    /**
     * Sets the texture id to read frames from.  (Call from non-encoder thread.)
     */
    public void setTextureId(int id) {
        // Dropped before ready, so an id set too early is lost; posting keeps the change ordered
        // with queued frames.
        if (!ready) {
            return;
        }

        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_SET_TEXTURE_ID, id, 0, null));
        }
    }

    /**
     * Handles encoder state change requests.  The handler is created on the encoder thread.
     */
    public static class EncoderHandler extends Handler {
        /**
         * Frame messages carry the timestamp in arg1 and arg2, texture messages the id in arg1,
         * and start and shared-context messages an EGLContext in obj.
         */
        public static final int MSG_START_RECORDING = 0;
        public static final int MSG_STOP_RECORDING = 1;
        public static final int MSG_FRAME_AVAILABLE = 2;
        public static final int MSG_SET_TEXTURE_ID = 3;
        public static final int MSG_UPDATE_SHARED_CONTEXT = 4;
        public static final int MSG_QUIT = 5;
        public static final int MSG_STOPPED = 6;

        // ----- accessed exclusively by encoder thread -----
        private WeakReference<GlesTextureReader> encoderRef;

        public EncoderHandler(GlesTextureReader encoder) {
            encoderRef = new WeakReference<>(encoder);
        }

        @Override  // runs on encoder thread
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            GlesTextureReader encoder = encoderRef.get();
            if (encoder == null) {
                RecordLogger.warn(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }
            switch (what) {
                case MSG_START_RECORDING:
                    encoder.handleStartRecording((EGLContext) obj);
                    break;
                case MSG_STOP_RECORDING:
                    // Releases the surfaces, then the inherited release(); the looper keeps
                    // running.
                    encoder.handleStopRecording();
                    encoder.release();
                    break;
                case MSG_FRAME_AVAILABLE:
                    if (RecordLogger.isLoggable()) {
                        // arg2 is masked to 32 unsigned bits so a negative low half doesn't
                        // sign-extend over the high half: arg1 1 and arg2 -1 give 0x1_FFFF_FFFF.
                        RecordLogger.debug(
                            TAG, "before handleFrameAvailable ts=" + (((long) msg.arg1 << 32) |
                                (((long) msg.arg2) & 0xffffffffL)));
                    }
                    // Stamped at handling time: with nanoTime 5.0 s, base 1.0 s and 0.5 s paused,
                    // the stamp is 3.5 s. A pause still open isn't subtracted until
                    // setPaused(false).
                    long timestamp = System.nanoTime() - baseTimeNanos - pausedNanos;
                    encoder.handleFrameAvailable(timestamp);
                    break;
                case MSG_SET_TEXTURE_ID:
                    encoder.handleSetTexture(msg.arg1);
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    encoder.handleUpdatedSharedContext((EGLContext) msg.obj);
                    break;
                case MSG_QUIT:
                    if (RecordLogger.isLoggable()) {
                        RecordLogger.debug(TAG, "case MSG_QUIT");
                    }
                    // Quits this thread's looper, letting run() fall through to its cleanup.
                    Looper.myLooper().quit();
                    if (RecordLogger.isLoggable()) {
                        RecordLogger.debug(TAG, "after quit");
                    }
                    break;
                case MSG_STOPPED:
                    encoder.notifyListener();
                    break;
                default:
                    RecordLogger.reportException(
                        TAG, new RuntimeException("Unhandled msg what=" + what));
            }
        }
    }

    /**
     * Runs on the encoder thread, both from run() and from MSG_START_RECORDING after a restart.
     */
    private void handleStartRecording(EGLContext context) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "handleStartRecording");
        }
        prepare(context);
    }

    private void handleFrameAvailable(long timestampNanos) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "handleFrameAvailable pt=" + timestampNanos);
        }

        // Reached when a frame message arrives before prepare has built the FullFrameRect.
        if (fullScreen == null) {
            RecordLogger.error(TAG, "handleFrameAvailable full screen is null");
            RecorderTrackReporter.getInstance().reportFrameInfo(
                (timestampNanos / 1000), 0, 11300, null);
            return;
        }

        Matrix.setIdentityM(transformMatrix, 0);

        // Draws into whichever EGL surface prepare or handleUpdatedSharedContext last made
        // current.
        fullScreen.drawFrame(this.textureId, transformMatrix);

        WindowSurface inputSurface = this.inputSurface;
        if (inputSurface != null) {
            // The presentation time must be set before swapBuffers, which submits the frame to the
            // surface's consumer.
            inputSurface.setPresentationTime(timestampNanos);
            inputSurface.swapBuffers();
        }

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "handleFrameAvailable end pt=" + timestampNanos);
        }
    }

    private void handleStopRecording() {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "handleStopRecording");
        }
        // ready is cleared before the release so onFrame stops queuing frames; EglCore and
        // FullFrameRect are kept for the next prepare.
        ready = false;
        releaseReader();
    }

    /**
     * A second pause without a resume restarts the pause window; a resume without a pause changes
     * nothing because pauseStartNanos is zero. Pausing at 2.0 s and resuming at 2.5 s adds 0.5 s
     * to pausedNanos.
     */
    public void setPaused(boolean setPause, long ptsUs) {
        if (setPause) {
            pauseStartNanos = System.nanoTime();
        } else {
            if (pauseStartNanos > 0) {
                pausedNanos += (System.nanoTime() - pauseStartNanos);
                pauseStartNanos = 0;
            }
        }
    }

    private void handleSetTexture(int id) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "handleSetTexture " + id);
        }
        // Read by the next handleFrameAvailable on the same thread.
        textureId = id;
    }

    /**
     * Needs a prior prepare: inputSurface, fullScreen and eglCore are used without null checks.
     * Only the EGL surface is dropped; the WindowSurface object is reattached to a new EglCore
     * built on the new shared context, and the FullFrameRect is rebuilt after its program was
     * released with the old context.
     */
    private void handleUpdatedSharedContext(EGLContext newSharedContext) {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "handleUpdatedSharedContext " + newSharedContext);
        }

        // Release the EGLSurface and EGLContext.
        inputSurface.releaseEglSurface();
        fullScreen.release(false);
        fullScreen = null;
        eglCore.release();

        // Create a new EGLContext and recreate the window surface.
        eglCore = new EglCore(newSharedContext, 1);
        inputSurface.setEglCore(eglCore);
        // Must be current before the FullFrameRect below is created, so its program is built in
        // the new context.
        inputSurface.makeCurrent();

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#handleUpdatedSharedContext before mFullScreen = new FullFrameRec");
        }

        if (fullScreen == null) {
            fullScreen = new FullFrameRect(
                new Texture2dProgram(), provider.getStatus());
        }

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#handleUpdatedSharedContext before mFullScreen = new FullFrameRec");
        }
    }

    /**
     * Takes effect at the next prepare; an already prepared window surface keeps its target,
     * though onFrame's callback check sees it at once.
     */
    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
    }

    /**
     * Prepares the encoder.
     */
    private void prepare(EGLContext context) {
        // Runs on the encoder thread. Reuses the EglCore unless needsReset() says otherwise, picks
        // the target surface, replaces any old window surface and keeps an existing FullFrameRect.
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#prepare");
        }

        if (eglCore != null && needsReset()) {
            eglCore.release();
            eglCore = null;
        }

        if (eglCore == null) {
            eglCore = new EglCore(context, 3);
        }

        // Without an output surface, render into the reader's own surface.
        Surface surface;
        if (outputSurface != null) {
            surface = outputSurface;
        } else {
            prepareReader();
            // prepareReader runs first so the inherited reader's surface is ready to read.
            surface = reader.getSurface();
        }

        WindowSurface inputSurface = this.inputSurface;
        if (inputSurface != null) {
            // The old window surface is released first so its EGL surface doesn't stay connected
            // to a Surface.
            inputSurface.release();
            this.inputSurface = null;
        }

        // Create a window surface, and attach it to the Surface we received.
        this.inputSurface = new WindowSurface(eglCore, surface, true);
        // Making it current lets the FullFrameRect below and later draws target this surface.
        this.inputSurface.makeCurrent();

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#prepare before mFullScreen = new FullFrameRec");
        }

        // Built once and kept across stop and restart, since releaseReader leaves it in place.
        if (fullScreen == null) {
            fullScreen = new FullFrameRect(
                new Texture2dProgram(), provider.getStatus());
        }

        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#prepare after mFullScreen = new FullFrameRec");
        }
    }

    /**
     * Synchronized because it runs on the encoder thread when stopping and on the thread calling
     * onFrame when stalled. Drops queued frames, closes the inherited reader and the window
     * surface; EglCore and FullFrameRect stay for reuse.
     */
    private synchronized void releaseReader() {
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#releaseReader");
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(EncoderHandler.MSG_FRAME_AVAILABLE);
        }
        closeReader();
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#releaseReader mInputWindowSurface is null:" + (inputSurface == null));
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug(TAG, "#releaseReader mFullScreen is null:" + (fullScreen == null));
        }
    }
}
