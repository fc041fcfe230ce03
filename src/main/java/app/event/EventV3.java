package app.event;

/**
 * An event in the v3 format.
 */
public class EventV3 extends BaseEvent {
}
