package app.settings.service;

/**
 * The app's settings as a service, registered with the service manager.
 */
public interface SettingsService {
    /** Whether the push keep-alive job must not be scheduled. */
    boolean isJobDisabled();

    /** Whether the push services ask not to be restarted once killed. */
    boolean isNotSticky();
}
