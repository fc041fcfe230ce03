package com.bytedance.components.comment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter can keep the current section's title pinned at the top while its rows
 * scroll under it. Drawing the pinned title can be switched off; the list then scrolls plainly.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * An adapter whose rows fall into titled sections.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /** How the pinned title shows when position is the first visible row. */
        default int getPinnedHeaderState(int position) {
            return PINNED_HEADER_GONE;
        }

        /** Fills the pinned title for position; alpha 0..255. */
        default void configurePinnedHeader(View header, int position, int alpha) {
        }
    }

    private PinnedHeaderAdapter pinnedAdapter;
    private View pinnedHeader;
    private boolean drawPinnedHeader = true;
    private boolean headerVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        if (pinnedHeader != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setDrawPinnedHeader(boolean draw) {
        drawPinnedHeader = draw;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition() - getHeaderViewsCount());
        }
    }

    /** Places the pinned title for the first visible row. */
    public void configureHeaderView(int position) {
        if (pinnedHeader == null || pinnedAdapter == null || !drawPinnedHeader || position < 0) {
            headerVisible = false;
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                pinnedAdapter.configurePinnedHeader(pinnedHeader, position, 255);
                if (pinnedHeader.getTop() != 0) {
                    pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                int height = pinnedHeader.getHeight();
                int y = firstView != null && firstView.getBottom() < height ? firstView.getBottom() - height : 0;
                int alpha = height > 0 ? 255 * (height + y) / height : 255;
                pinnedAdapter.configurePinnedHeader(pinnedHeader, position, alpha);
                if (pinnedHeader.getTop() != y) {
                    pinnedHeader.layout(0, y, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight() + y);
                }
                headerVisible = true;
                break;
            }
            default:
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && drawPinnedHeader && pinnedHeader != null) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
}
