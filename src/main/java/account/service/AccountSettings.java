package account.service;

import android.content.Context;
import android.content.SharedPreferences;

import account.base.ErrorCode;
import account.base.ResponseMarker;
import account.base.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in passport account of this device, kept in shared preferences. Listeners in
 * resultCallbacks hear each change of the login state (1: logged out, 2: session expired).
 */
public class AccountSettings implements ResponseMarker {
    private static volatile AccountSettings instance;

    public final List<ResultCallback> resultCallbacks = new ArrayList<>();
    private final SharedPreferences prefs;
    public boolean isLogin;
    public long userId;
    public String userName;
    public String avatarUrl;
    public String sessionKey;
    public String secUserId;
    public String accessToken;

    private AccountSettings(Context context) {
        prefs = context.getSharedPreferences("com.bytedance.sdk.account_setting", Context.MODE_PRIVATE);
        isLogin = prefs.getBoolean("is_login", false);
        userId = prefs.getLong("user_id", 0L);
        userName = prefs.getString("user_name", "");
        avatarUrl = prefs.getString("avatar_url", "");
        sessionKey = prefs.getString("session_key", "");
        secUserId = prefs.getString("sec_user_id", "");
        accessToken = prefs.getString("access_token", "");
    }

    public static AccountSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountSettings.class) {
                if (instance == null) {
                    instance = new AccountSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return isLogin;
    }

    /** Stores a signed-in account and tells the listeners. */
    public void login(long userId, String secUserId, String sessionKey, String userName, String avatarUrl) {
        this.isLogin = true;
        this.userId = userId;
        this.secUserId = secUserId;
        this.sessionKey = sessionKey;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        save();
        notifyResult(0);
    }

    /** Clears the account and tells the listeners with code 1. */
    public void logout() {
        isLogin = false;
        userId = 0L;
        userName = "";
        avatarUrl = "";
        sessionKey = "";
        secUserId = "";
        accessToken = "";
        save();
        notifyResult(1);
    }

    public void save() {
        prefs.edit().putBoolean("is_login", isLogin).putLong("user_id", userId)
                .putString("user_name", userName).putString("avatar_url", avatarUrl)
                .putString("session_key", sessionKey).putString("sec_user_id", secUserId)
                .putString("access_token", accessToken).apply();
    }

    private void notifyResult(int code) {
        List<ResultCallback> callbacks;
        synchronized (resultCallbacks) {
            callbacks = new ArrayList<>(resultCallbacks);
        }
        for (ResultCallback callback : callbacks) {
            callback.onResult(new ErrorCode(code));
        }
    }
}
