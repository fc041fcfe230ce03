/*
 * Holds a player's settings: flags, priority, an optional data source and an integer-keyed extras
 * map. getValue reads the map and returns null when extras is unset or the key is absent.
 */
package app.player.config;

import com.ss.ttvideoengine.DataSource;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class PlayerConfig {

    public boolean enabled;
    public int priority;
    public boolean looping;
    @Nullable
    public DataSource dataSource;

    @Nullable
    public HashMap<Integer, Object> extras;

    @Nullable
    public final Object getValue(int key) {
        return extras != null ? extras.get(key) : null;
    }

}
