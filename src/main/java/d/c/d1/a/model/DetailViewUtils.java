/*
 * Static lookup that returns null for any host, so callers must handle null.
 */
package d.c.d1.a.model;

import android.view.View;

public final class DetailViewUtils {

    public static View getDetailView(DetailHost host) {
        return null;
    }
}
