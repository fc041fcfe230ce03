package app.callback;

/**
 * Legacy factory of a service, created on first request.
 */
public interface Factory<T> {
    T create();
}
