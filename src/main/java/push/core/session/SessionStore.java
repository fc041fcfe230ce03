package push.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * The push process's session key, kept in preferences, and a weak reference to the channel that
 * sends it (the session fetcher), set when that channel is made.
 */
public class SessionStore {
    private static volatile SessionStore instance;
    private final SharedPreferences prefs;
    public WeakReference<Object> weakRef = new WeakReference<>(null);

    private SessionStore(Context context) {
        prefs = context.getSharedPreferences("push_session_store", Context.MODE_PRIVATE);
    }

    public static SessionStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getSessionKey() {
        return prefs.getString("session_key", null);
    }

    public void setSessionKey(String sessionKey) {
        prefs.edit().putString("session_key", sessionKey).apply();
    }
}
