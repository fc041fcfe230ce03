/*
 * Notified with a changed cell and whether it was stored.
 */
package app.cell.registry;

/**
 * 监听器
 */
public interface CellListener<T> {
    void onChanged(T cell, boolean isStored);
}
