package deps.core.foundation.app.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values the app keeps in memory for the running process, by name (for example "LastCategory", the
 * last small-video category the user tapped).
 */
public final class AppDataCache {
    public static final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

    private AppDataCache() {
    }
}
