/*
 * Filter that decides, by returning true or false, whether a given EventMarker is accepted.
 */
package app.event.listener;

import app.event.model2.EventMarker;

import org.jetbrains.annotations.NotNull;

public interface EventFilter extends EventFilterBase {

    boolean accept(@NotNull EventMarker event);

}
