// Stand-in for the vendor's common SDK: the app-level UrlBuilder, same as the network one.
package com.ss.android.common.util;

public class UrlBuilder extends com.bytedance.frameworks.baselib.network.http.util.UrlBuilder {
    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        super(url);
    }
}
