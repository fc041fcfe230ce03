/*
 * Click listener that ignores every click; one shared instance is held statically.
 */
package app.privacy.settings;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
