/*
 * Final class with no fields or methods.
 */
package app.feed.animation2;

final public class EmptyTransitionConfig {
}
