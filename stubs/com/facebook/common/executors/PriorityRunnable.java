// Stand-in for the vendor Fresco fork's PriorityRunnable: a task with a priority, lower runs first.
package com.facebook.common.executors;

public interface PriorityRunnable extends Runnable {
    int getPriority();
}
