package com.bytedance.components.comment.network.tabcomments;

import android.content.Context;

/**
 * Loads the comments with media of one article, a page at a time, and hands each page to its
 * result listener.
 */
public interface IMediaCommentListQueryPresenter {
    boolean isLastRequestError();

    boolean isLoading();

    void loadData();

    void reset();

    void setContext(Context context);

    void setResultListener(MediaCommentListListener listener);
}
