/*
 * Adapts a Kotlin no-argument function into a click listener that invokes it on every click and
 * ignores the view; action must not be null.
 */
package app.paging.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function0 action;

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }

    public FunctionClickListener(Function0 action) {
        this.action = action;
    }
}
