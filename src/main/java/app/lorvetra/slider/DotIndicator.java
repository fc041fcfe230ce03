/*
 * Draws a centered row of dot images that marks one selected position, and lets other views on the
 * same page move that selection one step at a time through messages. setDots builds the dots and
 * selects the first one. selectDot repaints every dot from either a colored oval or a fixed
 * drawable resource. setViewText hooks an anonymous listener into the page's MessageDispatcher, so
 * "increase" and "decrease" events sent under the bound key call selectDot with currentIndex plus
 * or minus one.
 */
package app.lorvetra.slider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ss.android.ad.utils.UIUtils;
import com.ss.android.lorvetra.R;

import app.lorvetra.event.EventInfo;
import app.lorvetra.page.MessageDispatcher;
import app.lorvetra.page.PageContext;
import ui.layout.ViewTextSetter;

import java.util.ArrayList;
import java.util.List;

public class DotIndicator extends LinearLayout implements ViewTextSetter {

    /**
     * One ImageView per position, in the same order as the child views, so index j here is dot j
     * on screen.
     */
    public final List<ImageView> dots = new ArrayList<>();
    /**
     * Last position passed to selectDot; the message listener steps from this value.
     */
    public int currentIndex;
    public int dotSize;
    /**
     * A color of 0 means no color was set, and selectDot falls back to the drawable resources.
     */
    public int selectedColor;
    public int unselectedColor;
    /**
     * Built on the first nonzero color by the color setters, dotSize wide and high.
     */
    public GradientDrawable selectedDot;
    public GradientDrawable unselectedDot;
    /**
     * Key the current listener was registered under; a repeat of the same key is a no-op.
     */
    public String lastKey;
    /**
     * Dispatcher and listener from the last registration, kept so the next key change can
     * unregister them.
     */
    private MessageDispatcher currentDispatcher;
    private MessageDispatcher.MessageListener currentListener;

    public DotIndicator(Context context) {
        super(context, null, 0);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
        // 8 dp in pixels, used as both width and height of the colored ovals.
        dotSize = (int) UIUtils.dip2Px(getContext(), 8);
        selectedColor = 0;
        unselectedColor = 0;
    }

    /**
     * An out-of-range position leaves every dot unselected but is still stored. One drawable instance is
     * shared by all selected dots, and another by all unselected ones.
     */
    public void selectDot(int position) {
        for (int j = 0; j < dots.size(); j++) {
            ImageView dot = dots.get(j);
            if (j == position) {
                if (selectedColor != 0) {
                    dot.setImageDrawable(selectedDot);
                } else {
                    dot.setImageResource(R.drawable.lorvetra_slider_dot_selected);
                }
            } else {
                if (unselectedColor != 0) {
                    dot.setImageDrawable(unselectedDot);
                } else {
                    dot.setImageResource(R.drawable.lorvetra_slider_dot_unselected);
                }
            }
        }
        currentIndex = position;
    }

    @Override
    public void setViewText(@NonNull View view, @NonNull String key) {
        // listen for increase/decrease events sent under this key
        if (TextUtils.equals(this.lastKey, key)) {
            return;
        }
        this.lastKey = key;
        // The old listener is detached first, so a view rebound to a new key never reacts to the
        // old one.
        if (currentListener != null) {
            currentDispatcher.listeners.remove(currentListener);
            currentListener = null;
            currentDispatcher = null;
        }
        // Without a page context stored in the tag there is no dispatcher to join.
        final PageContext pe = (PageContext) this.getTag(R.id.context_data);
        if (pe == null) {
            return;
        }
        final MessageDispatcher dispatcher = pe.registry.messageHandler;
        final MessageDispatcher.MessageListener listener = new MessageDispatcher.MessageListener() {
            @Override
            public void onMessage(Message message) {
                // Handles only messages whose what equals the key's hash, that carry an EventInfo,
                // and whose arg1 is not this view's own hash. PageSelectListener stamps arg1 with
                // the sending layout's hash.
                if (message.what != key.hashCode() ||
                        !(message.obj instanceof EventInfo) ||
                        message.arg1 == view.hashCode() ||
                        !(view instanceof DotIndicator)) {
                    return;
                }
                final EventInfo info = (EventInfo) message.obj;
                // Steps stay in range: with 3 dots and currentIndex 2 an increase is ignored, and
                // with currentIndex 0 a decrease is ignored.
                if (TextUtils.equals(info.event, "increase") && currentIndex < dots.size() - 1) {
                    DotIndicator.this.selectDot(currentIndex + 1);
                } else if (TextUtils.equals(info.event, "decrease") && currentIndex > 0) {
                    DotIndicator.this.selectDot(currentIndex - 1);
                }
            }
        };
        dispatcher.listeners.add(listener);
        currentDispatcher = dispatcher;
        currentListener = listener;
    }

    public void setDots(int count) {
        // Views are rebuilt only when the count changes, but the selection is reset to 0 either
        // way; a count of 0 leaves an empty row.
        if (dots.size() != count) {
            this.removeAllViews();
            dots.clear();
            // 6 dp of padding on every side spaces the dots apart.
            int padding = (int) UIUtils.dip2Px(getContext(), 6);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(padding, padding, padding, padding);
                addView(dot);
                dots.add(dot);
            }
        }
        selectDot(0);
    }

    public void setSelectedDotColor(int color) {
        selectedColor = color;
        // Setting 0 keeps any existing oval but makes selectDot use the resource again.
        if (color == 0) {
            return;
        }
        if (selectedDot == null) {
            selectedDot = new GradientDrawable();
            selectedDot.setShape(GradientDrawable.OVAL);
            selectedDot.setColor(color);
            selectedDot.setSize(dotSize, dotSize);
        } else {
            selectedDot.setColor(color);
        }
    }

    /**
     * Same rules as setSelectedDotColor, applied to the unselected state.
     */
    public void setUnSelectedDotColor(int color) {
        unselectedColor = color;
        if (color == 0) {
            return;
        }
        if (unselectedDot == null) {
            unselectedDot = new GradientDrawable();
            unselectedDot.setShape(GradientDrawable.OVAL);
            unselectedDot.setColor(color);
            unselectedDot.setSize(dotSize, dotSize);
        } else {
            unselectedDot.setColor(color);
        }
    }
}
