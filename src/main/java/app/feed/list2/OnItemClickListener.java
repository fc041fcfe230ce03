/*
 * Callback that receives the clicked view, its item and that item's position.
 */
package app.feed.list2;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface OnItemClickListener<T> {
    void onItemClick(@NotNull View view, T item, int position);
}
