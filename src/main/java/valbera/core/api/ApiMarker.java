/*
 * Empty marker interface, passed to attachTo on host capability implementations.
 */
package valbera.core.api;

public interface ApiMarker {
}
