/*
 * AliveManager calls start only on ways whose isAvailable returned true.
 */
package push.alive;

import android.content.Context;

public interface AliveWay {
    void start(Context context);
    boolean isAvailable(Context context);
}
