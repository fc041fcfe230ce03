/*
 * Empty base type that EventFilter extends; it declares no methods.
 */
package app.event.listener;

public interface EventFilterBase {
}
