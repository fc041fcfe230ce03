/*
 * Holds the per-view event map and the EventTracker that listeners report through. The constructor
 * builds the tracker with a back reference to this registry.
 */
package d.a.a.t0.event;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArrayMap;

import java.util.Map;

import app.lorvetra.event.EventExecutor;
import app.lorvetra.event.EventInfo;

public class EventRegistry {

  public EventTracker tracker;
  // events of each view, keyed by the view's hash code and then by event name
  public ArrayMap<Integer, ArrayMap<String, EventInfo>> eventsByView = new ArrayMap<>();

  public EventRegistry(EventExecutor trigger, Rect bounds) {
    tracker = new EventTracker(this, trigger, bounds);
  }

  /**
   * Returns the EventInfo stored under the name for the view. It returns null when the view is
   * null, the name is null or empty, or nothing is stored. Views are matched only by hash code.
   */
  public EventInfo findEvent(View view, String event) {
    if (view != null && !TextUtils.isEmpty(event)) {
      int viewHash = view.hashCode();
      ArrayMap<String, EventInfo> events = this.eventsByView.get(viewHash);
      if (events != null) {
        for (Map.Entry<String, EventInfo> entry : events.entrySet()) {
          if (event.equals(entry.getKey())) {
            return entry.getValue();
          }
        }
      }
    }
    return null;
  }

}
