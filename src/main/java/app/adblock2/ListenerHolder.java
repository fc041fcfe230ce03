/*
 * Holds one static ConnectionListener, which stays null until some code assigns it.
 */
package app.adblock2;

public class ListenerHolder {
    public static ConnectionListener connectionListener = null;
}
