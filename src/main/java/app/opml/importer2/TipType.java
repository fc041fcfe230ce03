/*
 * Names the two kinds of tip an item can carry: hint or result.
 */
package app.opml.importer2;

public enum TipType {
    TYPE_HINT,
    TYPE_RESULT
}
