// Stand-in for the network kernel's base library (a Chromium base fork): how a posted task may run.
package com.ttnet.org.chromium.base.task;

public class TaskTraits {
    public static final TaskTraits BEST_EFFORT_MAY_BLOCK = new TaskTraits(true);

    public final boolean mayBlock;

    private TaskTraits(boolean mayBlock) {
        this.mayBlock = mayBlock;
    }
}
