/*
 * Adapts a no-argument function into a click listener that invokes it on each click and ignores
 * the clicked view.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }

    public ActionClickListener(Function0 action) {
        this.action = action;
    }
}
