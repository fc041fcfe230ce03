package app.task;

/**
 * Which waiting map a stored TTRunnable goes to: DEFAULT tasks wait for the default pool, the
 * others for the API pool.
 */
public enum TaskType {
    DEFAULT(0),
    API(1);

    public final int type;

    TaskType(int type) {
        this.type = type;
    }
}
