/*
 * Gives consumers a shared tag and trackId, and default bodies for setTrackId and onFormatChanged;
 * the other Consumer2 methods are left to subclasses.
 */
package gsdk.impl.screenrecord;

import android.media.MediaFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ConsumerBase implements Consumer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String tag;
    protected String trackId;

    private final String logTag = "ConsumerBase";

    public ConsumerBase(String tag) {
        this.tag = tag;
    }

    @Override // gsdk.impl.screenrecord.Consumer2
    public void setTrackId(String trackId) {
        // When the PatchProxy redirect returns a result, a patched version has run in place of
        // this body, so the method returns at once.
        if (PatchProxy.proxy(new Object[]{trackId}, this, changeQuickRedirect, false, "9473c94d458579652075cef340d1c7a9") != null) {
            return;
        }
        this.trackId = trackId;
        RecordLogger.info("Consumer update TrackId:" + this.trackId);
    }

    @Override // gsdk.impl.screenrecord.Consumer2
    public void onFormatChanged(MediaFormat format) {
        if (PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, "d10e55111928f78fdf345b5ef0c9d994") != null) {
            return;
        }
        // The exception is built and passed to RecordLogger, not thrown, so a consumer that does
        // not override this only logs and ignores the format, and EncoderBase.dispatchFormat
        // carries on to the next consumer.
        RecordLogger.reportException("ConsumerBase", new UnsupportedOperationException("Try to invoke another method."));
    }
}
