/*
 * Lifecycle states a WebSocket channel can report, plus NONE for no state.
 */
package app.belvorix.socket;

public enum WsChannelState {
    NONE,
    ON_OPEN,
    ON_CLOSING,
    ON_CLOSED,
    ON_FAILURE
}
