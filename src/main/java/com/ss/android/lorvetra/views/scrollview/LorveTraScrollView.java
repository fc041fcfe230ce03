package com.ss.android.lorvetra.views.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll container of a LorveTra page ("ScrollView"); LorveTraScrollViewManager makes it
 * and sets its scroll bars, as LorveTraHoriScrollViewManager does with a HorizontalScrollView.
 */
public class LorveTraScrollView extends ScrollView {

    public LorveTraScrollView(Context context) {
        super(context);
    }

    public LorveTraScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
