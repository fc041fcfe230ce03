/*
 * Click handler bound to one option of a CommentMultiSelectionSwitch. It acts only on a tap on an
 * option other than the current one, made while no indicator animation is running. It then tells
 * the selection listener, animates the indicator from the old index to this one, and records this
 * index as selected.
 */
package app.comment.tabs;

import android.view.View;

import com.bytedance.components.comment.view.CommentMultiSelectionSwitch;

import java.util.List;

public final class MultiSelectClickListener implements View.OnClickListener {

    /**
     * Position of the option this listener is attached to.
     */
    public final int index;
    public final CommentMultiSelectionSwitch switcher;
    public final SelectionChangeListener selectionListener;
    public final List options;

    @Override
    public final void onClick(View v) {
        int srcIndex = this.switcher.selectedIndex;
        // A tap on the selected option, or during an animation, is ignored entirely.
        if (srcIndex != this.index && !this.switcher.isAnimating) {
            if (this.selectionListener != null) {
                // Called with (old, new) before the switch state changes.
                this.selectionListener.onSelectionChanged(srcIndex, this.index);

            }

            CommentMultiSelectionSwitch switcher = this.switcher;
            // animateIndicator is given the old selectedIndex, so the field is updated only
            // afterwards.
            CommentMultiSelectionSwitch.animateIndicator(switcher, switcher.selectedIndex, this.index);
            this.switcher.selectedIndex = this.index;
        }

    }

    public MultiSelectClickListener(int index, CommentMultiSelectionSwitch switcher, SelectionChangeListener selectionListener, List options) {
        this.index = index;
        this.switcher = switcher;
        this.selectionListener = selectionListener;
        this.options = options;
    }
}
