/*
 * Class with no members, carrying no state or behavior.
 */
package app.event;

public class EventMarker {
}
