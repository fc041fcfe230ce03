/*
 * Forwards each click to the tracker's reporter as an "onclick" event, with the view's page
 * context tag as the data.
 */
package d.a.a.t0.event;

import android.view.View;

import app.lorvetra.event.EventInfo;

public class ClickListener implements View.OnClickListener {

  public final EventTracker tracker;
  public final View view;
  public final EventInfo clickEvent;

  public ClickListener(EventTracker tracker, View view, EventInfo clickEvent) {
    this.tracker = tracker;
    this.view = view;
    this.clickEvent = clickEvent;
  }

  @Override
  public void onClick(View v) {
    // Reports the view stored at construction, not the callback argument.
    tracker.reporter.handleEvent(EventTracker.getViewData(tracker, this.view),
        this.view, clickEvent, "onclick");
  }
}
