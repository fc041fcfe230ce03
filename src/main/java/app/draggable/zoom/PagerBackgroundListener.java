/*
 * Pager listener that paints the gallery black while pages are dragged or settling, clears it once
 * scrolling stops, and tells the GalleryView which page was selected.
 */
package app.draggable.zoom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.viewpager.widget.ViewPager;

public final class PagerBackgroundListener implements ViewPager.OnPageChangeListener {

    public final GalleryView host;

    public PagerBackgroundListener(GalleryView host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int activePage, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than SCROLL_STATE_IDLE, meaning dragging or settling, gives black.
        host.setBackground(state == ViewPager.SCROLL_STATE_IDLE
            ? new ColorDrawable(Color.TRANSPARENT)
            : new ColorDrawable(Color.BLACK)
        );
    }

    @Override
    public void onPageSelected(int position) {
        GalleryView.updateSelection(host, position);
    }
}
