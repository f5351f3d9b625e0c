package gsdk.library.wrapper_apm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A trace with its spans and tags. endTrace reports it (once) as a "tracing" log with the ended
 * spans; cancelTrace drops it.
 */
public class Tracing {
    private final String name;
    private final ReportMode reportMode;
    private final TracingMode tracingMode;
    private final boolean report;
    private final List<Span> spans = new ArrayList<>();
    private final Map<String, String> tags = new LinkedHashMap<>();
    private long startTime;
    private boolean running;

    Tracing(String name, ReportMode reportMode, TracingMode tracingMode, boolean report) {
        this.name = name;
        this.reportMode = reportMode;
        this.tracingMode = tracingMode;
        this.report = report;
    }

    public synchronized void startTrace() {
        spans.clear();
        tags.clear();
        startTime = System.currentTimeMillis();
        running = true;
    }

    public synchronized Span createSpan(String spanName) {
        Span span = new Span(spanName, System.currentTimeMillis());
        if (running) {
            spans.add(span);
        }
        return span;
    }

    /** Ends the latest open span of that name. */
    public synchronized void endSpan(String spanName) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            Span span = spans.get(i);
            if (span.name.equals(spanName) && span.endTime == 0) {
                span.end();
                return;
            }
        }
    }

    public synchronized void recordSpan(String spanName, long start, long end) {
        if (running) {
            Span span = new Span(spanName, start);
            span.endTime = end;
            spans.add(span);
        }
    }

    public synchronized void addTag(String key, String value) {
        tags.put(key, value);
    }

    public synchronized void cancelTrace() {
        running = false;
        spans.clear();
    }

    public synchronized void endTrace() {
        if (!running) {
            return;
        }
        running = false;
        if (!report) {
            return;
        }
        try {
            long endTime = System.currentTimeMillis();
            JSONObject trace = new JSONObject();
            trace.put("trace_name", name);
            trace.put("report_mode", reportMode.name());
            trace.put("tracing_mode", tracingMode.name());
            trace.put("start", startTime);
            trace.put("end", endTime);
            trace.put("duration", endTime - startTime);
            trace.put("tags", new JSONObject(tags));
            JSONArray spanArray = new JSONArray();
            for (Span span : spans) {
                if (span.endTime != 0) {
                    spanArray.put(new JSONObject().put("name", span.name).put("start", span.startTime)
                            .put("end", span.endTime));
                }
            }
            trace.put("spans", spanArray);
            ApmEventReporter.reportEvent("tracing", trace);
        } catch (JSONException ignored) {
            // keys are never null
        }
    }
}
