/*
 * On each page selection it clears focus from the pager; if the pager still holds focus
 * afterwards, it moves focus forward inside the pager's RecyclerView.
 */
package app.view.pager;

import android.view.View;

import com.tt.videoapi.container.viewpager2.VerticalViewPager;

public class PagerFocusListener extends VerticalViewPager.OnPageChangeCallback {
    public final VerticalViewPager pager;

    public PagerFocusListener(VerticalViewPager vp) {
        pager = vp;
    }
    @Override
    public void onPageSelected(int position) {
        pager.clearFocus();
        if (pager.hasFocus()) {
            pager.recyclerView.requestFocus(View.FOCUS_FORWARD);
        }
    }
}
