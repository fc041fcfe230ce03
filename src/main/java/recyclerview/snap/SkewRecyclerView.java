/*
 * Shows page nodes in a RecyclerView whose drawing can be sheared. bindChildren builds a layout
 * manager and a CellAdapter, queues the first cells for async inflation, and in vertical mode
 * installs a SnapFlingListener for anchored cells. dispatchTouchEvent records the vertical
 * direction of the last gesture. The skew angles are kept in degrees and applied in onDraw.
 * setOrientation has to be called before bindChildren, because only bindChildren reads the
 * orientation.
 */
package recyclerview.snap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.uimanager.BaseViewManager;
import com.ss.android.lorvetra.views.recyclerview.LorveTraLayoutManager;

import app.lorvetra.page.AsyncInflater;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;
import ui.layout.LayoutBinder;
import ui.skew.Skewable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class SkewRecyclerView extends RecyclerView
    implements LayoutBinder, Skewable {
  /**
   * Angles in degrees; onDraw turns them into shear factors with tan.
   */
  public float skewX, skewY;
  public int orientation = VERTICAL;
  /**
   * Set to -1, 0 or 1 when a gesture ends.
   */
  public int lastTouchOrientation;
  public float lastTouchY;

  public SkewRecyclerView(Context context) {
    // The theme attribute is looked up by name in the platform resources; getIdentifier returns 0
    // if it is not found.
    super(context, null, Resources.getSystem().getIdentifier("scrollViewStyle", "attr", "android"));
    setHasFixedSize(true);
    setScrollbarFadingEnabled(true);
    setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
    setVerticalScrollBarEnabled(true);
    setHorizontalScrollBarEnabled(true);
    setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
  }

  /**
   * Builds a fresh layout manager and adapter on every call. When anchors are present, an earlier
   * snap listener on the same view is detached before the new one is attached.
   */
  @Override public void bindChildren(@NonNull PageInflater owner, @NonNull List<ViewNode> children,
      @NonNull BaseViewManager manager) {
    // apply layout;
    LorveTraLayoutManager layoutManager = new LorveTraLayoutManager(getContext());
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setOrientation(orientation);
    setLayoutManager(layoutManager);
    // The view must already carry a PageContext under this tag id, because the CellAdapter
    // constructor reads its tag field.
    PageContext context = (PageContext) getTag(R.id.context_data);
    setAdapter(new CellAdapter(owner, children, manager, context));

    // 启动时预加载（最多 20 个 cell 异步 inflate）
    RecyclerView.RecycledViewPool pool = getRecycledViewPool();
    CellAdapter adapter = (CellAdapter) getAdapter();
    // The layout manager gets the filtered node list, without the unregistered tags.
    layoutManager.resetCells(adapter.items);
    if (adapter != null) {
      // Example: 35 items queue 20 requests, and 8 items queue 8.
      final int length = Math.min(adapter.items.size(), 20);
      AsyncInflater inflater = new AsyncInflater(owner);
      int i = 0;
      while (i < length) {
        ViewNode cell = adapter.items.get(i);
        BaseViewManager cellManager = adapter.viewManager;
        Object data = adapter.data;
        CellBinding binding = new CellBinding(adapter, cell, pool);
        // Requests are reused from the thread's pool when one is free, so every field is set again
        // below.
        AsyncInflater.InflateRequest request = inflater.inflateThread.messagePool.acquire();
        if (request == null) {
          request = new AsyncInflater.InflateRequest();
        }
        request.parentView = this;
        request.typeInfo = cellManager;
        request.node = cell;
        request.data = data;
        // Reset because a pooled request may still hold state from earlier use.
        request.inflated = false;
        request.tag = binding;
        request.owner = inflater;
        AsyncInflater.InflateThread inflateThread = inflater.inflateThread;
        try {
          // i advances only after put returns; an interrupt aborts binding with a
          // RuntimeException.
          inflateThread.requestQueue.put(request);
          i++;
        } catch (InterruptedException e) {
          throw new RuntimeException("Failed to enqueue async inflate request", e);
        }
      }
    }
    if (orientation == VERTICAL) {
      // 顶部锚点全部记录，底部锚点只在最后一项时生效
      List<Integer> topPositions = null;
      int bottomPosition = -1;
      // Example: anchor-type "1" at positions 0 and 3 and "2" at position 5 of 6 give top snaps
      // [0, 3] and a bottom snap of 5.
      for (int i = 0, size = adapter.items.size(); i < size; i ++) {
        ViewNode node = adapter.items.get(i);
        String anchorTypeValue = node.props.attributes.get("anchor-type");
        if (anchorTypeValue != null) {
          int anchorType;
          // Maps the attribute to an internal code: "1" becomes 0 (top), "2" becomes 1 (bottom),
          // "0" becomes 2, and any other value becomes -1. Both 2 and -1 are ignored below.
          switch (anchorTypeValue) {
            case "0":
              anchorType = 2;
              break;
            case "1":
              anchorType = 0;
              break;
            case "2":
              anchorType = 1;
              break;
            default:
              anchorType = -1;
              break;
          }
          switch (anchorType) {
            case 0:
              if (topPositions == null) {
                topPositions = new ArrayList<>();
              }
              topPositions.add(i);
              break;
            case 1:
              // A bottom anchor counts only on the last item; on any other item it is dropped.
              if (i == size - 1) {
                bottomPosition = i;
              }
              break;
          }
        }
      }
      if (topPositions != null || bottomPosition != -1) {
        SnapFlingListener listener = new SnapFlingListener();
        listener.snapPositions.clear();
        if (topPositions != null) {
          listener.snapPositions.addAll(topPositions);
        }
        // -1 means no bottom snap position.
        listener.snapPosition = bottomPosition;
        // 绑定到当前 RecyclerView
        RecyclerView attached = listener.recyclerView;
        // Detaches the listener from another view, then clears any SnapFlingListener already on
        // this view, so a rebind replaces the old snap listener instead of failing.
        if (attached != this) {
          if (attached != null) {
            attached.removeOnScrollListener(listener.scrollListener);
            listener.recyclerView.setOnFlingListener(null);
          }
          OnFlingListener previous = getOnFlingListener();
          if (previous instanceof SnapFlingListener) {
            removeOnScrollListener(((SnapFlingListener) previous).scrollListener);
            setOnFlingListener(null);
          }
          listener.recyclerView = this;
          // Reached only if a fling listener of another type is still set, since a
          // SnapFlingListener was removed just above.
          if (getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
          }
          listener.recyclerView.addOnScrollListener(listener.scrollListener);
          listener.recyclerView.setOnFlingListener(listener);
          // A scroller with decelerating interpolation is created for the attached view.
          listener.scroller = new Scroller(listener.recyclerView.getContext(), new DecelerateInterpolator());
        }
      }
    }
  }

  @Override public LorveTraLayoutManager getLayoutManager() {
    return (LorveTraLayoutManager) super.getLayoutManager();
  }

  @Override public boolean dispatchTouchEvent(MotionEvent e) {
    final int action = e.getAction();
    switch (action) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        // Start Y minus end Y: a touch down at 500 and up at 300 gives 1, moving down gives -1,
        // and no movement gives 0.
        lastTouchOrientation = (int) Math.signum(lastTouchY - e.getY());
        break;
      }
      case MotionEvent.ACTION_DOWN: {
        lastTouchY = e.getY();
        break;
      }
    }
    return super.dispatchTouchEvent(e);
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  public int getLastTouchOrientation() {
    return lastTouchOrientation;
  }

  public float getSkewX() {
    return skewX;
  }

  public float getSkewY() {
    return skewY;
  }

  public void setSkewX(float skewX) {
    this.skewX = skewX;
    invalidate();
  }

  public void setSkewY(float skewY) {
    this.skewY = skewY;
    invalidate();
  }

  @Override public void onDraw(Canvas canvas) {
    if (skewX != 0 || skewY != 0) {
      // Example: skewX of 45 degrees gives tan = 1.0, shifting x by one pixel per pixel of y;
      // skewing happens before the children draw.
      canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
    }
    super.onDraw(canvas);
  }
}
