/*
 * Forwards a click to the BucketTopBar's title-click callback, which is read at each click so
 * later replacements take effect, and ignores clicks while it is null.
 */
package app.album.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BucketTitleClickHandler implements View.OnClickListener {
    public final BucketTopBar viewHolder;

    public BucketTitleClickHandler(BucketTopBar viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> onClick = viewHolder.getBucketTitleClickListener();
        if (onClick != null) {
            Unit unit = onClick.invoke();
        }
    }
}
