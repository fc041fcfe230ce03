/*
 * Shared click listener whose onClick does nothing, for views that need a listener but no action.
 */
package app.community.bot.mission.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
