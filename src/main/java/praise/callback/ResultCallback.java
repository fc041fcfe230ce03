/*
 * Receives the finished Task2 when an operation completes.
 */
package praise.callback;

public interface ResultCallback {
    void onComplete(Task2 task2);
}
