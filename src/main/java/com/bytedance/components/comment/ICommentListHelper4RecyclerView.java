/*
 * Extends the shared list helper and CommentTrait with RecyclerView wiring: a bottom adapter plus
 * bind, unbind and rebind calls.
 */
package com.bytedance.components.comment;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import comment.core.CommentTrait;

@Keep
public interface ICommentListHelper4RecyclerView extends ICommentListHelper, CommentTrait {

    void setBottomAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

    /**
     * Takes a non-null RecyclerView and an optional scroll listener, mirroring bindListView in the
     * ListView variant.
     */
    void bindRecyclerView(@NonNull RecyclerView list, @Nullable RecyclerView.OnScrollListener onScrollListener);

    void unbindRecyclerView();

    void rebindRecyclerView(RecyclerView list);

    @Override
    void openCommentListPage(@org.jetbrains.annotations.Nullable Bundle bundle);
}
