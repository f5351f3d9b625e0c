/*
 * Reports how much the device's mobile and wifi byte totals grew, under the "traffic" collector
 * name. Each state change while running calls updateTraffic, which reads a TrafficSnapshot,
 * records the difference from the stored totals and then keeps the new totals for the next call.
 * dispatch puts a TrafficState's value on the active or inactive side of a CollectRecord.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrafficMonitor extends AbstractCollector {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means no snapshot has been read yet.
     */
    private long lastWifiBytes = -1;

    private long lastMobileBytes = -1;

    private volatile boolean initialized;

    public TrafficMonitor() {
        super("traffic");
    }

    @Override
    protected void onStateChanged(boolean state) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "dd1ea14920b7f7bbb2502749c67fd477") != null) {
            return;
        }
        if (isRunning()) {
            // Any failure while reading or recording is swallowed, so a state change never throws.
            try {
                updateTraffic();

            } catch (Exception ignore) {

            }
        }
    }

    private void updateTraffic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7710117e10d199c15f45da9775756e55") != null) {
            return;
        }
        if (!initialized) {
            initialized = true;
        }

        TrafficSnapshot state = TrafficReader.read();

        // A null snapshot keeps the old totals, so the next delta covers both intervals.
        if (state == null) {
            return;
        }
        // Report the byte deltas since the previous snapshot
        if (lastWifiBytes > -1 && lastMobileBytes > -1) {
            // The first read only stores a baseline. For example, mobile totals of 1000 and then
            // 1500 give recordTraffic(true, 500) on the second read.
            recordTraffic(true, state.getMobileBytes() - lastMobileBytes);
            recordTraffic(false, state.getWifiBytes() - lastWifiBytes);
        }
        lastMobileBytes = state.getMobileBytes();
        lastWifiBytes = state.getWifiBytes();
    }

    @Override
    public void dispatch(CollectRecord record, TrafficState state) {
        if (PatchProxy.proxy(new Object[]{record, state}, this, changeQuickRedirect, false,
                "c13b21705169c3380723ab4b1c424ec6") != null) {
            return;
        }
        if (state.isActive())
            record.addActiveValue(state.getValue());
        else
            record.addInactiveValue(state.getValue());
    }

}
