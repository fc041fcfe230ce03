/*
 * Contract for handling one cell: accept and acceptFor filter data, the latter for a named target,
 * shouldIgnore skips it, and onUpdate applies update data.
 */
package app.cell.handler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 处理Cell
 */
public interface CellProcessor<T, D, ED> {

    void onUpdate(@Nullable T cell, @Nullable ED data);

    boolean accept(@Nullable T cell, @Nullable D data);

    boolean acceptFor(@Nullable T cell, @Nullable D data, @NotNull String target);

    boolean shouldIgnore(@Nullable T cell, @Nullable D data);

}
