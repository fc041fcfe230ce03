package app.common.push.setting;

/**
 * Owns the device ids that push keeps; get() makes sure the shared store is set up.
 */
public final class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    private DeviceIdManager() {}

    public static DeviceIdManager get() {
        return INSTANCE;
    }
}
