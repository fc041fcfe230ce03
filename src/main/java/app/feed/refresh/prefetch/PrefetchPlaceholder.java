/*
 * Empty final class with no fields or methods.
 */
package app.feed.refresh.prefetch;

public final class PrefetchPlaceholder {
}
