package netlib.depend;

import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

/**
 * Holds the network kernel's depend (app id, device id, versions, BOE bypass list) that the start-up
 * task sets once; readers take it from the single instance.
 */
public class DependHolder {
    private static volatile DependHolder sInstance;

    private AbsCronetDependAdapter depend;

    public static DependHolder getInstance() {
        if (sInstance == null) {
            synchronized (DependHolder.class) {
                if (sInstance == null) {
                    sInstance = new DependHolder();
                }
            }
        }
        return sInstance;
    }

    public AbsCronetDependAdapter getDepend() {
        return depend;
    }

    public void setDepend(AbsCronetDependAdapter depend) {
        this.depend = depend;
    }
}
