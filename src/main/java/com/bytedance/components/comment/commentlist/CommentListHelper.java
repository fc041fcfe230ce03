/*
 * Binds a comment adapter to a ListView and keeps it bound across hide, show and rebind cycles.
 * Scroll events are sent to the caller's listener and then to the base helper's handling. A
 * separate "bottom adapter" can be supplied at any time, but it is only placed into a
 * MergedListAdapter once comments have loaded and a comment adapter exists. Until then it waits
 * behind waitSetBottomAdapter, and onCommentLoaded and createCommentAdapter retry it. getItem and
 * getItemCount read that bottom adapter, not the merged list.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bytedance.components.comment.ICommentListHelper4ListView;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;

import app.comment.detail.adapter.CommentListAdapter;
import app.comment.detail.adapter.CommentListView;
import app.comment.detail.adapter.MergedListAdapter;
import app.comment.query2.CommentListState;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CommentListHelper extends BaseCommentListHelper implements ICommentListHelper4ListView {
    public ListView mListView;

    /**
     * This value is passed to each MergedListAdapter when it is created, so
     * preSetBottomAdapterViewTypeCount only affects adapters built after the call.
     */
    public int mBottomAdapterViewTypeCount = 200;
    public ListAdapter mBottomAdapter;
    /**
     * True while a bottom adapter is stored but not yet applied, because comments have not loaded
     * or no comment adapter exists.
     */
    public boolean waitSetBottomAdapter = false;
    private AbsListView.OnScrollListener mOriginListScrollListener;
    /**
     * Installed on the list by bindListView; it calls the caller's listener first and then the
     * helper's own scroll handling.
     */
    private AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (mOriginListScrollListener != null) {
                mOriginListScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            CommentListHelper.this.doOnScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOriginListScrollListener != null) {
                mOriginListScrollListener.onScrollStateChanged(view, scrollState);
            }
            CommentListHelper.this.doOnScrollStateChanged();
        }
    };

    @Override
    public void bindListView(@NonNull ListView listView, @Nullable AbsListView.OnScrollListener l) {
        // Binding always clears the hidden flag, and the context is taken from the list only when
        // none was set before.
        this.isCommentHide = false;
        if (mContext == null) {
            this.setContext(listView.getContext());
        }
        this.mListView = listView;

        // The cast needs mCommentAdapter to be a CommentListAdapter or null; when it is null the
        // list gets no adapter.
        this.mListView.setAdapter((CommentListAdapter) this.mCommentAdapter);
        if (this.mCommentAdapter != null) {
            this.mCommentAdapter.bindFooter(this.mListView);
        }
        this.ensureCommentFooter();
        // The caller's listener is kept so that rebindListView can install it again.
        this.mOriginListScrollListener = l;
        this.mListView.setOnScrollListener(this.mListScrollListener);
        Log.d("comment_debug", "CommentListHelper: bind ListView.");
    }

    @Override
    public void hideComment() {
        this.isCommentHide = true;
        if (this.mListView != null) {
            // The footer view is removed from the list only when it was added as a list footer
            // rather than inside the adapter.
            if (this.mCommentFooter != null && !this.isFooterInAdapter) {
                this.mListView.removeFooterView(this.mCommentFooter.footerView);
                this.mCommentFooter.detach();
            }

            // The list is emptied but mListView is kept, so showComment can rebind it later.
            this.mListView.setOnScrollListener(null);
            this.mListView.setAdapter(null);
        }
        CommentListView adapter = this.mCommentAdapter;
        if (adapter != null) {
            adapter.bindFooter(null);
        }

    }

    @Override
    public boolean showComment() {
        return this.showComment(null);
    }

    /**
     * Returns false only when no list is known and none is passed. It rebinds when a different
     * list is given or the comments were hidden; for example, a hidden helper called with null
     * rebinds mListView and returns true.
     */
    public boolean showComment(@Nullable ListView listView) {
        if (this.mListView == null && listView == null) {
            return false;
        } else {
            boolean needRebind = false;
            if (listView != null && listView != this.mListView) {
                needRebind = true;
                this.mListView = listView;
            }

            if (this.isCommentHide) {
                this.isCommentHide = false;
                needRebind = true;
            }

            if (needRebind) {
                this.rebindListView(this.mListView);
            }

            return true;
        }
    }

    @Override
    public void unbindListView() {
        // After unbinding, showComment() with no argument returns false until a list is supplied.
        this.hideComment();
        this.mListView = null;
    }

    @Override
    public void rebindListView(ListView listView) {
        this.mListView = listView;
        // Reuses the caller listener stored at the last bind.
        this.bindListView(this.mListView, this.mOriginListScrollListener);
    }

    @Override
    public View getListOrRecyclerView() {
        return this.mListView;
    }

    @Override
    public ViewGroup getListViewOrRecyclerView() {
        return this.mListView;
    }

    @Override
    public int getHeaderViewsCount() {
        return this.mListView != null ? this.mListView.getHeaderViewsCount() : 0;
    }

    @Override
    public int getFooterViewsCount() {
        return this.mListView != null ? this.mListView.getFooterViewsCount() : 0;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Both visible-position getters return -1 when no list is bound.
        return this.mListView != null ? this.mListView.getFirstVisiblePosition() : -1;
    }

    @Override
    public int getLastVisiblePosition() {
        return this.mListView != null ? this.mListView.getLastVisiblePosition() : -1;
    }

    @Override
    public Object getItem(int position) {
        // Positions here index the bottom adapter alone, and the result is null when no bottom
        // adapter is set.
        return this.mBottomAdapter == null ? null : this.mBottomAdapter.getItem(position);
    }

    @Override
    public void scrollToPosition(int position) {
        if (this.mListView != null) {
            // setSelection uses list positions, which include header views.
            this.mListView.setSelection(position);
        }

    }

    @Override
    public int getItemCount() {
        return this.mBottomAdapter == null ? 0 : this.mBottomAdapter.getCount();
    }

    @Override
    public void preSetBottomAdapterViewTypeCount(int viewTypeCount) {
        this.mBottomAdapterViewTypeCount = viewTypeCount;
    }

    @Override
    public void setBottomAdapter(ListAdapter itemAdapter) {
        // The adapter is always stored. It goes into the merged adapter only when comments have
        // loaded and a comment adapter exists; otherwise it is flagged as pending. If the comment
        // adapter is not a MergedListAdapter, the flag is cleared and nothing is applied.
        this.mBottomAdapter = itemAdapter;
        if (this.commentHasLoad && this.mCommentAdapter != null) {
            this.waitSetBottomAdapter = false;
            if (this.mCommentAdapter instanceof MergedListAdapter) {
                ((MergedListAdapter) this.mCommentAdapter).wrappedAdapter = itemAdapter;
            }

        } else {
            this.waitSetBottomAdapter = true;
        }
    }

    @Override
    public void setAppendRelatedEnable(boolean enable) {
        super.setAppendRelatedEnable(enable);
        if (!enable) {
            // Disabling related content clears the bottom adapter through the same pending logic.
            this.setBottomAdapter(null);
        }

    }

    @Override
    public void onCommentLoaded(CommentListState listState, boolean hasMore, int dataSize) {
        super.onCommentLoaded(listState, hasMore, dataSize);
        // The base handling runs first, so commentHasLoad can be set before the pending bottom
        // adapter is retried.
        if (this.waitSetBottomAdapter) {
            this.setBottomAdapter(this.mBottomAdapter);
        }
    }

    @NonNull
    @Override
    public CommentListView createCommentAdapter(Activity activity, FragmentActivityRef fragmentRef, DetailPageType pageType, int logPbHashcode, List<Object> extraParams, List<Object> rawData) {
        MergedListAdapter adapter = new MergedListAdapter(activity, fragmentRef, pageType, logPbHashcode, extraParams, rawData, this.mBottomAdapterViewTypeCount, this.isNightMode);
        // setBottomAdapter checks the mCommentAdapter field, not the local adapter built above.
        if (this.waitSetBottomAdapter) {
            this.setBottomAdapter(this.mBottomAdapter);
        }

        return adapter;
    }
}
