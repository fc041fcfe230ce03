/*
 * Sends each page-change event to every callback in listeners, in list order, so several callbacks
 * share one registration. All three handlers loop over the same list. A
 * ConcurrentModificationException raised during a dispatch is rethrown as an
 * IllegalStateException, with the original exception as its cause.
 */
package app.view.pager;

import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.tt.videoapi.container.viewpager2.VerticalViewPager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 将页面回调分发给所有已注册的监听
 * */
public final class PageChangeDispatcher extends VerticalViewPager.OnPageChangeCallback {
    /**
     * Callers add and remove entries directly on this list; the list must not change while a
     * dispatch is running.
     */
    @NonNull
    public final List<VerticalViewPager.OnPageChangeCallback> listeners;

    /**
     * initialCapacity only sizes the backing ArrayList; it puts no limit on how many callbacks can
     * be added.
     */
    public PageChangeDispatcher(int initialCapacity) {
        listeners = new ArrayList<>(initialCapacity);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        try {
            for (VerticalViewPager.OnPageChangeCallback listener : listeners) {
                listener.onPageScrollStateChanged(state);
            }
        } catch (ConcurrentModificationException e) {
            rethrowConcurrentModification(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
        try {
            for (VerticalViewPager.OnPageChangeCallback listener : listeners) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        } catch (ConcurrentModificationException e) {
            rethrowConcurrentModification(e);
        }
    }

    @Override
    public void onPageSelected(int position) {
        try {
            for (VerticalViewPager.OnPageChangeCallback listener : listeners) {
                listener.onPageSelected(position);
            }
        } catch (ConcurrentModificationException e) {
            rethrowConcurrentModification(e);
        }
    }

    /**
     * Always throws, so callbacks later in the list are not reached for the interrupted event.
     */
    public final void rethrowConcurrentModification(ConcurrentModificationException e) {
        throw new IllegalStateException("Adding and removing callbacks during "
                + "dispatch to callbacks is not supported", e);
    }

}
