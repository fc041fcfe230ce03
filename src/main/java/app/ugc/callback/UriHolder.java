/*
 * Holder of a Uri that can be read, or replaced together with a flag.
 */
package app.ugc.callback;

import android.net.Uri;

public interface UriHolder {
    Uri getUri();

    void updateUri(Uri uri, boolean flag);
}
