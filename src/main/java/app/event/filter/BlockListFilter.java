/*
 * Drops events named in the event set and, for events with a param filter, strips the parameter
 * keys listed for that event, keeping the rest.
 */
package app.event.filter;

import java.util.HashMap;
import java.util.HashSet;

public class BlockListFilter extends EventFilter {

    public BlockListFilter(HashSet<String> events, HashMap<String, HashSet<String>> paramFilters) {
        super(events, paramFilters);
    }

    @Override
    public boolean isEventExcluded(String name) {
        return events.contains(name);
    }

    @Override
    public boolean isParamExcluded(HashSet<String> eventFilters, String key) {
        return eventFilters.contains(key);
    }

}
