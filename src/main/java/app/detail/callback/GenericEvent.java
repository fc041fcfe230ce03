package app.detail.callback;

/**
 * A bus event (BusProvider) that the small-video detail's EventInteractor subscribes to; it
 * carries nothing.
 */
public class GenericEvent {
}
