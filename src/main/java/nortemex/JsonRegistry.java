package nortemex;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared adapter list and object cache taken over by JsonConverter.
 */

public class JsonRegistry {
    /**
     * JsonConverter takes these over on first use and then uses them as its own.
     */
    public static final List<NorteMexAdapter> sharedAdapters = new CopyOnWriteArrayList<>();
    public static final Map<String, Object> sharedCache = new ConcurrentHashMap<>();;
}
