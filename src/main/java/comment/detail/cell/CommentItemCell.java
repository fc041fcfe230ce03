/*
 * Renderer for cell type 1 that builds a CommentCellView and binds it by attaching the comment,
 * its display state, the list type, the page type and any extra items as typed data. The state
 * object is cached in the cell's extras under "comment_state" and updated by the state helper on
 * every bind, so later binds reuse the same instance.
 */
package comment.detail.cell;

import android.content.Context;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.service.uistate.CommentStateManager;
import com.bytedance.components.comment.service.uistate.ICommentStateUpdateHelper;

import app.comment.cell.CommentCellRenderer;
import app.comment.list.type.CommentListType;
import app.comment.reply.slice.CommentCellView;
import app.slice.core.SliceGroup;

import java.util.List;

public class CommentItemCell implements CommentCellRenderer {
    public DetailPageType detailPageType;
    public ICommentStateUpdateHelper stateUpdateHelper;
    public List<Object> extraItems;
    public int sceneType;

    public CommentItemCell(DetailPageType type) {
        detailPageType = type;
        // The helper is looked up once here; if it is null, states are bound without being
        // updated.
        stateUpdateHelper = CommentStateManager.getCommentStateUpdateImpl();
    }

    @Override
    public SliceGroup createHolder(Context context, CommentCell cell) {
        return new CommentCellView(context);
    }

    @Override
    public void bindHolder(Context context, SliceGroup holder, CommentCell cell) {
        // The extras entry must be absent or a CommentState, or the cast throws.
        CommentState commentState = (CommentState) cell.extras.get("comment_state");
        if (commentState == null) {
            commentState = new CommentState();
            cell.extras.put("comment_state", commentState);
        }

        if (stateUpdateHelper != null) {
            stateUpdateHelper.updateCommentState(detailPageType, commentState);
        }

        holder.putTypedData(cell.comment);
        holder.putTypedData(commentState);
        holder.putTypedData(CommentListType.COMMENT_LIST);
        holder.putTypedData(detailPageType);
        if (extraItems != null) {
            for (Object putItem : extraItems) {
                holder.putTypedData(putItem);
            }
        }
        // Position and scene type go into slice data under string keys, not as typed data;
        // sceneType stays 0 unless a caller sets it.
        holder.getSliceData().putData(Integer.class, "position_in_list", cell.positionOrder);
        holder.getSliceData().putData(Integer.class, "scene_type", sceneType);
    }

    @Override
    public int cellType() {
        // CommentCellManager registers this renderer under this value and looks it up by each
        // cell's cellType.
        return 1;
    }
}
