package app.factory;

/** The creator marker (app.toolkit.CreatorFactory) for the Java callers that import it from here. */
public interface CreatorFactory<T> extends app.toolkit.CreatorFactory<T> {
}
