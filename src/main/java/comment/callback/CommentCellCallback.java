/*
 * Receives click and long-click events for a single comment cell.
 */
package comment.callback;

import com.bytedance.components.comment.model.basemodel.CommentCell;

public interface CommentCellCallback {
    void onCellLongClick(final CommentCell cell);

    void onCellClick(final CommentCell cell);


}
