package com.bytedance.lego.init;

import android.util.Log;

import com.bytedance.lego.init.config.TaskConfig;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTaskInfo;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs the start-up tasks of TaskCollectorManager's index. onPeriodStart marks a period's _START
 * node done and runs every task whose dependencies (after) are then all done; onPeriodEnd first
 * runs whatever the period's _END node still waits for. Tasks run on the calling thread.
 */
public class InitScheduler {
    private static TaskConfig config;
    private static Map<String, InitTaskInfo> index;
    private static final Set<String> done = new HashSet<>();

    public static void config(TaskConfig taskConfig) {
        config = taskConfig;
    }

    public static synchronized void initTasks() {
        index = TaskCollectorManager.getInitTaskIndexs();
        done.clear();
    }

    public static synchronized void onPeriodStart(InitPeriod period) {
        if (index == null) initTasks();
        complete(period.name() + "_START");
    }

    public static synchronized void onPeriodEnd(InitPeriod period) {
        if (index == null) initTasks();
        String end = period.name() + "_END";
        InitTaskInfo info = index.get(end);
        if (info != null && info.after != null) {
            for (String dep : info.after) runWithDependencies(dep);
        }
        complete(end);
    }

    private static void runWithDependencies(String name) {
        InitTaskInfo info = index.get(name);
        if (done.contains(name) || info == null || info.isPeriodMarker()) return;
        if (info.after != null) for (String dep : info.after) runWithDependencies(dep);
        run(info);
    }

    private static void complete(String name) {
        if (!done.add(name)) return;
        InitTaskInfo info = index.get(name);
        if (info == null || info.next == null) return;
        for (String n : info.next) {
            InitTaskInfo nextInfo = index.get(n);
            if (nextInfo == null || nextInfo.isPeriodMarker() || done.contains(n)) continue;
            if (nextInfo.after == null || done.containsAll(nextInfo.after)) run(nextInfo);
        }
    }

    private static void run(InitTaskInfo info) {
        if (done.contains(info.name)) return;
        if (info.task != null && inScope(info)) {
            try {
                info.task.run();
            } catch (Throwable t) {
                Log.e("InitScheduler", "task " + info.name + " failed", t);
            }
        }
        complete(info.name);
    }

    private static boolean inScope(InitTaskInfo info) {
        if (info.scope == null || info.scope.isEmpty() || info.scope.contains("all") || config == null) return true;
        if (config.isMainProcess && info.scope.contains("main")) return true;
        return config.processName != null && info.scope.contains(config.processName);
    }
}
