// Stand-in for the vendor websocket channel SDK's shared store: plain SharedPreferences with its editor.
package com.bytedance.common.wschannel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class WsChannelMultiProcessSharedProvider {
    private final SharedPreferences prefs;

    public WsChannelMultiProcessSharedProvider(Context context) {
        prefs = context.getSharedPreferences("ws_channel_shared", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /** An editor: put string values in b, then call b() to write them. */
    public a a() {
        return new a();
    }

    public class a {
        public final Map<String, String> b = new HashMap<>();

        public void b() {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, String> e : b.entrySet()) editor.putString(e.getKey(), e.getValue());
            editor.apply();
        }
    }
}
