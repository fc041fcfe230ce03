/*
 * A base task with a priority that defaults to NORMAL and a unique code. The code joins a random
 * UUID and System.nanoTime, and TTExecutor uses it as the key for parked tasks.
 */
package com.bytedance.frameworks.core.thread;

import app.task.TaskPriority;

import java.util.UUID;

public abstract class TTRunnable implements Runnable, Comparable<TTRunnable> {

    private TaskPriority mPriority = null;
    private String mRunnableUnique = null;

    public TTRunnable() {
        mPriority = TaskPriority.NORMAL;
        mRunnableUnique = UUID.randomUUID().toString() + '-' + System.nanoTime();
    }

    public TTRunnable(TaskPriority pPriority) {
        mPriority = pPriority == null ? TaskPriority.NORMAL : pPriority;
        mRunnableUnique = UUID.randomUUID().toString() + '-' + System.nanoTime();
    }

    public TaskPriority getPriority() {
        return mPriority;
    }

    public String getUniqueCode() {
        return mRunnableUnique;
    }

    @Override
    public int compareTo(TTRunnable ttRunnable) {

        // The order is reversed so that higher priority values sort first. For example, priority 3
        // compared with priority 1 returns -1, so the priority-3 task comes earlier in an
        // ascending sort.
        if (getPriority().priority < ttRunnable.getPriority().priority) {
            return 1;
        } else if (getPriority().priority > ttRunnable.getPriority().priority) {
            return -1;
        } else {
            return 0;
        }
    }
}
