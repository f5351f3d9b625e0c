/*
 * Fixed tuning values; interface fields are implicitly public static final.
 */
package gsdk.library.wrapper_apm;

public interface SamplingConfig {

    /**
     * Ten minutes: 10 * 60 * 1000 = 600000 ms.
     */
    int intervalMillis = 10 * 60 * 1000;

    int retryCount = 5;

    int timeoutMillis = 5 * 1000;

    int maxEntries = 60;

    float sampleRatio = 0.3f;

    int shortTimeoutMillis = 5500;

    int longTimeoutMillis = 15 * 1000;

    int batchSize = 30;

}
