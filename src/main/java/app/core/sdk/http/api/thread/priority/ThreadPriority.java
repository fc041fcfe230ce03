package app.core.sdk.http.api.thread.priority;

/**
 * Priority an API thread is started with.
 */
public enum ThreadPriority {
    LOW
}
