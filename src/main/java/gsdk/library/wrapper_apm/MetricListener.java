/*
 * Callback invoked with one metric record's identifiers, outcome codes and value.
 */
package gsdk.library.wrapper_apm;

public interface MetricListener {
    void onRecord(int metricId, int api, int success, int errorCode, int fallback, long value);
}
