/*
 * Supplies ViewPager pages inflated from a list of ViewNode templates, and keeps the live page
 * views and their visibility listeners keyed by position. SliderLayout fills items,
 * templateContext and viewManager before it notifies the pager. After that, instantiateItem
 * inflates each page, records it in pageViews and returns the view itself as the page key.
 * getPageWidth reads the width tag from those recorded views, so a custom width applies only to
 * pages that are currently instantiated.
 */
package app.lorvetra.slider;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.uimanager.BaseViewManager;

import app.util2.StringLogUtils;
import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;
import ui.layout.VisibilityListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PagerItemAdapter extends PagerAdapter {

    public BaseViewManager viewManager;
    public Object data;
    public PageInflater templateContext;
    public ViewPager viewPager;
    public List<ViewNode> items = new LinkedList<>();
    /**
     * Holds only pages between instantiateItem and destroyItem; getPageWidth returns the default
     * width for any position missing here.
     */
    public Map<Integer, View> pageViews = new HashMap<>();
    /**
     * Filled by instantiateItem for pages whose view carries a VisibilityListener tag, and looked
     * up by SliderLayout when it is attached.
     */
    public Map<Integer, VisibilityListener> visibilityListeners = new HashMap<>();

    public PagerItemAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public VisibilityListener getVisibilityListener(int index) {
        return visibilityListeners.get(index);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            // Removing the entry makes getPageWidth fall back to the default width for this
            // position until the page is instantiated again.
            pageViews.remove(position);
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Reads the page's lorvetra_width tag as a fraction of the pager. The default of 1.0 is
     * returned if the page is not instantiated, the tag is not a String, or parsing fails.
     */
    @Override
    public float getPageWidth(int position) {
        View view = pageViews.get(position);
        if (view == null) {  //must call instantiateItem before
            return super.getPageWidth(position);
        }

        Object pagerWidthObject = view.getTag(R.id.lorvetra_width);
        if (!(pagerWidthObject instanceof String)) {
            return super.getPageWidth(position);
        }

        String pagerWidth = (String) pagerWidthObject;
        // A trailing percent sign gives the fraction directly, so "80%" becomes 0.8.
        if (pagerWidth.endsWith("%")) {
            try {
                float widthInt = Float.parseFloat(pagerWidth.substring(0, pagerWidth.length() - 1));
                return widthInt / 100;
            } catch (NumberFormatException e) {
                StringLogUtils.logNumberFormatException("width解析错误：", pagerWidth, e);
            }
        } else {
            // Any other value is converted with UIUtils.dip2Px and divided by the pager's measured
            // width, so a converted 240 on a pager 480 wide gives 0.5.
            try {
                float widthInt = UIUtils.dip2Px(viewPager.getContext(),
                        Float.parseFloat(pagerWidth));
                int parentWidth = viewPager.getMeasuredWidth();
                return widthInt / parentWidth;
            } catch (NumberFormatException e) {
                StringLogUtils.logNumberFormatException("width解析错误：", pagerWidth, e);
            }
        }

        return super.getPageWidth(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // templateContext and viewManager must already be set by SliderLayout.bindChildren before
        // the pager asks for any page.
        View view = templateContext.inflateNode(container, viewManager, items.get(position), false, true);
        Object listener = view.getTag(R.id.visibility_listener);
        if (listener instanceof VisibilityListener) {
            visibilityListeners.put(position, (VisibilityListener) listener);
            // Only the first page is told it is visible when it is created;
            // SliderLayout.onAttachedToWindow repeats the call for whichever page is current.
            if (position == 0) {
                ((VisibilityListener) listener).onVisibilityChanged(true);
            }
        }
        container.addView(view);
        pageViews.put(position, view);
        return view;
    }
}
