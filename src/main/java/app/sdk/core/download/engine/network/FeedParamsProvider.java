package app.sdk.core.download.engine.network;

/**
 * The caller of a head prefetch (app.download.cache.FetchTask); it is also a ResultCallback that
 * receives the copied response headers, or null.
 */
public interface FeedParamsProvider {
}
