/*
 * Extends the shared list helper and CommentMarker with ListView wiring: a bottom ListAdapter, its
 * view type count, and bind, unbind and rebind calls.
 */
package com.bytedance.components.comment;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import comment.core.CommentMarker;

@Keep
public interface ICommentListHelper4ListView extends ICommentListHelper, CommentMarker {

    void setBottomAdapter(ListAdapter adapter);

    void preSetBottomAdapterViewTypeCount(int typeCount);

    /**
     * The list must be non-null, while the scroll listener may be null.
     */
    void bindListView(@NonNull ListView list, @Nullable AbsListView.OnScrollListener scrollListener);

    void unbindListView();

    void rebindListView(ListView list);

    @Override
    void openCommentListPage(@org.jetbrains.annotations.Nullable Bundle bundle);
}
