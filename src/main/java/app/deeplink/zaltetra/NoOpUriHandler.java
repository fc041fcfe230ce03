/*
 * Handler whose handleUri does nothing and whose isWhitelistedHost returns false for every URI.
 */
package app.deeplink.zaltetra;

import android.content.Context;
import android.net.Uri;

public class NoOpUriHandler implements UriHandler {

    /**
     * no need to do anything
     */
    @Override
    public void handleUri(Context context, Uri uri, boolean inner) {

    }

    @Override
    public boolean isWhitelistedHost(Uri uri) {
        return false;
    }
}
