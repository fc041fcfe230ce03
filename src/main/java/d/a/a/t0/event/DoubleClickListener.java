/*
 * Reports a pair of clicks on a view as one "ondbclick" event when they fall within the system
 * double-tap timeout, and does not report single clicks. The time of the last unpaired click is
 * the only state kept between calls.
 */
package d.a.a.t0.event;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

import app.lorvetra.event.EventInfo;

public class DoubleClickListener implements View.OnClickListener {

  public final EventTracker tracker;
  public final View view;
  public final EventInfo clickEvent;
  public long doubleTapTimeout;
  public long lastClickTime;

  public DoubleClickListener(EventTracker tracker,
      View view, EventInfo clickEvent) {
    this.tracker = tracker;
    this.view = view;
    this.clickEvent = clickEvent;
    this.doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    this.lastClickTime = 0;
  }

  @Override
  public void onClick(View v) {
    long now = SystemClock.elapsedRealtime();
    long duration = now - lastClickTime;
    // Example: with a 300 ms timeout, clicks at 1000 and 1200 ms are 200 ms apart, so the second
    // one reports. Resetting to 0 then makes the next click at 1400 ms give 1400, which starts a
    // new pair.
    if (duration < doubleTapTimeout) {
      tracker.reporter.handleEvent(EventTracker.getViewData(tracker, view),
          view, clickEvent, "ondbclick");
      lastClickTime = 0;
      return;
    }
    // Updated on clicks that do not complete a double-click, so a third quick click starts a new pair.
    lastClickTime = SystemClock.elapsedRealtime();
  }

}
