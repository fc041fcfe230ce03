package app.event;

/**
 * A free-form log record.
 */
public class LogDataEvent extends BaseEvent {
}
