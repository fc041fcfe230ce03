/*
 * Pairs a tab of the sliding tab strip with a Fragment; both fields stay mutable.
 */
package d.c.f0.loading;

import androidx.fragment.app.Fragment;

import com.bytedance.mediachooser.baseui.PagerSlidingTabStrip;

public class TabItem {
    public PagerSlidingTabStrip.Tab tab;
    public Fragment fragment;

    public TabItem(PagerSlidingTabStrip.Tab tab, Fragment fragment) {
        this.tab = tab;
        this.fragment = fragment;
    }
}
