package app.common.service.registry.creator.api;

/**
 * Builds a service on first use: registered with ServiceManager in place of the service itself,
 * its create() is called the first time the service is looked up.
 */
public interface ServiceCreator {
    Object create();
}
