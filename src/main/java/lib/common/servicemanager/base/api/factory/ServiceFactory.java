package lib.common.servicemanager.base.api.factory;

/**
 * Creates a registered service when it is first asked for.
 */
public interface ServiceFactory<T> {
    T create();
}
