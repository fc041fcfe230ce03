/*
 * Marker interface with no members, so implementing it requires no methods.
 */
package d.c.f.d.listeners;

public interface ActionListener {
}
