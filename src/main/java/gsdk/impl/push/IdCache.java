/*
 * Keeps a bounded set of ids with timestamps, ordered oldest first so the oldest is evicted when
 * the cache is full. Entries are found and replaced by id alone, so re-adding an id moves it to
 * its new timestamp. The contents round-trip as "id|timestamp" items joined by "@": saveIds builds
 * that string and loadIds parses it back through addId. Public operations take the instance lock,
 * which nested calls re-enter.
 */
package gsdk.impl.push;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class IdCache {
	
	/** 缓存容量 */
	private final int capacity;
	/**
	 * Sorts by timestamp ascending with ties broken by id, so firstKey is the oldest entry, and
	 * entries with the same id compare as 0. Example: (id 3, ts 50) comes before (id 9, ts 50),
	 * and both come before (id 1, ts 60).
	 */
	private final TreeMap<IdEntry, IdEntry> idMap = new TreeMap<IdEntry, IdEntry>(
			new Comparator<IdEntry>() {
				@Override
				public int compare(IdEntry lhs, IdEntry rhs) {
					int result = -1;
					if (lhs == null) {
						return 1;
					}
					if (rhs == null) {
						return -1;
					}
					if (lhs.equals(rhs)) {
						return 0;
					}
					if (lhs.timestamp > rhs.timestamp) {
						result = 1;
					} else if (lhs.timestamp == rhs.timestamp) {
						result = lhs.id.compareTo(rhs.id);
					}
					return result;
				}
			});

	public IdCache(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * 是否存在
	 */
	public synchronized boolean containsId(IdEntry idEntry) {
		if (idEntry == null) {
			return false;
		}
		boolean result = findEntry(idEntry) != null;
		if (Logger.isLoggable()) {
			Logger.log("IdCache", "isidExist : " + result);
		}
		return result;
	}

	public synchronized IdEntry getId(IdEntry idEntry) {
		if (idEntry == null) {
			return null;
		}
		IdEntry result = null;
		try {
			result = findEntry(idEntry);
			if (Logger.isLoggable()) {
				if (result != null) {
					Logger.log("IdCache", "getId : " + result.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized void addId(IdEntry idEntry) {
		if (idEntry == null) {
			return;
		}
		try {
			if (Logger.isLoggable()) {
				Logger.log("IdCache", "addId : " + idEntry.toString());
			}
			if (Logger.isLoggable()) {
				Logger.log("IdCache", "before removeIds");
				saveIds();
			}
			// Evicts the oldest entry only when the cache is full and the id is new, since a held
			// id replaces itself below. With capacity 2 holding ts 10 and 20, a new id drops the
			// ts 10 entry.
			if (idMap.size() >= capacity && !containsId(idEntry)) {
				if (Logger.isLoggable()) {
					Logger.log("IdCache", "removeId : " + idMap.get(idMap.firstKey()).toString());
				}
				idMap.remove(idMap.firstKey());
			}
			// The old entry is removed before the put because its old timestamp places it
			// elsewhere in the tree.
			if (containsId(idEntry)) {
				if (Logger.isLoggable()) {
					Logger.log("IdCache", "removeId : " + getId(idEntry).toString());
				}
				idMap.remove(getId(idEntry));
			}
			idMap.put(idEntry, idEntry);
			if (Logger.isLoggable()) {
				Logger.log("IdCache", "after removeIds");
				saveIds();
			}
			if (Logger.isLoggable()) {
				Logger.log("IdCache", "Ids size : " + idMap.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Adds or refreshes the id; true when it was not held before. */
	public synchronized boolean add(IdEntry idEntry) {
		boolean isNew = !containsId(idEntry);
		addId(idEntry);
		return isNew;
	}

	public synchronized void remove(IdEntry idEntry) {
		if (idEntry != null) {
			IdEntry old = findEntry(idEntry);
			if (old != null) {
				idMap.remove(old);
			}
		}
	}

	/**
	 * Scans with equals, that is by id, because the tree is ordered by timestamp and a tree lookup
	 * could miss a probe with the same id but another timestamp.
	 */
	private IdEntry findEntry(IdEntry idEntry) {
		for (IdEntry key : idMap.keySet()) {
			if (key.equals(idEntry)) {
				return key;
			}
		}
		return null;
	}

	/**
	 * Entries come oldest first, so (5, ts 100) and (7, ts 200) give "5|100@7|200".
	 */
	public String saveIds() {
		synchronized (this) {
			String idsData = "";
			try {
				StringBuilder sb = new StringBuilder();
				Set<Map.Entry<IdEntry, IdEntry>> set = idMap.entrySet();
				int i = 0;
				for (Map.Entry<IdEntry, IdEntry> entry : set) {
					IdEntry idEntry = entry.getValue();
					if (idEntry == null) {
						continue;
					}
					if (i != set.size() - 1) {
						sb.append(idEntry.toString());
						sb.append("@");
					} else {
						sb.append(idEntry.toString());
					}
					i++;
				}
				idsData = sb.toString();
				if (Logger.isLoggable()) {
					Logger.log("IdCache", "saveIds : " + idsData);
				}
			} catch (Throwable e) {
				// 捕获所有的异常
				e.printStackTrace();
			}
			return idsData;
		}
	}

	public void loadIds(String idsData) {
		synchronized (this) {
			if (StringUtils.isEmpty(idsData)) {
				return;
			}
			if (Logger.isLoggable()) {
				Logger.log("IdCache", "loadIds : " + idsData);
			}
			try {
				idMap.clear();
				String[] array = idsData.split("@");
				if (array != null) {
					for (String arrayStr : array) {
						IdEntry idEntry = new IdEntry();
						idEntry.parse(arrayStr);
						// addId applies the capacity while loading. A malformed number throws out
						// of parse and ends the loop, keeping the entries already added.
						addId(idEntry);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Non-static inner class, so instances need an enclosing cache, as in cache.new IdEntry().
	 * Equality and hash ignore timestamp.
	 */
	public class IdEntry {
		public Long id;                     // ID
		public long timestamp;                // 时间戳

		@Override
		public boolean equals(Object o) {
			if (o instanceof IdEntry && o != null) {
				return id.equals(((IdEntry) o).id);
			}
			return super.equals(o);
		}

		@Override
		public int hashCode() {
			return id.hashCode();
		}

		@Override
		public String toString() {
			return id + "|" + timestamp;
		}

		public void parse(String text) {
			if (text == null) {
				return;
			}
			String[] array = text.split("\\|");
			if (array != null && array.length == 2) {
				this.id = Long.valueOf(array[0]);
				this.timestamp = Long.valueOf(array[1]);
			}
		}
	}
}
