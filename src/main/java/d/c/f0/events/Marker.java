/*
 * Empty marker interface; implementing it adds a type but no methods.
 */
package d.c.f0.events;

public interface Marker {
}
