/*
 * Reports a view's window attach and detach as "onload" and "onunload" events through the
 * tracker's reporter, passing the page context tag found for the view as the data. Either event
 * may be null, and then that callback reports nothing.
 */
package d.a.a.t0.event;

import android.view.View;

import androidx.annotation.Nullable;

import app.lorvetra.event.EventInfo;

public class AttachListener implements View.OnAttachStateChangeListener {

  public final EventTracker tracker;
  public final EventInfo attachEvent;
  public final View view;
  public final EventInfo detachEvent;

  public AttachListener(EventTracker tracker, @Nullable EventInfo attachEvent,
      View view, @Nullable EventInfo detachEvent) {
    this.tracker = tracker;
    this.attachEvent = attachEvent;
    this.view = view;
    this.detachEvent = detachEvent;
  }

  @Override
  public void onViewAttachedToWindow(View arg0) {
    if (attachEvent != null) {
      tracker.reporter.handleEvent(EventTracker.getViewData(tracker, view), view, attachEvent,
          "onload");
    }
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    // A detach event named "start_animation" is never reported as an unload.
    if (detachEvent != null && "start_animation".equals(detachEvent.event)) {
      return;
    }

    if (detachEvent != null) {
      tracker.reporter.handleEvent(EventTracker.getViewData(tracker, view), view, detachEvent,
          "onunload");
    }
  }
}
