package app.sdk.core.task.callback;

/** Receives the result of a background task (null when there is none). */
public interface ResultCallback<T> {
    void onResult(T result);
}
