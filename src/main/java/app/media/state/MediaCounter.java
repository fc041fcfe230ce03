package app.media.state;

import android.content.Context;

import app.anim.config.Dimens;

public final class MediaCounter {
    /**
     * Static field, so a single count is shared process-wide.
     */
    public static int selectedCount;

    /**
     * Side of a square cell in the four-column album grid, each cell inset by gridSpacing on
     * both sides.
     */
    public static int obtainImageSize(Context context) {
        return (context.getResources().getDisplayMetrics().widthPixels - 8 * Dimens.gridSpacing) / 4;
    }
}
