/*
 * Empty public class with no fields or methods, usable as a marker type.
 */
package app.detail.config;

public class EmptyMarker {
}
