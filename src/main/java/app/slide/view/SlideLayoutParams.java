/*
 * Margin layout params that also carry a weight, read from android:layout_weight when inflated
 * from XML. Per-child flags and width bounds are held as plain fields for the layout to read.
 */
package app.slide.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout Params 滑动布局
 */
public class SlideLayoutParams extends ViewGroup.MarginLayoutParams {
    public static final int[] WEIGHT_ATTRS = {android.R.attr.layout_weight};
    public boolean expandable;
    public boolean collapsible;
    public boolean locked;
    public float weight = 0.0F;
    public int maxWidth;
    public int minWidth;

    public SlideLayoutParams() {
        // -1 is MATCH_PARENT, so these default params fill the parent in both directions.
        super(-1, -1);
    }

    public SlideLayoutParams(int width, int height) {
        super(width, height);
    }

    public SlideLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public SlideLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public SlideLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        TypedArray a = c.obtainStyledAttributes(attrs, WEIGHT_ATTRS);
        // Index 0 is the position of layout_weight in WEIGHT_ATTRS, so that array's order must
        // stay in step. A missing attribute leaves weight at 0, and recycle hands the TypedArray
        // back for reuse.
        this.weight = a.getFloat(0, 0.0F);
        a.recycle();
    }
}
