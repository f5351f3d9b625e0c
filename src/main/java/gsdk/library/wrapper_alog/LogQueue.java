package gsdk.library.wrapper_alog;

import java.util.Queue;

/** Holds the lines logged before init; LogDelegate writes them once ready and then clears it. */
public interface LogQueue {
    Queue<LogTask> getQueue();

    void clear();
}
