/*
 * Builds cache keys for image-host URIs from only the scheme, a fixed "ttimg" host and the path,
 * so the same path on any image host shares one cache entry. Query and fragment are dropped.
 */
package app.image;

import android.net.Uri;

import app.helper.AppHelper;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

public class TtCacheKeyFactory extends DefaultCacheKeyFactory {

    public static TtCacheKeyFactory instance;

    @Override
    public Uri getCacheKeySourceUri(Uri input) {
        if (AppHelper.isImageHost(input)) {
            final String path = input.getPath();
            // Paths of ten characters or fewer keep the full URI as the key.
            if (path != null && path.length() > 10) {
                return Uri.parse(new StringBuffer()
                        .append(input.getScheme())
                        .append("://ttimg")
                        .append(input.getPath())
                        .toString());
            }
        }
        return input;
    }
}
