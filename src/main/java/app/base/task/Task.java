package app.base.task;

/** A named piece of work with a scheduling priority. */
public interface Task extends Runnable {
    String getName();

    int getPriority();
}
