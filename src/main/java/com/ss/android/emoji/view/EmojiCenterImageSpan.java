package com.ss.android.emoji.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emoji drawn centred on the text line, with mMarginLeft and mMarginRight pixels of space on
 * its sides.
 */
public class EmojiCenterImageSpan extends ImageSpan {
    public int mMarginLeft;
    public int mMarginRight;

    public EmojiCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + mMarginLeft + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + fm.ascent + (fm.descent - fm.ascent - drawable.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(x + mMarginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
