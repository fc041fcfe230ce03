package deps.android.app.pager.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener that does nothing until a method is overridden. It keeps the state a subclass
 * needs to follow a drag over time: whether one is tracked, the time of the last scroll call and
 * the start of the current segment.
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    public boolean isTracking;
    public long lastTime;
    public long segmentStartTime;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
