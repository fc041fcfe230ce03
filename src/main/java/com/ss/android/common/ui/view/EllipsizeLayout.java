/*
 * Horizontal LinearLayout that caps the width of one ellipsizing TextView child so all children
 * fit a row of exact width. Before the normal LinearLayout measure, each visible child is measured
 * at its natural width, and any overflow is taken off the ellipsizing child's max width, so it
 * truncates instead of pushing its siblings out.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class EllipsizeLayout extends LinearLayout {

    public EllipsizeLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 将最大的宽度减去其他控件的宽度的总和再给Ellipsize的控件
        if (getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            TextView ellipsizeView = null;
            boolean flag = false;
            int childCount = getChildCount();
            // Content width to compare against; child margins are added to the total below so both
            // sides count the same things.
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int measuredChildWidthTotal = 0;
            // UNSPECIFIED lets each child report its natural width, not one already squeezed by
            // this row.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED);

            // The loop stops as soon as flag is set: a second ellipsizing TextView, a weighted
            // child or missing layout params all leave the widths to LinearLayout.
            for (int i = 0; i < childCount && !flag; i++) {
                final View child = getChildAt(i);
                if (child == null || child.getVisibility() == View.GONE) {
                    continue;
                }
                if (!flag && child instanceof TextView) {
                    final TextView textView = (TextView) child;
                    if (textView.getEllipsize() != null) {
                        if (ellipsizeView == null) {
                            ellipsizeView = textView;
                            // Clears the cap from an earlier pass so the text is measured at full
                            // width each time.
                            ellipsizeView.setMaxWidth(Integer.MAX_VALUE);
                        } else {
                            // 有两个以上的Ellipsize,不处理
                            flag = true;
                        }
                    }
                }

                measureChildWithMargins(child, childWidthSpec, 0, heightMeasureSpec, 0);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                if (layoutParams == null) {
                    flag = true;
                } else {
                    flag |= layoutParams.weight > 0;
                    measuredChildWidthTotal += child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                }
            }

            if (ellipsizeView == null || measuredChildWidthTotal == 0) {
                flag = true;
            }

            if (!flag && measuredChildWidthTotal > parentWidth) {
                // Example: a 300 px row whose children measure 40, 320 (the text) and 60 totals
                // 420, an overflow of 120, so the text is capped at 200.
                int maxWidth = ellipsizeView.getMeasuredWidth() - (measuredChildWidthTotal - parentWidth);
                ellipsizeView.setMaxWidth(Math.max(maxWidth, 0));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
