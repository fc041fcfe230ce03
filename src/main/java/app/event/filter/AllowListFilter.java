/*
 * Keeps only events named in the event set and, for events with a param filter, strips every
 * parameter key not listed for that event.
 */
package app.event.filter;

import java.util.HashMap;
import java.util.HashSet;

public class AllowListFilter extends EventFilter {

    public AllowListFilter(HashSet<String> events, HashMap<String, HashSet<String>> paramFilters) {
        super(events, paramFilters);
    }

    @Override
    public boolean isEventExcluded(String name) {
        return !events.contains(name);
    }

    @Override
    public boolean isParamExcluded(HashSet<String> eventFilters, String key) {
        return !eventFilters.contains(key);
    }

}
