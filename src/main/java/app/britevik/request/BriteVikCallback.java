package app.britevik.request;

/**
 * Marker type; results are delivered by casting it to BriteVikManager.ResultCallback.
 */
public interface BriteVikCallback {
}
