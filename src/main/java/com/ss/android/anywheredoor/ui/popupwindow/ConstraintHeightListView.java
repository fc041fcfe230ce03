/*
 * ListView that caps its height at a maxHeight read from layout attributes, falling back to 100 px
 * when the attribute is absent.
 */
package com.ss.android.anywheredoor.ui.popupwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ss.android.anywheredoor.R;

public class ConstraintHeightListView extends ListView {

    public float maxHeight = 100;

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ConstraintHeightListView, 0, 0);
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ConstraintHeightListView_maxHeight) {
                // The value is in pixels, since getDimension converts the attribute's units.
                maxHeight = a.getDimension(attr, -1);
            }
        }
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode;
        int newHeight;
        // The local maxHeight is the size the parent offers. For example, a cap of 300 px with an
        // offer of 800 gives AT_MOST 300. An offer of 200 fails the test, so the original mode and
        // 200 pass through unchanged.
        if (this.maxHeight <= maxHeight && this.maxHeight > -1) {
            heightMode = MeasureSpec.AT_MOST;
            newHeight = Float.valueOf(this.maxHeight).intValue();
        } else {
            heightMode = MeasureSpec.getMode(heightMeasureSpec);
            newHeight = maxHeight;
        }

        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, heightMode);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
