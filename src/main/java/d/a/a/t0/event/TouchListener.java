/*
 * Turns the touch stream of a view into "ontouchstart", "ontouchmove", "ontouchend" and
 * "ontouchcancel" reports, each sent only when its event was given. It keeps the time of the
 * current press, so a release soon after the press also triggers the view's click handling.
 */
package d.a.a.t0.event;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.lorvetra.event.EventInfo;

public class TouchListener implements View.OnTouchListener {

  public final EventTracker tracker;
  public final EventInfo touchStartEvent;
  public final View view;
  public final EventInfo touchEndEvent;
  public final EventInfo touchMoveEvent;
  public final EventInfo touchCancelEvent;
  /**
   * Elapsed realtime of the current press, or 0 when no press is in progress. It is set on down
   * and cleared on up and on cancel.
   */
  public long downTime;

  public TouchListener(EventTracker tracker, @Nullable EventInfo touchStartEvent, View view,
      @Nullable EventInfo touchEndEvent, @Nullable EventInfo touchMoveEvent,
      @Nullable EventInfo touchCancelEvent) {
    this.tracker = tracker;
    this.touchStartEvent = touchStartEvent;
    this.view = view;
    this.touchEndEvent = touchEndEvent;
    this.touchMoveEvent = touchMoveEvent;
    this.touchCancelEvent = touchCancelEvent;
    this.downTime = 0;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Any other action, such as a secondary pointer action, sends no report but is still consumed.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        this.downTime = SystemClock.elapsedRealtime();
        event.getX();
        event.getY();
        if (this.touchStartEvent != null) {
          Map<String, Object> position = new HashMap<>();
          position.put("x", event.getX());
          position.put("y", event.getY());
          this.tracker.reporter.handleEvent(EventTracker.getViewData(this.tracker, this.view),
              this.view, this.touchStartEvent,
              "ontouchstart");
        }

        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (this.touchMoveEvent != null) {
          Map<String, Object> position = new HashMap<>();
          position.put("x", event.getX());
          position.put("y", event.getY());
          this.tracker.reporter.handleEvent(EventTracker.getViewData(this.tracker, this.view),
              this.view, this.touchMoveEvent,
              "ontouchmove");
        }

        break;
      }
      case MotionEvent.ACTION_UP: {
        if (this.touchEndEvent != null) {
          Map<String, Object> position = new HashMap<>();
          position.put("x", event.getX());
          position.put("y", event.getY());
          this.tracker.reporter.handleEvent(EventTracker.getViewData(this.tracker, this.view),
              this.view, this.touchEndEvent,
              "ontouchend");
        }
        // a short press also counts as a click
        if (this.downTime > 0 &&
            SystemClock.elapsedRealtime() - this.downTime <= ViewConfiguration.getJumpTapTimeout()) {
          // Example: with a jump-tap timeout of 500 ms, a press at 10000 ms and a release at 10400
          // ms are 400 ms apart, within the limit, so performClick runs. A release at 10600 ms
          // does not. A release with no recorded press fails the downTime check.
          this.view.performClick();
        }
        // Cleared so that a later release without a new press cannot trigger another click.
        this.downTime = 0;
        break;
      }
      case MotionEvent.ACTION_CANCEL: {
        // A cancelled gesture never becomes a click, because the press time is dropped before any
        // release.
        this.downTime = 0;
        if (this.touchCancelEvent != null) {
          Map<String, Object> position = new HashMap<>();
          position.put("x", event.getX());
          position.put("y", event.getY());
          this.tracker.reporter.handleEvent(EventTracker.getViewData(this.tracker, this.view),
              this.view, this.touchCancelEvent,
              "ontouchcancel");
        }
        break;
      }
    }
    // Returning true consumes every event, so the view's own touch handling does not run and
    // clicks come only from performClick above.
    return true;
  }
}
