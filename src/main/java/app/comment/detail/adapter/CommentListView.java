package app.comment.detail.adapter;

import android.view.View;

import com.bytedance.components.comment.commentlist.BaseCommentListHelper;
import com.bytedance.components.comment.model.basemodel.CommentCell;

import java.util.List;

/**
 * The comment list's adapter as the list helpers drive it, for a RecyclerView (CommentAdapter) or
 * a ListView (CommentListAdapter).
 */
public interface CommentListView {
    void setCells(List<CommentCell> cells);

    void bindHeader(View headerView, BaseCommentListHelper.FooterShowObserver footerShowObserver);

    void bindFooter(View footer);

    void removeById(long commentId);

    Object getCell(int position);

    void clearCells();

    void setItems(List<Object> items);

    void setGroupId(long groupId);

    void notifyDataSetChanged();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
