package app.core.passport.account.data;

/**
 * A passport request's parsed error data (see AppHelper.fillLoginError): type is the error code,
 * account the description; type 1075 (account being cancelled) also carries the apply time (uid),
 * avatar, nick name, token (secUid) and cancel time. info is a logout's session key.
 */
public class SessionData {
    public int type;
    public String account;
    public long uid;
    public String avatarUrl;
    public String screenName;
    public String secUid;
    public long time;
    public String info;
}
