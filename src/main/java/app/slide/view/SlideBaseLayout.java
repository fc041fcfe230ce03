package app.slide.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class SlideBaseLayout extends RelativeLayout {

    /**
     * Protected constructor, so only subclasses can create this layout.
     */
    protected SlideBaseLayout(Context context) {
        super(context);
    }
}
