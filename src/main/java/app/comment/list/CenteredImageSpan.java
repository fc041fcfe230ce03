/*
 * ImageSpan that centers its drawable on the text's ascent-to-descent band, shifted right by
 * startPadding, and reports a width that adds startPadding and endPadding. A drawable taller than
 * the line gets ImageSpan's default placement instead.
 */
package app.comment.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.bytedance.common.utility.DeviceUtils;

import app.util2.StringLogUtils;

/**
 * <p>
 * 带有居中效果的图片 ImageSpan
 * </p>
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    /**
     * Pixels added before the image: draw shifts x by it and getSize counts it in the width.
     */
    public int startPadding;

    public int endPadding;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        x = x + startPadding;

        Drawable drawable = getDrawable();
        // A missing or recycled bitmap is not drawn at all.
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            if (b == null || b.isRecycled()) {
                return;
            }
        }
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // When the drawable's bottom bound exceeds the font's top-to-bottom height, the default
        // ImageSpan placement is used instead of centering.
        if (fm.bottom - fm.top < drawable.getBounds().bottom) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }

        canvas.save();

        //获取字体的高度
        int fontHeight = fm.descent - fm.ascent;
        // Example: baseline y 100, ascent -30, descent 10 give fontHeight 40; a 20px-high drawable
        // gets transY 100 - 30 + 10 = 80, spanning 80 to 100 around the band's center 90.
        int transY = y + fm.ascent + (fontHeight - drawable.getBounds().height()) / 2;

        if (DeviceUtils.isMiui()) {
            // On MIUI devices the offset is replaced by computeOffsetQuotient of the space below
            // the baseline, the descent, 4 and the centered value.
            transY = StringLogUtils.computeOffsetQuotient(bottom - y, fm.descent, 4, transY);
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }



    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            // The line's metrics are rewritten so it holds the image above the baseline with
            // nothing below it.
            fm.ascent = -bounds.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // Example: bounds right edge 40 with paddings 4 and 6 gives a width of 50.
        return bounds.right + startPadding + endPadding;
    }
}
