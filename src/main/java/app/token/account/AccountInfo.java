/*
 * A plain data holder that adds public account, session, token and expiry fields to
 * AccountInfoBase. Neither constructor fills these fields; only version has an initial value, 0.
 */
package app.token.account;

import org.json.JSONObject;

public class AccountInfo extends AccountInfoBase {

    public int level;

    public int count;

    public String avatarUrl;

    public String nickname;

    public String userName;

    public long updateTime;

    public int flag;

    public boolean verified;

    public String sessionKey;

    public String deviceId;

    public String country;

    public String region;


    public String channel;

    public int version = 0;

    public int errorCode;

    public String source;


    public int status;
    public boolean active;

    public boolean enabled;

    public String accessToken;

    public String refreshToken;


    public long expireTime;

    public int expireType;


    public int retryCount;


    public AccountInfo() {
    }

    /**
     * Both JSON objects pass unchanged up to UserInfo2; none of this class's own fields are set
     * from them.
     */
    public AccountInfo(JSONObject userAuth, JSONObject socialAuth) {
        super(userAuth, socialAuth);
    }


}
