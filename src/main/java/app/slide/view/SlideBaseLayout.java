package app.slide.view;

import android.widget.RelativeLayout;

public class SlideBaseLayout extends RelativeLayout {

    /**
     * Protected no-arg constructor, so only subclasses can create this layout.
     */
    protected SlideBaseLayout() {
        super(null);
    }
}
