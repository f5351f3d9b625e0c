package gsdk.library.wrapper_net;

/**
 * Estimates the network quality from the bandwidth of finished requests (a moving average in
 * kbit/s) and tells the handler when the quality class changes.
 */
public class NetQualityBase {
    private final MessageHandler handler;
    private final EwmaEstimator bandwidth = new EwmaEstimator(0.05);
    private NetworkQuality quality = NetworkQuality.UNKNOWN;

    protected NetQualityBase(MessageHandler handler) {
        this.handler = handler;
    }

    /** One finished transfer: bytes moved in durationMs. */
    public synchronized void addSample(long bytes, long durationMs) {
        if (bytes <= 0 || durationMs <= 0) {
            return;
        }
        bandwidth.update(bytes * 8.0 / durationMs);
        NetworkQuality now = classify(bandwidth.getAverage());
        if (now != quality) {
            quality = now;
            handler.dispatch(now);
        }
    }

    public synchronized NetworkQuality getQuality() {
        return quality;
    }

    public synchronized void reset() {
        bandwidth.reset();
        quality = NetworkQuality.UNKNOWN;
    }

    private static NetworkQuality classify(double kbps) {
        if (kbps < 150) {
            return NetworkQuality.POOR;
        } else if (kbps < 550) {
            return NetworkQuality.MODERATE;
        } else if (kbps < 2000) {
            return NetworkQuality.GOOD;
        }
        return NetworkQuality.EXCELLENT;
    }
}
