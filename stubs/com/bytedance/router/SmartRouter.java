// Stand-in for the vendor's SmartRouter SDK (com.bytedance.router): wraps extras and builds a view intent for a route url.
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class SmartRouter {
    private SmartRouter() {}

    public static SmartBundle smartBundle(Bundle bundle) {
        return new SmartBundle(bundle);
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context, url);
    }

    /** One route to open: url like "//comment_detail", resolved inside the app's package. */
    public static class SmartRoute {
        private final Context context;
        private final String url;

        SmartRoute(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Intent buildIntent() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (context != null) intent.setPackage(context.getPackageName());
            return intent;
        }

        public void open() {
            if (context != null) context.startActivity(buildIntent());
        }
    }
}
