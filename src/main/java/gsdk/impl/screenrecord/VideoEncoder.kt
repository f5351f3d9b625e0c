/*
 * Wraps a MediaCodec encoder behind create, getInputSurface, start and stopAndRelease. create
 * picks the codec by the format's MIME type when it has one and by name otherwise, then installs
 * the asynchronous callback and configures the codec for encoding. It releases the codec if either
 * step throws. Callers are expected to request the input surface after create and before start, as
 * MediaCodec requires, and to end with stopAndRelease. CodecCallback gives subclasses empty
 * defaults for all four callback methods.
 */
package gsdk.impl.screenrecord

import android.media.MediaCodec
import android.media.MediaCodec.BufferInfo
import android.media.MediaCodec.Callback
import android.media.MediaCodec.CodecException
import android.media.MediaFormat
import android.view.Surface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class VideoEncoder {
    /**
     * Assigned only inside create; reading it on an instance built any other way throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coder: MediaCodec

    fun getInputSurface(): Surface {
        val proxy = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "e61baa047ade439648f2d43b1bba8170");
        if (proxy != null) {
            return (proxy.result as Surface)
        }
        // MediaCodec allows createInputSurface only after configure and before start, so this must
        // come between create and start.
        return coder.createInputSurface();
    }

    fun start() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "e6d73d5d09deee3f61c11ae096d0257f") != null) {
            return;
        }
        coder.start();
    }

    fun stopAndRelease() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, "dd1b9a61718625ec0a387b86ec3f9405") != null) {
            return;
        }
        // The finally releases the codec even when stop throws, for example when it is called in
        // the wrong state; the exception from stop still propagates.
        try {
            coder.stop()
        } finally {
            coder.release()
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null;
        fun create(name: String, format: MediaFormat, cb: Callback): VideoEncoder {
            val proxy = PatchProxy.proxy(arrayOf(name, format, cb), this, patchRedirect, false, "007e1ed74bac9598822efb1f7e740f11")
            if (proxy != null) {
                return (proxy.result as VideoEncoder)
            }
            val encoder = VideoEncoder();
            val mimeKey = format.getString(MediaFormat.KEY_MIME);
            val coder: MediaCodec
            // When the format has a MIME type the name argument is ignored; the name is used only
            // if the MIME key is absent.
            if (mimeKey != null) {
                coder = MediaCodec.createEncoderByType(mimeKey)
            } else {
                coder = MediaCodec.createByCodecName(name)
            }
            try {
                // setCallback comes before configure, which MediaCodec requires for asynchronous
                // mode.
                coder.setCallback(cb)
                coder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            } catch (e: Throwable) {
                // Frees the newly created codec before rethrowing, so a failed create leaves no
                // codec allocated.
                coder.release()
                throw e
            }
            encoder.coder = coder
            return encoder;
        }
    }

    /**
     * Abstract base whose four overrides contain only the patch check, so subclasses override only
     * the events they need.
     */
    abstract class CodecCallback : Callback() {
        override fun onError(codec: MediaCodec, e: CodecException) {
            if (PatchProxy.proxy(arrayOf(codec, e), this, patchRedirect, false, "f0abc86e2c8520b4eb72656702fd6598") != null) {
                return
            }
        }

        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            if (PatchProxy.proxy(arrayOf(codec, index), this, patchRedirect, false, "ed181b51b6d0848ef201d09c7bbad43e") != null) {
                return
            }
        }

        override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: BufferInfo) {
            if (PatchProxy.proxy(arrayOf(codec, index, info), this, patchRedirect, false, "cae391a6dd191748a6c8c3cf8977fbfb") != null) {
                return
            }
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
            if (PatchProxy.proxy(arrayOf(codec, format), this, patchRedirect, false, "9aecbce2f6f58aad28dc595e1282d880") != null) {
                return
            }
        }
    }
}
