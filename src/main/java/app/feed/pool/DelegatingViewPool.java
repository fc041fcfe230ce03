/*
 * Routes holder recycling by view type. Types in WEB_VIEW_TYPES are kept in this pool's own
 * storage behind LockedViewPool's lock, and every other type goes straight to the delegate pool
 * without that lock. The same membership test is used for get, count, put and setMaxRecycledViews,
 * so a type is stored and looked up on the same side as long as the set does not change.
 * SpaceViewHolder scraps are dropped before any routing.
 */
package app.feed.pool;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.docker.item.SpaceViewHolder;

import com.bytedance.android.feedayers.FeedAyersInterceptor;

/**
 * WebView类型自行缓存，其余类型交给代理复用池
 */
public class DelegatingViewPool extends LockedViewPool {//代理的分发
    @NonNull
    public RecyclerView.RecycledViewPool delegate;

    public DelegatingViewPool(@NonNull RecyclerView.RecycledViewPool delegate) {
        this.delegate = delegate;
    }

    public final boolean isWebViewType(int viewType) {
        return FeedAyersInterceptor.WEB_VIEW_TYPES.contains(viewType);
    }

    @Override
    public void clear() {
        // Clears only the holders stored here; the delegate's holders are left in place.
        super.clear();
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int viewType) {
        if (isWebViewType(viewType)) {
            return super.getRecycledView(viewType);//走super
        }
        return delegate.getRecycledView(viewType);
    }

    @Override
    public int getRecycledViewCount(int viewType) {
        if (isWebViewType(viewType)) {
            return super.getRecycledViewCount(viewType);
        }
        return delegate.getRecycledViewCount(viewType);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // Placeholder holders never take a slot in either pool. scrap must be non-null, because
        // getItemViewType is called on it next.
        if (scrap instanceof SpaceViewHolder) {//空View则不存储，直接返回
            return;
        }
        if (isWebViewType(scrap.getItemViewType())) {
            super.putRecycledView(scrap);
        } else {//放入代理
            delegate.putRecycledView(scrap);
        }
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        if (isWebViewType(viewType)) {
            super.setMaxRecycledViews(viewType, max);
        } else {
            delegate.setMaxRecycledViews(viewType, max);
        }
    }
}
