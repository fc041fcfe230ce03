/*
 * Five playback action constants: START, PAUSE, CONTINUE, END and PARAM.
 */
package app.event.state;

public enum PlaybackAction {
    START, PAUSE, CONTINUE, END, PARAM
}
