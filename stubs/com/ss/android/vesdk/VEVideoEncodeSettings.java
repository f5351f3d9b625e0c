// Stand-in for the video editor SDK (com.ss.android.vesdk): output encode settings and their builder
// (builder methods keep the SDK's short names).
package com.ss.android.vesdk;

public class VEVideoEncodeSettings {
    public final int usage;
    public final int width;
    public final int height;
    public final boolean hardware;
    public final boolean supportHwEnc;

    private VEVideoEncodeSettings(Builder b) {
        usage = b.usage;
        width = b.width;
        height = b.height;
        hardware = b.hardware;
        supportHwEnc = b.supportHwEnc;
    }

    /** Starts the settings for a usage (2: compile). */
    public static Builder a(int usage) {
        return new Builder(usage);
    }

    public static class Builder {
        private final int usage;
        private int width;
        private int height;
        private boolean hardware;
        private boolean supportHwEnc;

        Builder(int usage) { this.usage = usage; }

        /** Output size. */
        public Builder a(int width, int height) { this.width = width; this.height = height; return this; }

        /** Hardware encoding. */
        public Builder e(boolean hardware) { this.hardware = hardware; return this; }

        /** Hardware encoder support. */
        public Builder a(boolean supportHwEnc) { this.supportHwEnc = supportHwEnc; return this; }

        public VEVideoEncodeSettings a() { return new VEVideoEncodeSettings(this); }
    }
}
