package d.c.b.i;

import app.info.AppInfoManager;

/**
 * The app's build facts as the settings code reads them; c_3 is the update version code.
 */
public final class c {
    private static volatile c instance;
    public final int c_3 = AppInfoManager.Companion.getInstance().getUpdateVersionCode();

    public static c a() {
        if (instance == null) {
            synchronized (c.class) {
                if (instance == null) instance = new c();
            }
        }
        return instance;
    }
}
