/*
 * Image span whose width is the drawable's width plus extraWidth, and whose line metrics, when
 * requested, come from the paint's font height and the drawable's height. Drawing moves the canvas
 * to the span's x and a computed vertical offset, paints the drawable, then restores the canvas.
 */
package app.ui.digg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.util2.StringLogUtils;

public class BottomAlignedImageSpan extends AppImageSpan
{

    /**
     * Extra horizontal pixels added to the reported span width. It starts at 0 and is public, so
     * callers can pad after the image.
     */
    public int extraWidth;

    public BottomAlignedImageSpan(Context context, int resourceId)
    {
        super(context, resourceId);
        extraWidth = 0;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, 
            int bottom, Paint paint)
    {
        Drawable drawable = getDrawable();
        if(drawable != null)
        {
            canvas.save();
            // Draws only when a drawable exists, at the span start x. The offset is derived from
            // the line height (bottom minus top), the drawable's bottom bound, 2 and the line top.
            canvas.translate(x, StringLogUtils.computeOffsetQuotient(bottom - top, drawable.getBounds().bottom, 2, top));
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public int getSize(Paint paint, CharSequence charsequence, int i, int j, android.graphics.Paint.FontMetricsInt fontmetricsint)
    {
        int k = 0;
        Drawable drawable = getDrawable();
        if(drawable != null)
        {
            Rect rect = drawable.getBounds();
            if(fontmetricsint != null)
            {
                android.graphics.Paint.FontMetricsInt fontmetricsint1 = paint.getFontMetricsInt();
                j = fontmetricsint1.bottom - fontmetricsint1.top;
                // Example: an image 40 high with font top -30 and bottom 10 gives j=40, i=20 and
                // l=10. Ascent and top become -30, and bottom and descent become 10.
                i = (rect.bottom - rect.top) / 2;
                int l = j / 4;
                k = i - l;
                fontmetricsint.top = fontmetricsint.ascent = -(i + l);
                fontmetricsint.bottom = k;
                fontmetricsint.descent = k;
            }
            // The width is computed whether or not metrics were requested. With no drawable, the
            // span takes no width.
            k = rect.width() + 0 + extraWidth;
        }
        return k;
    }
}
