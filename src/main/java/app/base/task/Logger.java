package app.base.task;

/** Where the task framework writes its log lines, when enabled. */
public interface Logger {
    boolean isEnabled();

    void log(String tag, String message);
}
