/*
 * Marker interface with no methods; ServiceLocator bounds its type parameter by it.
 */
package service.api;

public interface Service {}
