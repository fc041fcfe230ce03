/*
 * Declares an empty adblock listener interface that has no methods.
 */
package app.adblock2;

public interface AdblockListener {
}
