package common.kit.image.save;

import android.net.Uri;
import android.text.TextUtils;

public class ImageSaveUtils {
    /**
     * The app package a store uri points at: its "id" parameter (market://details?id=...).
     */
    public static String getPackageFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return uri.getQueryParameter("id");
        } catch (UnsupportedOperationException opaque) {
            return null;
        }
    }

    public static String getOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
