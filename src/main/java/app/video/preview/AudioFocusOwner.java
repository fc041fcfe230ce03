/*
 * Marker interface with no methods; PhoneCallAwareFragment implements it so it can be passed to
 * AudioFocusHelper as the owner.
 */
package app.video.preview;

public interface AudioFocusOwner {
}
