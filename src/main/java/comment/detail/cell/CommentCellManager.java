/*
 * Keeps comment cell renderers keyed by their cell type and uses them to build and fill view
 * holders. createViewHolder asks the renderer for cell.cellType for a holder and otherwise falls
 * back to an empty SliceGroup whose sequence provider returns 0. bindCell has the same renderer
 * fill the holder and then stores the cell on it.
 */
package comment.detail.cell;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.components.comment.model.basemodel.CommentCell;

import app.comment.cell.CommentCellRenderer;
import app.slice.core.SliceData;
import app.slice.core.SliceGroup;
import app.slice.sequence.SliceSequenceProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommentCellManager {
    public SparseArray<CommentCellRenderer> cellFactories = new SparseArray<>();

    public void register(CommentCellRenderer cell) {
        if (cell == null) {
            return;
        }
        // A later renderer with the same cell type replaces the earlier one.
        cellFactories.put(cell.cellType(), cell);
    }

    public void registerAll(List<CommentCellRenderer> cellList) {
        if (cellList != null && cellList.size() > 0) {
            for (CommentCellRenderer cell : cellList) {
                register(cell);
            }
        }
    }

    public SliceGroup createViewHolder(Context context, CommentCell cell) {
        SliceGroup holder = null;
        if (context != null) {
            // cell must not be null, since its cellType selects the renderer.
            CommentCellRenderer factory = cellFactories.get(cell.cellType);
            if (factory != null) {
                holder = factory.createHolder(context, cell);
            }
        }

        if (holder == null) {
            // The fallback is also used when context is null or the renderer returns no holder.
            holder = new SliceGroup(context) {
                @NotNull
                @Override
                public SliceSequenceProvider getSequenceProvider() {
                    return new SliceSequenceProvider() {
                        @Override
                        public int getSequenceType(@NotNull SliceData sliceData) {
                            return 0;
                        }
                    };
                }
            };
        }

        // update slice sequence type.
        holder.setSliceSequenceType(holder.getSequenceProvider().getSequenceType(holder.getSliceData()));

        return holder;
    }

    public void bindCell(Context context, SliceGroup holder, CommentCell cell) {
        if (context == null || holder == null) {
            return;
        }
        CommentCellRenderer factory = cellFactories.get(cell.cellType);
        // A cell with no registered renderer is left unbound and is not stored on the holder.
        if (factory == null) {
            return;
        }
        factory.bindHolder(context, holder, cell);
        holder.putTypedData(cell);
    }
}
