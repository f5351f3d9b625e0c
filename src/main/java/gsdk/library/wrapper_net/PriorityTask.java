package gsdk.library.wrapper_net;

import java.util.concurrent.atomic.AtomicLong;

/** A task that runs before lower-priority ones, and in arrival order among equals. */
public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Priority priority;
    private final long sequence = SEQUENCE.getAndIncrement();

    protected PriorityTask(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public int compareTo(PriorityTask other) {
        int byPriority = other.priority.compareTo(priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
