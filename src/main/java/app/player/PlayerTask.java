package app.player;

import androidx.annotation.Nullable;

import common.TaskHolder;

public class PlayerTask {
    public int priority = 0;
    /**
     * Starts null and is not set by the constructor; check before use.
     */
    @Nullable
    public TaskHolder holder = null;

    public PlayerTask(int priority) {
        this.priority = priority;
    }
}
