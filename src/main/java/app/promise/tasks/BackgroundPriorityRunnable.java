/*
 * Lowers the running thread to background priority (10) and then runs the task. The priority stays
 * on that thread afterwards.
 */
package app.promise.tasks;

public final class BackgroundPriorityRunnable implements Runnable {
    public final Runnable task;

    @Override
    public final void run() {
        Runnable task = this.task;

        android.os.Process.setThreadPriority(10);
        task.run();
    }

    public BackgroundPriorityRunnable(Runnable task) {
        super();
        this.task = task;
    }
}
