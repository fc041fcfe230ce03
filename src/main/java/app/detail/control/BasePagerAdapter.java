package app.detail.control;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the detail pager's adapters, which manage the page fragments themselves.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
}
