/*
 * Hosts a two-direction ViewPager whose pages come from ViewNode templates, and lets other views
 * page it forward or back through the page's message dispatcher. bindChildren hands the templates,
 * inflater and view manager to PagerItemAdapter, which inflates and tracks the pages. setViewText
 * subscribes one listener per action name. When a matching "increase" or "decrease" event from
 * another view arrives, the listener flags the scroll as programmatic and moves one page. The
 * layout also draws skewed by the angles held in skewX and skewY.
 */
package app.lorvetra.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.lorvetra.R;
import com.ss.android.lorvetra.uimanager.BaseViewManager;
import com.ss.android.lorvetra.views.slider.DoubleDirectionViewPager;

import app.lorvetra.event.EventInfo;
import app.lorvetra.page.MessageDispatcher;
import app.lorvetra.page.PageContext;
import app.lorvetra.page.PageInflater;
import app.lorvetra.page.ViewNode;
import ui.layout.LayoutBinder;
import ui.layout.ViewTextSetter;
import ui.layout.VisibilityListener;
import ui.skew.Skewable;

import java.util.List;

public class SliderLayout extends RelativeLayout implements LayoutBinder, ViewTextSetter, Skewable {
    /**
     * Set to true just before each message-driven setCurrentItem call.
     */
    public volatile boolean programmaticScroll; // 是否是通过代码控制的滑动

    public DoubleDirectionViewPager viewPager;
    public PagerItemAdapter pagerAdapter;
    /**
     * The last action passed to setViewText; a repeated call with an equal action returns before
     * it touches the listener.
     */
    public String lastAction;
    private MessageDispatcher actionDispatcher;
    private MessageDispatcher.MessageListener actionListener;

    public int currentIndex;
    public float skewX;
    public float skewY;

    public SliderLayout(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.lorvetra_viewpager, this);
        viewPager = findViewById(R.id.slider_pager);
        // The adapter wraps the same pager it is attached to, because getPageWidth divides by that
        // pager's measured width.
        pagerAdapter = new PagerItemAdapter(viewPager);
        viewPager.setClipToPadding(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageSelectListener(this));
        currentIndex = viewPager.getCurrentItem();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindChildren(@NonNull PageInflater templateContext, @NonNull List<ViewNode> children,
                             @NonNull BaseViewManager viewManager) {
        // The PageContext tag must be set before binding; its tag object is passed to the adapter
        // as data.
        Object data = ((PageContext) getTag(R.id.context_data)).tag;
        pagerAdapter.items.clear();
        pagerAdapter.items.addAll(children);
        pagerAdapter.templateContext = templateContext;
        pagerAdapter.viewManager = viewManager;
        pagerAdapter.data = data;
        pagerAdapter.notifyDataSetChanged();
        // Keeping as many offscreen pages as there are children keeps every page instantiated, so
        // the adapter always has a view to read each width from. With 5 children, no page is more
        // than 4 away from the current one.
        viewPager.setOffscreenPageLimit(children.size());
    }

    @Override
    public void setViewText(final View target, final String action) {
        // 如果方法相同，则不执行
        if (TextUtils.equals(lastAction, action)) return;
        lastAction = action;
        // The previous listener is detached from the dispatcher it was added to, so only one
        // action listener is active per slider.
        if (actionListener != null) actionDispatcher.listeners.remove(actionListener);
        actionListener = null;

        PageContext vgContext = (PageContext) getTag(R.id.context_data);
        // Without a page context, no listener is registered and paging by message stays off.
        if (vgContext == null) return;

        actionDispatcher = vgContext.registry.messageHandler;
        // The listener closes over target and action, and stays registered until a later
        // setViewText call with a different action replaces it.
        actionDispatcher.listeners.add(actionListener = new MessageDispatcher.MessageListener() {
            @Override
            public void onMessage(android.os.Message message) {
                // 不是这个方法的时候返回
                if (message.what != action.hashCode()) return;
                // 消息不正确的时候返回
                if (!(message.obj instanceof EventInfo)) return;
                // target 不是容器时返回
                if (!(target instanceof SliderLayout)) return;
                // 事情来自自己的时候，返回
                if (message.arg1 == target.hashCode()) return;
                // 否则 pager 滚动
                EventInfo eventInfo = (EventInfo) message.obj;
                if (TextUtils.equals(eventInfo.event, "increase")) {
                    int next = ((SliderLayout) target).viewPager.getCurrentItem();
                    // Paging stops at the ends instead of wrapping: with 3 pages at index 2,
                    // "increase" does nothing, and "decrease" at index 0 does nothing either.
                    if (next < ((SliderLayout) target).pagerAdapter.getCount() - 1) {
                        // 设置程序滚动标志
                        programmaticScroll = true;
                        ((SliderLayout) target).getViewPager().setCurrentItem(next + 1, true);
                    }
                } else if (TextUtils.equals(eventInfo.event, "decrease")) {
                    int previous = ((SliderLayout) target).viewPager.getCurrentItem();
                    if (previous > 0) {
                        // 设置程序滚动标志
                        programmaticScroll = true;
                        ((SliderLayout) target).getViewPager().setCurrentItem(previous - 1, true);
                    }
                }
            }
        });
    }

    public interface OnPageIncreaseListener {

    }

    public interface OnPageDecreaseListener {

    }

    public void setOnPageIncreaseListener(OnPageIncreaseListener listener) {

    }

    public void setOnPageDecreaseListener(OnPageDecreaseListener listener) {

    }

    @NonNull
    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public float getSkewX() {
        return skewX;
    }

    public float getSkewY() {
        return skewY;
    }

    @NonNull
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager == null) return;
        // Re-sends a visible signal to the current page's listener on each attach, because the
        // adapter sends one only when page 0 is first created.
        VisibilityListener listener = pagerAdapter.getVisibilityListener(viewPager.getCurrentItem());
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skew values are in degrees, and what reaches Canvas.skew is their tangent, so 45 gives
        // 1. Zero on both axes skips the call.
        if (skewX != 0 || skewY != 0) {
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        super.onDraw(canvas);
    }

    public void setOrientation(int orientation) {
        if (viewPager != null) {
            viewPager.setOrientation(orientation);
        }
    }

    public void setSkewX(float skew) {
        // invalidate schedules onDraw so the new angle is applied to the canvas.
        skewX = skew;
        invalidate();
    }

    public void setSkewY(float skew) {
        skewY = skew;
        invalidate();
    }
}
