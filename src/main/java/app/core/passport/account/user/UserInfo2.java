package app.core.passport.account.user;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.token.account.state.TokenState;

/**
 * The signed-in user as the passport returns it: the raw user JSON and the fields that
 * account.service.UserInfoParser reads out of it, with one TokenState per bound platform.
 */
public class UserInfo2 {
    /** The raw user object; UserInfoParser reads every field from it. */
    public JSONObject data;
    /** The social-auth object handed in beside it, kept as given. */
    public JSONObject socialData;

    public long userId;
    public String secUserId;
    public String secUid;
    public String sessionId;
    public boolean newUser;
    public boolean hasPassword;
    public boolean visitor;
    public boolean kidsMode;
    public int countryCode;
    public String name;
    public String avatar;
    public String description;
    /** Bound platforms (mobile, email and the connects), by platform key. */
    public final Map<String, TokenState> accounts = new HashMap<>();

    public UserInfo2() {
    }

    public UserInfo2(JSONObject userAuth, JSONObject socialAuth) {
        this.data = userAuth;
        this.socialData = socialAuth;
    }
}
