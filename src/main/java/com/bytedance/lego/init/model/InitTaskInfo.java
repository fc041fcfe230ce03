package com.bytedance.lego.init.model;

import java.util.List;

/**
 * One node of the start-up task graph: a task or a period marker ("init_shceduler_internal_task"),
 * the tasks it unlocks (next), and the tasks that must be done before it (after).
 */
public class InitTaskInfo {
    public static final String INTERNAL = "init_shceduler_internal_task";

    public final String name;
    public final boolean mustRunInMainThread;
    public final float cost;
    public final List<String> scope;
    public final List<String> next;
    public final List<String> before;
    public final List<String> after;
    public final String className;
    public final IInitTask task;

    public InitTaskInfo(String name, boolean mustRunInMainThread, float cost, List<String> scope, List<String> next,
                        List<String> before, List<String> after, String className) {
        this(name, mustRunInMainThread, cost, scope, next, before, after, className, null);
    }

    public InitTaskInfo(String name, boolean mustRunInMainThread, float cost, List<String> scope, List<String> next,
                        List<String> before, List<String> after, String className, IInitTask task) {
        this.name = name;
        this.mustRunInMainThread = mustRunInMainThread;
        this.cost = cost;
        this.scope = scope;
        this.next = next;
        this.before = before;
        this.after = after;
        this.className = className;
        this.task = task;
    }

    public boolean isPeriodMarker() {
        return INTERNAL.equals(className);
    }
}
