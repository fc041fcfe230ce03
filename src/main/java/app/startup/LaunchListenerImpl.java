package app.startup;

/**
 * Empty implementation; LaunchTimingThread casts any listener it receives to this class.
 */
public final class LaunchListenerImpl implements LaunchListener {
}
