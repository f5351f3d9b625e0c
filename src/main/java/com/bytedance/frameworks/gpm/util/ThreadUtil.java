/*
 * Lists the current process's thread IDs by reading the numeric entry names under /proc/self/task,
 * and returns them either as a count or as a JSON array string. getThreadIDs does the reading, and
 * getThreadCount and getTIDs each call it again, so two calls can see different sets of threads.
 * Every method first offers the call to PatchProxy.proxy and returns that result when it is
 * non-null.
 */
package com.bytedance.frameworks.gpm.util;

import com.bytedance.frameworks.gpm.GPMMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class ThreadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getThreadCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "2ff8569965ba39094c449a9549df8eab");
        // The count is the size of a fresh listing, so it is 0 when the task directory cannot be
        // listed.
        return proxy != null ? ((Integer) proxy.result).intValue() : getThreadIDs().size();
    }

    public static String getTIDs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8bd2ea19565cb1214554fab2d3869c4b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        JSONArray threadIdArray = new JSONArray();
        Iterator<Integer> iterator = getThreadIDs().iterator();
        while (iterator.hasNext()) {
            // For example, IDs 1234 and 1240 give "[1234,1240]", and an empty list gives "[]".
            threadIdArray.put(iterator.next().intValue());
        }
        return threadIdArray.toString();
    }

    private static List<Integer> getThreadIDs() {
        String[] taskNames;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "633661001aba72b1cc012f7003fbc5a3");
        if (proxy != null) {
            return (List) proxy.result;
        }
        ArrayList<Integer> threadIds = new ArrayList<>();
        try {
            // File.list returns null when the path is not a listable directory, and the empty list
            // is returned in that case.
            taskNames = new File("/proc/self/task/").list();
            if (taskNames == null) {
                return threadIds;
            }
            new JSONArray();
            // IDs come out in the order File.list gives, which is not guaranteed to be sorted.
            for (String taskName : taskNames) {
                int parseInt;
                try {
                    parseInt = Integer.parseInt(taskName);
                } catch (Exception e) {
                    // skip entries that are not numeric thread ids
                    continue;
                }
                threadIds.add(Integer.valueOf(parseInt));
            }
        } catch (Throwable t) {
            // Any failure is only logged, and the IDs collected before it are still returned.
            GPMMonitor.loge("thread id:" + t.toString());
        }
        return threadIds;
    }
}
