package app.common.push.setting;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import d.a.a.push.LifecycleRegistrar;

/**
 * Gives the multi-process store in which push saves the device's SSIDs.
 */
public final class DeviceIdProvider {
    private static volatile DeviceIdProvider instance;
    public final PushMultiProcessSharedProvider sharedProvider;

    private DeviceIdProvider(PushMultiProcessSharedProvider sharedProvider) {
        this.sharedProvider = sharedProvider;
    }

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider(PushMultiProcessSharedProvider.e(LifecycleRegistrar.application));
                }
            }
        }
        return instance;
    }
}
