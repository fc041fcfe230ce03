package lib.base.network.state.info;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

/**
 * Keeps the app's current network type; update() reads it again from the system.
 */
public final class DataManager {
    private static volatile DataManager instance;

    private final Context context;
    public volatile NetworkUtils.NetworkType networkType = NetworkUtils.NetworkType.NONE;

    private DataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    public void update() {
        networkType = NetworkUtils.getNetworkType(context);
    }
}
