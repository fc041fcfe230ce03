/*
 * Click listener that runs a no-argument action on every click; the constructor drops its actionId
 * argument.
 */
package app.feed.list2;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickInvoker
        implements View.OnClickListener {
    public final Function0 action;

    public ClickInvoker(String actionId, Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
