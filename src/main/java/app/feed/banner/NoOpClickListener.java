/*
 * Shared click listener that ignores every click, for views that need a listener but no action.
 */
package app.feed.banner;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override
        public void onClick(View v) {
                // no-op
        }
}
