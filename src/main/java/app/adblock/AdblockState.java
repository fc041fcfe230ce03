/*
 * Holds a static Handler field and a static lock object, shared process-wide.
 */
package app.adblock;

import android.os.Handler;

public class AdblockState {

    public static Handler handler;

    public static final Object lock = new Object();

}
