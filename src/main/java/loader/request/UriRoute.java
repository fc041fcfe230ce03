/*
 * Extends the fallback result with a nullable URI, path and query string.
 */
package loader.request;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public final class UriRoute extends FallbackInfo {
    @Nullable
    public Uri uri2;
    @Nullable
    public String path;
    @Nullable
    public String query;
}
