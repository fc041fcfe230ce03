/*
 * Tracks parse events in a static tree of nodes keyed by strings built from feed JSON. recordEvent
 * is synchronized, so child inserts are serialized with one another.
 */
package app.ugc.huoshan;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class HuoshanEventTracker {
    public static HashMap<String, EventNode> eventNodes;

    public static class EventNode {
        public final String category;
        public HashMap<String, EventNode> children;
        public final long timestamp = System.currentTimeMillis();


        /**
         * Keeps only the category from its arguments, starts with an empty child map and stamps
         * its creation time.
         */
        public EventNode(String traceId, String finishTag, int status, String category, int parent) {

            this.category = category;
            this.children = new HashMap<>();
        }


    }

    static {

            new HashMap<>();

        eventNodes = new HashMap<>();
    }

    /**
     * A missing id or behot_time counts as 0, and the parts are joined without separators. For
     * example, status 1, id 23 and behot_time 4 give "huoshan1234".
     */
    public static String buildKey(JSONObject jsonObject, int status) {
        boolean hasId = jsonObject.has("id");
        long behotTime = 0;
        long id = hasId ? jsonObject.optLong("id") : 0L;
        if (jsonObject.has("behot_time")) {
            behotTime = jsonObject.optLong("behot_time");
        }
        return "huoshan" + status + id + behotTime;
    }

    public static synchronized void recordEvent(String key, String childKey, String detail) {
        // Unknown parent keys are ignored. A new child copies the parent's category, and an
        // existing child is left unchanged.
        if (eventNodes.containsKey(key)) {
            EventNode eventNode = eventNodes.get(key);
            HashMap<String, EventNode> children = eventNode.children;
            if (children.containsKey(childKey)) {
                Objects.requireNonNull(children.get(childKey));
            } else {
                children.put(childKey, new EventNode(childKey, "tt_feed_huoshan_ugc_card_parse_event", 49, eventNode.category, -1));
            }
        }
    }
}
