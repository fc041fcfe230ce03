/*
 * Holds one view node's id, class names, attributes, and its events both parsed and as raw JSON
 * strings.
 */
package app.lorvetra.page;

import app.lorvetra.event.EventInfo;

import java.util.Map;

public class NodeProps {
    public String id;

    public String[] classNames;

    public Map<String, String> attributes;

    public Map<String, EventInfo> events;

    public Map<String, String> rawEvents;
}
