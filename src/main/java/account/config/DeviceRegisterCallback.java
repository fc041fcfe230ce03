/*
 * Device-register listener that passes each did and iid change to the held ISdk through setParams.
 * The other callbacks do nothing, and the constructor drops its bridge argument.
 */
package account.config;

import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.sys.ces.out.ISdk;

public class DeviceRegisterCallback implements DeviceRegisterManager.a {
    public final ISdk sdk;


    public DeviceRegisterCallback(NoopCallback bridge, ISdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onRemoteConfigUpdate(boolean success, boolean changed) {
    }

    @Override
    public void onDeviceRegistrationInfoChanged(String did, String iid) {
        this.sdk.setParams(did, iid);
    }

    @Override
    public void onDidLoadLocally(boolean didLoadLocally) {

    }
}
