/*
 * Reports a view becoming visible as "onshow" and hidden as "onshowover" through the tracker's
 * reporter, with the view's page context tag. Each report is skipped when its event is null.
 */
package d.a.a.t0.event;

import android.view.View;

import com.ss.android.lorvetra.event.ViewVisibilityWatcher;

import app.lorvetra.event.EventInfo;

public class VisibilityListener implements ViewVisibilityWatcher.VisibilityListener {

  public final EventTracker tracker;
  public final EventInfo showEvent;
  public final View view;
  public final EventInfo showOverEvent;

  public VisibilityListener(EventTracker tracker, EventInfo showEvent, View view, EventInfo showOverEvent) {
    this.tracker = tracker;
    this.showEvent = showEvent;
    this.view = view;
    this.showOverEvent = showOverEvent;
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // Whatever the value of the flag, a non-null show event is reported as "onshow".
    if (this.showEvent != null) {
      tracker.reporter.handleEvent(EventTracker.getViewData(tracker, this.view),
          this.view, this.showEvent, "onshow");
    }
  }

  @Override
  public void onHidden() {
    if (this.showOverEvent != null) {
      tracker.reporter.handleEvent(EventTracker.getViewData(tracker, this.view),
          this.view, this.showOverEvent, "onshowover");
    }
  }
}
