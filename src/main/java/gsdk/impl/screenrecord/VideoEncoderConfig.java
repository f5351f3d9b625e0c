/*
 * Mutable holder for encoder settings: size, bit rate, frame rate, key-frame interval and a
 * resolution type. Setters store values as given, except setIFrameInterval, which clamps; toString
 * prints every field.
 */
package gsdk.impl.screenrecord;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoEncoderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int width;

    private int height;

    private int bitRate;
    /**
     * Defaults: 30 frames per second, key-frame interval 1 and resolution type 2 until they are
     * set; width, height and bit rate start at 0.
     */
    private int frameRate = 30;

    private boolean isPortrait = true;

    private boolean matchScreen = false;

    private int iFrameInterval = 1;
    private int mFrameSize = -1;

    private int resolutionType = 2;

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6a8dd2cd333ad48b789f7564ba8362fc");
        // A patched result replaces the built string when present.
        return proxy != null ? (String) proxy.result : "VideoEncoderConfig{, frameRate=" + this.frameRate + ", width=" + this.width + ", height=" + this.height + ", bitRate=" + this.bitRate + ", mIsPortrait=" + this.isPortrait + ", mMatchScreen=" + this.matchScreen + ", mIFrameInterval=" + this.iFrameInterval + ", mFrameSize=" + this.mFrameSize + ", mResolutionType=" + this.resolutionType + '}';
    }

    public void setResolutionType(int resolutionType) {
        this.resolutionType = resolutionType;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setIFrameInterval(int iFrameInterval) {
        if (PatchProxy.proxy(new Object[]{new Integer(iFrameInterval)}, this, changeQuickRedirect, false, "e4895519a64745407aefdde63fd3324d") != null) {
            return;
        }
        // Clamped to at least 1: 0 or -5 become 1, while 3 stays 3.
        this.iFrameInterval = Math.max(1, iFrameInterval);
    }

    public int getIFrameInterval() {
        return this.iFrameInterval;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public int getResolutionType() {
        return this.resolutionType;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitRate() {
        return this.bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }
}
