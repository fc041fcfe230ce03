/*
 * Empty final class with no fields or methods.
 */
package app.cynelix.strategy;

public final class ReservedFactor {
}
