/*
 * Declares an empty marker interface with no methods or constants.
 */
package app.settings.tag;

public interface Marker
{
}
