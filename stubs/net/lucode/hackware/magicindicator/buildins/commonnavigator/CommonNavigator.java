// Stand-in for the MagicIndicator tab library: a scrolling row of tab titles from a
// CommonNavigatorAdapter, with the adapter's indicator moved under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator pagerIndicator;
    private boolean adjustMode;
    private int currentIndex;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** In adjust mode the titles share the navigator's width instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        init();
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public IPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        View child = titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    private void init() {
        titleContainer.removeAllViews();
        if (pagerIndicator instanceof View) {
            content.removeView((View) pagerIndicator);
        }
        pagerIndicator = null;
        scrollView.setFillViewport(adjustMode);
        content.getLayoutParams().width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        pagerIndicator = adapter.getIndicator(getContext());
        if (pagerIndicator instanceof View) {
            content.addView((View) pagerIndicator, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                select(currentIndex);
                placeIndicator(currentIndex, 0f);
            }
        });
    }

    private void select(int index) {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /** Puts the indicator under the title at position, moved offset of the way to the next one. */
    private void placeIndicator(int position, float offset) {
        if (!(pagerIndicator instanceof View) || position < 0 || position >= titleContainer.getChildCount()) {
            return;
        }
        View from = titleContainer.getChildAt(position);
        View to = position + 1 < titleContainer.getChildCount() ? titleContainer.getChildAt(position + 1) : from;
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * offset;
        float width = from.getWidth() + (to.getWidth() - from.getWidth()) * offset;
        View indicator = (View) pagerIndicator;
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        if (lp.width != (int) width) {
            lp.width = (int) width;
            indicator.setLayoutParams(lp);
        }
        indicator.setTranslationX(left);
        if (!adjustMode) {
            scrollView.smoothScrollTo((int) (left + width / 2 - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleContainer.getChildCount();
        IPagerTitleView leaving = getPagerTitleView(position);
        IPagerTitleView entering = getPagerTitleView(position + 1);
        if (leaving != null) {
            leaving.onLeave(position, count, positionOffset, true);
        }
        if (entering != null) {
            entering.onEnter(position + 1, count, positionOffset, true);
        }
        placeIndicator(position, positionOffset);
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        select(position);
        placeIndicator(position, 0f);
        if (pagerIndicator != null) {
            pagerIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
