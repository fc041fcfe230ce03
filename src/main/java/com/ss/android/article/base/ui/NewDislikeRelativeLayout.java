/*
 * Adds a clip-based reveal to DislikeRelativeLayout. While clipAnimationEnable is set, draw and
 * dispatchDraw clip the canvas to the band from drawingClip to the bottom edge when
 * fromBottomToTop is true, or from the top edge to drawingClip otherwise. Changing drawingClip and
 * redrawing therefore shows more or less of the content. With the flag off, drawing is unchanged.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class NewDislikeRelativeLayout extends DislikeRelativeLayout {

    public boolean clipAnimationEnable = false;
    public int drawingClip;
    public boolean fromBottomToTop;

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!clipAnimationEnable) {
            super.dispatchDraw(canvas);
            return;
        }
        // For example, with height 600 and drawingClip 200, bottom-to-top draws rows 200..600, and
        // the other direction draws rows 0..200.
        if (fromBottomToTop) {
            int width = getWidth();
            int height = getHeight();
            canvas.clipRect(0, drawingClip, width, height);
        } else {
            int width = getWidth();
            int height = getHeight();
            canvas.clipRect(0, 0, width, drawingClip);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!clipAnimationEnable) {
            super.draw(canvas);
            return;
        }

        // Clipping in draw also limits the background and foreground, which clipping in
        // dispatchDraw alone would not cover.
        if (fromBottomToTop) {
            int width = getWidth();
            int height = getHeight();
            canvas.clipRect(0, drawingClip, width, height);
        } else {
            int width = getWidth();
            int height = getHeight();
            canvas.clipRect(0, 0, width, drawingClip);
        }

        super.draw(canvas);
    }

    public NewDislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClipAnimationEnable(boolean clipAnimationEnable) {
        this.clipAnimationEnable = clipAnimationEnable;
    }

    /**
     * Only stores the value; the caller must invalidate the view for the new clip to appear.
     */
    public void setDrawingClip(int drawingClip) {
        this.drawingClip = drawingClip;
    }

    public void setFromBottomToTop(boolean fromBottomToTop) {
        this.fromBottomToTop = fromBottomToTop;
    }
}
