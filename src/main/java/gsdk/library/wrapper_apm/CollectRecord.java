package gsdk.library.wrapper_apm;

/** Totals a collector gathered, apart for the app in front (active) and in the back. */
public class CollectRecord {
    private long activeValue;
    private long inactiveValue;

    public synchronized void addActiveValue(long value) {
        activeValue += value;
    }

    public synchronized void addInactiveValue(long value) {
        inactiveValue += value;
    }

    public synchronized long getActiveValue() {
        return activeValue;
    }

    public synchronized long getInactiveValue() {
        return inactiveValue;
    }
}
