/*
 * Declares an empty adblock interface with no methods to implement.
 */
package app.adblock2;

public interface AdblockMarker {
}
