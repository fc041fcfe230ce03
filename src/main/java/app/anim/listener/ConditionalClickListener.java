/*
 * Click handler that runs action on the captured view, either at once when skipCheck is true or
 * after a ClickThrottle check. The check uses isAllowed when a timestamp was given and
 * isAllowedByDefault when it is null. In both throttled branches the action runs only when the
 * check returns false.
 */
package app.anim.listener;

import android.view.View;

import app.util.ClickThrottle;

import kotlin.jvm.functions.Function1;

public final class ConditionalClickListener
        implements View.OnClickListener {
    public final View view;
    public final boolean skipCheck;
    public final Function1 action;
    public final Long timestamp;

    public ConditionalClickListener(View view, boolean skipCheck, Function1 action, Long timestamp) {
        this.view = view;
        this.skipCheck = skipCheck;
        this.action = action;
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(View view) {
        if (skipCheck) {
            // The action gets the view captured at construction, not the view passed to onClick;
            // the two differ if this listener is attached to another view.
            action.invoke(this.view);
        } else {
            if (timestamp != null) {
                ClickThrottle throttle = ClickThrottle.INSTANCE;
                if (!ClickThrottle.isAllowed(this.view, this.timestamp)) {
                    action.invoke(this.view);
                }
            } else {
                ClickThrottle throttle = ClickThrottle.INSTANCE;
                if (!ClickThrottle.isAllowedByDefault(this.view)) {
                    action.invoke(this.view);
                }
            }
        }
    }

}
