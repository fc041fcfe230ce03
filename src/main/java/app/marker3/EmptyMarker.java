/*
 * Declares an empty public class with no fields or methods.
 */
package app.marker3;

public class EmptyMarker {
}
