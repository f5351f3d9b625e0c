/*
 * Collects CPU, load, thread and main-looper message samples around an ANR into static fields,
 * then classifies the likely cause as a bit mask and reports it. Sampling code feeds the setters
 * and add methods (setCpuUsage, setLoadAverage, addThreadCpu, addBeforeCpuEntry, addAfterCpuEntry,
 * scanLongMsgs, setDispatchingMsg). analyze then runs collectLongMsgs, markReason and fillReport
 * in that order, while buildSnapshotJson exports the raw samples as JSON. markReason only reads
 * predicates over those samples, so every sample must be set before it runs. analyze,
 * analyzeToFile and buildSnapshotJson each end with reset, so one set of samples serves only one
 * of them, and most methods first offer their arguments to PatchProxy and return its result when
 * that result is non-null.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * anr 检测工具
 */
public class AnrAttribution {
    /**
     * Block label and stacks of the most recent message. They are set by setDispatchingMsg or
     * picked up by scanLongMsgs, and fillReport reports lastBlock and lastSeriesBlock.
     */
    private static String lastBlock;
    /**
     * The maxMsg fields hold the block data of the longest long message seen by scanLongMsgs.
     * reset does not clear them, so they carry over into the next cycle.
     */
    private static String maxMsgBlock;
    private static String maxMsgSeriesBlockStack;
    private static String lastSeriesBlockStack;
    private static String lastSeriesBlock;
    /**
     * CPU of the thread named main, taken from addThreadCpu. isMainThreadTop compares every thread
     * against twice this value.
     */
    private static float mainThreadCpu;
    private static String topThreadName;
    private static final int HIGH_LOAD_LIMIT = 50;
    /**
     * Bar for the 1-minute load in isLoadHigh and for the kswapd, mmcqd and kwork CPU samples in
     * isMemHigh and isIoHigh.
     */
    private static final int HIGH_CPU_LIMIT = 20;
    /**
     * Defaults passed to PerfConfig2 when the long-message and dispatching-message thresholds are
     * first read.
     */
    private static final int LONG_MSG_MIN_MS = 1000;
    private static final int LONG_MSG_SHORT_MS = 3000;
    /**
     * Look-back windows in ms that collectLongMsgs picks from the current message name.
     * collectHistoryMsgs stops once the summed durations reach the window.
     */
    private static final int INPUT_TIMEOUT_MS = 8000;
    private static final int DEFAULT_TIMEOUT_MS = 30000;
    private static final int BROADCAST_TIMEOUT_MS = 60000;
    private static final int SERVICE_TIMEOUT_MS = 20000;
    private static final int PROVIDER_TIMEOUT_MS = 60000;
    /**
     * Matched case-sensitively by collectLongMsgs to size the look-back window. reset keeps it.
     */
    private static String currentMsgName;
    /**
     * Cause bits that markReason ORs together and analyze returns. For example, a long current
     * message while dex2oat ran gives 1 | 16 = 17.
     */
    private static final long REASON_NONE = 0;
    private static final long REASON_CURRENT_MSG = 1;
    private static final long REASON_HISTORY_SINGLE = 1 << 1;
    private static final long REASON_HISTORY_MULTI = 1 << 2;
    private static final long REASON_SUB_THREAD = 1 << 3;
    private static final long REASON_DEX2OAT = 1 << 4;
    /**
     * Passed to every PatchProxy.proxy call. When a call returns a non-null result, the method
     * returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long REASON_LOAD_HIGH = 1 << 5;
    private static final long REASON_IO_HIGH = 1 << 6;
    private static final long REASON_MEM_HIGH = 1 << 7;
    private static final long REASON_MAIN_BUSY = 1 << 8;
    private static final long REASON_OTHER_PROCESS = 1 << 9;
    private static final long REASON_EXTRA = 100;
    /**
     * Every batch passed to scanLongMsgs that held at least one long message. collectLongMsgs
     * walks this list, and reset drops it.
     */
    static List<MessageInfo2> msgList;
    private static final String TAG = "AnrAtribution";
    private static final boolean ENABLED = true;
    /**
     * Kernel-thread CPU samples. kworkCpu is summed over calls, while kswapd and mmcqd are
     * replaced on each call.
     */
    private static float kswapdCpu;
    private static float mmcqdCpu;
    private static float kworkCpu;
    private static float userCpu;
    private static float sysCpu;
    private static float iowaitCpu;
    /**
     * Set by setProcessInfo and compared against the first CPU-list entry after reset. reset keeps
     * it.
     */
    private static String processName;
    /**
     * Name of the first process in a CPU list after reset. It is set back to null when that
     * process is another one below the list's CPU bar.
     */
    private static String topCpuProcessName;
    private static String extraProcessInfo;
    private static int processFlag = -1; //-1进程没跑到 0跑到别的进程topcpu 1跑到当前进程topcpu
    /**
     * Holds the 1m, 5m and 15m load averages from setLoadAverage, or null until they are set.
     */
    private static JSONArray loadJson;
    private static JSONObject beforeCpuJson;
    private static JSONObject afterCpuJson;
    private static JSONObject cpuThreadJson;
    /**
     * Becomes non-null on the first dex2oat sample. That presence alone adds the dex2oat bit in
     * markReason and makes isOtherProcessBusy return false.
     */
    private static JSONArray dex2oatJson;
    /**
     * Main-thread stack frames that describeIdleMsg searches for the queueIdle frame. reset keeps
     * them.
     */
    private static JSONArray msgStack;
    /**
     * Sum in ms of long-message durations. Both scanLongMsgs and collectHistoryMsgs add to it.
     */
    private static int historyLongMsgTotal;
    /**
     * JSON of the long messages found by collectHistoryMsgs. Its length chooses single or multi
     * history in markReason.
     */
    private static JSONArray historyLongMsgs = new JSONArray();
    private static MessageInfo2 dispatchingMsg;
    /**
     * Longest long message seen since reset. Any addition to historyLongMsgTotal also makes this
     * non-null.
     */
    private static MessageInfo2 historyLongestMsg;
    private static String topThreadId = "-1";
    private static String maxMsgBlockStack;
    private static String lastBlockStack;

    AnrAttribution() {
    }

    /**
     * 获取longMsg的判定值，超出可认为是长消息
     */
    private static int getLongMsgThreshold() {
        // Reads the limit once from PerfConfig2, with 1000 ms as the default, and caches it. -1
        // marks the cache as empty, so a configured -1 is read again on every call. Messages
        // strictly longer than this limit count as long.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "6501335ef9139805610a8016ea0ab9e8");
        if (result != null) {
            return (Integer) result.result;
        }
        if (longMsgThreshold == -1) {
            longMsgThreshold = PerfConfig2.getLongMsgMin(LONG_MSG_MIN_MS);
        }
        return longMsgThreshold;
    }

    private static int longMsgThreshold = -1;

    /**
     * 获取当前派发消息的判定值，超出可认为当前消息耗时
     */
    private static int getDispatchThreshold() {
        // Same lazy caching for the dispatching-message limit, defaulting to 3000 ms. markReason
        // compares the current message against it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "e61a5765f7b040c3eb4500827230829a");
        if (result != null) {
            return (Integer) result.result;
        }
        if (dispatchThreshold == -1) {
            dispatchThreshold = PerfConfig2.getLongMsgShort(LONG_MSG_SHORT_MS);
        }
        return dispatchThreshold;
    }

    private static int dispatchThreshold = -1;

    /**
     * Build the root JSON snapshot with cpu and message information.
     *
     * @return the attribution snapshot
     */
    public static JSONObject buildSnapshotJson() {
        // Copies the samples into a cpu object and a message object, then calls reset, so the
        // samples are gone afterwards. Because analyze also resets, a given set of samples can be
        // exported here or analysed, not both. Checked JSON errors are rethrown unchecked through
        // sneakyThrow.
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                    "33148c60f86f9a21b52a1dddc97ef088");
            if (result != null) {
                return (JSONObject) result.result;
            }
            JSONObject root = new JSONObject();
            JSONObject cpuJson = new JSONObject();
            cpuJson.put("kswapd", kswapdCpu);
            cpuJson.put("mmcqd", mmcqdCpu);
            cpuJson.put("kwork", kworkCpu);
            cpuJson.put("user", userCpu);
            cpuJson.put("sys", sysCpu);
            cpuJson.put("iowait", iowaitCpu);
            cpuJson.put("process_name", processName);
            cpuJson.put("top_cpu_process_name", topCpuProcessName);
            cpuJson.put("load", loadJson);
            cpuJson.put("before_cpu_list", beforeCpuJson);
            cpuJson.put("after_cpu_list", afterCpuJson);
            cpuJson.put("cpu_thread_list", cpuThreadJson);
            cpuJson.put("dex2oat", dex2oatJson);
            cpuJson.put("main_thread_cpu", mainThreadCpu);
            JSONObject messageJson = new JSONObject();
            messageJson.put("history_long_msg", historyLongMsgs);
            messageJson.put("history_long_msg_total", historyLongMsgTotal);
            // Optional entries are omitted when no message was recorded.
            if (dispatchingMsg != null) {
                messageJson.put("dispatching_msg", dispatchingMsg.toJson());
            }
            if (historyLongestMsg != null) {
                messageJson.put("history_longest_msg", historyLongestMsg.toJson());
            }
            root.put("cpu", cpuJson);
            root.put("message", messageJson);
            reset();
            return root;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * whether the host load average indicates saturation.
     *
     * @return true when the 1-minute load or user+sys CPU is above the limit
     */
    static boolean isLoadHigh() {
        // Example: load [20.9, ...] gives optInt 20, which is not above 20. User 30 plus sys 25 is
        // 55, which is above 50, so the result is still true. An unset or empty load array returns
        // false before the CPU sum is checked.
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "a69e59690635bd737fb2e90fe8f8b0a5");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (loadJson == null || loadJson.length() <= 0) return false;
        if (loadJson.optInt(0) > HIGH_CPU_LIMIT) {
            result = true;
        }
        if (sysCpu + userCpu > 50) {
            result = true;
        }
        return result;
    }

    /**
     * whether reclaim activity indicates memory pressure.
     *
     * @return true when kswapd CPU reaches the high-CPU threshold
     */
    static boolean isMemHigh() {
        // kswapd at 20 or more counts as memory pressure. The sample is 0 after reset until
        // setKswapdCpu runs.
        return kswapdCpu >= HIGH_CPU_LIMIT;
    }

    /**
     * 是否io占用高
     */
    static boolean isIoHigh() {
        // Example: mmcqd 5, kwork 3 and iowait 6 is high through iowait alone, since that limit is
        // a strict 5 rather than 20.
        return mmcqdCpu >= HIGH_CPU_LIMIT || iowaitCpu > 5 || kworkCpu >= HIGH_CPU_LIMIT;
    }

    /**
     * Only stored here; collectLongMsgs reads it later to size the look-back window.
     */
    static void setCurrentMsg(String msg) {
        currentMsgName = msg;
    }

    /**
     * 设置cpu数据
     */
    static void setCpuUsage(float user, float sys, float iowait) {
        // Overall user, system and iowait percentages. isLoadHigh sums user and sys, and isIoHigh
        // reads iowait.
        userCpu = user;
        sysCpu = sys;
        iowaitCpu = iowait;
    }

    /**
     * Adds to the running total rather than replacing it, so several kworker samples sum into the
     * one value that isIoHigh tests.
     */
    static void addKworkCpu(Float kwork) {
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    kwork
            }, null, changeQuickRedirect, true, "4fa9076b5e6c630e58ab6634b5037226") != null) {
                return;
            }
            kworkCpu += kwork;
        }
    }

    /**
     * Replaces the previous mmcqd sample, unlike addKworkCpu, which accumulates.
     */
    static void setMmcqdCpu(Float mmcqdCpu) {
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    mmcqdCpu
            }, null, changeQuickRedirect, true, "e942307efd466efacfbca5a229148a7d") != null) {
                return;
            }
            AnrAttribution.mmcqdCpu = mmcqdCpu;
        }
    }

    static void setKswapdCpu(Float kswapdCpu) {
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    kswapdCpu
            }, null, changeQuickRedirect, true, "ed5e70783b578654556c0ae9fc770951") != null) {
                return;
            }
            AnrAttribution.kswapdCpu = kswapdCpu;
        }
    }

    /**
     * Only the CPU value is kept. Any call at all makes the array non-null, which markReason
     * treats as a dex2oat cause.
     */
    static void addDex2oatCpu(int pid, Float cpu) {
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    new Integer(pid), cpu
            }, null, changeQuickRedirect, true, "12c65ecb908b52ed22ffd56ae2264463") != null) {
                return;
            }
            if (dex2oatJson == null) {
                dex2oatJson = new JSONArray();
            }
            dex2oatJson.put(cpu);
        }
    }

    static void setMsgStack(JSONArray msgStack) {
        if (ENABLED) {
            AnrAttribution.msgStack = msgStack;
        }
    }

    /**
     * 分析队列里阻塞
     */
    static String findLastBlockingFrame(String idle, JSONArray stack) {
        // Walks the frames from the last index toward 0 and returns the first frame without the
        // marker that comes after a frame containing it. Example: "at A.run(A.java:1)", "at
        // B.queueIdle(B.java:2)", "at L.loop(L.java:3)". L.loop is skipped because the marker is
        // not yet seen, B.queueIdle sets the flag, and "at A.run(A.java:1)" is returned. A null
        // stack, or no such frame, gives null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                idle, stack
        }, null, changeQuickRedirect, true, "a4bea93cdde68f58d19f01e663aed447");
        if (result != null) {
            return (String) result.result;
        }
        if (stack == null) return null;
        boolean idleFound = false;
        for (int i = stack.length() - 1; i >= 0; i--) {
            String item = stack.optString(i);
            if (!idleFound) {
                idleFound = item.contains(idle);
            }
            if (idleFound && !item.contains(idle)) {
                //idle标记后未找到的第一个栈
                return item;
            }
        }
        return null;
    }

    /**
     * 描述空闲业务
     */
    static String describeIdleMsg(JSONArray msgStack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                msgStack
        }, null, changeQuickRedirect, true, "ac6d52116ac4822c89b602b8016b7a47");
        if (result != null) {
            return (String) result.result;
        }
        // Expects frames shaped like "at X(...)". substring(3, ...) drops the leading "at " and
        // stops at the first '(', so the example above yields "idle A.run". A frame whose '('
        // comes before index 3, or is missing, makes substring throw.
        String idleFlag = findLastBlockingFrame("queueIdle", msgStack);
        return idleFlag == null ? "idle" : "idle " + idleFlag.trim().substring(3, idleFlag.trim()
                .indexOf('('));
    }

    /**
     * 添加线程cpu来描述
     */
    static void addThreadCpu(String syscall, String threadName, int threadId, int cpu) {
        // Entries are keyed by thread id, so a repeated id replaces the earlier entry. A thread
        // named main also sets mainThreadCpu, the baseline used by isMainThreadTop.
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    syscall, threadName, new Integer(threadId), new Integer(cpu)
            }, null, changeQuickRedirect, true, "4f8062d2a8106e21252795bcaf8c736b") != null) {
                return;
            }
            if (cpuThreadJson == null) {
                cpuThreadJson = new JSONObject();
            }
            String threadId2 = String.valueOf(threadId);
            if ("main".equals(threadName)) {
                mainThreadCpu = cpu;
            }
            JSONObject cpuAnalyze = new JSONObject();
            JsonUtils.put(cpuAnalyze, "thread_name", threadName);
            JsonUtils.put(cpuAnalyze, "cpu", Integer.valueOf(cpu));
            JsonUtils.put(cpuThreadJson, threadId2, cpuAnalyze);
        }
    }


    /**
     * dump结束 cpu json
     */
    static void addAfterCpuEntry(String process_name, int pi, Float cpu) {
        // Only the first entry while processFlag is -1 decides the flag. It is 1 when the name
        // equals processName, else 0, and in the 0 case the other process stays as
        // topCpuProcessName only above 200 CPU. processFlag is shared with addBeforeCpuEntry, so
        // whichever list is filled first after reset decides. process_name must be non-null.
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    process_name, new Integer(pi), cpu
            }, null, changeQuickRedirect, true, "150bb7bcd996ddf7fd6e77ac12f16d71") != null) {
                return;
            }
            if (afterCpuJson == null) {
                afterCpuJson = new JSONObject();
            }
            if (processFlag == -1) {
                processFlag = process_name.equals(processName) ? 1 : 0;
                topCpuProcessName = process_name;
                if (processFlag == 0) {
                    if (cpu > 200) {
                        topCpuProcessName = process_name;
                    } else {
                        topCpuProcessName = null;
                    }
                }
            }
            JSONObject thead = new JSONObject();
            JsonUtils.put(thead, "process_name", process_name);
            JsonUtils.put(thead, "cpu", cpu);
            // Entries are keyed by pid, so a repeated pid overwrites the earlier one.
            JsonUtils.put(afterCpuJson, String.valueOf(pi), thead);
        }
    }

    /**
     * dump未开始 cpu json
     */
    static void addBeforeCpuEntry(String process_name, int pi, Float cpu) {
        // Same first-entry rule as addAfterCpuEntry, but another process is kept as top above 100
        // CPU. For example, another process first at 150 keeps its name here but would be dropped
        // as first entry of the after list.
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    process_name, new Integer(pi), cpu
            }, null, changeQuickRedirect, true, "a233b9a33e16632afaf0a2df667033ff") != null) {
                return;
            }
            if (beforeCpuJson == null) {
                beforeCpuJson = new JSONObject();
            }
            if (processFlag == -1) {
                processFlag = process_name.equals(processName) ? 1 : 0;
                topCpuProcessName = process_name;
                if (processFlag == 0) {
                    if (cpu > 100) {
                        topCpuProcessName = process_name;
                    } else {
                        topCpuProcessName = null;
                    }
                }
            }
            JSONObject thead = new JSONObject();
            JsonUtils.put(thead, "process_name", process_name);
            JsonUtils.put(thead, "cpu", cpu);
            JsonUtils.put(beforeCpuJson, String.valueOf(pi), thead);
        }
    }

    /**
     * Replaces the whole array on each call, in 1m, 5m, 15m order. isLoadHigh reads only index 0.
     */
    static void setLoadAverage(Float avg1m, Float avg5m, Float avg15m) {
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    avg1m, avg5m, avg15m
            }, null, changeQuickRedirect, true, "0ff5327e26d4664d139dde6d357b7d6f") != null) {
                return;
            }
            loadJson = new JSONArray();
            loadJson.put(avg1m);
            loadJson.put(avg5m);
            loadJson.put(avg15m);
        }
    }

    /**
     * Folds one batch of messages into shared state. The two find flags are taken once on entry,
     * so if lastBlockStack was null then, every message in the batch with a blockStack overwrites
     * it and the last one wins. A value set earlier by setDispatchingMsg is left alone. Each long
     * message adds its duration to the total, copies the whole batch into msgList once per call,
     * and replaces historyLongestMsg and the maxMsg fields when strictly longer.
     */
    static void scanLongMsgs(List<MessageInfo2> list) {
        if (ENABLED) {
            if (PatchProxy.proxy(new Object[]{
                    list
            }, null, changeQuickRedirect, true, "5f8e01a8463b6c91c43b950db8ce1bbd") != null) {
                return;
            }
            boolean findLastBlockStack = lastBlockStack == null;
            boolean findLastSeriesBlockStack = lastSeriesBlockStack == null;
            boolean listAdded = false;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    MessageInfo2 messageInfo = list.get(i);
                    if (messageInfo == null) continue;
                    //同序列
                    if (findLastSeriesBlockStack && messageInfo.seriesBlockStack != null) {
                        lastSeriesBlockStack = messageInfo.seriesBlockStack;
                        lastSeriesBlock = messageInfo.block;
                    }
                    if (findLastBlockStack && messageInfo.blockStack != null) {
                        lastBlockStack = messageInfo.blockStack;
                        lastBlock = messageInfo.block;
                    }
                    if (messageInfo.duration > getLongMsgThreshold()) {
                        historyLongMsgTotal += messageInfo.duration;
                        if (msgList == null) {
                            msgList = new ArrayList<>();
                        }
                        if (!listAdded) {
                            msgList.addAll(list);
                            listAdded = true;
                        }
                        // A new MessageInfo2 serves as the baseline that the first long message is
                        // compared against.
                        if (historyLongestMsg == null) {
                            historyLongestMsg = new MessageInfo2();
                        }
                        if (historyLongestMsg.duration < messageInfo.duration) {
                            historyLongestMsg = messageInfo;
                            maxMsgSeriesBlockStack = messageInfo.seriesBlockStack;
                            maxMsgBlockStack = messageInfo.blockStack;
                            maxMsgBlock = messageInfo.block;
                        }
                    }
                }
            }
        }
    }


    /**
     * Walks from the last element backward, summing every message's duration until the sum reaches
     * timeoutMs; the message that crosses the window is still examined. Example with limit 1000
     * and window 8000: from the end, durations 3000, 500 and 5000 record 3000 and 5000 as long.
     * The sum reaches 8500 and the walk stops. These additions go on top of what scanLongMsgs
     * already added to the total.
     */
    static void collectHistoryMsgs(List<MessageInfo2> list, long timeoutMs) {
        if (PatchProxy.proxy(new Object[]{
                list, new Long(timeoutMs)
        }, null, changeQuickRedirect, true, "cc07bcffba3c13b42c6f2beb7a1fead3") != null) {
            return;
        }
        if (list == null) {
            return;
        }
        long accumulatedMs = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            MessageInfo2 msg = list.get(i);
            if (msg != null && msg.duration > getLongMsgThreshold()) {
                historyLongMsgTotal += msg.duration;
                historyLongMsgs.put(msg.toJson());
                if (historyLongestMsg == null) {
                    historyLongestMsg = new MessageInfo2();
                }
                if (historyLongestMsg.duration < msg.duration) {
                    historyLongestMsg = msg;
                }
            }
            if (msg != null) {
                accumulatedMs += msg.duration;
            }
            if (accumulatedMs >= timeoutMs) {
                break;
            }
        }
    }


    /**
     * 根据当前消息类型决定回溯时长，从history收集longMsg
     */
    static void collectLongMsgs() {
        // Picks the window with contains checks in this order: Input 8000 ms, service 30000,
        // Broadcast 60000, provider 30000. Any other name, or none, gets 60000. For example, a
        // name containing Input limits the scan to the newest 8 s of history.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "74bca64357f126dfa63a498787928035") != null) {
            return;
        }
        long timeoutMs;
        if (currentMsgName != null) {
            if (currentMsgName.contains("Input")) {
                timeoutMs = INPUT_TIMEOUT_MS;
            } else if (currentMsgName.contains("service")) {
                timeoutMs = DEFAULT_TIMEOUT_MS;
            } else if (currentMsgName.contains("Broadcast")) {
                timeoutMs = BROADCAST_TIMEOUT_MS;
            } else if (currentMsgName.contains("provider")) {
                timeoutMs = DEFAULT_TIMEOUT_MS;
            } else {
                timeoutMs = 60000;
            }
        } else {
            timeoutMs = 60000;
        }
        collectHistoryMsgs(msgList, timeoutMs);
    }

    /**
     * Makes this the current message and overwrites all four last-block fields from it;
     * lastSeriesBlock also takes its block. scanLongMsgs only fills these fields when they are
     * null, so calling this first keeps them. messageInfo must be non-null.
     */
    static void setDispatchingMsg(MessageInfo2 messageInfo) {
        lastSeriesBlockStack = messageInfo.seriesBlockStack;
        lastBlockStack = messageInfo.blockStack;
        lastBlock = messageInfo.block;
        lastSeriesBlock = messageInfo.block;
        dispatchingMsg = messageInfo;
    }

    /**
     * 主线程cpu占用最高
     *
     * @return true when no other thread than main, default_npth_thread or HeapTaskDaemon uses at least
     * twice the main thread cpu
     */
    static boolean isMainThreadTop() {
        // Returns false when no thread samples exist. Each qualifying thread is recorded as
        // topThreadId and topThreadName before its name is checked, so those fields name the last
        // qualifying thread seen. Example: main at 10 and another thread at 25 gives 20 <= 25,
        // which returns false. With mainThreadCpu at 0, every thread qualifies.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "3700f0f32b8c17211f9fc5d16ea6154f");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (cpuThreadJson != null) {
            for (Iterator<String> it = cpuThreadJson.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONObject item = cpuThreadJson.optJSONObject(key);
                if (item != null && mainThreadCpu * 2 <= item.optInt("cpu")) {
                    topThreadId = key;
                    topThreadName = item.optString("thread_name");
                    if (!"main".equals(
                            topThreadName) && !"default_npth_thread".equals(
                            topThreadName) && !"HeapTaskDaemon".equals(topThreadName)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断是否是当前进程topCPU
     */
    private static boolean isCurrentProcessTop() {
        // -1 means no CPU-list entry has been added since reset, which counts as not top.
        if (processFlag != -1) {
            return processFlag == 1;
        }
        return false;
    }

    /**
     * A dex2oat sample suppresses the other-process cause even when a busy process name was kept.
     */
    private static boolean isOtherProcessBusy() {
        if (topCpuProcessName != null && dex2oatJson == null) {
            return true;
        }
        return false;
    }

    /**
     * Turns the cause bits into report keys, checking current message, history message, sub
     * thread, dex2oat and other process in that order. Only the first matching bit is described,
     * so 17 is reported as current_long_msg. A mask with only the main-busy bit, or no bits,
     * leaves both keys as unknown. markReason sets the message bits only when the message they
     * dereference is non-null.
     */
    static void fillReport(long reason, AnrReportConfig.AnrCallback callback) {
        if (PatchProxy.proxy(new Object[]{
                new Long(reason), callback
        }, null, changeQuickRedirect, true, "b4958586455cb3e0168904546da01a17") != null) {
            return;
        }
        String anrKey = "unknown";
        String anrKeyDetail = "unknown";
        if ((reason & REASON_CURRENT_MSG) != 0) {
            MessageInfo2 msg = dispatchingMsg;
            // A message with a description gets the shortened form from stripStackLine. Without a
            // description, an idle message is described from msgStack.
            if (msg.description != null) {
                anrKey = "current_long_msg";
                anrKeyDetail = "long_msg" + ": " + stripStackLine(
                        msg.description);
            } else {
                anrKey = dispatchingMsg.isIdle() ? ("current_long_msg" + "_" + "idle") : "current_long_msg";
                anrKeyDetail = "long_msg" + ": " + (dispatchingMsg.isIdle() ? "dispatching msg " + describeIdleMsg(
                        msgStack) : "dispatching msg" + " " + "unknow");
            }
            // In this case block data comes from the current message itself; the history case
            // below reads the maxMsg fields instead.
            callback.put("max_msg_block", dispatchingMsg.block);
            callback.put("max_msg_series_block", dispatchingMsg.block);
            callback.putCustom("max_msg_block_stack", dispatchingMsg.blockStack);
            callback.putCustom("max_msg_series_block_stack", dispatchingMsg.seriesBlockStack);
        } else if ((reason & REASON_HISTORY_SINGLE) != 0 || (reason & REASON_HISTORY_MULTI) != 0) {
            MessageInfo2 msg = historyLongestMsg;
            if (msg.description != null) {
                anrKey = "history_long_msg";
                anrKeyDetail = "long_msg" + ": " + stripStackLine(
                        msg.description);
            } else {
                anrKey = historyLongestMsg.isIdle() ? ("history_long_msg" + "_" + "idle") : "history_long_msg";
                anrKeyDetail = "long_msg" + ": " + (historyLongestMsg.isIdle() ? "history msg " + describeIdleMsg(
                        msgStack) : "history msg" + " " + "unknow");
            }
            callback.put("max_msg_block", maxMsgBlock);
            callback.put("max_msg_series_block", maxMsgBlock);
            callback.putCustom("max_msg_block_stack", maxMsgBlockStack);
            callback.putCustom("max_msg_series_block_stack", maxMsgSeriesBlockStack);
        } else if ((reason & REASON_SUB_THREAD) != 0) {
            anrKey = "sub_thread";
            anrKeyDetail = "sub_thread" + ": " + topThreadName;
        } else if ((reason & REASON_DEX2OAT) != 0) {
            anrKey = "dex2oat";
            anrKeyDetail = "dex2oat" + ": " + "dex2oat";
        } else if ((reason & REASON_OTHER_PROCESS) != 0) {
            anrKey = "other_process";
            anrKeyDetail = "other_process" + ": " + topCpuProcessName;
        }
        // These keys are written for every mask, including unknown.
        callback.put("any_key", anrKey);
        callback.put("anr_key_detail", anrKeyDetail);
        callback.put("last_block", lastBlock);
        callback.put("last_series_block", lastSeriesBlock);
        AnrLog.print("anr key detail: " + anrKeyDetail);
    }

    /**
     * analyzer
     */
    public static long analyze(AnrReportConfig.AnrCallback callback) {
        // Order matters: collectLongMsgs fills the history array and total that markReason reads,
        // and fillReport needs the mask. reset runs last so the next ANR starts from empty
        // samples.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                callback
        }, null, changeQuickRedirect, true, "7fbe67e4887bf18f62b22d1966cc00b5");
        if (result != null) {
            return (Long) result.result;
        }
        collectLongMsgs();
        long reason = markReason();
        AnrLog.logInfo("AnrAtribution", "markReason :" + reason);
        fillReport(reason, callback);
        AnrLog.logInfo("AnrAtribution", "buildResult :" + buildResultString(reason));
        reset();
        return reason;
    }

    /**
     * analyzer
     */
    public static long analyzeToFile(File anrLogFile) {
        // Runs markReason and fillReport without collectLongMsgs, so history holds only what was
        // gathered earlier. The callback below prints each report key. The log file's text, the
        // mask and the result string are then appended to a file on external storage; an
        // IOException from reading or writing is printed and the mask is still returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                anrLogFile
        }, null, changeQuickRedirect, true, "56cfc8f08b3ffc586a450a8b55df35d5");
        if (proxyResult != null) {
            return (Long) proxyResult.result;
        }
        // 标记原因
        long reason = markReason();
        AnrLog.log("AnrAtribution", "markReason :" + reason);
        String result;
        // 分析
        fillReport(reason, new AnrReportConfig.AnrCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void put(String key, String value) {
                if (PatchProxy.proxy(new Object[]{
                        key, value
                }, this, changeQuickRedirect, false, "78cefd448490fd2c5aa7a003312dda94") != null) {
                    return;
                }
                AnrLog.print("anr " + key + ": " + value);
            }

            @Override
            public void putCustom(String key, String value) {
                if (PatchProxy.proxy(new Object[]{
                        key, value
                }, this, changeQuickRedirect, false, "2028441fa7c8302afec498a455c08fd2") != null) {
                    return;
                }
                AnrLog.print("anr custom " + key + ": " + value);
            }
        });
        result = buildResultString(reason);
        AnrLog.log("AnrAtribution", "buildResult :" + result);
        try {
            FileUtil.write(new File("/sdcard/test_anr_result.txt"),
                    "url: " + FileUtil.readText(anrLogFile)
                            + "\n" + "reason: " + reason
                            + "\n" + "result: " + result
                            + "\n",
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        reset();
        return reason;
    }

    /**
     * 精简消息描述，去掉{}内容、@后缀和)前的部分
     */
    private static String stripStackLine(String s) {
        // Shortens a message description in four steps. Example: "Handler (a.B) {x} c.D@1: 0"
        // becomes "Handler (a.B)  c.D@1: 0" without the braces, then "Handler (a.B)  c.D" after
        // cutting at @, then "  c.D" after keeping the text between the first and second ')', and
        // finally "c.D". Text ending in " null" skips the ')' step.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                s
        }, null, changeQuickRedirect, true, "10e7040be18c97592c8b246fd12b8705");
        if (result != null) {
            return (String) result.result;
        }
        String anrKeyDetail = s;
        // 出错时退回到{之前的部分
        String head = s;
        try {
            if (anrKeyDetail.contains("{") && anrKeyDetail.contains("}")) {
                head = s.split("\\{")[0];
                // The second element of the split on '}' is the text between the first and second
                // '}'. When '}' ends the string, that element is missing and the throw lands in
                // the catch, which returns head.
                anrKeyDetail = head + s.split("\\}")[1];
            }
            if (anrKeyDetail.contains("@")) {
                String[] tmp = anrKeyDetail.split("@");
                if (tmp.length > 1) {
                    anrKeyDetail = tmp[0];
                }
            }
            if (anrKeyDetail.contains("(") && anrKeyDetail.contains(")") && !anrKeyDetail.endsWith(" null")) {
                String[] tmp = anrKeyDetail.split("\\)");
                if (tmp.length > 1) {
                    anrKeyDetail = tmp[1];
                }
            }
            if (anrKeyDetail.startsWith(" ")) {
                // replace removes every space, not only the leading ones.
                anrKeyDetail = anrKeyDetail.replace(" ", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return head;
        }
        return anrKeyDetail;
    }


    /**
     * Combines the predicates into a cause mask. The dex2oat bit is added whenever a dex2oat
     * sample exists. With IO, memory and load all normal, the current message is blamed if it is
     * longer than the history total, at least the dispatch threshold, or at least the longest
     * history message. Otherwise, a history total above the long-message limit gives single or
     * multi by the number of collected long messages, and multi becomes sub thread when the main
     * thread is not top.
     */
    private static long markReason() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "6a0d9c4bedaabe3100de1004c1753e8e");
        if (result != null) {
            return (Long) result.result;
        }
        long reason = REASON_NONE;
        boolean isLoadHigh = isLoadHigh();
        boolean isMemHigh = isMemHigh();
        boolean isIoHigh = isIoHigh();
        boolean isCurrentProcessTop = isCurrentProcessTop();
        boolean isMainThreadTop = isMainThreadTop();
        boolean isOtherProcessBusy = isOtherProcessBusy();
        if (dex2oatJson != null) {
            reason |= REASON_DEX2OAT;
        }
        AnrLog.logInfo("anr", "loadHigh " + isLoadHigh + " isMemHigh " + isMemHigh + " isIOH " + isIoHigh + " isCurTop " + isCurrentProcessTop + " isMainTop " + isMainThreadTop);
        // 整体低load
        if (!isIoHigh && !isMemHigh && !isLoadHigh) {
            // Example: threshold 3000, history total 2500 and current message 2800. Since 2800 >
            // 2500, the current message is blamed even though it is below the threshold.
            if (dispatchingMsg != null && (dispatchingMsg.duration > historyLongMsgTotal || dispatchingMsg.duration >= getDispatchThreshold())) {
                reason = reason | REASON_CURRENT_MSG;
            } else if (dispatchingMsg != null && historyLongestMsg != null && dispatchingMsg.duration >= historyLongestMsg.duration) {
                reason = reason | REASON_CURRENT_MSG;
            } else if (historyLongMsgTotal > getLongMsgThreshold()) {
                if (historyLongMsgs.length() == 1) {
                    reason = reason | REASON_HISTORY_SINGLE;
                } else {
                    //async? 但是也要看是否是TOP
                    if (isMainThreadTop) {
                        reason = reason | REASON_HISTORY_MULTI;
                    } else {
                        reason = reason | REASON_SUB_THREAD;
                    }
                }
            }
        } else if (isLoadHigh && !isIoHigh && !isMemHigh) {
            //其他进程busy
            if (!isCurrentProcessTop && isOtherProcessBusy) {
                // Only load is high; this process did not lead the CPU lists and another process
                // was kept as top.
                reason = reason | REASON_OTHER_PROCESS;
            } else {
                //主线程最busy
                if (isMainThreadTop) {
                    // The main thread leads, so main busy is set together with a message cause
                    // picked by the same rules as the low-load branch.
                    reason = reason | REASON_MAIN_BUSY;
                    // Here the dispatch threshold is compared strictly, so a message of exactly
                    // 3000 ms passes only through the other checks.
                    if (dispatchingMsg != null && (dispatchingMsg.duration > historyLongMsgTotal || dispatchingMsg.duration > getDispatchThreshold())) {
                        reason = reason | REASON_CURRENT_MSG;
                    } else if (dispatchingMsg != null && historyLongestMsg != null && dispatchingMsg.duration >= historyLongestMsg.duration) {
                        reason = reason | REASON_CURRENT_MSG;
                    } else if (historyLongMsgTotal > getLongMsgThreshold()) {
                        if (historyLongMsgs.length() == 1) {
                            reason = reason | REASON_HISTORY_SINGLE;
                        } else {
                            reason = reason | REASON_HISTORY_MULTI;
                        }
                    }
                } else {
                    // 子线程topcpu
                    reason = reason | REASON_SUB_THREAD;
                }
            }
        } else {//io或mem高
            // IO or memory is high, possibly with load. The same other-process check applies, and
            // if the main thread is not top, a sub thread is blamed without looking at messages.
            if (!isCurrentProcessTop && isOtherProcessBusy) {
                reason = reason | REASON_OTHER_PROCESS;
            } else {
                if (!isMainThreadTop) {
                    reason = reason | REASON_SUB_THREAD;
                } else {
                    reason = reason | REASON_MAIN_BUSY;
                    if (dispatchingMsg != null && (dispatchingMsg.duration > historyLongMsgTotal || dispatchingMsg.duration >= getDispatchThreshold())) {
                        reason = reason | REASON_CURRENT_MSG;
                    } else if (dispatchingMsg != null && historyLongestMsg != null && dispatchingMsg.duration >= historyLongestMsg.duration) {
                        reason = reason | REASON_CURRENT_MSG;
                    } else if (historyLongMsgTotal > getLongMsgThreshold()) {
                        if (historyLongMsgs.length() == 1) {
                            reason = reason | REASON_HISTORY_SINGLE;
                        } else {
                            reason = reason | REASON_HISTORY_MULTI;
                        }
                    }
                }
            }
        }
        return reason;
    }

    private static String buildResultString(long reason) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                new Long(reason)
        }, null, changeQuickRedirect, true, "9bf5f6105359c5eaac5f1e4447791485");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        StringBuilder result = new StringBuilder();
        return result.toString();
    }

    /**
     * Must run before the CPU lists are filled, since their first entry is compared against
     * processName. reset keeps both values.
     */
    public static void setProcessInfo(String processName, String extraInfo) {
        extraProcessInfo = extraInfo;
        AnrAttribution.processName = processName;
    }

    /**
     * reset attr检查点
     */
    public static void reset() {
        // Clears the samples and message state for one ANR. processName, currentMsgName, msgStack,
        // topThreadName, the maxMsg fields and the cached thresholds survive into the next cycle.
        kworkCpu = 0;
        historyLongMsgTotal = 0;
        historyLongMsgs = new JSONArray();
        kswapdCpu = 0;
        mmcqdCpu = 0;
        kworkCpu = 0;
        userCpu = 0;
        sysCpu = 0;
        iowaitCpu = 0;
        //0为否 1为是
        processFlag = -1;
        topCpuProcessName = null;
        loadJson = null;
        beforeCpuJson = null;
        afterCpuJson = null;
        cpuThreadJson = null;
        dex2oatJson = null;
        dispatchingMsg = null;
        historyLongestMsg = null;
        mainThreadCpu = 0;
        topThreadId = "-1";
        msgList = null;
        lastBlock = null;
        lastBlockStack = null;
        lastSeriesBlock = null;
        lastSeriesBlockStack = null;
    }

    // rethrows checked exceptions from JSONObject.put without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown unchanged without a
        // throws clause. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
