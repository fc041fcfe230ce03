// Stand-in for the vendor's device registration SDK: gives this install a local device id and install id
// (no registration server) and tells the listeners once they exist.
package com.ss.android.deviceregister;

import com.ss.android.common.applog.AppLog;

import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegisterManager {
    /** Told when the device ids or the remote device config change. */
    public interface a {
        void onDeviceRegistrationInfoChanged(String did, String iid);

        void onDidLoadLocally(boolean didChanged);

        void onRemoteConfigUpdate(boolean success, boolean changed);
    }

    /** The install source facts. */
    public static class InstallImpl {
        public String getChannel(Object context) {
            return "local";
        }
    }

    private static final List<a> LISTENERS = new CopyOnWriteArrayList<>();
    private static final InstallImpl INSTALL = new InstallImpl();
    private static String installId;
    private static final String OPEN_UDID = UUID.randomUUID().toString().replace("-", "");

    public static synchronized String getDeviceId() {
        String did = AppLog.getServerDeviceId();
        if (did == null || did.isEmpty()) {
            did = String.valueOf(1000000000000000L + (long) (new Random().nextDouble() * 8999999999999999L));
            AppLog.setServerDeviceId(did);
            installId = String.valueOf(Long.parseLong(did) / 10);
            for (a l : LISTENERS) l.onDeviceRegistrationInfoChanged(did, installId);
        }
        return did;
    }

    public static synchronized String getInstallId() {
        getDeviceId();
        return installId;
    }

    public static String getOpenUdId() {
        return OPEN_UDID;
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String getFakePackage() {
        return null;
    }

    public static InstallImpl getBDInstallImpl() {
        return INSTALL;
    }

    /** Adds a listener; the ids are local, so it is told at once that they are loaded (changed when none was made yet). */
    public static void addOnDeviceConfigUpdateListener(a listener) {
        if (listener == null || LISTENERS.contains(listener)) return;
        String did = AppLog.getServerDeviceId();
        LISTENERS.add(listener);
        listener.onDidLoadLocally(did == null || did.isEmpty());
    }
}
