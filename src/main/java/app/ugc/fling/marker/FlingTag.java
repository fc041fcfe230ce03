/*
 * Empty marker interface that declares no methods.
 */
package app.ugc.fling.marker;

public interface FlingTag {
}
