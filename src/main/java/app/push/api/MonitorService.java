package app.push.api;

/**
 * Push monitoring: told when the user is active.
 */
public interface MonitorService {
    void onUserActive();
}
