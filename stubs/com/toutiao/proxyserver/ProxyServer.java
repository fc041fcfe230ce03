// Stand-in for the vendor's local video cache proxy (com.toutiao.proxyserver): no proxy runs, so a
// proxied url is the first candidate url itself and no pre-download task is ever held.
package com.toutiao.proxyserver;

import java.util.List;

public final class ProxyServer {
    private static final ProxyServer INSTANCE = new ProxyServer();

    private ProxyServer() {}

    public static ProxyServer getInstance() {
        return INSTANCE;
    }

    public String proxyUrl(String key, List<String> urls) {
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }
}
