/*
 * Final class with no fields or methods.
 */
package app.discover.lynxlanding;

public final class PlaceholderHelper {
}
