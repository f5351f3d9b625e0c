package gsdk.library.wrapper_apm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A store of logs in memory, each given the next row id when it comes in. */
public class LogStorageBase<T extends LogItem> {
    private final List<T> items = new ArrayList<>();
    private long nextId = 1;

    public synchronized void insert(T item) {
        if (item != null) {
            item.id = nextId++;
            items.add(item);
        }
    }

    public synchronized void insertAll(List<T> list) {
        if (list != null) {
            for (T item : list) {
                insert(item);
            }
        }
    }

    /** Deletes the logs of those ids; the number deleted. */
    public synchronized int deleteByIds(List<Long> ids) {
        int deleted = 0;
        for (Iterator<T> it = items.iterator(); ids != null && it.hasNext(); ) {
            if (ids.contains(it.next().id)) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    public synchronized void deleteBefore(long time) {
        items.removeIf(item -> item.timestamp < time);
    }

    /** Logs of the type (any when null) made before the time (any when null). */
    public synchronized int count(String type, Long before) {
        int n = 0;
        for (T item : items) {
            if ((type == null || type.equals(item.type)) && (before == null || item.timestamp < before)) {
                n++;
            }
        }
        return n;
    }

    public int getCount() {
        return count(null, null);
    }

    public int getCountBefore(long time) {
        return count(null, time);
    }
}
