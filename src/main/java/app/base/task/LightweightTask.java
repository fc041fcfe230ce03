package app.base.task;

/** A short task that runs its runnable. */
public class LightweightTask implements Task {
    private final String name;
    private final TaskType type;
    private final Runnable runnable;

    public LightweightTask(String name, TaskType type, Runnable runnable) {
        this.name = name;
        this.type = type;
        this.runnable = runnable;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPriority() {
        return type.priority;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
