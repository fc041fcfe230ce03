// Stand-in for the push SDK's cross-process settings store (com.ss.android.pushmanager.setting): one SharedPreferences file here.
package com.ss.android.pushmanager.setting;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;

public class PushMultiProcessSharedProvider {
    private static PushMultiProcessSharedProvider instance;
    private final SharedPreferences prefs;

    private PushMultiProcessSharedProvider(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_multi_process_config", Context.MODE_PRIVATE);
    }

    public static synchronized PushMultiProcessSharedProvider e(Context context) {
        if (instance == null) instance = new PushMultiProcessSharedProvider(context);
        return instance;
    }

    public boolean b(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /** An editor: put values in b, then a() saves them. */
    public a a() {
        return new a();
    }

    public class a {
        public final Map<String, Object> b = new HashMap<>();

        public void a() {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> e : b.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else editor.putString(e.getKey(), v == null ? null : String.valueOf(v));
            }
            editor.apply();
        }
    }
}
