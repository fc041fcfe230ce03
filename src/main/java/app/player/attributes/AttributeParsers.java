/*
 * Builds a static lookup once, at class load, from data attribute names to the parser that formats
 * each one: relative time, duration and play count.
 */
package app.player.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeParsers {
    public static Map<String, AttributeParser> parsers;
    static {
        Map<String,AttributeParser> pserMap = new HashMap<String,AttributeParser>();
        parsers = pserMap;
        pserMap.put("data-recent",new RecentTimeParser());
        parsers.put("data-duration",new DurationFormatter());
        parsers.put("data-watchcount",new PlayCountParser());
    }
}
