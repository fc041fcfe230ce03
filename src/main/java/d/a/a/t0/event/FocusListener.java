/*
 * Reports a focus gain as "onfocus" with the focus event and a focus loss as "onunfocus" with the
 * blur event, each carrying the view's page context tag.
 */
package d.a.a.t0.event;

import android.view.View;

import androidx.annotation.Nullable;

import app.lorvetra.event.EventInfo;

public class FocusListener implements View.OnFocusChangeListener {
  public final EventTracker tracker;
  public final View view;
  public final EventInfo focusEvent;
  public final EventInfo blurEvent;

  public FocusListener(EventTracker tracker, @Nullable EventInfo focusEvent,
      @Nullable EventInfo blurEvent, View view) {
    this.tracker = tracker;
    this.focusEvent = focusEvent;
    this.blurEvent = blurEvent;
    this.view = view;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    String type = hasFocus ? "onfocus" : "onunfocus";
    // The type string and the event are chosen by the same flag, so an "onfocus" report always
    // carries the focus event.
    EventInfo event = hasFocus ? this.focusEvent : this.blurEvent;
    tracker.reporter.handleEvent(EventTracker.getViewData(tracker, this.view),
        this.view, event, type);
  }
}
