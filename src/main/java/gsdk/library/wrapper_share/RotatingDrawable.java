/*
 * Wraps another drawable and draws it rotated in fixed angular steps, giving a stepped spinner.
 * start schedules this object as a Runnable through the drawable callback chain. Each run advances
 * rotationAngle by 360 divided by the segment count, invalidates, and reschedules itself after the
 * configured duration, until stop or hiding unschedules it. The inner drawable, pivot, segment
 * count and duration live in RotatingDrawableState, which also serves as the ConstantState used to
 * clone this drawable. The inner drawable's callbacks are relayed through this object so its own
 * invalidation and scheduling reach the host.
 */
package gsdk.library.wrapper_share;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 旋转用的Drawable.
 *
 */
public class RotatingDrawable extends Drawable implements Animatable, Drawable.Callback, Runnable {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Degrees added per frame, kept at 360 / segmentCount by setupDrawable and setSegmentCount.
     */
    private float angleStep;
    /**
     * Current rotation in degrees, from 0 up to 360 - angleStep.
     */
    private float rotationAngle;
    /**
     * Set by start and cleared by stop; run itself does not consult it.
     */
    private boolean running;
    private boolean mutated;

    private RotatingDrawableState state;

    /**
     * Pivots at the centre of the inner bounds and by default steps 12 segments of 30 degrees
     * every 100 ms, one full turn per 1.2 s.
     */
    public RotatingDrawable(Drawable inner) {
        // A null copy leaves the state empty, so the fields below must be filled in before
        // setupDrawable reads them.
        this.state = new RotatingDrawableState(null, this, null);
        this.state.drawable = inner;
        this.state.pivotX = 0.5f;
        this.state.pivotXRelative = true;
        this.state.pivotY = 0.5f;
        this.state.pivotYRelative = true;
        setSegmentCount(12);
        setDuration(100);
        setupDrawable();
    }

    /**
     * Constructor used to create new instances via {@link RotatingDrawableState#newDrawable()}.
     */
    private RotatingDrawable(RotatingDrawableState state, Resources res) {
        // Builds a fresh state that clones the inner drawable from the given one, so each instance
        // has its own bounds and rotation.
        this.state = new RotatingDrawableState(state, this, res);
        setupDrawable();
    }

    private void setupDrawable() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "c3d1191d6e9ab220445f23fa138039c2") != null) {
            return;
        }
        // Recomputed here because the cloning constructor never calls setSegmentCount;
        // segmentCount must be positive, and 12 gives 30 degrees.
        angleStep = 360 / (float) state.segmentCount; // precalculate angular step in degrees

        Drawable inner = this.state.drawable;
        if (inner != null) {
            // Makes this drawable the inner drawable's callback, so the inner drawable's
            // invalidate and schedule requests go through the relay methods below.
            inner.setCallback(this);
            inner.setFilterBitmap(true);
            if (inner instanceof BitmapDrawable) {
                ((BitmapDrawable) inner).setAntiAlias(true);
            }
        }

    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, "fdf6b060d4bb9106c14777ba254f0c29") != null) {
            return;
        }
        // Saving first lets restoreToCount undo the rotation, so later drawing on this canvas is
        // not rotated.
        int layer = canvas.save();

        RotatingDrawableState state = this.state;
        Drawable drawable = state.drawable;
        // Uses the inner bounds, which onBoundsChange keeps equal to this drawable's bounds.
        Rect bounds = drawable.getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // Relative pivots are fractions of the size, absolute ones are pixels; for bounds
        // 10,10,50,50 and pivot 0.5 the offset is 40 × 0.5 = 20, plus the left edge 10, giving 30
        // on each axis.
        float px = state.pivotXRelative ? (width * state.pivotX) : state.pivotX;
        float py = state.pivotYRelative ? (height * state.pivotY) : state.pivotY;
        canvas.rotate(rotationAngle, px + bounds.left, py + bounds.top);
        drawable.draw(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "78aa66fd50f860302143477433c3d1a3") != null) {
            return;
        }
        // Repeated calls are ignored, so only one frame chain is started.
        if (!running) {
            running = true;
            // Wait one frame before starting rotation.
            scheduleNextFrame();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "13c39835c7d9fd8033a7e83d0ab9241a") != null) {
            return;
        }
        running = false;
        // Removes the pending frame so run stops being called.
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void scheduleNextFrame() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3c0a518630f815dac240242851f2a475") != null) {
            return;
        }
        // Drops any pending frame first, so at most one run stays queued for this drawable.
        unscheduleSelf(this);
        // scheduleSelf goes through the host callback; with no callback attached nothing is queued
        // and the rotation does not advance.
        scheduleSelf(this, SystemClock.uptimeMillis() + state.duration);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "85b630b51a43df94b6ec73f93df8de5a") != null) {
            return;
        }
        rotationAngle += angleStep;
        // With a 30-degree step the angle goes 0, 30 … 330; 330 + 30 = 360 exceeds 330, so it
        // wraps to 0 and the same 12 positions repeat.
        if (rotationAngle > (360 - angleStep)) {
            rotationAngle = 0;
        }
        invalidateSelf();
        scheduleNextFrame();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // The booleans are boxed as Bytes for the proxy; a non-null result supplies the return
        // value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0), new Byte(restart ? (byte) 1 : 0)}, this, patchRedirect, false, "43ae3bdf412883b8bc7d00bf282d84dc");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Inner visibility is forwarded before the super call, which reports whether this
        // drawable's own visibility changed.
        state.drawable.setVisible(visible, restart);
        boolean changed = super.setVisible(visible, restart);
        // Becoming visible, or an explicit restart, resets to 0 and schedules frames even if start
        // was never called; hiding only unschedules and leaves running unchanged.
        if (visible) {
            if (changed || restart) {
                rotationAngle = 0;
                scheduleNextFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    public Drawable getDrawable() {
        return this.state.drawable;
    }

    @Override
    public int getChangingConfigurations() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1de3ff367f01174df5743f71cb48b4f4");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Combines this drawable's, the stored state's and the inner drawable's configuration
        // masks, so a change affecting any of them is reported.
        return super.getChangingConfigurations() | this.state.changingConfigurations | this.state.drawable.getChangingConfigurations();
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, patchRedirect, false, "4265963f5b7aa9f8bcef72200299d9a3") != null) {
            return;
        }
        this.state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, patchRedirect, false, "7a33246214466211d5a450b19229c0b4") != null) {
            return;
        }
        this.state.drawable.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a3176c7cbd1422adeb27dcf3c4a3d586");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return this.state.drawable.getOpacity();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void invalidateDrawable(Drawable who) {
        if (PatchProxy.proxy(new Object[]{who}, this, patchRedirect, false, "7b0716fd9e1ddfb45f96c7a4bb3295a7") != null) {
            return;
        }
        // Passes this drawable instead of who, since the host only knows the outer drawable; with
        // no callback the request is dropped.
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (PatchProxy.proxy(new Object[]{who, what, new Long(when)}, this, patchRedirect, false, "a4ec471528d21a986f44100a6a4a7a2f") != null) {
            return;
        }
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            // Same substitution as for invalidation: the host schedules against this drawable.
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (PatchProxy.proxy(new Object[]{who, what}, this, patchRedirect, false, "8157f26bbc13900cc5b176570798b89f") != null) {
            return;
        }
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{padding}, this, patchRedirect, false, "e34d4a095a1d617c97537ec10bf7f0d1");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.state.drawable.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "989f16c21fffd75d5ad086891f0bf501");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.state.drawable.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, patchRedirect, false, "a9c75c93b5a19fc7032486e6ed94f946") != null) {
            return;
        }
        // Keeps the inner bounds equal to this drawable's bounds, which draw relies on for its
        // pivot.
        this.state.drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "df00fa369a53f7721dbfb23bac823e5e");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return this.state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0e98132a2b6b75b73729337cc7b43d6e");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        return this.state.drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f01568fe4d9b9451e472e54b5ce9375d");
        if (proxy != null) {
            return (Drawable.ConstantState) proxy.result;
        }
        // Hands out the state only when the inner drawable can itself be cloned, refreshing the
        // stored mask first; null means no clone is possible.
        if (this.state.isConstantStateValid()) {
            this.state.changingConfigurations = getChangingConfigurations();
            return this.state;
        }
        return null;
    }

    public void setSegmentCount(int segmentCount) {
        // Takes effect from the next frame; the current angle is not reset, so it may sit off the
        // new step grid until it wraps.
        this.state.segmentCount = segmentCount;
        this.angleStep = 360 / (float) this.state.segmentCount;
    }

    public void setDuration(int duration) {
        // Milliseconds between frames, read on each scheduleNextFrame, so a change applies to the
        // next frame scheduled.
        this.state.duration = duration;
    }

    @Override
    public Drawable mutate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ecf179ac89dc4f61a847e417d32927e8");
        if (proxy != null) {
            return (Drawable) proxy.result;
        }
        // Mutates the inner drawable only once, so later alpha or colour-filter changes stop
        // reaching other drawables that share its state.
        if (!this.mutated && super.mutate() == this) {
            this.state.drawable.mutate();
            this.mutated = true;
        }
        return this;
    }

    /**
     * RotatingDrawableState defines the constant state of a RotatingDrawable.
     */
    public final static class RotatingDrawableState extends ConstantState {
        public static ChangeQuickRedirect patchRedirect;
        Drawable drawable;
        int changingConfigurations;

        /**
         * True makes pivotX a fraction of the inner width; false makes it an absolute offset in
         * pixels (likewise for pivotY with height).
         */
        boolean pivotXRelative;
        float pivotX;
        boolean pivotYRelative;
        float pivotY;
        int segmentCount;
        int duration;

        /**
         * Caches for isConstantStateValid.
         */
        private boolean constantStateChecked;
        private boolean constantStateValid;

        public RotatingDrawableState(RotatingDrawableState copy, RotatingDrawable owner, Resources res) {
            // Copying clones the inner drawable through its constant state, using res when given,
            // and points its callback at the new owner; changingConfigurations starts at 0 and is
            // filled in by getConstantState.
            if (copy != null) {
                if (res != null) {
                    this.drawable = copy.drawable.getConstantState().newDrawable(res);
                } else {
                    this.drawable = copy.drawable.getConstantState().newDrawable();
                }
                this.drawable.setCallback(owner);
                this.pivotXRelative = copy.pivotXRelative;
                this.pivotX = copy.pivotX;
                this.pivotYRelative = copy.pivotYRelative;
                this.pivotY = copy.pivotY;
                this.segmentCount = copy.segmentCount;
                this.duration = copy.duration;
                // The source drawable's constant state was just used to clone it, so validity is
                // set without a check.
                this.constantStateChecked = true;
                this.constantStateValid = true;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Drawable newDrawable() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4453b24a813602c360571d8d81a9fdce");
            if (proxy != null) {
                return (Drawable) proxy.result;
            }
            return new RotatingDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{res}, this, patchRedirect, false, "76ffda377ff51a7516a22ff67f4d8359");
            if (proxy != null) {
                return (Drawable) proxy.result;
            }
            return new RotatingDrawable(this, res);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getChangingConfigurations() {
            return this.changingConfigurations;
        }

        public boolean isConstantStateValid() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "77545e2b9c03192bd94ae3ebe8811936");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Checked lazily and only once, so a later change in the inner drawable's constant
            // state is not noticed.
            if (!this.constantStateChecked) {
                this.constantStateValid = this.drawable.getConstantState() != null;
                this.constantStateChecked = true;
            }
            return this.constantStateValid;
        }
    }
}
