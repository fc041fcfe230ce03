/*
 * Forwards a click to the MediaCellView's select callback, which is read on each click, and does
 * nothing while it is null.
 */
package app.album.ui.select;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectClickHandler implements View.OnClickListener {
    public final MediaCellView viewHolder;

    public SelectClickHandler(MediaCellView viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> onClick = this.viewHolder.getOnSelectClickListener();
        if (onClick != null) {
            Unit unit = onClick.invoke();
        }
    }
}
