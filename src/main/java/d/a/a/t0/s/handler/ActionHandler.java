package d.a.a.t0.s.handler;

import android.view.View;

import app.lorvetra.event.EventInfo;
import d.a.a.t0.s.callback.Callback2;

/**
 * Implement this interface to intercept or handle certain events.
 */
public interface ActionHandler<BizInfo> {

    /**
     * Implement this method to intercept or handle certain events.
     *
     * @param b     Business information.
     * @param v     Event source.
     * @param info  Event description.
     * @param c     Event callback.
     * @return Returns true to intercept the event; otherwise, false is returned.
     */
    public boolean handle(BizInfo b, View v, EventInfo info, Callback2 c);
}
