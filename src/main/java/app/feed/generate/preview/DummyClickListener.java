/*
 * Shared click listener whose onClick does nothing, for places that require a listener but take no
 * action.
 */
package app.feed.generate.preview;

import android.view.View;

public final class DummyClickListener implements View.OnClickListener {
    public static final DummyClickListener INSTANCE = new DummyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
