/*
 * Single shared listener whose click handler does nothing, so one instance can serve any number of
 * views.
 */
package app.ui.click;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
