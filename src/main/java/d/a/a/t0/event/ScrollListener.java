/*
 * On each scroll change in the view tree, measures how much of the view is on screen. When that
 * visible rect differs from the last one seen, it reports the rect's width and height as
 * percentages of the view's measured size in an "onvisiblerect" event. The percentages are written
 * into the event's params object, which is appended to the event's args array before the report.
 * lastBounds is the only state carried between calls.
 */
package d.a.a.t0.event;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lorvetra.event.EventInfo;

public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

  public final EventTracker tracker;
  public final View view;
  public final EventInfo scrollEvent;

  /**
   * Null until the first call, so the first scroll change always reports.
   */
  public Rect lastBounds;

  public ScrollListener(EventTracker tracker, View view, EventInfo scrollEvent) {
    this.tracker = tracker;
    this.view = view;
    this.scrollEvent = scrollEvent;
  }

  @Override
  public void onScrollChanged() {
    Rect curVisibleTmp = new Rect();
    boolean visible = false;
    try {
      visible = view.getGlobalVisibleRect(curVisibleTmp);
    } catch (Exception e) {
      // treated as not visible
    }
    // A view that is not on screen counts as an empty rect, so a view that goes from shown to
    // hidden is reported once as "0%" by "0%".
    if (!visible) {
      curVisibleTmp.left = 0;
      curVisibleTmp.right = 0;
      curVisibleTmp.top = 0;
      curVisibleTmp.bottom = 0;
    }
    // only report when the visible rect has changed
    boolean changed = lastBounds == null ||
        curVisibleTmp.left != lastBounds.left ||
        curVisibleTmp.right != lastBounds.right ||
        curVisibleTmp.top != lastBounds.top ||
        curVisibleTmp.bottom != lastBounds.bottom;
    if (!changed) return;

    lastBounds = curVisibleTmp;

    int visibleWidth = curVisibleTmp.right - curVisibleTmp.left;
    int visibleHeight = curVisibleTmp.bottom - curVisibleTmp.top;
    int viewWidth = view.getMeasuredWidth();
    int viewHeight = view.getMeasuredHeight();

    float visibleRectWidthRatio = (float) visibleWidth / viewWidth;
    float visibleRectHeightRatio = (float) visibleHeight / viewHeight;

    float width = visibleRectWidthRatio * 100;
    float height = visibleRectHeightRatio * 100;

    JSONObject params = scrollEvent.getParams();
    if (params == null) {
      params = new JSONObject();
    }
    try {
      // Half the width visible gives 0.5, then 50, then "50%".
      int wValue = (int) width;
      int hValue = (int) height;
      params.putOpt("width", wValue + "%");
      params.putOpt("height", hValue + "%");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (scrollEvent.args == null) {
      scrollEvent.args = new JSONArray();
    }
    // Each report adds one more entry to args, so args grows with the number of reports.
    scrollEvent.args.put(params);

    tracker.reporter.handleEvent(EventTracker.getViewData(tracker, this.view),
        this.view, scrollEvent, "onvisiblerect");
  }

}
