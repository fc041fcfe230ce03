/*
 * A WebView that draws skewed by angles in degrees and settles vertical scroll conflicts with its
 * parent. On touch down it claims the gesture from the parent. On a move past the touch slop
 * toward an edge it cannot scroll any further, it hands the gesture back so the parent can scroll.
 * Link handling goes through a WebLinkClient, which can run an injected script after each page
 * load.
 */
package app.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import ui.layout.ScrollOffset;
import ui.skew.Skewable;

/**
 * A Webview can skew
 */
public class SkewWebView extends WebView implements Skewable {

  public float skewX;
  public float skewY;
  public ScrollOffset touchState = new ScrollOffset();
  public boolean slidingConflictEnabled = true;
  public boolean reloadCell = false;
  public WebLinkClient pageClient;

  public SkewWebView(Context context) {
    super(context, null, 0);
    pageClient = new WebLinkClient();
    setWebViewClient(pageClient);
  }

  public float getSkewX() {
    return skewX;
  }

  public float getSkewY() {
    return skewY;
  }

  public void setSkewX(float x) {
    skewX = x;
    invalidate();
  }

  public void setSkewY(float y) {
    skewY = y;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Angles are in degrees, and tan turns them into shear factors, so 45 degrees gives 1.0; when
    // both are zero the skew is skipped.
    if (skewX != 0 || skewY != 0)
      canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
    super.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (slidingConflictEnabled) {
      // Reads the system touch slop into offsetY on the first event and reuses it afterwards.
      if (touchState.offsetY == 0) {
        touchState.offsetY = ViewConfiguration.get(getContext()).getScaledTouchSlop();
      }
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          this.getLocalVisibleRect(touchState.bounds);
          // offsetX holds the Y of the down event, used as the start point for measuring move
          // distances.
          touchState.offsetX = event.getY();
          getParent().requestDisallowInterceptTouchEvent(true);
          break;

        case MotionEvent.ACTION_MOVE: {
          float offset = event.getY() - touchState.offsetX;
          // Dragging down by more than the slop while already at the top, or up while already at
          // the bottom, releases the gesture to the parent.
          if (offset > touchState.offsetY && !canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(false);
          } else if (offset < -touchState.offsetY && !canScrollVertically(1)) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
          break;
        }
      }
    }

    // Focus is requested on every down event, whether or not sliding handling is enabled.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (!hasFocus()) {
        requestFocus();
      }
    }

    return super.onTouchEvent(event);
  }

  /**
   * Stored on the client and run after each later page finishes loading; it has no effect if the
   * client is null.
   */
  public void setInjectJsScrpit(String script) {
    if (pageClient != null)
      pageClient.injectJs = script;
  }

  public void setIsOptSlidingConflict(boolean value) {
    slidingConflictEnabled = value;
  }

  public void setIsReloadCell(boolean value) {
    reloadCell = value;
  }
}
