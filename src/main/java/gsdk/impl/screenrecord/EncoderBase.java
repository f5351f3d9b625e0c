/*
 * Fans one encoder's output out to a list of Consumer2 sinks and funnels their callbacks back to a
 * single EncoderListener. The output format reaches every consumer through dispatchFormat, and
 * each encoded buffer through dispatchBuffer. dispatchFormat hands the current trackId to each
 * consumer just before the format, so the id must be set first for consumers to receive it. Encode
 * start and stop results go out as monitor events tagged with the encoder type and track id.
 */
package gsdk.impl.screenrecord;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

@SuppressLint({"NewApi"})
public abstract class EncoderBase implements Encoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Copy-on-write list: each loop below walks a snapshot, so a consumer added while buffers are
    // being dispatched is first seen by the next call.
    protected List<Consumer2> consumers = new CopyOnWriteArrayList<>();
    // Single receiver of consumer errors and completion; it is null until setListener, and both
    // callbacks check for null, so events arriving before then are dropped.
    private Encoder.EncoderListener listener;
    protected String trackId;
    // Sent as the "type" field of the encode start and stop events.
    protected String type;

    private final String logTag = "EncoderBase";

    public EncoderBase(String type) {
        this.type = type;
    }

    @Override // gsdk.impl.screenrecord.Encoder
    public void setTrackId(String trackId) {
        // Only stores the id; consumers get it in dispatchFormat, so a change made after the
        // format was dispatched reaches them only on the next format dispatch.
        this.trackId = trackId;
    }

    @Override // gsdk.impl.screenrecord.Encoder
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b9e83027964776f02906b2eb2f9faa70") != null) {
            return;
        }
        // Calls stop on each consumer in insertion order.
        stopConsumers();
    }

    @Override // gsdk.impl.screenrecord.Encoder
    public void setListener(Encoder.EncoderListener listener) {
        this.listener = listener;
    }

    public Encoder addConsumer(Consumer2 comsumer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{comsumer}, this, changeQuickRedirect, false, "2dd9776011714e9a72c3963390f0ed84");
        if (proxy != null) {
            return (Encoder) proxy.result;
        }
        RecordLogger.info("EncoderBase", "addConsumer");
        // A null consumer is skipped, but the method still returns this, so calls can be chained
        // either way.
        if (comsumer != null) {
            // Each consumer gets its own listener that forwards to this encoder's listener;
            // duplicates are not checked, so adding one consumer twice makes dispatchBuffer write
            // every buffer to it twice.
            comsumer.setListener(new Consumer2.ConsumerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // gsdk.impl.screenrecord.Consumer2.ConsumerListener
                public void onFinished(String tag) {
                    if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, "96764a62bbdc4342aacc835de48b22ab") != null) {
                        return;
                    }
                    // Only report completion once every consumer is ready
                    for (int i = 0; i < EncoderBase.this.consumers.size(); i++) {
                        if (!EncoderBase.this.consumers.get(i).isReady()) {
                            return;
                        }
                    }
                    // Reached only when every consumer reports isReady; with consumers A and B, A
                    // finishing while B is not ready returns early, and B finishing afterwards
                    // forwards B's tag.
                    if (EncoderBase.this.listener != null) {
                        EncoderBase.this.listener.onFinished(tag);
                    }
                }

                @Override // gsdk.impl.screenrecord.Consumer2.ConsumerListener
                public void onError(int errCode, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, "a4260df39a337c1e0d1787bfb67ec934") != null) {
                        return;
                    }
                    // Errors are forwarded at once, with no readiness check, carrying the
                    // consumer's own code and message.
                    if (EncoderBase.this.listener != null) {
                        EncoderBase.this.listener.onError(errCode, errMsg);
                    }
                }
            });
            this.consumers.add(comsumer);
        }
        return this;
    }

    private void stopConsumers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c60a0609c77b9cf205f49061f112a0bf") != null) {
            return;
        }
        // Stops consumers in list order; an exception from one consumer's stop propagates, and the
        // ones after it are not stopped.
        for (Consumer2 comsumer : this.consumers) {
            comsumer.stop();
        }
    }

    protected void startConsumers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "89bc5c4e379bcf71cbb494de1dabea9e") != null) {
            return;
        }
        // Starts every consumer in list order; a consumer added after this call is not started by
        // it.
        for (Consumer2 comsumer : this.consumers) {
            comsumer.start();
        }
    }

    protected void dispatchFormat(MediaFormat mediaFormat) {
        if (PatchProxy.proxy(new Object[]{mediaFormat}, this, changeQuickRedirect, false, "fa07d50356ddc3159a2fb4a04eadb053") != null) {
            return;
        }
        for (Consumer2 consumer : this.consumers) {
            // The track id goes out before the format, so a consumer already has it when
            // onFormatChanged runs.
            consumer.setTrackId(this.trackId);
            consumer.onFormatChanged(mediaFormat);
        }
    }

    protected void dispatchBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (PatchProxy.proxy(new Object[]{buffer, info}, this, changeQuickRedirect, false, "b599965f6a2e14fb8bf78be108b42671") != null) {
            return;
        }
        // With no consumers the buffer is dropped: an error is logged and frame info is reported
        // with the buffer's presentation time, which requires info to be non-null here.
        if (this.consumers.isEmpty()) {
            RecordLogger.error("EncoderBase", "video comsumer list empty.");
            RecorderTrackReporter.getInstance().reportFrameInfoOnce(info.presentationTimeUs, 0, 13100, null);
            return;
        }
        for (Consumer2 consumer : this.consumers) {
            // Every consumer gets the same buffer and info objects, so if one consumer moves the
            // buffer's position, the next one sees the moved position.
            consumer.writeBuffer(buffer, info);
        }
    }

    protected void reportEncodeStart(int errorCode, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, "cf3f2072195447fc36d8dc262c7b8ef8") != null) {
            return;
        }
        // An exception while building or sending the event is printed, not thrown, so it does not
        // reach the caller.
        try {
            JSONObject categoryJson = new JSONObject();
            categoryJson.put("track_id", this.trackId);
            // The message is added only when non-empty, while track_id is always put;
            // JSONObject.put with a null value removes the key instead of storing it.
            if (!TextUtils.isEmpty(message)) {
                categoryJson.put("message", message);
            }
            JSONObject logTypeJson = new JSONObject();
            logTypeJson.put("type", this.type);
            // status carries the caller's errorCode; the start event has no metric object and
            // passes null in its place.
            logTypeJson.put("status", errorCode);
            MonitorReporter.reportEvent("grecorder_encode_start", logTypeJson, null, categoryJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void reportEncodeStop(int errorCode, String message, int fps) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message, new Integer(fps)}, this, changeQuickRedirect, false, "c66e8f114049de77cb7f55a0e92ba828") != null) {
            return;
        }
        try {
            JSONObject metricJson = new JSONObject();
            JSONObject categoryJson = new JSONObject();
            categoryJson.put("track_id", this.trackId);
            if (!TextUtils.isEmpty(message)) {
                categoryJson.put("message", message);
            }
            // The stop event adds fps as its only metric; the other fields match
            // reportEncodeStart.
            metricJson.put("fps", fps);
            JSONObject logTypeJson = new JSONObject();
            logTypeJson.put("type", this.type);
            logTypeJson.put("status", errorCode);
            MonitorReporter.reportEvent("grecorder_encode_stop", logTypeJson, metricJson, categoryJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
