/*
 * Jumps a ViewPager straight to a fixed page index when a tab is clicked. Passing false turns off
 * smooth scrolling, and the tab argument is not kept.
 */
package d.c.f0.loading;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.mediachooser.baseui.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener {
    public final ViewPager pager;
    public final int index;

    public TabClickListener(PagerSlidingTabStrip.Tab tab, ViewPager viewPager, int index) {
        this.pager = viewPager;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.pager.setCurrentItem(this.index, false);
    }
}
