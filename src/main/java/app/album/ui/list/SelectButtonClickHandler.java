/*
 * Forwards a click to the PreviewOverlayView's select callback, which is read at click time so the
 * current one is used, and ignores the click while it is null.
 */
package app.album.ui.list;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectButtonClickHandler implements View.OnClickListener {
    public final PreviewOverlayView viewHolder;

    public SelectButtonClickHandler(PreviewOverlayView viewHolder) {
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
