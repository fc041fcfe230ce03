/*
 * A horizontal layout in which each child's LayoutParams carry two integers. A measure priority
 * decides which children receive width first when space is short, and a layout order decides their
 * left-to-right placement. sortChildren builds one ascending list per key by binary insertion; it
 * runs from onFinishInflate and must be called again after children change. onMeasure walks the
 * priority list from the highest value down, measuring children while width remains and flagging
 * each measured child, and clears the flag on the rest. onLayout then places flagged children in
 * layout order and collapses unflagged ones to zero size.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.component.silk.road.mohist.base.view.R;

import java.util.ArrayList;
import java.util.List;

public class PriorityLinearLayout extends ViewGroup {
    private static final int ORI_HORIZON = 0;
    private static final int ORI_VERTICAL = 1;
    private static final int SORT_TYPE_MEASURE_PRIORITY = 0;
    private static final int SORT_TYPE_LAYOUT_ORDER = 1;
    private int mOriention = ORI_HORIZON;
    private int mGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private ArrayList<View> mMeasurePrioritySortViews = new ArrayList<View>();
    private ArrayList<View> mLayoutOrderSortViews = new ArrayList<View>();

    public PriorityLinearLayout(Context context) {
        super(context);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriorityLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        sortChildren();
    }

    private static int compare(PriorityLinearLayout.LayoutParams child1, PriorityLinearLayout.LayoutParams child2, int sortType) {
        // Returns the difference of the chosen key, so a negative result means child1 sorts first;
        // for example, priorities 3 and 1 give 2.
        return sortType == SORT_TYPE_MEASURE_PRIORITY ? (child1.measurePriority - child2.measurePriority) : (child1.layoutOrder - child2.layoutOrder);
    }

    /**
     * 二分插入排序
     *
     * @param target   要插入的元素
     * @param sortList 已排序的元素（顺序不变）
     * @return 插入的位置。从 0 到 sortList的长度（均包含）
     */
    private static int findInsertPosition(View target, List<View> sortList, int sortType) {
        if (0 == sortList.size()) {
            return 0;
        }

        PriorityLinearLayout.LayoutParams origin = (PriorityLinearLayout.LayoutParams) target.getLayoutParams();
        int end = sortList.size() - 1;
        // A target equal to the first element goes before it, and one equal to the last goes after
        // it. When end is 1, the list has two elements and the target lies strictly between them,
        // so index 1 is returned.
        if (compare(origin, (PriorityLinearLayout.LayoutParams) sortList.get(0).getLayoutParams(), sortType) <= 0) {
            return 0;
        } else if (compare(origin, (PriorityLinearLayout.LayoutParams) sortList.get(end).getLayoutParams(), sortType) >= 0) {
            return end + 1;
        } else if (1 == end) {
            return end;
        }

        // Example with keys [1,3,5,7] and target 4: middle 1 holds 3, so the search recurses on
        // [3,5,7] with offset 1. There middle 1 holds 5, so it recurses on [3], which returns 1.
        // The total is 1+1=2, and inserting there gives [1,3,4,5,7].
        int start = 0;
        int middle = (start + end) / 2;
        PriorityLinearLayout.LayoutParams midLp = (PriorityLinearLayout.LayoutParams) sortList.get(middle).getLayoutParams();
        int result = compare(origin, midLp, sortType);
        if (0 == result) {
            return middle;
        } else if (result < 0) {
            return findInsertPosition(target, sortList.subList(0, middle), sortType);
        } else {
            return middle + findInsertPosition(target, sortList.subList(middle, end + 1), sortType);
        }
    }

    /**
     * Both lists are rebuilt from scratch, in child-index order, and include GONE children;
     * visibility is checked later during measure and layout. Every child's params must be this
     * class's LayoutParams, because findInsertPosition casts them.
     */
    public void sortChildren() {
        mMeasurePrioritySortViews.clear();
        mLayoutOrderSortViews.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int pos = findInsertPosition(view, mMeasurePrioritySortViews, SORT_TYPE_MEASURE_PRIORITY);
            mMeasurePrioritySortViews.add(pos, view);
            pos = findInsertPosition(view, mLayoutOrderSortViews, SORT_TYPE_LAYOUT_ORDER);
            mLayoutOrderSortViews.add(pos, view);
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params types makes addView convert them through generateLayoutParams, so
        // the casts in measure and layout hold.
        return p instanceof PriorityLinearLayout.LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // A PriorityLinearLayout.LayoutParams also takes this branch, through the
        // MarginLayoutParams constructor, so its priority and order come out as 0.
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new PriorityLinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new PriorityLinearLayout.LayoutParams(p);
    }

    @Override
    public PriorityLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PriorityLinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public PriorityLinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new PriorityLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void measureHorizon(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width is treated as unlimited, so every visible child is measured.
        int totalWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = getPaddingLeft() + getPaddingRight();
        int contentHeight = getPaddingTop() + getPaddingBottom();
        int visibleChildCount = mMeasurePrioritySortViews.size();
        int childIndex = visibleChildCount - 1;
        int maxChildHeight = contentHeight;
        // Measure children from highest priority down until the available width runs out
        for (; childIndex >= 0 && contentWidth < totalWidth; childIndex--) {
            View child = mMeasurePrioritySortViews.get(childIndex);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            PriorityLinearLayout.LayoutParams lp = (PriorityLinearLayout.LayoutParams) child.getLayoutParams();
            int lpWidth = lp.leftMargin + lp.rightMargin + lp.width;
            // Only exact widths are tested before measuring. For MATCH_PARENT (-1) or WRAP_CONTENT
            // (-2) the sum is the margins minus 1 or 2.
            if (contentWidth + lpWidth > totalWidth) {
                // The loop stops at the first child that does not fit instead of trying lower
                // priorities. For example, with width 100 and children of priority 2, 1 and 0
                // sized 60, 50 and 30, the first child takes 60, the second fails, and the
                // priority-1 and priority-0 children are both left unmeasured even though 30 would
                // fit.
                break;
            }

            int childMeasureWidth = contentWidth + lp.leftMargin + lp.rightMargin;
            // The width used so far plus the margins is passed as padding, so the child is offered
            // only the remainder. A WRAP_CONTENT child under AT_MOST 100 after 60 is used gets
            // AT_MOST 40.
            int childMeasureWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, childMeasureWidth, lp.width);
            int childMeasureHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, contentHeight + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(childMeasureWidthSpec, childMeasureHeightSpec);
            contentWidth = childMeasureWidth;
            contentWidth += child.getMeasuredWidth();
            // The height tracked is the tallest child plus its vertical margins and the layout's
            // vertical padding.
            maxChildHeight = Math.max(contentHeight + child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, maxChildHeight);
            lp.mMeasureFlag |= PriorityLinearLayout.LayoutParams.FLAG_HAVE_MEASURED;
        }
        // Remaining children did not fit and are marked as not measured
        for (; childIndex >= 0; childIndex--) {
            View child = mMeasurePrioritySortViews.get(childIndex);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            PriorityLinearLayout.LayoutParams lp = (PriorityLinearLayout.LayoutParams) child.getLayoutParams();
            // Clearing the flag makes onLayout collapse these children. This matters because a
            // child measured in an earlier pass may no longer fit.
            lp.mMeasureFlag &= ~PriorityLinearLayout.LayoutParams.FLAG_HAVE_MEASURED;
        }
        contentWidth = Math.max(contentWidth, getSuggestedMinimumWidth());
        maxChildHeight = Math.max(maxChildHeight, getSuggestedMinimumHeight());
        // resolveSize keeps the result within the parent's spec, for example clamping it to the
        // size given with AT_MOST or EXACTLY.
        setMeasuredDimension(ViewGroup.resolveSize(contentWidth, widthMeasureSpec), ViewGroup.resolveSize(maxChildHeight, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = mLayoutOrderSortViews.size();
        final int childTop = getPaddingTop();
        final int maxHeight = b - t;
        int curLeft = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            View view = mLayoutOrderSortViews.get(i);
            PriorityLinearLayout.LayoutParams lp = (PriorityLinearLayout.LayoutParams) view.getLayoutParams();
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            if ((lp.mMeasureFlag & PriorityLinearLayout.LayoutParams.FLAG_HAVE_MEASURED) == 0) {
                // A zero-size layout keeps unmeasured children from drawing, and curLeft is not
                // advanced for them.
                view.layout(0, 0, 0, 0);
                continue;
            }
            int left = curLeft + lp.leftMargin;
            int top = 0;
            // gravityTop takes precedence when both flags are set. The default centres the child
            // in the full height, ignoring padding and margins: a height of 48 and a child of 20
            // give top 14.
            if (lp.gravityTop) {
                top = childTop + lp.topMargin;
            } else if (lp.gravityBottom) {
                top = maxHeight - getPaddingBottom() - lp.bottomMargin - view.getMeasuredHeight();
            } else {
                top = ((maxHeight - view.getMeasuredHeight()) / 2);
            }
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            curLeft = left + view.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the horizontal orientation is measured, and mOriention is never changed from
        // ORI_HORIZON in this class.
        if (mOriention == ORI_HORIZON) {
            measureHorizon(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * A larger measurePriority means the child is measured earlier and so keeps its width when
     * space runs short; a smaller layoutOrder places it further left. Both default to 0.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int measurePriority;
        public int layoutOrder;
        public boolean gravityTop = false;
        public boolean gravityBottom;
        public static final int FLAG_HAVE_MEASURED = 0x01;
        /**
         * Set during measure and read during layout; the outer class reaches it directly even
         * though it is private.
         */
        private int mMeasureFlag;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.PriorityLinearLayout);
            // SORT_TYPE_MEASURE_PRIORITY is reused here only as the default value 0 for both
            // attributes.
            measurePriority = a.getInt(R.styleable.PriorityLinearLayout_pll_measure_priority, SORT_TYPE_MEASURE_PRIORITY);
            layoutOrder = a.getInt(R.styleable.PriorityLinearLayout_pll_layout_order, SORT_TYPE_MEASURE_PRIORITY);
            gravityTop = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_top, false);
            gravityBottom = a.getBoolean(R.styleable.PriorityLinearLayout_pll_gravity_bottom, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Copy constructor. Copies the size, margins, measure priority and layout order of the source.
         *
         * @param source The layout params to copy from.
         */
        public LayoutParams(PriorityLinearLayout.LayoutParams source) {
            // The gravity flags and the measure flag are not copied and start at their defaults.
            super(source);
            measurePriority = source.measurePriority;
            layoutOrder = source.layoutOrder;
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }
}
