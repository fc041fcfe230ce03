package app.sdk.mira.binder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Fetches a binder that the host process publishes through a content provider's call (the plugin
 * package manager at PKG.pm.PPMP, the activity manager at PKG.am.PAMP).
 */
public final class PluginBinderProvider {
    public static final String METHOD_GET_BINDER = "getBinder";
    public static final String KEY_BINDER = "binder";

    private PluginBinderProvider() {
    }

    /** The binder the provider at uri returns, or null when no provider answers. */
    public static IBinder getBinder(Context context, Uri uri) {
        try {
            Bundle result = context.getContentResolver().call(uri, METHOD_GET_BINDER, null, null);
            return result == null ? null : result.getBinder(KEY_BINDER);
        } catch (Exception e) {
            return null;
        }
    }
}
