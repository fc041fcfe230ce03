/*
 * An empty sealed class, so its set of direct subclasses is fixed at compile time.
 */
package app.cynelix.strategy

sealed class StrategyBase
