package com.ss.android.ugc.detail.collection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search input of the small-video search bar: an AutoCompleteTextView whose suggestion
 * dropdown the bar fills and anchors.
 */
public class SSAutoCompleteTextView extends AutoCompleteTextView {

    public SSAutoCompleteTextView(Context context) {
        super(context);
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
