/*
 * Passes the MediaInfo captured when the handler was built to the SelectAdapter's item-click
 * callback. The callback is looked up at click time, and the click is dropped while it is null.
 */
package app.album.ui.list.item;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.media.MediaInfo;

public final class ItemSelectClickHandler implements View.OnClickListener {
    public final SelectAdapter viewHolder;
    public final MediaInfo item;

    public ItemSelectClickHandler(SelectAdapter viewHolder, MediaInfo item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Function1<MediaInfo, Unit> onItemClick = this.viewHolder.getOnItemClickListener();
        if (onItemClick != null) {
            Unit unit = onItemClick.invoke(this.item);
        }
    }
}
