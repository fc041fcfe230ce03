/*
 * Contract for the factory of one cell type. newCell builds a cell from parameters P alone, and
 * the two parseCell overloads build one from a database Cursor or from data D. Either overload may
 * return null or throw ParseCellException.
 */
package app.cell.registry;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.feedayers.feedparse.exception.ParseCellException;

/**
 * Cell创建工厂，提供Cell解析、创建等功能。
 *
 * @param <T> 待解析对象类型
 * @param <D> 数据源类型
 */
public interface CellFactory<T, D, P> {
    T newCell(@NonNull P params);

    /**
     * @return 当前对象的CellType
     */
    int cellType();

    /**
     * 从cursor解析Cell
     */
    @Nullable
    T parseCell(@NonNull Cursor cursor, @NonNull P params) throws ParseCellException;

    /**
     * 从业务数据解析Cell
     */
    @Nullable
    T parseCell(@NonNull D data, @NonNull P params, boolean store) throws ParseCellException;
}
