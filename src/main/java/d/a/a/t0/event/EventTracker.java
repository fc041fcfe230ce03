/*
 * Bundles the registry, a bounds rect and the reporter that every listener in this package sends
 * its events to.
 */
package d.a.a.t0.event;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.PageContext;
import app.lorvetra.event.EventExecutor;

public class EventTracker {
  public EventRegistry registry;
  public EventExecutor reporter;
  public Rect bounds;

  public EventTracker(EventRegistry registry, EventExecutor reporter, Rect bounds) {
    this.registry = registry;
    this.reporter = reporter;
    this.bounds = bounds;
  }

  /**
   * Returns the tag of the page context found for the view, or null when none is found. Listeners
   * pass this as the event data.
   */
  public static @Nullable Object getViewData(EventTracker tracker, View view) {
    PageContext vg = LorveTraUtils.getLorveTraContext(view);
    return (vg != null ? vg.tag : null);
  }
}
