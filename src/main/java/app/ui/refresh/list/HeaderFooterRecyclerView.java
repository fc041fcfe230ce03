/*
 * Extends RecyclerView so that header and footer views can be shown around any adapter's items.
 * When headers or footers exist, setAdapter wraps a plain adapter in a HeaderFooterAdapter that
 * shares this view's header and footer lists. Visible-position helpers cover linear,
 * staggered-grid and other layout managers. Fling callbacks added before a layout manager is set
 * are queued and handed to the next LayoutCallbackHost layout manager.
 */
package app.ui.refresh.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.collection.CollectionUtils;

import app.ui.refresh.HeaderFooterConfig;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支持加上header,footer的RecyclerView
 */
public class HeaderFooterRecyclerView extends RecyclerView {
  /**
   * Created only when a callback arrives with no layout manager; emptied once a LayoutCallbackHost
   * layout manager takes the callbacks.
   */
  public CopyOnWriteArrayList<FlingListener> pendingLayoutCallbacks;

  /**
   * These same list objects are given to each HeaderFooterAdapter built in setAdapter, so later
   * additions show up in the wrapper.
   */
  public ArrayList<HeaderFooterItem> headers = new ArrayList<>();
  public ArrayList<HeaderFooterItem> footers = new ArrayList<>();

  // 只有在Rv 的 adapter 是 HeaderFooterAdapter类型的时候，这个参数才起作用.
  public boolean matchWidthWrapHeight = false;
  /**
   * Scratch buffer reused by the staggered-grid position lookups; it is grown when the span count
   * exceeds its length.
   */
  public int[] spanPositions;

  public HeaderFooterRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
  public HeaderFooterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // 添加Header
  public void addHeaderView(View view, Object data) {
    HeaderFooterItem headerItem = new HeaderFooterItem(view);
    headerItem.data = data;
    headers.add(headerItem);
    Adapter originAdapter = super.getAdapter();

    if (originAdapter != null) {
      if (!HeaderFooterAdapter.class.isInstance(originAdapter)) {
        // setAdapter wraps the plain adapter now that a header exists.
        setAdapter(originAdapter);
      }
      // After wrapping, this is the inner adapter, and its change reaches the wrapper through the
      // wrapper's data observer.
      originAdapter.notifyDataSetChanged();
    }
  }

  public int getHeaderViewsCount() {
    return headers.size();
  }

  // 获取Footer
  public ArrayList<HeaderFooterItem> getFooterView() {
    return footers;
  }

  public ArrayList<HeaderFooterItem> getHeaderView() {
    return headers;
  }

  public int getFooterViewsCount() {
    return footers.size();
  }

  /**
   * Counts headers and footers too when the adapter is wrapped.
   */
  public int getCount() {
    Adapter adapter = getAdapter();
    return adapter != null ? adapter.getItemCount() : 0;
  }

  public int getFirstVisiblePositionWithoutHideItem() {
    final LayoutManager layout = getLayoutManager();
    if (layout instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
    } else if (layout instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayout = (StaggeredGridLayoutManager) layout;
      final int spanCount = staggeredGridLayout.getSpanCount();
      if (spanCount <= 0) {
        return RecyclerView.NO_POSITION;
      }
      if (spanPositions == null || spanPositions.length < spanCount) {
        spanPositions = new int[spanCount];
      }
      // Spans with no visible item report NO_POSITION (-1), which then becomes the minimum; for
      // spans [4, 3, 7] the result is 3.
      staggeredGridLayout.findFirstVisibleItemPositions(spanPositions);
      int minPosition;
      if (spanPositions != null && spanPositions.length > 0) {
        minPosition = spanPositions[0];
        // The loop stops at spanCount, so extra slots left from an earlier, larger span count are
        // ignored.
        for (int i = 1; i < spanCount; ++i) {
          int val = spanPositions[i];
          if (val < minPosition) {
            minPosition = val;
          }
        }
      } else {
        minPosition = Integer.MAX_VALUE;
      }
      return minPosition;
    } else if (getChildCount() > 0) {
      return getChildAdapterPosition(getChildAt(0));
    } else {
      return RecyclerView.NO_POSITION;
    }
  }

  /**
   * Uses the child at index 0 for every layout manager, unlike the method above.
   */
  public int getFirstVisiblePosition() {
    if (getChildCount() > 0) {
      return getChildAdapterPosition(getChildAt(0));
    }
    return NO_POSITION;
  }

  public int getLastVisiblePosition() {
    final LayoutManager layout = getLayoutManager();
    if (layout instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
    } else if (layout instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggeredGridLayout = (StaggeredGridLayoutManager) layout;
      final int spanCount = staggeredGridLayout.getSpanCount();
      if (spanCount <= 0) {
        return RecyclerView.NO_POSITION;
      }
      if (spanPositions == null || spanPositions.length < spanCount) {
        spanPositions = new int[spanCount];
      }
      // Takes the largest span value; spans [4, 9, 7] give 9.
      staggeredGridLayout.findLastVisibleItemPositions(spanPositions);
      int maxPosition;
      if (spanPositions != null && spanPositions.length > 0) {
        maxPosition = spanPositions[0];
        for (int i = 1; i < spanCount; ++i) {
          int val = spanPositions[i];
          if (val > maxPosition) {
            maxPosition = val;
          }
        }
      } else {
        maxPosition = Integer.MIN_VALUE;
      }
      return maxPosition;
    } else if (getChildCount() > 0) {
      return getChildAdapterPosition(getChildAt(getChildCount() - 1));
    } else {
      return RecyclerView.NO_POSITION;
    }
  }

  /**
   * Returns the wrapped inner adapter, or the set adapter itself when it is not a wrapper or the
   * wrapper has no inner adapter.
   */
  public Adapter getOriginAdapter() {
    Adapter originAdapter = super.getAdapter();
    if (HeaderFooterAdapter.class.isInstance(originAdapter)) {
      Adapter<RecyclerView.ViewHolder> adapter = ((HeaderFooterAdapter) originAdapter).innerAdapter;
      return adapter != null ? adapter : originAdapter;
    } else {
      return originAdapter;
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {

    // An adapter is wrapped only when at least one header or footer exists; a HeaderFooterAdapter
    // passed in is used as given.
    if ((headers.size() > 0 || footers.size() > 0) && !HeaderFooterAdapter.class.isInstance(adapter))  {
      HeaderFooterConfig config = HeaderFooterConfig.ConfigHolder.instance;
      // Throws NullPointerException when the shared config has no adapter factory.
      Objects.requireNonNull((HeaderFooterConfig.AdapterFactory) config.adapterFactory);
      adapter = new HeaderFooterAdapter(headers, footers, adapter);
    }

    // Only a true flag is copied, so it applies to the adapter set at this moment; setting it
    // later has no effect until setAdapter runs again.
    if (matchWidthWrapHeight && HeaderFooterAdapter.class.isInstance(adapter)) {
      ((HeaderFooterAdapter) adapter).matchWidthWrapHeight = matchWidthWrapHeight;
    }

    super.setAdapter(adapter);

  }

  public void setAdapterToHorizontalHeightMatchWidthWrap(boolean matchWidthWrapHeight) {
    this.matchWidthWrapHeight = matchWidthWrapHeight;
  }

  @Override
  public void setLayoutManager(LayoutManager layout) {
    super.setLayoutManager(layout);
    // Queued callbacks stay queued if the new layout manager is not a LayoutCallbackHost.
    if (layout instanceof LayoutCallbackHost && !CollectionUtils.isEmpty(pendingLayoutCallbacks)) {
      for(FlingListener listener : pendingLayoutCallbacks) {
        ((LayoutCallbackHost) layout).addLayoutCallback(listener);
      }
      pendingLayoutCallbacks.clear();
    }
  }

  public void addLayoutCallback(FlingListener callback) {
    LayoutManager layout = getLayoutManager();
    if (layout == null) {
      if (pendingLayoutCallbacks == null) {
        pendingLayoutCallbacks = new CopyOnWriteArrayList<>();
      }
      pendingLayoutCallbacks.add(callback);
    } else if (layout instanceof LayoutCallbackHost) {
      ((LayoutCallbackHost) layout).addLayoutCallback(callback);
    }
  }

  /**
   * A header or footer view plus an arbitrary object the caller attached to it.
   */
  public static class HeaderFooterItem {
    public View view;
    public Object data;
    public HeaderFooterItem(View view) {
      this.view = view;
    }
  }
}
