/*
 * Empty final class with no fields or methods, holding no state or behavior.
 */
package app.feed.drawer;

public final class GuardPlaceholder {
}
