/*
 * Task that carries an int priority and an optional DataLoader.Holder, which starts as null.
 */
package app.player;

import androidx.annotation.Nullable;

public class PlayerTask {
    public int priority = 0;
    @Nullable
    public DataLoader.Holder holder = null;

    public PlayerTask(int priority) {
        this.priority = priority;
    }
}
