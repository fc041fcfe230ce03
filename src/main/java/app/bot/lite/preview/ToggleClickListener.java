/*
 * Click handler that flips a row's checked flag and then runs the given action.
 */
package app.bot.lite.preview;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ToggleClickListener implements View.OnClickListener {
    public final Function0 action;
    public final PublishCheckRow row;

    public ToggleClickListener(PublishCheckRow publishCheckRow, Function0 function0) {
        this.action = function0;
        this.row = publishCheckRow;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped before the action is invoked, so the action sees the new state.
        this.row.checked ^= true;
        this.action.invoke();
    }
}
