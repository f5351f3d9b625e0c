package com.bytedance.ttgame.library.boot_manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The boot tasks as a graph: an edge runs from each task to the tasks that name it (by class name)
 * in dependOns. topologicalSort puts every task after the tasks it depends on.
 */
class DirectedGraph {
    /** Tasks by class name, in name order so that the sort is the same on every run. */
    private final Map<String, BootTask> tasks = new TreeMap<>();
    private final Map<String, List<String>> dependents = new HashMap<>();
    private final Map<String, Integer> inDegree = new HashMap<>();

    void buildGraph(Map<Class<?>, BootTask> bootTasks) {
        for (Map.Entry<Class<?>, BootTask> e : bootTasks.entrySet()) {
            tasks.put(e.getKey().getName(), e.getValue());
        }
        for (Map.Entry<String, BootTask> e : tasks.entrySet()) {
            inDegree.put(e.getKey(), 0);
        }
        for (Map.Entry<String, BootTask> e : tasks.entrySet()) {
            List<String> dependOns = e.getValue().dependOns();
            if (dependOns == null) {
                continue;
            }
            for (String dependOn : dependOns) {
                if (!tasks.containsKey(dependOn)) {
                    Log.e("BootManager", e.getKey() + " depends on unknown task " + dependOn);
                    continue;
                }
                List<String> list = dependents.get(dependOn);
                if (list == null) {
                    list = new ArrayList<>();
                    dependents.put(dependOn, list);
                }
                list.add(e.getKey());
                inDegree.put(e.getKey(), inDegree.get(e.getKey()) + 1);
            }
        }
    }

    List<BootTask> topologicalSort() {
        List<BootTask> sorted = new ArrayList<>();
        List<String> ready = new ArrayList<>();
        for (String name : tasks.keySet()) {
            if (inDegree.get(name) == 0) {
                ready.add(name);
            }
        }
        while (!ready.isEmpty()) {
            String name = ready.remove(0);
            sorted.add(tasks.get(name));
            List<String> list = dependents.get(name);
            if (list == null) {
                continue;
            }
            for (String dependent : list) {
                int degree = inDegree.get(dependent) - 1;
                inDegree.put(dependent, degree);
                if (degree == 0) {
                    ready.add(dependent);
                }
            }
        }
        if (sorted.size() != tasks.size()) {
            throw new GraphicHasCircleException("boot tasks depend on each other in a circle");
        }
        return sorted;
    }
}
