/*
 * A ViewFlipper for XML inflation whose setDisplayedChild simply passes the index to ViewFlipper.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class PageFlipper extends ViewFlipper {
    public PageFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
    }
}
