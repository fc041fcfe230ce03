/*
 * Empty public class in app.base with no fields or methods.
 */
package app.base;

public class BaseMarker {}
