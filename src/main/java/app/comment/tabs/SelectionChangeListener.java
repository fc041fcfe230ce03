/*
 * Callback reporting a selection move from oldPos to newPos.
 */
package app.comment.tabs;

/**
 * 选中变化监听器
 */
public interface SelectionChangeListener {
    void onSelectionChanged(int oldPos, int newPos);
}
