// Stand-in for the vendor's UGC glue SDK: sslocal:// routing through the routers created in the app.
package com.bytedance.ugc.glue.app;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class UGCRouter {
    private static final List<UGCRouter> routers = new ArrayList<>();

    protected UGCRouter() {
        synchronized (routers) {
            routers.add(this);
        }
    }

    public abstract boolean openUri(Uri uri, Bundle bundle);

    public static boolean handleUrl(String url, Bundle bundle) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        Bundle args = bundle != null ? bundle : new Bundle();
        List<UGCRouter> copy;
        synchronized (routers) {
            copy = new ArrayList<>(routers);
        }
        for (UGCRouter router : copy) {
            if (router.openUri(uri, args)) return true;
        }
        return false;
    }
}
