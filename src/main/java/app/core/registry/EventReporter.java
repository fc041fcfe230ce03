/*
 * Declares a final class with no members beyond the default constructor.
 */
package app.core.registry;

public final class EventReporter {
}
