/*
 * Wraps an inner RecyclerView adapter so that a list of header views comes before its items and a
 * list of footer views after them, all in one position range. Headers take outer positions 0 to
 * headerCount-1, inner items follow shifted by headerCount, and footers come last. Headers and
 * footers get negative view types, while the inner adapter must use types of 0 or more. An
 * observer registered on the inner adapter passes its change notices on to this adapter's
 * observers, with item ranges shifted by the header count. Header and footer views are wrapped in
 * a FrameLayout whose layout params depend on the layout manager of the RecyclerView that
 * onAttachedToRecyclerView stores.
 */
package app.recycler.overscroll;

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
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    public List<ExtendRecyclerView.ViewInfo> headerViews;
    public List<ExtendRecyclerView.ViewInfo> footerViews;
    /**
     * Only read by wrapInLayout: when true and the layout manager is a horizontal
     * LinearLayoutManager, header and footer wrappers wrap their width and fill the height instead
     * of the reverse.
     */
    public boolean horizontalMode;
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while null,
     * wrapInLayout uses plain params without asking a layout manager.
     */
    public RecyclerView recyclerView;
    public RecyclerView.AdapterDataObserver dataObserver;

    public HeaderFooterAdapter(List<ExtendRecyclerView.ViewInfo> headerViews1, List<ExtendRecyclerView.ViewInfo> footerViews1, RecyclerView.Adapter innerAdapter1) {
        this.horizontalMode = false;
        // Forwards each change the inner adapter reports to this adapter's own observers, adding
        // the header count to inner positions; e.g. with 2 headers an insert at inner position 0
        // is announced at outer position 2.
        this.dataObserver = new RecyclerView.AdapterDataObserver() {

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onChanged() {
                try {
                    HeaderFooterAdapter.this.notifyDataSetChanged();
                } catch (NullPointerException ex) {
                    Logger.w("HeaderAndFooterAdapter", "notifyDataSetChanged err", ex);
                    try {
                        // On a NullPointerException from notifyDataSetChanged, the observers
                        // registered on this adapter are written to the log by reading
                        // RecyclerView.Adapter's private mObservable field and the mObservers list
                        // declared in its superclass through reflection.
                        Field observableField = HeaderFooterAdapter.this.getClass().getSuperclass().getDeclaredField("mObservable");
                        observableField.setAccessible(true);
                        Object observable = observableField.get(HeaderFooterAdapter.this);
                        if (observable instanceof Observable) {
                            Field observersField = observable.getClass().getSuperclass().getDeclaredField("mObservers");
                            observersField.setAccessible(true);
                            Object observers = observersField.get(observable);
                            if (observers instanceof ArrayList) {
                                Iterator it = ((ArrayList) observers).iterator();
                                while (it.hasNext()) {
                                    Logger.w("HeaderAndFooterAdapter", "obsever " + it.next());
                                }
                                return;
                            }
                            throw new RuntimeException("unexpected mObservers" + observers);
                        }
                        throw new RuntimeException("unexpected" + observable);
                    } catch (Throwable t) {
                        Logger.w("HeaderAndFooterAdapter", "reflect err", t);
                    }
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                HeaderFooterAdapter.this.notifyItemRangeChanged(HeaderFooterAdapter.this.getHeaderViewsCount() + positionStart, itemCount, payload);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeInserted(int positionStart, int itemCount) {
                HeaderFooterAdapter.this.notifyItemRangeInserted(HeaderFooterAdapter.this.getHeaderViewsCount() + positionStart, itemCount);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                HeaderFooterAdapter.this.notifyItemRangeRemoved(HeaderFooterAdapter.this.getHeaderViewsCount() + positionStart, itemCount);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                int headerCount = HeaderFooterAdapter.this.getHeaderViewsCount();
                // Both positions are shifted by the same header count, e.g. 3 headers turn a move
                // from 0 to 4 into a move from 3 to 7.
                HeaderFooterAdapter.this.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int itemCount) {
                HeaderFooterAdapter.this.notifyItemRangeChanged(HeaderFooterAdapter.this.getHeaderViewsCount() + positionStart, itemCount);
            }
        };
        // Lists passed in are stored as they are, not copied, so later changes to them by the
        // caller show up here; null becomes a new empty list.
        if (headerViews1 == null) {
            this.headerViews = new ArrayList();
        } else {
            this.headerViews = headerViews1;
        }
        if (footerViews1 == null) {
            this.footerViews = new ArrayList();
        } else {
            this.footerViews = footerViews1;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        // With a null inner adapter, only headers and footers are shown and no inner notices
        // arrive.
        this.innerAdapter = innerAdapter1;
        if (innerAdapter1 != null) {
            innerAdapter1.registerAdapterDataObserver(this.dataObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks holders built for header and footer views; the recycle and window callbacks below use
     * this class to keep such holders away from the inner adapter.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getFooterViewsCount() {
        return this.footerViews.size();
    }

    public int getHeaderViewsCount() {
        return this.headerViews.size();
    }

    @Override
    public int getItemCount() {
        int header = getHeaderViewsCount();
        int footer = getFooterViewsCount();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
        // Example: 2 headers, 5 inner items and 1 footer give 8.
        return header + footer + (adapter != null ? adapter.getItemCount() : 0);
    }

    /**
     * With 2 headers and 5 inner items, positions 0 and 1 give -1000 and -999, positions 2 to 6
     * give the inner types of inner positions 0 to 4, and position 7, the first footer, gives 7 -
     * 2000 - 2 - 5 = -2000.
     */
    @Override
    public int getItemViewType(int position) {
        int fvc;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            fvc = adapter.getItemCount();
        } else {
            fvc = 0;
        }
        int hvc = getHeaderViewsCount();
        if (position < hvc) {
            return position - 1000;
        }
        if (hvc <= position && position < hvc + fvc) {
            int type = this.innerAdapter.getItemViewType(position - hvc);
            // Negative inner types are refused because they would fall into the ranges used for
            // header and footer types.
            if (type >= 0) {
                return type;
            }
            throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
        }
        return position - 2000 - hvc - fvc;
    }

    public void addFooterView(View footerView) {
        if (footerView != null) {
            this.footerViews.add(new ExtendRecyclerView.ViewInfo(footerView));
            notifyDataSetChanged();
            return;
        }
        throw new IllegalArgumentException("footer view is null.");
    }

    public void addHeaderView(View headerView) {
        if (headerView != null) {
            this.headerViews.add(new ExtendRecyclerView.ViewInfo(headerView));
            notifyDataSetChanged();
            return;
        }
        throw new IllegalArgumentException("header view is null.");
    }

    /**
     * Compares each ViewInfo's view by reference and removes only the first match; returns false
     * when the view is not in the list.
     */
    public final boolean removeFromList(View view, List<ExtendRecyclerView.ViewInfo> list) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).view == view) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so by default the wrapper fills the width and
     * wraps its height; orientation 0 is LinearLayoutManager's horizontal orientation, for which
     * the two are swapped.
     */
    public final View wrapInLayout(@NonNull View v) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
        if (this.horizontalMode && this.recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager != null && (layoutManager instanceof LinearLayoutManager) && ((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                lp = new ViewGroup.LayoutParams(-2, -1);
            }
        }
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            // Converting through the layout manager gives params of the type it expects, such as
            // StaggeredGridLayoutManager.LayoutParams, which onBindViewHolder checks later.
            lp = this.recyclerView.getLayoutManager().generateLayoutParams(lp);
        }
        // The view is taken from any former parent first, since adding a view that still has a
        // parent throws; each call builds a new wrapper around the same view.
        UIUtils.detachFromParent(v);
        FrameLayout wrapper = new FrameLayout(v.getContext());
        wrapper.addView(v);
        wrapper.setLayoutParams(lp);
        return wrapper;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        // Stored before forwarding so that holders created afterwards can use its layout manager
        // in wrapInLayout.
        this.recyclerView = recyclerView2;
        super.onAttachedToRecyclerView(recyclerView2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            adapter.onAttachedToRecyclerView(recyclerView2);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (this.innerAdapter != null) {
            int hCount = getHeaderViewsCount();
            // Header and footer positions get no data binding; in a staggered grid they are only
            // set to full span so they cover every column. Other positions reach the inner adapter
            // as position minus the header count, and nothing happens without an inner adapter.
            if (position < hCount || position >= this.innerAdapter.getItemCount() + hCount) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                    return;
                }
                return;
            }
            this.innerAdapter.onBindViewHolder(holder, position - hCount);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer test must come first: footer types start at -2000 and are also below
        // headerCount - 1000, so a header test first would send them to the header list. Example:
        // with 1 footer, -2000 < -1999 gives footerViews.get(0).
        if (viewType < getFooterViewsCount() - 2000) {
            return new HeaderViewHolder(wrapInLayout(this.footerViews.get(viewType + 2000).view));
        }
        // With 2 headers, types -1000 and -999 are below -998 and map back to header indices 0 and
        // 1.
        if (viewType < getHeaderViewsCount() - 1000) {
            return new HeaderViewHolder(wrapInLayout(this.headerViews.get(viewType + 1000).view));
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // Without an inner adapter, a type of 0 or more has no creator and null is returned.
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onDetachedFromRecyclerView(RecyclerView recyclerView2) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView2);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            adapter.onDetachedFromRecyclerView(recyclerView2);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Header and footer holders get the base handling; other holders belong to the inner
        // adapter, and with no inner adapter the answer is false.
        if (!HeaderViewHolder.class.isInstance(holder)) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
            return adapter != null && adapter.onFailedToRecycleView(holder);
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!HeaderViewHolder.class.isInstance(holder)) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
            if (adapter != null) {
                adapter.onViewAttachedToWindow(holder);
                return;
            }
            return;
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!HeaderViewHolder.class.isInstance(holder)) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
            if (adapter != null) {
                adapter.onViewDetachedFromWindow(holder);
                return;
            }
            return;
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!HeaderViewHolder.class.isInstance(holder)) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = this.innerAdapter;
            if (adapter != null) {
                adapter.onViewRecycled(holder);
                return;
            }
            return;
        }
        super.onViewRecycled(holder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // A null observer is logged and dropped instead of being passed to the base registration.
        if (observer == null) {
            Logger.w("HeaderAndFooterAdapter", "null observer");
        } else {
            super.registerAdapterDataObserver(observer);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (this.innerAdapter != null) {
            // An empty payload list means a full rebind, so the two-argument path is used;
            // otherwise headers and footers are treated as above and inner positions receive the
            // payloads.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            int hCount = getHeaderViewsCount();
            if (position < hCount || position >= this.innerAdapter.getItemCount() + hCount) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                    return;
                }
                return;
            }
            this.innerAdapter.onBindViewHolder(holder, position - hCount, payloads);
        }
    }
}
