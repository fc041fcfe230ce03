/*
 * Marker interface declaring no members; HeaderManager implements it.
 */
package app.header;

public interface HeaderSource {
}
