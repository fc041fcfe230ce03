/*
 * Reacts to page changes of a SliderLayout's pager. It tells the new page that it became visible
 * and the previous page that it was hidden. Unless the change was flagged as programmatic, it then
 * broadcasts one "increase" or "decrease" EventInfo through the page context's message handler,
 * under the layout's lastAction key. DotIndicator listens for such messages and steps its
 * selection once per message. owner.currentIndex holds the previous page until the end of
 * onPageSelected.
 */
package app.lorvetra.slider;

import android.os.Message;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import app.detail.util.LorveTraUtils;
import app.lorvetra.event.EventInfo;
import app.lorvetra.page.PageContext;
import ui.layout.VisibilityListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageSelectListener implements ViewPager.OnPageChangeListener {

    public final SliderLayout owner;

    public PageSelectListener(SliderLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        final VisibilityListener listener1 = owner.pagerAdapter.visibilityListeners.get(position);
        if (listener1 != null) {
            listener1.onVisibilityChanged(true);
        }
        // currentIndex still holds the old page here, so this is the page being left.
        final VisibilityListener listener2 = owner.pagerAdapter.getVisibilityListener(this.owner.currentIndex);
        if (listener2 != null) {
            listener2.onVisibilityChanged(false);
        }
        // A programmatic scroll sets this flag beforehand; one selection consumes it, and no event
        // is sent for that selection.
        if (owner.programmaticScroll) {
            owner.currentIndex = position;
            owner.programmaticScroll = false;
            return;
        }
        // Without an action key no event is sent, but currentIndex still moves to the new page.
        if (TextUtils.isEmpty(owner.lastAction)) {
            owner.currentIndex = position;
            return;
        }
        PageContext pe = LorveTraUtils.getLorveTraContext(owner);
        if (pe == null) {
            owner.currentIndex = position;
            return;
        }
        final JSONArray param = new JSONArray();
        param.put(new JSONObject());
        // Only the direction is sent, so a jump from page 0 to page 3 sends a single increase, not
        // three. what carries lastAction's hash and arg1 the layout's hash, which a receiver bound
        // to the same key uses to match the message and to skip its own sender.
        if (position > owner.currentIndex) {
            final Message message = new Message();
            message.what = owner.lastAction.hashCode();
            message.arg1 = owner.hashCode();
            final String target = owner.lastAction;
            final EventInfo info = new EventInfo("increase", param);
            info.params = null;
            info.targetId = target;
            info.subscribe = null;
            message.obj = info;
            pe.registry.messageHandler.sendMessage(message);
        }
        if (position < owner.currentIndex) {
            final Message message = new Message();
            message.what = owner.lastAction.hashCode();
            message.arg1 = owner.hashCode();
            final String target = owner.lastAction;
            final EventInfo info = new EventInfo("decrease", param);
            info.params = null;
            info.targetId = target;
            info.subscribe = null;
            message.obj = info;
            pe.registry.messageHandler.sendMessage(message);
        }
        owner.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
