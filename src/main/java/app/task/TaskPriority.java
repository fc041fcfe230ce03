package app.task;

/**
 * The priority a TTRunnable carries; NORMAL when none is given. A higher value runs first.
 */
public enum TaskPriority {
    NORMAL(1);

    public final int priority;

    TaskPriority(int priority) {
        this.priority = priority;
    }
}
