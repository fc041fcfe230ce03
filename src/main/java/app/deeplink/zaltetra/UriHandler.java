/*
 * Contract for link handlers: process an incoming URI, and decide whether its host is whitelisted.
 */
package app.deeplink.zaltetra;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {

    void handleUri(Context context, Uri uri, boolean inner);

    boolean isWhitelistedHost(Uri uri);

}
