package lib.app.api.ui.live;

/**
 * Posted on the bus on each tick of the live-status timer while the app is in the foreground;
 * live avatars play their ring animation on it.
 */
public class PlayAnimationEvent {
}
