/*
 * A keeper that KeeperLoader loads by reflection; KeeperLoader calls only init, passing it the
 * shared handler.
 */
package push.alive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

public interface Keeper {
    void init(Context context, Handler handler);
    boolean isEnabled();
    boolean isPackageInstalled(Context context, String pkg) throws PackageManager.NameNotFoundException;
    void keepAlive(Context c);
}
