/*
 * Drives a PageTransformer from scroll callbacks. On each onPageScrolled it passes every child
 * held by the layout manager to the transformer, together with that page's offset from the scroll
 * position. The other two callbacks do nothing, and scrolling is ignored while no transformer is
 * set.
 */
package app.view.pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tt.videoapi.container.viewpager2.VerticalViewPager;

import java.util.Locale;

/**
 * Adapts {@link VerticalViewPager.PageTransformer} for use with a {@link VerticalViewPager.OnPageChangeCallback}.
 */
public final class PageTransformerAdapter extends VerticalViewPager.OnPageChangeCallback {
    public final LinearLayoutManager layoutManager;
    public VerticalViewPager.PageTransformer transformer;

    public PageTransformerAdapter(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (transformer == null) {
            return;
        }
        final float transformOffset = -positionOffset;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            final View view = layoutManager.getChildAt(i);
            // A null child means the layout manager's child count and its children disagree, so
            // the loop stops and reports both the index and the count.
            if (view == null) {
                throw new IllegalStateException(String.format(Locale.US, "LayoutManager"
                                + " returned a null child at pos %d/%d while transforming pages",
                        i, layoutManager.getChildCount()));
            }
            int currPos = layoutManager.getPosition(view);
            // Offset is the page's distance in pages from the scroll point: for position 3 and
            // positionOffset 0.25, page 3 gets -0.25, page 4 gets 0.75 and page 2 gets -1.25.
            float viewOffset = transformOffset + (currPos - position);

            transformer.transformPage(view, viewOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
