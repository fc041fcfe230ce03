package nortemex;

import java.util.Map;

/**
 * Bean Json Adapter Interface
 */

public interface NorteMexAdapter {
    /**
     * JsonConverter.toJson4 returns this result unchanged for a cached adapter.
     */
    String toJson(Object object);

    /**
     * @param collectors
     */
    void collectorNorteMexMap(Map<Class<?>,Class<?>> collectors);
}
