/*
 * Callback that is handed one PlayerTask on each onTask call.
 */
package app.player;

public interface TaskListener {
    void onTask(PlayerTask task);
}
