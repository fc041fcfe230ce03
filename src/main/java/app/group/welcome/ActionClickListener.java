/*
 * Click listener that invokes its stored no-argument Kotlin function on every click, ignoring
 * which view was clicked.
 */
package app.group.welcome;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final Function0 action;

    public ActionClickListener(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
