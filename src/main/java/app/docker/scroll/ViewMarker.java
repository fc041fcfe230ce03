/*
 * Empty marker interface; implementing it adds no methods.
 */
package app.docker.scroll;

public interface ViewMarker {}
