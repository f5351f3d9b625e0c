/*
 * Tracks a smoothed geometric mean of samples by averaging logarithms, so samples must be
 * positive. Zero drives the result to zero and negatives give NaN. The average reads -1 until the
 * first update and again after reset.
 */
package gsdk.library.wrapper_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EwmaEstimator {
    private double average = -1.0d;
    private final double smoothingFactor;
    private int sampleCount;
    private final int window;
    public static ChangeQuickRedirect patchRedirect;

    public EwmaEstimator(double d) {
        this.smoothingFactor = d;
        // Number of samples after which full smoothing applies, e.g. d = 0.25 gives ceil(4) = 4; a
        // zero factor never reaches it.
        this.window = d == 0.0d ? Integer.MAX_VALUE : (int) Math.ceil(1.0d / d);
    }

    // Exponentially weighted geometric mean; early samples are weighted by count until the window fills
    public void update(double d) {
        if (PatchProxy.proxy(new Object[]{new Double(d)}, this, patchRedirect, false, "9d678a6c04a5cbfb1cd3e7d2691f3905") != null) {
            return;
        }
        double d2 = 1.0d - this.smoothingFactor;
        if (this.sampleCount > this.window) {
            this.average = Math.exp((Math.log(this.average) * d2) + (Math.log(d) * this.smoothingFactor));
        } else if (this.sampleCount > 0) {
            // Weight falls back toward d2 as samples grow, e.g. factor 0.25 with one prior sample
            // gives d3 = 0.75 * 1 / 2 = 0.375, so the new sample gets 0.625.
            double d3 = (d2 * this.sampleCount) / (this.sampleCount + 1.0d);
            this.average = Math.exp((Math.log(this.average) * d3) + ((1.0d - d3) * Math.log(d)));
        } else {
            this.average = d;
        }
        this.sampleCount++;
    }

    public double getAverage() {
        return this.average;
    }

    public void reset() {
        this.average = -1.0d;
        this.sampleCount = 0;
    }
}
