/*
 * Relays both id callbacks, local load and remote fetch, with every argument unchanged to the
 * IdManager singleton; the owner passed to the constructor is not kept.
 */
package app.header;

import app.common.util.IdLoadListener;

import app.util.IdManager;

public class IdLoadForwarder implements IdLoadListener {
    public IdLoadForwarder(HeaderManager owner) {
    }
    @Override
    public void onIdLoaded(String iid, String deviceId, String ssId) {
        IdManager.getInstance().onIdLoaded(iid, deviceId, ssId);
    }
    @Override
    public void onRemoteIdGet(boolean changed, String iid, String deviceId, String ssId, String udid, String openUdid, String clientUdid) {
        IdManager.getInstance().onRemoteIdGet(changed, iid, deviceId, ssId, udid, openUdid, clientUdid);
    }
}
