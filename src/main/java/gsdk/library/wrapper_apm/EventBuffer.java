/*
 * Buffers category/value pairs for MonitorClient.getInstance().report, dropping the oldest when
 * the backlog grows. addEvent appends under a lock on the events list. flush posts a task that,
 * when ApmDelegate.a().k() returns true, copies and clears the list under that lock and reports
 * each event outside it. Once flushed is set, addEvent drops new events.
 */
package gsdk.library.wrapper_apm;

import com.bytedance.apm.internal.ApmDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_sdk_monitor.AsyncEventManager;

import java.util.LinkedList;

public class EventBuffer {

    public static ChangeQuickRedirect patchRedirect;

    private static final int MAX_SIZE = 40;

    private final LinkedList<PendingEvent> events = new LinkedList<>();
    private volatile boolean flushed = false;

    void addEvent(String category, String value) {
        Object[] args = {category, value};
        if (PatchProxy.proxy(args, this, patchRedirect, false, "a7a8b9201b7386c6730414c76db9508f") != null || this.flushed) {
            return;
        }
        synchronized (this.events) {
            if (this.flushed) {
                return;
            }
            // The oldest event is dropped only when size exceeds 40 before the add, so the list
            // can reach 41: at 41 one is polled and the new event brings it back to 41.
            if (this.events.size() > 40) {
                this.events.poll();
            }
            this.events.add(new PendingEvent(category, value));
        }
    }

    // Once the APM delegate is ready, buffered events are handed to the monitor on a background task.
    void flush() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "a952872d5abed01b4695a71901831e32") == null && !this.flushed) {
            // The task is posted even when this check fails and tests the condition again itself.
            // flushed stays false in that case, so a later flush can try once more.
            if (ApmDelegate.a().k()) {
                this.flushed = true;
            }
            AsyncEventManager.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0469c79762b191fe2b32016c5062dbb5") == null) {
                        try {
                            if (ApmDelegate.a().k()) {
                                LinkedList linkedList = new LinkedList();
                                synchronized (EventBuffer.this.events) {
                                    linkedList.addAll(EventBuffer.this.events);
                                    EventBuffer.this.events.clear();
                                }
                                while (!linkedList.isEmpty()) {
                                    PendingEvent event = (PendingEvent) linkedList.poll();
                                    if (event != null) {
                                        MonitorClient.getInstance().report(event.category, event.value, null, false);
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
