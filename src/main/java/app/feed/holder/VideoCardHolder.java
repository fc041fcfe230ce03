package app.feed.holder;

import android.view.View;

/**
 * A feed card showing a video cover. The feed reads the cover's place and size to hand the detail
 * page its opening animation, and tells the card when the detail page scales its content.
 */
public interface VideoCardHolder {
    /** Root view of the card. */
    View getItemRoot();

    /** Bar under the cover (title, author, counts). */
    View getBottomBar();

    int getCoverWidth();

    int getCoverHeight();

    View getCoverView();

    boolean isScaleEnabled();

    void onScaleStateChanged(boolean isScaled);
}
