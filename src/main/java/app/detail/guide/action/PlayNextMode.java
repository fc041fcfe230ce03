/*
 * Enumerates two play-next modes, NONE and PLAY_NEXT, with no fields or behavior.
 */
package app.detail.guide.action;

public enum PlayNextMode {
    NONE,
    PLAY_NEXT
}
