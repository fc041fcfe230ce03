package app.interceptor.gecko.storage;

import android.content.Context;

/**
 * The offline-package (Gecko) SDK's own key-value store, kept in the "gecko_sp" preferences.
 */
public class FeedParamsProvider {
    private static final FeedParamsProvider INSTANCE = new FeedParamsProvider();

    public static FeedParamsProvider getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("gecko_sp", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
