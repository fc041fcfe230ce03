/*
 * Three usage states, Init, Used and Ignored, with Init declared first.
 */
package app.event.state;

public enum UsageState {
    Init, Used, Ignored,
}
