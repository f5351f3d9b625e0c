package gsdk.library.wrapper_net;

/** One network request to run, after an optional delay. */
public class RequestTask extends PriorityTask {
    private final String name;
    private final int delayMs;
    private final Runnable request;
    private final boolean streaming;

    public RequestTask(String name, Priority priority, int delayMs, Runnable request, boolean streaming) {
        super(priority);
        this.name = name;
        this.delayMs = delayMs;
        this.request = request;
        this.streaming = streaming;
    }

    public String getName() {
        return name;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public boolean isStreaming() {
        return streaming;
    }

    @Override
    public void run() {
        request.run();
    }
}
