/*
 * Passes the int and name to the d.k.g.y.b superclass and returns the given map reference from the
 * overridden a().
 */
package app.video.view;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class MapPayload extends d.k.g.y.b {
    public final Map params;

    public MapPayload(VideoTapListener listener, Map map, String type, int i, String name) {
        super(i, name);
        this.params = map;
    }


    @Override
    @Nullable
    public Map<String, Object> a() {
        return this.params;
    }
}
