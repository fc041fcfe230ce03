/*
 * Receiver for subtitle info text with its type and pts, and for subtitle errors carrying an
 * Error.
 */
package app.player;

import com.ss.ttvideoengine.utils.Error;

public interface SubInfoListener {
    void onSubInfo(int type, int pts, String info);

    void onSubError(String info, Error error);
}
