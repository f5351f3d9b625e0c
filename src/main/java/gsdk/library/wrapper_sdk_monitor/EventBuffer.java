/*
 * Holds service, timed and API monitoring events in three bounded queues, then replays them into a
 * MonitorConfigs once. The enqueue methods add under each queue's own lock and drop the oldest
 * entry when the queue is over its cap. Only the first flush call does anything: it is guarded by
 * started and posts one task to AsyncEventManager. That task drains each queue in turn and passes
 * every event to a matching report method, which forwards it to config. Events enqueued after that
 * drain stay in the queues, because later flush calls return at once.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class EventBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LinkedList<ServiceEvent> serviceEvents = new LinkedList<>();
    private final LinkedList<TimedEvent> timedEvents = new LinkedList<>();
    private final LinkedList<ApiEvent> apiEvents = new LinkedList<>();
    /**
     * One cap shared by all three queues.
     */
    private int maxQueueSize = 200;
    /**
     * Set by the first flush and never reset, so at most one drain task is posted per buffer.
     */
    private boolean started;

    public void enqueueServiceEvent(ServiceEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "9c0b3d21e9679f14bcd6f577ed403f81") != null) {
            return;
        }
        if (event == null) {
            return;
        }
        // Locking on the queue itself lets the drain in flush copy and clear it without
        // interleaving with adds.
        synchronized (serviceEvents) {
            // The check runs before the add, so a queue holds up to 201 entries. At size 200 the
            // add goes through without a poll, and from 201 onward each add first drops the head.
            if (serviceEvents.size() > maxQueueSize) {
                serviceEvents.poll();
            }
            serviceEvents.add(event);
        }
    }

    public void enqueueTimedEvent(TimedEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "fa54d2933e780c42cc1095a3b0088703") != null) {
            return;
        }
        if (event == null) {
            return;
        }
        synchronized (timedEvents) {
            if (timedEvents.size() > maxQueueSize) {
                timedEvents.poll();
            }
            timedEvents.add(event);
        }
    }

    public void enqueueApiEvent(ApiEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "a343cd8392430e3f237c0596c30825b5") != null) {
            return;
        }
        if (event == null) {
            return;
        }
        synchronized (apiEvents) {
            if (apiEvents.size() > maxQueueSize) {
                apiEvents.poll();
            }
            apiEvents.add(event);
        }
    }

    public void flush(final MonitorConfigs config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, "8636cf1c182c3999940f3a692e04e1ed") != null) {
            return;
        }
        // A second or later call returns without posting anything, even if it passes a different
        // config.
        if (started) {
            return;
        }
        started = true;
        AsyncEventManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3866ebfe5fcc3f27b47be22ebf541aed") != null) {
                    return;
                }
                try {
                    // each queue is copied and cleared under its lock, then reported outside it
                    LinkedList<ServiceEvent> serviceEventsCopy;
                    synchronized (serviceEvents) {
                        serviceEventsCopy = new LinkedList<>(serviceEvents);
                        serviceEvents.clear();
                    }
                    // Events are replayed grouped by type (all service, then timed, then API), so
                    // arrival order across the three types is not kept.
                    for (ServiceEvent event : serviceEventsCopy) {
                        reportServiceEvent(config, event);
                    }
                    LinkedList<TimedEvent> timedEventsCopy;
                    synchronized (timedEvents) {
                        timedEventsCopy = new LinkedList<>(timedEvents);
                        timedEvents.clear();
                    }
                    for (TimedEvent event : timedEventsCopy) {
                        reportTimedEvent(config, event);
                    }
                    LinkedList<ApiEvent> apiEventsCopy;
                    synchronized (apiEvents) {
                        apiEventsCopy = new LinkedList<>(apiEvents);
                        apiEvents.clear();
                    }
                    for (ApiEvent event : apiEventsCopy) {
                        reportApiEvent(config, event);
                    }
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }

    private void reportServiceEvent(MonitorConfigs config, ServiceEvent event) {
        if (PatchProxy.proxy(new Object[]{config, event}, this, changeQuickRedirect, false, "a1710a78c9be7b91ac0ae2328731e658") != null) {
            return;
        }
        // Service events without a service name are dropped.
        if (event == null || TextUtils.isEmpty(event.service)) {
            return;
        }
        config.monitorService(event.service, event.value, event.category, event.metric, event.extra, event.logInfo, event.aid);
    }

    private void reportTimedEvent(MonitorConfigs config, TimedEvent event) {
        if (PatchProxy.proxy(new Object[]{config, event}, this, changeQuickRedirect, false, "7373cc84d0643bb14e5f406d5783a4aa") != null) {
            return;
        }
        if (event == null) {
            return;
        }
        // Timed events are forwarded as they are, with no name check.
        config.monitorEvent(event.name, event.data, event.timestamp);
    }

    private void reportApiEvent(MonitorConfigs config, ApiEvent event) {
        if (PatchProxy.proxy(new Object[]{config, event}, this, changeQuickRedirect, false, "48463f8a5692385a0056bd96c2f80eb5") != null) {
            return;
        }
        if (event == null || TextUtils.isEmpty(event.name)) {
            return;
        }
        // Only the names api_error and api_all are forwarded, each to its own config method with
        // the same arguments. Any other name is dropped.
        if (event.name.equals("api_error")) {
            config.monitorApiError(event.category, event.metric, event.value, event.extra, event.logInfo, event.host, event.aid);
        } else if (event.name.equals("api_all")) {
            config.monitorApiAll(event.category, event.metric, event.value, event.extra, event.logInfo, event.host, event.aid);
        }
    }
}
