/*
 * Sizes the switch's indicator to the switch's height and to the width of the first tracker child,
 * then moves it to the initial selection. Views report zero width and height until laid out, so
 * this only gives useful sizes once the switch has been measured and laid out.
 */
package app.comment.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.components.comment.view.CommentMultiSelectionSwitch;

public final class MultiSelectRunnable implements Runnable {

    public final CommentMultiSelectionSwitch switcher;
    public final int selectedIndex;

    @Override
    public final void run() {
        TextView tv = this.switcher.indicator;
        if (tv != null) {
            tv.setHeight(this.switcher.getHeight());
        }

        LinearLayout linearLayout = this.switcher.tracker;
        if (linearLayout != null) {
            // With no tracker child, only the height is set and no animation runs.
            View child = linearLayout.getChildAt(0);
            if (child != null) {
                TextView textView = this.switcher.indicator;
                if (textView != null) {
                    textView.setWidth(child.getWidth());
                }

                // Moving from 0 treats the indicator as resting over the first option, so index 0
                // needs no animation.
                if (this.selectedIndex != 0) {
                    CommentMultiSelectionSwitch.animateIndicator(this.switcher, 0, this.selectedIndex);
                }
            }
        }

    }

    public MultiSelectRunnable(CommentMultiSelectionSwitch switcher, int selectedIndex) {
        this.switcher = switcher;
        this.selectedIndex = selectedIndex;
    }
}
