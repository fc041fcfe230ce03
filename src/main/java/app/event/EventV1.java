package app.event;

/**
 * An event in the old (v1) format.
 */
public class EventV1 extends BaseEvent {
}
