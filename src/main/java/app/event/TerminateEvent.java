package app.event;

/**
 * The app went to the background.
 */
public class TerminateEvent extends BaseEvent {
}
