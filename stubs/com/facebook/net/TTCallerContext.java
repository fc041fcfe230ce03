// Stand-in for the vendor's Fresco caller context: string extras that travel with an image request.
package com.facebook.net;

import java.util.HashMap;
import java.util.Map;

public class TTCallerContext {
    private final Map<String, String> extras = new HashMap<>();

    public TTCallerContext addExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    /** Records the 1-based position of a url among a request's urls. */
    public void setUrlIndex(String url, int index) {
        extras.put("url_index_" + url, String.valueOf(index));
    }
}
