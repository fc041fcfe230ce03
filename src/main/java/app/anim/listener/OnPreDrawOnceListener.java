/*
 * Runs action once, just before the next draw of view. The listener unregisters itself first, then
 * invokes action, then returns true so the pending draw goes ahead.
 */
package app.anim.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class OnPreDrawOnceListener
        implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Function0 action;

    public OnPreDrawOnceListener(View view, Function0 action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        // Removing first means a draw pass that action itself triggers cannot call this listener a
        // second time.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.invoke();
        return true;
    }
}
