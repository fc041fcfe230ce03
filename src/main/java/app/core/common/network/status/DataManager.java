package app.core.common.network.status;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

/**
 * The app's view of network status, one per process.
 */
public class DataManager {
    private static volatile DataManager sInstance;
    private final Context mContext;

    private DataManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DataManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(mContext);
    }

    /** Same as isNetworkAvailable, under the name the image utilities read. */
    public boolean isNetworkOn() {
        return isNetworkAvailable();
    }
}
