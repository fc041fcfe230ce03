/*
 * Declares the view side of an MVP pair for a comment detail page. A presenter pushes load
 * progress, errors, empty results, counts, night mode and the bound update item into it. It also
 * asks the view to open a reply's detail page.
 */
package app.comment.detail.ui;

import androidx.annotation.Nullable;

import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.frameworks.base.mvp.MvpView;

import comment.core.config.CommentStyleConfig;

/**
 * View of the comment detail page.
 */
public interface DiggListView extends MvpView {

    void setDataModel(@Nullable CommentStyleConfig params);

    void updateLoadState(boolean loading, boolean fullRefresh);

    void showMessage(String msg);

    void showEmpty();

    void onError(boolean visible, Throwable throwable);

    void onFinishLoading(boolean fullRefresh, boolean enableReply);

    void onStartLoading(boolean fullRefresh, boolean enableReply);

    void openReplyDetail(ReplyItem replyItem, DetailPageType detailPageType, int position);

    void updateItemCount(int position, int type);

    void setCommentCount(int diggCount);

    void setNightMode();

    void bindUpdateItem(UpdateItem updateItem);

    void showActionError(int code);

    /** Whether the view is shown and resumed; events are dropped otherwise. */
    boolean isActive();
}
