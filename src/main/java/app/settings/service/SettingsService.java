package app.settings.service;

/**
 * The app's settings as a service, registered with the service manager.
 */
public interface SettingsService {
}
