/*
 * Connects the base comment-list helper to a RecyclerView. It creates a merged adapter, sets it on
 * the view, relays scroll events and answers position and header queries by asking the view when
 * it is one of two known list types. A bottom adapter may be given before comments load or before
 * the comment adapter exists; it is then kept as pending and set again after adapter creation or
 * after a load. hideComment takes the footer, scroll listener and adapter off the view and marks
 * comments hidden; showComment rebinds the same view only when they were hidden.
 */
package comment.core.callback;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.components.comment.ICommentListHelper4RecyclerView;
import com.bytedance.components.comment.ICommentRecyclerView;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.BaseCommentListHelper;
import com.bytedance.components.comment.model.DetailPageType;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

import app.comment.detail.adapter.CommentAdapter;
import app.comment.detail.adapter.CommentListView;
import app.comment.detail.adapter.MergedRecyclerAdapter;
import app.comment.query2.CommentListState;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CommentListRecyclerHelper extends BaseCommentListHelper implements ICommentListHelper4RecyclerView {
    public RecyclerView recyclerView;

    public RecyclerView.Adapter<RecyclerView.ViewHolder> bottomAdapter;
    /**
     * True while bottomAdapter is stored but not yet given to the merged adapter; it is cleared
     * only when setBottomAdapter runs after a load with an adapter present.
     */
    public boolean bottomAdapterPending = false;

    /**
     * Kept across rebinds so that rebindRecyclerView can pass the caller's listener back into
     * bindRecyclerView.
     */
    public RecyclerView.OnScrollListener userScrollListener;

    @Override
    @NonNull
    public CommentListView createCommentAdapter(Activity activity, FragmentActivityRef fragmentActivityRef, DetailPageType detailPageType, int fromWhere, List<Object> headers, List<Object> footers) {
        MergedRecyclerAdapter adapter = new MergedRecyclerAdapter(
                activity, fragmentActivityRef, detailPageType, fromWhere, headers, footers, isNightMode);
        // Calls setBottomAdapter again with the stored value, which reaches an adapter only if
        // comments have loaded and mCommentAdapter is already set; otherwise the value stays
        // pending.
        if (bottomAdapterPending) {
            setBottomAdapter(this.bottomAdapter);
        }
        return adapter;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Asks ExtendRecyclerView first, then ICommentRecyclerView. It returns -1 when the view is
        // null or neither type, because instanceof is false for null.
        if (recyclerView instanceof ExtendRecyclerView) {
            return ((ExtendRecyclerView) recyclerView).getFirstVisiblePosition();
        } else if (recyclerView instanceof ICommentRecyclerView) {
            return ((ICommentRecyclerView) recyclerView).getFirstVisiblePosition();
        }
        return -1;
    }

    @Override
    public int getLastVisiblePosition() {
        if (recyclerView instanceof ExtendRecyclerView) {
            return ((ExtendRecyclerView) recyclerView).getLastVisiblePosition();
        } else if (recyclerView != null) {
            int first = getFirstVisiblePosition();
            if (first < 0 && recyclerView.getChildCount() > 0) {
                first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            }
            return first + recyclerView.getChildCount() - 1;
        }
        return -1;
    }

    @Override
    public int getHeaderViewsCount() {
        if (recyclerView instanceof ExtendRecyclerView) {
            return ((ExtendRecyclerView) recyclerView).getHeaderViewsCount();
        } else if (recyclerView instanceof ICommentRecyclerView) {
            return ((ICommentRecyclerView) recyclerView).getHeaderViewsCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getFooterViewsCount() {
        if (recyclerView instanceof ExtendRecyclerView) {
            return ((ExtendRecyclerView) recyclerView).getFooterViewsCount();
        } else if (recyclerView instanceof ICommentRecyclerView) {
            return ((ICommentRecyclerView) recyclerView).getFooterViewsCount();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Reads cells from the comment adapter; returns null while no adapter exists.
        return mCommentAdapter == null ? null : mCommentAdapter.getCell(position);
    }

    @Override
    public int getItemCount() {
        // Counts the child views attached to the view, not the adapter's items; returns 0 when no
        // view is bound.
        return recyclerView == null ? 0 : recyclerView.getChildCount();
    }

    @Override
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void bindRecyclerView(@NonNull RecyclerView recyclerView, @Nullable RecyclerView.OnScrollListener scrollListener) {
        // Clears the hidden flag so that a later showComment does not rebind again. The context is
        // taken from the view only when none is set yet.
        isCommentHide = false;
        if (mContext == null) {
            setContext(recyclerView.getContext());
        }
        this.recyclerView = recyclerView;
        // mCommentAdapter must be a CommentAdapter or null, or this cast throws
        // ClassCastException.
        this.recyclerView.setAdapter((CommentAdapter) mCommentAdapter);
        if (mCommentAdapter != null) {
            mCommentAdapter.bindFooter(this.recyclerView);
            mCommentAdapter.notifyDataSetChanged();
        }
        ensureCommentFooter();
        this.userScrollListener = scrollListener;
        // Registers the internal relay listener rather than the caller's listener; hideComment
        // removes this same instance.
        this.recyclerView.addOnScrollListener(this.scrollListener);
        Log.d("comment_debug", "CommentListHelper: bind RecyclerView.");
    }

    @Override
    public void unbindRecyclerView() {
        // Hides first, because hideComment needs recyclerView to remove the footer, listener and
        // adapter; only then is the reference dropped.
        this.hideComment();
        recyclerView = null;
    }

    @Override
    public void rebindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        bindRecyclerView(this.recyclerView, userScrollListener);
    }


    @Override
    public ViewGroup getListViewOrRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getListOrRecyclerView() {
        return recyclerView;
    }

    /**
     * Passes each event to the caller's listener first, then to the base scroll handling.
     * onScrolled reads getAdapter().getItemCount(), so the view must still have an adapter while
     * it scrolls.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (userScrollListener != null) {
                userScrollListener.onScrolled(recyclerView, dx, dy);
            }
            doOnScroll(getFirstVisiblePosition(), recyclerView.getChildCount(), recyclerView.getAdapter().getItemCount());
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(recyclerView, newState);
            }
            doOnScrollStateChanged();
        }
    };

    @Override
    public void hideComment() {
        // Set even when no view is bound, so that a later showComment with a view will rebind.
        isCommentHide = true;
        if (this.recyclerView != null) {
            // The footer is taken off the view only when it is not held by the adapter; a footer
            // held by the adapter is released below through bindFooter(null).
            if (mCommentFooter != null && !isFooterInAdapter) {
                if (recyclerView instanceof ICommentRecyclerView) {
                    ((ICommentRecyclerView) recyclerView).removeFooterView(mCommentFooter.footerView);
                }
                mCommentFooter.detach();
            }
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setAdapter(null);
        }
        // unbind footerView in the Adapter.
        if (this.mCommentAdapter != null) {
            mCommentAdapter.bindFooter(null);
        }
    }

    @Override
    public void onCommentLoaded(CommentListState commentListState, boolean isCache, int errorCode) {
        // After the base load handling, tries the pending bottom adapter again, now that
        // commentHasLoad may be set.
        super.onCommentLoaded(commentListState, isCache, errorCode);
        if (this.bottomAdapterPending) {
            setBottomAdapter(this.bottomAdapter);
        }
    }

    @Override
    public boolean showComment() {
        // Returns false without a bound view, otherwise true. After hideComment, the first call
        // clears the flag and rebinds, and a second call only returns true.
        if (this.recyclerView == null) {
            return false;
        }
        boolean isRebind = false;
        if (isCommentHide){
            isCommentHide = false;
            isRebind = true;
        }
        if (isRebind) {
            rebindRecyclerView(recyclerView);
        }
        return true;
    }

    @Override
    public void setAppendRelatedEnable(boolean enable) {
        super.setAppendRelatedEnable(enable);
        // Turning off related append also sets a null bottom adapter, which stays pending if
        // comments have not loaded.
        if (!enable) {
            setBottomAdapter(null);
        }
    }

    @Override
    public void setBottomAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> bottomAdapter) {
        this.bottomAdapter = bottomAdapter;

        // If comments have loaded and an adapter exists, the value goes straight into a
        // MergedRecyclerAdapter's wrappedAdapter; any other state stores it as pending.
        if (commentHasLoad && mCommentAdapter != null) {
            // The adapter already exists, so hand the bottom adapter to it directly.
            this.bottomAdapterPending = false;
            if (mCommentAdapter instanceof MergedRecyclerAdapter) {
                ((MergedRecyclerAdapter) mCommentAdapter).wrappedAdapter = bottomAdapter;
            }
        } else {
            this.bottomAdapterPending = true;
        }
    }
}
