package app.event;

/**
 * The app came to the foreground.
 */
public class LaunchEvent extends BaseEvent {
}
