/*
 * Joins EventInfo and EventExtra into one type that declares no members of its own.
 */
package app.event.model2;

public interface EventRecord extends EventMarker, EventInfo, EventExtra {
}
