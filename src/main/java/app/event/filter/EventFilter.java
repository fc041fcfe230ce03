/*
 * Decides whether a named event passes and prunes its JSON parameters, with the allow or block
 * rule supplied by the two abstract hooks. parse turns a config's "event_list" object into a
 * filter and persists it to the "sp_filter_name" preferences, and load rebuilds the same filter
 * from those preferences later. load therefore returns null until parse has stored something. Both
 * use the same layout: is_block as an int, event names under "events", and each event's parameter
 * keys under that event's own name. filterParams applies the hooks to one event at a time.
 */
package app.event.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class EventFilter {

    /**
     * Event names the subclass rule applies to; when null or empty, filterParams passes every
     * named event.
     */
    public HashSet<String> events;
    /**
     * Per event name, the parameter keys the subclass rule applies to; events with no entry keep
     * all their parameters.
     */
    public HashMap<String, HashSet<String>> paramFilters;

    public EventFilter(HashSet<String> events, HashMap<String, HashSet<String>> paramFilters) {
        this.events = events;
        this.paramFilters = paramFilters;
    }

    /**
     * Returns null when the preferences are empty or anything throws, so callers must handle a
     * missing filter.
     */
    public static final EventFilter load(Context context) {
        SharedPreferences sp;
        EventFilter filter;

        try {
            sp = context.getSharedPreferences("sp_filter_name", Context.MODE_PRIVATE);

            HashSet<String> events = new HashSet<String>();
            HashMap<String, HashSet<String>> params = new HashMap<String, HashSet<String>>();

            Map<String, ?> all = null;
            try {
                all = sp.getAll();
            } catch (Throwable t) {
            }
            // An empty store means no filter was saved, or parse cleared it without writing a new
            // one.
            if (all == null || all.size() <= 0) {
                return null;
            }
            Set<? extends Entry<String, ?>> entrySet = all.entrySet();
            Iterator<? extends Entry<String, ?>> iterator = entrySet.iterator();
            int isBlock = 0;

            while (iterator.hasNext()) {
                Entry<String, ?> next = iterator.next();

                if (next == null) {
                    continue;
                }

                String key = next.getKey();
                // Read with getInt to match the putInt in parse; any value above zero selects the
                // block list.
                if ("is_block".equals(key)) {
                    isBlock = sp.getInt("is_block", 0);
                } else if ("events".equals(key)) {
                    Set<String> oriEvents = null;
                    try {
                        oriEvents = (Set<String>) next.getValue();
                    } catch (Throwable t) {
                    }
                    if (oriEvents != null && oriEvents.size() > 0) {
                        events.addAll(oriEvents);
                    }
                } else if (!TextUtils.isEmpty(key)) {
                    HashSet<String> setParams = new HashSet<String>();

                    Set<String> oriParams = null;
                    try {
                        oriParams = (Set<String>) next.getValue();
                    } catch (Throwable t) {
                    }
                    if (oriParams != null && oriParams.size() > 0) {
                        setParams.addAll(oriParams);
                    }

                    if (setParams.size() > 0) {
                        params.put(key, setParams);
                    }
                }
            }

            if (isBlock > 0) {
                filter = new BlockListFilter(events, params);
            } else {
                filter = new AllowListFilter(events, params);
            }
        } catch (Throwable ex) {
            filter = null;
        }
        return filter;
    }

    public static final EventFilter parse(Context context, JSONObject config) {
        EventFilter filter = null;
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_filter_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Clearing happens before the config is checked, so a config without a usable
            // event_list erases the stored filter and the method returns null.
            editor.clear().commit();

            if (config == null || !config.has("event_list")) {
                return null;
            }

            //{"is_block": 0, "events": ["click_button", "render_page"], "params": {"click_button": ["Key1", "Key2"], "render_page": ["Key1", "Key2"]}}

            JSONObject eventList = config.optJSONObject("event_list");
            if (eventList == null) {
                return null;
            }

            // For {"is_block": 1, "events": ["click_button"]} this stores and returns a
            // BlockListFilter with no param filters; 0 or a missing key gives an AllowListFilter.
            int isBlock = eventList.optInt("is_block", 0);
            editor.putInt("is_block", isBlock);

            HashSet<String> events = new HashSet<String>();
            JSONArray jEvents = eventList.optJSONArray("events");
            if (jEvents != null && jEvents.length() > 0) {
                for (int i = 0; i < jEvents.length(); i++) {
                    String item = jEvents.optString(i);
                    if (!TextUtils.isEmpty(item)) {
                        events.add(item);
                    }
                }
            }
            // Empty sets are not stored, so load finds no "events" key and the filter it builds
            // passes every event.
            if (events.size() > 0) {
                editor.putStringSet("events", events);
            }

            HashMap<String, HashSet<String>> params = new HashMap<String, HashSet<String>>();
            JSONObject jParams = eventList.optJSONObject("params");
            if (jParams != null) {
                Iterator<String> keys = jParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    HashSet<String> setParams = new HashSet<String>();
                    JSONArray jParamArray = jParams.optJSONArray(key);
                    if (jParamArray != null && jParamArray.length() > 0) {
                        for (int i = 0; i < jParamArray.length(); i++) {
                            String item = jParamArray.optString(i);
                            if (!TextUtils.isEmpty(item)) {
                                setParams.add(item);
                            }
                        }
                    }

                    // Events whose array holds no non-empty strings get no entry and keep all
                    // their parameters.
                    if (setParams.size() > 0) {
                        params.put(key, setParams);
                    }
                }
            }

            if (params.size() > 0) {
                Set<Entry<String, HashSet<String>>> entrySet = params.entrySet();
                Iterator<Entry<String, HashSet<String>>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Entry<String, HashSet<String>> next = iterator.next();
                    editor.putStringSet(next.getKey(), next.getValue());
                }
            }
            // A single commit writes is_block, events and the param sets together; an exception
            // before this point leaves them unwritten and returns null.
            editor.commit();

            if (isBlock > 0) {
                filter = new BlockListFilter(events, params);
            } else {
                filter = new AllowListFilter(events, params);
            }
        } catch (Throwable ex) {
        }
        return filter;
    }

    /**
     * Returns false to drop the event and true to keep it, in which case params may have been
     * pruned in place. With an AllowListFilter of events {click_button} and params {click_button:
     * [Key1]}, click_button with {Key1, Key3} returns true and loses Key3, while render_page
     * returns false. A BlockListFilter with the same sets returns false for click_button and keeps
     * render_page with all its keys.
     */
    public final boolean filterParams(String name, JSONObject params) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // No event list means no filtering at all, for either subclass, before any hook is called.
        if (events == null || events.size() <= 0) {
            return true;
        }

        if (isEventExcluded(name)) {
            return false;
        }

        if (params == null || paramFilters == null || paramFilters.size() <= 0) {
            return true;
        }

        if (paramFilters.containsKey(name)) {
            HashSet<String> eventFilters = paramFilters.get(name);
            if (eventFilters == null || eventFilters.size() <= 0) {
                return true;
            }

            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys are removed through the iterator so params can be edited during the loop;
                // if removal throws, the key stays.
                if (isParamExcluded(eventFilters, key)) {
                    try {
                        keys.remove();
                    } catch (Throwable t) {
                    }
                }
            }
        }
        return true;
    }

    /**
     * True when the event should be dropped; params are only examined for events that pass this
     * check.
     */
    public abstract boolean isEventExcluded(String name);

    public abstract boolean isParamExcluded(HashSet<String> eventFilters, String key);
}
