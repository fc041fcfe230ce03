/*
 * Wraps an inner RecyclerView adapter so header views come before its items and footer views after
 * them. A position is mapped to a header, inner item or footer by comparing it with the header
 * count and the inner item count. Each range gets its own view-type band: -1000 upward for
 * headers, -2000 upward for footers, and zero or above for inner items. Changes from the inner
 * adapter reach this adapter through dataObserver, shifted by the header count. Header and footer
 * holders are wrapped in a FrameLayout and handled here; every other holder callback is passed to
 * the inner adapter.
 */
package app.ui.refresh.list;

import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 给内部 Adapter 包上 header、footer 的 Adapter
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set while attached; wrapInFrameLayout reads its layout manager to size header and footer
     * containers.
     */
    public RecyclerView recyclerView;
    /**
     * Kept by reference, so items added later to the list passed in, such as by
     * HeaderFooterRecyclerView, count here without copying.
     */
    public List<HeaderFooterRecyclerView.HeaderFooterItem> headers;
    public List<HeaderFooterRecyclerView.HeaderFooterItem> footers;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    /**
     * Forwards every change from the inner adapter to this adapter's own observers, adding the
     * header count to positions so that inner position 0 becomes position headers.size().
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            try {
                HeaderFooterAdapter.this.notifyDataSetChanged();
            } catch (NullPointerException e) {
                // If notifyDataSetChanged throws a NullPointerException, the error is logged. The
                // code then reads the base adapter's observable through reflection and logs each
                // observer. Any failure in that step, including the two RuntimeExceptions below,
                // ends in the outer catch and is only logged.
                Logger.w("HeaderAndFooterAdapter", "notifyDataSetChanged err", e);

                try {
                    Field observableField = HeaderFooterAdapter.this.getClass().getSuperclass().getDeclaredField("mObservable");

                    observableField.setAccessible(true);

                    Object observable = observableField.get(HeaderFooterAdapter.this);
                    if (observable instanceof Observable) {
                        Field observersField = observable.getClass().getSuperclass().getDeclaredField("mObservers");
                        observersField.setAccessible(true);

                        Object observers = observersField.get(observable);

                        if (observers instanceof ArrayList) {
                            ArrayList list = (ArrayList) observers;

                            for (Object item : list) {
                                Logger.w("HeaderAndFooterAdapter", "obsever " + item);
                            }
                        } else {
                            throw new RuntimeException("unexpected mObservers" + observers);
                        }
                    } else {
                        throw new RuntimeException("unexpected" + observable);
                    }

                } catch (Throwable e1) {
                    Logger.w("HeaderAndFooterAdapter", "reflect err", e1);

                }
            }
        }


        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            HeaderFooterAdapter.this.notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            HeaderFooterAdapter.this.notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            HeaderFooterAdapter.this.notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both positions are shifted by the header count.
            HeaderFooterAdapter.this.notifyItemMoved(fromPosition + getHeaderViewsCount(), toPosition + getHeaderViewsCount());
        }
    };
    /**
     * When true and the layout is a horizontal LinearLayoutManager, headers and footers get wrap
     * width and match height instead of match width and wrap height.
     */
    public boolean matchWidthWrapHeight = false;

    public HeaderFooterAdapter(List<HeaderFooterRecyclerView.HeaderFooterItem> headers, List<HeaderFooterRecyclerView.HeaderFooterItem> footers, RecyclerView.Adapter adapter) {
        if (headers == null) {
            this.headers = new ArrayList<>();
        } else {
            this.headers = headers;
        }

        if (footers == null) {
            this.footers = new ArrayList<>();
        } else {
            this.footers = footers;
        }
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        innerAdapter = adapter;

        if (innerAdapter != null) {
            // Registering here keeps positions in step from construction on; the final notify
            // makes any attached observer reload the whole list.
            innerAdapter.registerAdapterDataObserver(dataObserver);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 inner items, 1 footer gives 8; with no inner adapter only headers
        // and footers count.
        return getHeaderViewsCount() + footers.size() + (innerAdapter != null ? innerAdapter.getItemCount() : 0);
    }

    // header 的 viewType 从 -1000 起，footer 的从 -2000 起，内部 Adapter 的须 >= 0
    @Override
    public int getItemViewType(int position) {
        int count = innerAdapter != null ? innerAdapter.getItemCount() : 0;
        int firstPosition = getHeaderViewsCount();

        if (position < firstPosition) {
            // Header at position p gets type p - 1000, so 2 headers give -1000 and -999.
            return position - 1000;
        } else if (firstPosition <= position && position < (firstPosition + count)) {
            int type = innerAdapter.getItemViewType(position - firstPosition);

            if (type >= 0) {
                return type;
            } else {
                // Negative types are reserved for headers and footers, so an inner negative type
                // would be routed to the wrong branch in onCreateViewHolder.
                throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
            }
        } else {
            // Footer index minus 2000; with 2 headers and 5 items, position 7 is footer 0 and gets
            // type -2000.
            return position - 2000 - firstPosition - count;
        }
    }


    public int getHeaderViewsCount() {
        return headers.size();
    }

    public final View wrapInFrameLayout(@NonNull View view) {

        // Default is full width and content height for a vertical list.
        ViewGroup.LayoutParams headerAndFooterParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (matchWidthWrapHeight && recyclerView != null) {
            RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
            if (layout != null && layout instanceof LinearLayoutManager && ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                headerAndFooterParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // generateLayoutParams turns the params into the layout manager's own type. For a
            // StaggeredGridLayoutManager, this lets onBindViewHolder mark the container as full
            // span.
            headerAndFooterParams = recyclerView.getLayoutManager().generateLayoutParams(headerAndFooterParams);
        }

        // addView throws IllegalStateException if the view still has a parent, so it is detached
        // before being wrapped.
        UIUtils.detachFromParent(view);

        FrameLayout layout = new FrameLayout(view.getContext());
        layout.addView(view);
        layout.setLayoutParams(headerAndFooterParams);

        return layout;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inner adapter is told too, because it never sees the RecyclerView directly.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (innerAdapter == null) {
            // With no inner adapter, nothing is bound, not even header or footer layout params.
            return;
        }
        int firstPosition = getHeaderViewsCount();
        // Header and footer views are filled in when they are created, so binding only makes their
        // container span every column of a staggered grid.
        if (position < firstPosition || position >= firstPosition + innerAdapter.getItemCount()) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            innerAdapter.onBindViewHolder(holder, position - firstPosition);
        }
    }

    @Override
    public synchronized void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (innerAdapter == null) {
            return;
        }
        // An empty payload list means a full rebind, so it goes through the plain bind path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            int firstPosition = getHeaderViewsCount();
            if (position < firstPosition || position >= firstPosition + innerAdapter.getItemCount()) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                innerAdapter.onBindViewHolder(holder, position - firstPosition, payloads);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first because they are the lowest band. With 1 footer and 2
        // headers, -2000 maps to footer 0, -999 passes the first test (-999 is not below -1999)
        // and maps to header 1, and 3 goes to the inner adapter.
        if (viewType < footers.size() - 2000) {
            return new HeaderFooterViewHolder(wrapInFrameLayout(footers.get(viewType + 2000).view));
        } else if (viewType < getHeaderViewsCount() - 1000) {
            return new HeaderFooterViewHolder(wrapInFrameLayout(headers.get(viewType + 1000).view));
        } else {
            // With no inner adapter, a non-header, non-footer type yields null.
            return innerAdapter != null ? innerAdapter.onCreateViewHolder(parent, viewType) : null;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        if (innerAdapter != null) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // A null observer is logged and ignored instead of being passed to the base class.
        if (observer == null) {
            Logger.w("HeaderAndFooterAdapter", "null observer");
            return;
        }

        super.registerAdapterDataObserver(observer);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Holders made by this adapter stay with the base class; every other holder came from the
        // inner adapter, so its lifecycle callbacks go back there.
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            return super.onFailedToRecycleView(holder);
        } else {
            return innerAdapter != null && innerAdapter.onFailedToRecycleView(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            super.onViewAttachedToWindow(holder);
        } else if (innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            super.onViewDetachedFromWindow(holder);
        } else if (innerAdapter != null) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            super.onViewRecycled(holder);
        } else if (innerAdapter != null) {
            innerAdapter.onViewRecycled(holder);
        }
    }

    /**
     * Marks holders whose item view is a header or footer container, so the lifecycle callbacks
     * can tell them apart from inner holders.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
