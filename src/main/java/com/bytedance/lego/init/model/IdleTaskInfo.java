package com.bytedance.lego.init.model;

/**
 * A task that a generated collector lists; this app's collectors list none.
 */
public class IdleTaskInfo {
    public final String taskId;
    public final IInitTask task;

    public IdleTaskInfo(String taskId, IInitTask task) {
        this.taskId = taskId;
        this.task = task;
    }
}
