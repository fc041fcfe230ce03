/*
 * Empty marker interface for the player API; no methods.
 */
package video.player.api;

public interface PlayerMarker {
}
