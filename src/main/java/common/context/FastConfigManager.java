package common.context;

import android.content.Context;

/**
 * The application context that the crash screen sets when it opens, for code that runs in the
 * crash process without the app's own holders.
 */
public final class FastConfigManager {
    public static Context applicationContext;
}
