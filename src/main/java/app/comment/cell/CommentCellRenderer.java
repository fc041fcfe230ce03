/*
 * Declares the contract for rendering one kind of comment cell: report a type code, create a
 * SliceGroup holder, and bind a cell into a holder.
 */
package app.comment.cell;

import android.content.Context;

import com.bytedance.components.comment.model.basemodel.CommentCell;

import app.slice.core.SliceGroup;

import org.jetbrains.annotations.Nullable;

public interface CommentCellRenderer {

    int cellType();

    @Nullable
    SliceGroup createHolder(@Nullable Context context, @Nullable CommentCell cell);

    void bindHolder(@Nullable Context context, @Nullable SliceGroup holder, @Nullable CommentCell cell);

}
