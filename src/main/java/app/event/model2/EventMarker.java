/*
 * Empty marker type shared by the event model and taken by EventFilter.
 */
package app.event.model2;

public interface EventMarker {

}
