/*
 * Keeps the pager's current item in step with scroll callbacks. When scrolling returns to state 0
 * it asks the pager to update its current item. When a different page is selected it stores the
 * new index and notifies the pager's current-item listener, and a repeated selection of the same
 * page notifies nobody.
 */
package app.view.pager;

import com.tt.videoapi.container.viewpager2.VerticalViewPager;

public class PagerScrollListener extends VerticalViewPager.OnPageChangeCallback {
    public final VerticalViewPager pager;

    public PagerScrollListener(VerticalViewPager vp) {
        pager = vp;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滑动停止
        if (state == 0) {
            pager.updateCurrentItem();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 用户切换页面后触发这个回调
        final VerticalViewPager vp = pager;
        if (vp.currentItem != position) {  // 检查页面是否真的变化
            vp.currentItem = position;  // 手动更新当前页面索引
            ((VerticalViewPager.CurrentItemListener) vp.currentItemListener).onCurrentItemChanged();
        }
    }
}
