/*
 * Forwards a click to the BucketTopBar's title-click callback, which is read at click time so a
 * callback set later is still used, and does nothing when it is null.
 */
package app.album.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BucketHeaderClickHandler implements View.OnClickListener {
    public final BucketTopBar viewHolder;

    @Override
    public final void onClick(View view) {
        Function0<Unit> onClick = viewHolder.getBucketTitleClickListener();
        if (onClick != null) {
            Unit unit = onClick.invoke();
        }
    }

    public BucketHeaderClickHandler(BucketTopBar viewHolder) {
        this.viewHolder = viewHolder;
    }
}
