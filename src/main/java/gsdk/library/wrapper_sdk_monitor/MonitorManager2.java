/*
 * Wraps an EventReporter for one monitor key, feeding it upload settings from
 * MonitorConfigRegistry and a retry policy derived from server replies. report and updateConfig
 * pass straight to the reporter. The reporter's send override fetches the DataSender registered in
 * MonitorRegistry, uploads, and turns the response into changes to host, failed and three delay
 * fields. Those fields are read back by the config and settings sources and mirrored into
 * MonitorStorage for the same key. A sender must be registered under the same key before uploads,
 * or every send returns false.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.content.Context;
import android.text.TextUtils;

import java.net.URL;
import java.util.List;

public class MonitorManager2 implements ReportSink {
    EventReporter reporter;
    private boolean enabled = true;
    Context context;
    String tag;
    String monitorKey;
    String host;
    /**
     * Minimum wait in milliseconds requested by the server through a reply's delay in seconds;
     * reset to 0 by resetReporting.
     */
    volatile long delayFloor;
    /**
     * Wait after a send that got no usable response; rises as intervalStep advances.
     */
    volatile long intervalMs;
    int intervalStep;
    /**
     * Position on the server-error ladder in scheduleBackoff; resetReporting returns it to 0.
     */
    int backoffStep;
    volatile long backoffDelay;
    /**
     * Set after a send with no response or a non-positive status, cleared by any other response;
     * exposed through isFailed.
     */
    boolean failed;
    int maxRetries;

    public MonitorManager2(Context context2, final String monitorKey) {
        this.monitorKey = monitorKey;
        this.context = context2;
        final EventReporter.ConfigSource cfg = new EventReporter.ConfigSource() {
            @Override
            public String getName() {
                return monitorKey + "sdk_monitor";
            }

            @Override
            public List<String> getUploadUrls() {
                return MonitorConfigRegistry.getWhiteList(monitorKey, "sdk_monitor");
            }

            @Override
            public int getMinBatchSize() {
                return MonitorConfigRegistry.getMinBatchSize(monitorKey);
            }

            @Override
            public long getFlushIntervalSeconds() {
                return MonitorConfigRegistry.getFlushIntervalSeconds(monitorKey);
            }

            // Points the first upload URL's path at the host the server redirected to.
            @Override
            public String getRedirectUrl() {
                // Returns null when no redirect host is held, the whitelist is null or empty, or
                // the first entry is not a valid URL. Only that entry's path is kept, so its
                // scheme, port and query are dropped.
                if (!TextUtils.isEmpty(host)) {
                    List<String> whitelist = getUploadUrls();
                    if (whitelist != null && whitelist.size() > 0) {
                        String first = whitelist.get(0);

                        try {
                            URL url = new URL(first);
                            return "https://" + host + url.getPath();
                        } catch (Throwable e) {
                            return null;
                        }
                    }
                }

                return null;
            }
        };

        final EventReporter.SettingsSource settings = new EventReporter.SettingsSource() {
            @Override
            public boolean isDebug() {
                return MonitorConfigRegistry.isDebug(monitorKey);
            }

            @Override
            public int getMaxRetries() {
                return maxRetries;
            }

            @Override
            public long getRetryDelay() {
                return effectiveDelay();
            }

            @Override
            public boolean isFailed() {
                return failed;
            }

            @Override
            public long getExpireMillis() {
                return MonitorConfigRegistry.getExpireMillis(monitorKey);
            }
        };
        this.reporter = new EventReporter(context2.getApplicationContext(), cfg, settings) {
            // The server reply decides whether to redirect, delay, drop queued data or back off.
            @Override
            protected boolean send(String url, byte[] body) {
                // The sender is looked up on every upload, so one registered or replaced later
                // takes effect on the next send. With none, send returns false and no state
                // changes.
                if (MonitorRegistry.getSender(monitorKey) != null) {
                    SendResponse resp = MonitorRegistry.getSender(monitorKey).send(url, body);
                    // Clears the previous redirect before reading the reply, so a redirect host
                    // lasts only until the next upload returns unless that reply repeats it.
                    setHost(null);
                    if (resp == null || resp.statusCode <= 0) {
                        scheduleInterval();
                        failed = true;
                        return false;
                    }

                    failed = false;
                    if (resp.statusCode == 200 && resp.body != null) {
                        if ("success".equals(resp.body.opt("message"))) {
                            // The reset runs before the reply's delay is applied, so a delay sent
                            // with success becomes the new floor instead of being zeroed.
                            resetReporting();
                            String redirect = resp.body.optString("redirect");
                            long delay = resp.body.optLong("delay");
                            if (!TextUtils.isEmpty(redirect)) {
                                setHost(redirect);
                            }

                            if (delay > 0L) {
                                setDelay(delay);
                            }

                            return true;
                        }

                        boolean dropData = "drop data".equals(resp.body.opt("message"));
                        boolean dropAll = "drop all data".equals(resp.body.opt("message"));
                        String host = resp.body.optString("redirect");
                        long delay = resp.body.optLong("delay");
                        if (!TextUtils.isEmpty(host)) {
                            setHost(host);
                        }

                        if (delay > 0L) {
                            setDelay(delay);
                        }

                        // drop data advances the server backoff and enables storage; any other
                        // non-success message disables storage.
                        if (dropData) {
                            resumeReporting();
                        } else {
                            pauseReporting();
                        }

                        // For drop all data, pauseReporting has just disabled storage. This step
                        // advances the backoff, then enables, starts and flushes storage.
                        if (dropAll) {
                            flushReporting();
                        }

                        return false;
                    }

                    // Covers 500 through 600 inclusive. Other statuses, and a 200 without a body,
                    // return false with the delays unchanged, though failed is already cleared.
                    if (500 <= resp.statusCode && resp.statusCode <= 600) {
                        scheduleBackoff();
                        return false;
                    }
                }

                return false;
            }
        };
    }

    // Server error: wait 5, then 15, then 30 minutes before the next upload.
    private void scheduleBackoff() {
        if (enabled) {
            if (backoffStep == 0) {
                backoffDelay = 300000L;
                ++backoffStep;
            } else if (backoffStep == 1) {
                backoffDelay = 900000L;
                ++backoffStep;
            } else if (backoffStep == 2) {
                backoffDelay = 1800000L;
                ++backoffStep;
            } else {
                // backoffStep keeps counting while the delay stays at 30 minutes; only
                // resetReporting sets it back to 0.
                backoffDelay = 1800000L;
                ++backoffStep;
            }

            MonitorStorage.forKey(monitorKey).setDelay(backoffDelay);
        }
    }

    // No usable response: retry after a growing delay, at most 5 minutes.
    private void scheduleInterval() {
        if (enabled) {
            if (intervalStep == 0) {
                intervalMs = 30000L;
                ++intervalStep;
            } else if (intervalStep == 1) {
                intervalMs = 60000L;
                ++intervalStep;
            } else if (intervalStep == 2) {
                intervalMs = 120000L;
                ++intervalStep;
            } else if (intervalStep == 3) {
                intervalMs = 240000L;
                ++intervalStep;
            } else {
                // intervalStep keeps counting while the wait stays at 5 minutes until
                // resetReporting.
                intervalMs = 300000L;
                ++intervalStep;
            }

            MonitorStorage.forKey(monitorKey).setDelay(intervalMs);
        }
    }

    private void resetReporting() {
        if (enabled) {
            // Runs after an accepted upload. Storage is cleared and disabled, and both ladders and
            // the floor restart, so the next no-response failure waits 30 seconds and the next
            // server error waits 5 minutes.
            MonitorStorage.forKey(monitorKey).clear();
            MonitorStorage.forKey(monitorKey).setEnabled(false);
            intervalStep = 0;
            intervalMs = 0L;
            backoffStep = 0;
            backoffDelay = 0L;
            delayFloor = 0L;
        }
    }

    private void resumeReporting() {
        if (enabled) {
            scheduleBackoff();
            MonitorStorage.forKey(monitorKey).setEnabled(true);
        }
    }

    private void pauseReporting() {
        if (enabled) {
            MonitorStorage.forKey(monitorKey).setEnabled(false);
        }
    }

    private void flushReporting() {
        if (enabled) {
            scheduleBackoff();
            MonitorStorage.forKey(monitorKey).setEnabled(true);
            MonitorStorage.forKey(monitorKey).start();
            MonitorStorage.forKey(monitorKey).flush();
        }
    }

    private void setHost(String host) {
        if (enabled) {
            this.host = host;
        }
    }

    private void setDelay(long delay) {
        if (enabled) {
            // The reply gives seconds, so a delay of 60 becomes a floor of 60000 ms, which is also
            // passed to storage.
            this.delayFloor = delay * 1000L;
            MonitorStorage.forKey(monitorKey).setDelay(this.delayFloor);
        }
    }

    private long effectiveDelay() {
        if (!enabled) {
            return 0L;
        } else {
            // Takes the largest of the three waits: backoff 300000, interval 60000 and floor
            // 120000 give 300000, and all zero give 0.
            long delay = backoffDelay > intervalMs ? backoffDelay : intervalMs;
            return delay <= delayFloor ? delayFloor : delay;
        }
    }

    @Override
    public boolean report(String message) {
        return this.reporter.report(message);
    }

    public void updateConfig(String configJson) {
        this.reporter.updateConfig(configJson);
    }

    @Override
    public boolean isPaused() {
        // Always false; pauseReporting affects only MonitorStorage, not this answer.
        return false;
    }
}
