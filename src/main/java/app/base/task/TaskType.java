package app.base.task;

/** The kind of a task; the priority it runs at follows from it. */
public enum TaskType {
    LIGHT_WEIGHT(android.os.Process.THREAD_PRIORITY_DEFAULT);

    public final int priority;

    TaskType(int priority) {
        this.priority = priority;
    }
}
