/*
 * Global static map from string keys to EventEntry objects.
 */
package app.event;

import app.event.entry.EventEntry;

import java.util.HashMap;

public class EventRegistry {

    public static HashMap<String, EventEntry> registry = new HashMap<>();

}
