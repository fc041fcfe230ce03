package app.belvorix.core.model.config;

/**
 * The host app as the AnyDoor debug tool sends it in its request headers; the host's
 * IBelvoRixDepend.getAppInfo builds it. ssoEmail is filled in later from the saved SSO login when
 * the host gives none.
 */
public class AppInfo2 {
    public final String appId;
    public final String uid;
    public final String deviceId;
    public final String appVersion;
    public final String deviceName;
    public final String osVersion;
    public String ssoEmail;
    public String larkSsoToken;
    public final boolean boeEnable;

    public AppInfo2(String appId, String uid, String deviceId, String appVersion, String deviceName,
            String osVersion, String ssoEmail, boolean boeEnable) {
        this.appId = appId;
        this.uid = uid;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.osVersion = osVersion;
        this.ssoEmail = ssoEmail;
        this.boeEnable = boeEnable;
    }
}
