// Stand-in for the download SDK's OpenAppUtils: opens an app's page in the app market.
package com.ss.android.downloadlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class OpenAppUtils {

    /** What an open attempt did: type 5 when the market page was opened, 6 when it could not be. */
    public static final class OpenResult {
        public final int type;

        public OpenResult(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private OpenAppUtils() {
    }

    /** Opens the market page of packageName. */
    public static OpenResult tryOpenMarket(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return new OpenResult(6);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return new OpenResult(5);
        } catch (Exception e) {
            return new OpenResult(6);
        }
    }
}
