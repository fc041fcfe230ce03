/*
 * Declares an interface with no members, so implementing it adds no behavior.
 */
package app.video.player.sr;

public interface ConfigMarker {
}
