/*
 * A LinearLayoutManager that keeps an estimated size and a running end offset for every adapter
 * item, so scrollbar extent, offset and range exist before items are laid out. resetCells copies
 * the adapter's ViewNode list and allocates one ItemSize per item. updateOffsets estimates sizes
 * from each node's width, height, aspect-ratio and margin attributes and accumulates right and
 * bottom as prefix sums. measureChildWithMargins measures real children with percent and
 * aspect-ratio params, swaps the estimate for the real size and shifts later offsets by the
 * difference. Every adapter change rebuilds everything through refreshLayout.
 */
package com.ss.android.lorvetra.views.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ad.utils.UIUtils;

import app.detail.util.LorveTraUtils;
import app.lorvetra.page.ViewNode;
import layout.style.BaseLayout.ChildLayoutParams;
import ui.support.DimensionParser;
import recyclerview.snap.CellAdapter;

import java.util.ArrayList;
import java.util.List;

public class LorveTraLayoutManager extends LinearLayoutManager {

  /**
   * Size of one item including margins; right and bottom hold the cumulative end of that item on
   * each axis, and measuredOnce marks that a real measurement replaced the estimate.
   */
  public static class ItemSize {

    public int width;
    public int height;

    public int right;
    public int bottom;

    public boolean measuredOnce;
  }

  public Context context;
  /**
   * 160 dp in pixels, used for any dimension still 0 after parsing the attributes.
   */
  public int defaultSize;
  /**
   * Reused for decoration insets on each measure instead of allocating a new Rect.
   */
  public Rect decorRect = new Rect();
  public final List<ViewNode> cells = new ArrayList<>();

  /**
   * Indexed by adapter position, parallel to cells; null until resetCells runs with a non-null
   * list.
   */
  public ItemSize[] itemSizes;

  /**
   * Set by the first updateOffsets pass; lets onLayoutCompleted skip re-estimation and tells
   * measureChildWithMargins there are prefix sums to shift.
   */
  public boolean measured = false;

  public LorveTraLayoutManager(Context context) {
    super(context);
    this.context = context;
    defaultSize = (int) UIUtils.dip2Px(context, 160);
  }

  /**
   * Returning false for other params makes RecyclerView convert them through generateLayoutParams,
   * so the cast in measureChildWithMargins holds.
   */
  @Override
  public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
    return lp instanceof LorveTraLayoutParams;
  }

  /**
   * Total estimated width capped by the inner width; items ending at 900 px in a 600 px inner
   * width give 600.
   */
  @Override
  public int computeHorizontalScrollExtent(RecyclerView.State state) {
    if (itemSizes.length == 0) {
      return 0;
    }
    return Math.min(itemSizes[itemSizes.length - 1].right, getWidth() - getPaddingLeft() - getPaddingRight());
  }

  /**
   * How far the first visible item's end sits from its estimated content end: if item 2 ends at
   * 480 in content and its decorated right is at 100 on screen, the offset is 380.
   */
  @Override
  public int computeHorizontalScrollOffset(RecyclerView.State state) {
    if (itemSizes.length == 0) {
      return 0;
    }
    int pos = findFirstVisibleItemPosition();
    if (pos == RecyclerView.NO_POSITION) {
      return 0;
    }
    return (itemSizes[pos].right - getDecoratedRight(findViewByPosition(pos)));
  }

  /**
   * Running end of the last item, the sum of all item widths with margins.
   */
  @Override
  public int computeHorizontalScrollRange(RecyclerView.State state) {
    if (itemSizes.length == 0) {
      return 0;
    }
    return itemSizes[itemSizes.length - 1].right;
  }

  /**
   * The vertical methods mirror the horizontal ones, using bottom and height.
   */
  @Override
  public int computeVerticalScrollExtent(RecyclerView.State state) {
    if (itemSizes.length == 0) {
      return 0;
    }
    return Math.min(itemSizes[itemSizes.length - 1].bottom, getHeight() - getPaddingTop() - getPaddingBottom());
  }

  @Override
  public int computeVerticalScrollOffset(RecyclerView.State state) {
    if (itemSizes.length == 0) {
      return 0;
    }
    int pos = findFirstVisibleItemPosition();
    if (pos == RecyclerView.NO_POSITION) {
      return 0;
    }
    return (itemSizes[pos].bottom - getDecoratedBottom(findViewByPosition(pos)));
  }

  @Override
  public int computeVerticalScrollRange(RecyclerView.State state) {
    if (itemSizes.length == 0) {
      return 0;
    }
    return itemSizes[itemSizes.length - 1].bottom;
  }

  /**
   * Without force, only the first call does any work. The += below gives a plain prefix sum only
   * because right and bottom start at 0, which holds for the fresh ItemSize objects from
   * resetCells, since measureChildWithMargins shifts them only after measured is set.
   */
  public final void updateOffsets(boolean force) {
    if (measured && !force) {
      return;
    }
    for (int i = 0; i < cells.size(); i++) {
      // A measured item keeps its real size; only its running end is recomputed.
      if (itemSizes[i].measuredOnce) {
        if (i == 0) {
          itemSizes[i].right = itemSizes[i].width;
          itemSizes[i].bottom = itemSizes[i].height;
        } else {
          // Widths 100 and 150 give right 100 for item 0 and 0 + 150 + 100 = 250 for item 1.
          itemSizes[i].right += itemSizes[i].width + itemSizes[i - 1].right;
          itemSizes[i].bottom += itemSizes[i].height + itemSizes[i - 1].bottom;
        }
        continue;
      }
      ViewNode field = cells.get(i);
      String widthStr = field.props.attributes.get("width");
      String heightStr = field.props.attributes.get("height");
      String widthHeightRatio = field.props.attributes.get("aspect-ratio");
      String leftMarginStr = field.props.attributes.get("margin-left");
      String rightMarginStr = field.props.attributes.get("margin-right");
      String topMarginStr = field.props.attributes.get("margin-top");
      String bottomMarginStr = field.props.attributes.get("margin-bottom");
      // Margins are summed per axis and added to the estimate; a margin that fails to parse counts
      // as 0.
      float horOffset = 0, verOffset = 0;
      if (leftMarginStr != null) {
        try {
          horOffset += DimensionParser.parseDimension(context, leftMarginStr);
        } catch (Exception ignore) {
        }
      }
      if (rightMarginStr != null) {
        try {
          horOffset += DimensionParser.parseDimension(context, rightMarginStr);
        } catch (Exception ignore) {
        }
      }
      if (topMarginStr != null) {
        try {
          verOffset += DimensionParser.parseDimension(context, topMarginStr);
        } catch (Exception ignore) {
        }
      }
      if (bottomMarginStr != null) {
        try {
          verOffset += DimensionParser.parseDimension(context, bottomMarginStr);
        } catch (Exception ignore) {
        }
      }
      float childWidth = 0, childHeight = 0;
      if (widthStr != null) {
        // Percent of the inner width: "50%" in a 720 px view with 20 px padding on each side gives
        // 340. A prefix that isn't a number throws NumberFormatException out of this method.
        if (widthStr.endsWith("%")) {
          float parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
          float widthPercent = Float.parseFloat(widthStr.substring(0, widthStr.length() - 1));
          childWidth = (int) (widthPercent * parentWidth / 100f);
        } else if (widthStr.equals("auto")) {
          // Zero marks the side as unknown, to be filled from the aspect ratio or defaultSize
          // below; a failed parse also leaves it 0.
          childWidth = 0;
        } else {
          try {
            int px = DimensionParser.parseDimension(context, widthStr);
            childWidth = px;
          } catch (Exception e) {
            LorveTraUtils.reportThrowableWithMessage(e, "估算宽度参数错误！");
          }
        }
      }
      if (heightStr != null) {
        if (heightStr.endsWith("%")) {
          float parentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
          float heightPercent = Float.parseFloat(heightStr.substring(0, heightStr.length() - 1));
          childHeight = heightPercent * parentHeight / 100f;
        } else if (heightStr.equals("auto")) {
          childHeight = 0;
        } else {
          try {
            int px = DimensionParser.parseDimension(context, heightStr);
            childHeight = px;
          } catch (Exception e) {
            LorveTraUtils.reportThrowableWithMessage(e, "估算高度参数错误！");
          }
        }
      }
      boolean widthNatural = (childWidth == 0);
      boolean heightNatural = (childHeight == 0);
      // The ratio is width over height and is applied only when exactly one side is known: height
      // 200 with ratio 1.5 gives width 300.
      if (widthNatural ^ heightNatural) {
        if (widthHeightRatio != null) {
          try {
            float ratio = Float.parseFloat(widthHeightRatio);
            if (childWidth == 0) {
              childWidth = childHeight * ratio;
            } else {
              childHeight = childWidth / ratio;
            }
          } catch (Exception e) {
            LorveTraUtils.reportThrowableWithMessage(e, "宽高比参数错误！");
          }
        }
      }
      if (childWidth == 0) {
        childWidth = defaultSize;
      }
      if (childHeight == 0) {
        childHeight = defaultSize;
      }
      // Margins are added after the defaults so the stored size includes them, as
      // measureChildWithMargins stores it.
      childHeight += verOffset;
      childWidth += horOffset;
      itemSizes[i].width = (int) childWidth;
      itemSizes[i].height = (int) childHeight;

      // update offsets
      if (i == 0) {
        itemSizes[i].right = itemSizes[i].width;
        itemSizes[i].bottom = itemSizes[i].height;
      } else {
        itemSizes[i].right += itemSizes[i].width + itemSizes[i - 1].right;
        itemSizes[i].bottom += itemSizes[i].height + itemSizes[i - 1].bottom;
      }
    }
    measured = true;
  }

  /**
   * Expects a CellAdapter; copying its items resets every size and measuredOnce flag, so even one
   * inserted item re-estimates the whole list.
   */
  public final void refreshLayout(RecyclerView parent) {
    CellAdapter adapter = (CellAdapter) parent.getAdapter();
    resetCells(adapter.items);
    updateOffsets(true);
  }

  public void resetCells(List<ViewNode> items) {
    cells.clear();
    itemSizes = null;
    // A null list leaves cells empty and itemSizes null.
    if (items == null) {
      return;
    }
    cells.addAll(items);
    itemSizes = new ItemSize[cells.size()];
    for (int i = 0; i < this.itemSizes.length; i++) {
      this.itemSizes[i] = new ItemSize();
    }
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams() {
    return new LorveTraLayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT,
        RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
    return new LorveTraLayoutParams(context, attrs);
  }

  @Override
  public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
    // Checked first because only this constructor copies the percent and aspect-ratio values;
    // params from other sources leave them 0, which turns those features off.
    if (lp instanceof ChildLayoutParams) {
      return new LorveTraLayoutParams((ChildLayoutParams) lp);
    } else if (lp instanceof ViewGroup.MarginLayoutParams) {
      return new LorveTraLayoutParams((ViewGroup.MarginLayoutParams) lp);
    }
    return new LorveTraLayoutParams(lp);
  }

  @Override
  public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
    final LorveTraLayoutParams lp = (LorveTraLayoutParams) child.getLayoutParams();
    calculateItemDecorationsForChild(child, decorRect);
    // Decoration insets count as used space, so percent sizes are taken of what remains.
    widthUsed += decorRect.left + decorRect.right;
    heightUsed += decorRect.top + decorRect.bottom;

    int childoWidthSpec = lp.width;
    int childeHeightSpec = lp.height;
    int widthNeeded = widthUsed + getPaddingLeft() + getPaddingRight();
    int heightNeeded = heightUsed + getPaddingTop() + getPaddingBottom();
    // Percent of the space left after padding, decorations and widthUsed: 50% of a 1000 px width
    // with 40 px used gives 480.
    if (lp.widthPercent > 0) {
      float parentWidth = getWidth() - widthNeeded;
      int childWidth = (int) (parentWidth * lp.widthPercent / 100f);
      childoWidthSpec = childWidth;
    }
    if (lp.heightPercent > 0) {
      float parentHeight = getHeight() - heightNeeded;
      int childHeight = (int) (parentHeight * lp.heightPercent / 100f);
      childeHeightSpec = childHeight;
    }
    // Applied only when either declared side is WRAP_CONTENT; a positive width wins, so width 300
    // with ratio 1.5 gives height 200. WRAP_CONTENT and MATCH_PARENT are negative and never pass
    // the > 0 tests.
    if (lp.aspectRatio > 0) {
      if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
          lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
        if (childoWidthSpec > 0) {
          childeHeightSpec = (int) (childoWidthSpec / lp.aspectRatio);
        } else if (childeHeightSpec > 0) {
          childoWidthSpec = (int) (childeHeightSpec * lp.aspectRatio);
        }
      }
    }

    // Margins go into the padding argument so the child spec leaves room for them.
    int finalWidthMeasureSpec = RecyclerView.LayoutManager.getChildMeasureSpec(getWidth(),
        getWidthMode(),
        widthNeeded + lp.leftMargin + lp.rightMargin,
        childoWidthSpec, canScrollHorizontally());
    int finalHeightMeasureSpec = RecyclerView.LayoutManager.getChildMeasureSpec(getHeight(),
        getHeightMode(),
        heightNeeded + lp.topMargin + lp.bottomMargin,
        childeHeightSpec, canScrollVertically());
    child.measure(finalWidthMeasureSpec, finalHeightMeasureSpec);

    int pos = getPosition(child);
    ItemSize size = itemSizes[pos];
    // The stored size is swapped for the real decorated size plus margins, and the change is kept
    // as a delta.
    int widthDiff = size.width;
    size.width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    widthDiff = size.width - widthDiff;
    int heightDiff = size.height;
    size.height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    heightDiff = size.height - heightDiff;
    // Before the first updateOffsets pass there are no prefix sums to shift; that pass later sums
    // the stored sizes. After it, item 3 going from 160 to 200 adds 40 to the end of item 3 and
    // every later item.
    if (measured) {
      if (widthDiff != 0) {
        int start = pos;
        for (int i = start; i < itemSizes.length; i++) {
          itemSizes[i].right += widthDiff;
        }
      }
      if (heightDiff != 0) {
        int start = pos;
        for (int i = start; i < itemSizes.length; i++) {
          itemSizes[i].bottom += heightDiff;
        }
      }
    }
    size.measuredOnce = true;
  }

  @Override
  public void onItemsAdded(RecyclerView parent, int positionStart, int itemCount) {
    refreshLayout(parent);
  }

  @Override
  public void onItemsChanged(RecyclerView parent) {
    refreshLayout(parent);
  }

  @Override
  public void onItemsMoved(RecyclerView parent, int from, int to, int itemCount) {
    refreshLayout(parent);
  }

  @Override
  public void onItemsRemoved(RecyclerView parent, int positionStart, int itemCount) {
    refreshLayout(parent);
  }

  @Override
  public void onItemsUpdated(RecyclerView parent, int positionStart, int itemCount) {
    refreshLayout(parent);
  }

  @Override
  public void onItemsUpdated(RecyclerView parent, int positionStart, int itemCount, Object payload) {
    refreshLayout(parent);
  }

  /**
   * Estimates only when no pass has run yet; adapter changes force a full refresh through
   * refreshLayout.
   */
  @Override
  public void onLayoutCompleted(RecyclerView.State state) {
    super.onLayoutCompleted(state);
    updateOffsets(false);
  }

  /**
   * Adds percent width and height and a width-to-height aspect ratio; 0 turns each off, and only
   * the ChildLayoutParams constructor fills them.
   */
  public static class LorveTraLayoutParams extends RecyclerView.LayoutParams {

    public float  widthPercent;
    public float heightPercent;

    public float aspectRatio;

    public LorveTraLayoutParams(int width, int height) {
      super(width, height);
    }

    public LorveTraLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
    }

    public LorveTraLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }

    public LorveTraLayoutParams(ChildLayoutParams source) {
      super(source);
      widthPercent = source.widthPercent;
      heightPercent = source.heightPercent;
      aspectRatio = source.aspectRatio;
    }

    public LorveTraLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }
  }
}
