/*
 * Times named sessions in shared static maps. start stores a timestamp; getSessionDuration
 * consumes it and adds the elapsed time to that session's total and count; getAverageCost consumes
 * the total and count. A start is therefore needed before each duration call, and an average
 * covers every duration taken since the previous average.
 */
package gsdk.impl.screenrecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 耗时统计工具类
 */
public class TimeCostTool {
    private static Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private static Map<String, Long> sessionTotals = new ConcurrentHashMap<>();
    private static Map<String, Long> sessionCounts = new ConcurrentHashMap<>();

    /**
     * 打点，计算session耗时
     *
     * @param session session名称
     */
    public static void start(String session) {
        long now = System.currentTimeMillis();
        startTimes.put(session, now);
    }

    /**
     * 获取session耗时
     *
     * @param session session名称
     * @return 耗时
     */
    public static long getSessionDuration(String session) {
        if (!startTimes.containsKey(session)) {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("TimeCostLogTool", "error, not find " + session);
            }
            return 0;
        }

        // Because the start time is consumed, a second call without a new start returns 0 and adds
        // nothing to the totals.
        long spent = takeElapsed(session);
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug("TimeCostLogTool", "#Session [" + session + "] : " + spent + " ms");
        }
        return spent;
    }

    /**
     * 获取session平均耗时
     *
     * @param session session名称
     * @return 耗时
     */
    public static long getAverageCost(String session) {
        // Both aggregates are removed, which resets the average. Example: durations of 30 and 45
        // ms give 75 / 2 = 37, since integer division truncates.
        Long totalCost = sessionTotals.remove(session);
        Long totalCount = sessionCounts.remove(session);
        if (totalCost == null || totalCount == null) {
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("TimeCostLogTool", "error, not find " + session);
            }
            return 0;
        } else {
            long spent = totalCost / totalCount;
            if (RecordLogger.isLoggable()) {
                RecordLogger.debug("TimeCostLogTool", "Session [" + session + "] : Average cost " + spent + " ms for " + totalCount + " count.");
            }
            return spent;
        }
    }

    private static long takeElapsed(String session) {
        long deltaMillis = 0;
        Long reference = startTimes.remove(session);
        if (reference != null) {
            deltaMillis = System.currentTimeMillis() - reference;
            Long total = sessionTotals.get(session);
            // The first measurement for a session seeds the total and sets the count to 1; later
            // ones add to both.
            sessionTotals.put(session, total == null ? deltaMillis : total + deltaMillis);
            Long count = sessionCounts.get(session);
            sessionCounts.put(session, count == null ? 1L : count + 1);
        }

        return deltaMillis;
    }
}
