package app.startup;

/**
 * Marker interface with no methods.
 */
public interface LaunchListener {
}
