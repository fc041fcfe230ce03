/*
 * Callbacks for transferred-byte counts and changes in effective connection type.
 */
package app.adblock2;

public interface ConnectionListener {
    void onBytesTransferred(long t1, long t2, int type);

    void onEffectiveConnectionTypeChanged(int connectionType);
}
