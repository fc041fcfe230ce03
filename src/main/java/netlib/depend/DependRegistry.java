package netlib.depend;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

/**
 * The registry the network library asks for the app's depend; the start-up task registers the same
 * adapter here as in {@link DependHolder}.
 */
public class DependRegistry {
    private static volatile DependRegistry sInstance;

    private AbsCronetDependAdapter depend;

    public static DependRegistry getInstance() {
        if (sInstance == null) {
            synchronized (DependRegistry.class) {
                if (sInstance == null) {
                    sInstance = new DependRegistry();
                }
            }
        }
        return sInstance;
    }

    public void setDepend(AbsCronetDependAdapter depend) {
        this.depend = depend;
    }

    public AbsCronetDependAdapter getDepend() {
        return depend;
    }
}
