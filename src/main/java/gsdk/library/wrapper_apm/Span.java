package gsdk.library.wrapper_apm;

/** A named part of a Tracing, from its start (its creation unless started again) to its end. */
public class Span {
    final String name;
    long startTime;
    long endTime;

    Span(String name, long startTime) {
        this.name = name;
        this.startTime = startTime;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void end() {
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
    }
}
