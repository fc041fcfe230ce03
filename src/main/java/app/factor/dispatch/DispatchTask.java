/*
 * Runnable that hands one PlayEvent to every listener present in EventBus.listeners when the loop
 * starts, in list order, on whichever thread runs it.
 */
package app.factor.dispatch;

import app.factor.event.PlayEvent;

public final class DispatchTask implements Runnable {
    public final PlayEvent event;

    public DispatchTask(PlayEvent event) {
        this.event = event;
    }

    @Override
    public final void run() {
        EventBus instance = EventBus.instance;

        for (EventBus.Listener listener: EventBus.listeners) {
            listener.onEvent(this.event);
        }
    }
}
