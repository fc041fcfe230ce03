package app.token.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.community.supreme.base.SupremeApplication;

import org.json.JSONObject;

/**
 * Stand-in for the passport SDK's init holder: the application context, the passport host and
 * the optional event monitor. The host is the setting "supreme.passport.host" (this machine by
 * default).
 */
public class AccountInitChecker {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final AccountInitChecker instance = new AccountInitChecker();

    /** Receives the passport events; none is set by default, so they are dropped. */
    public interface Monitor {
        void onEvent(String event, JSONObject metric);
    }

    public Monitor monitor;

    public static AccountInitChecker getInstance() {
        return instance;
    }

    public static AccountInitChecker getConfig() {
        return instance;
    }

    public Context getContext() {
        return SupremeApplication.appContext;
    }

    public String getHost() {
        return System.getProperty("supreme.passport.host", "localhost");
    }

    /** Whether the SDK may show its own dialogs; the app always lets it. */
    public boolean shouldShowDialog() {
        return true;
    }
}
