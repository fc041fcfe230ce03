/*
 * Draws thin separators between rows of a RecyclerView that uses a LinearLayoutManager, with a
 * wider gap after the last row. getItemOffsets reserves space after each child along the scroll
 * axis. onDraw paints a rectangle in exactly that space using the same size rule, so the two
 * methods must stay in step. Any other layout manager gets no offset and no drawing.
 */
package com.bytedance.ugc.ugcapi.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ugc.view.R;

public class UgcDialogDecoration extends RecyclerView.ItemDecoration {

    public float dividerHeight;
    public float lastItemMargin;
    public Paint dividerPaint;

    public UgcDialogDecoration(Context context) {
        int dividerColor = context.getResources().getColor(R.color.dialog_divider);
        // Both sizes are converted from dp to pixels once and truncated by the int casts where
        // they are used. At density 3.0 the 0.5dp divider is 1.5px and becomes 1px, while the 8dp
        // gap is 24px. At density 1.0 the divider truncates to 0px.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.5f,
                context.getResources().getDisplayMetrics());
        lastItemMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8f,
                context.getResources().getDisplayMetrics());
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            // The last adapter position gets the larger gap and every other row gets the divider
            // height. The offset goes on the right edge when the list is horizontal and on the
            // bottom edge when it is vertical.
            int margin = (int) (position==itemCount-1?lastItemMargin:dividerHeight);
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.set(0, 0, margin, 0);
            } else {
                outRect.set(0, 0, 0, margin);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // In the horizontal case each separator spans the padded height of the list and
                // starts at the child's right edge plus its margin.
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Adding the child's translation keeps the separator attached to a child that
                    // an animation is moving.
                    final int left = child.getRight() + params.rightMargin + Math
                            .round(ViewCompat.getTranslationX(child));
                    int position = parent.getChildAdapterPosition(child);
                    int itemCount = parent.getAdapter().getItemCount();
                    // The last row uses the 8dp width, so the end gap is also filled with the
                    // divider color.
                    int right = left + (int) (position==itemCount-1?lastItemMargin:dividerHeight);
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            } else {
                // The vertical case mirrors the horizontal one: separators span the padded width
                // and start below each child's bottom margin.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + params.bottomMargin + Math
                            .round(ViewCompat.getTranslationY(child));
                    int position = parent.getChildAdapterPosition(child);
                    int itemCount = parent.getAdapter().getItemCount();
                    int bottom = top + (int) (position==itemCount-1?lastItemMargin:dividerHeight);
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        }
    }
}
