/*
 * Forces every line the span covers to a fixed pixel height by stretching or shrinking the font
 * metrics evenly above and below.
 */
package app.lorvetra.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 设置固定行高
 */
public class FixedLineHeightSpan implements LineHeightSpan {
    public int lineHeight;

    public FixedLineHeightSpan(float fixedHeight) {
        lineHeight = (int) Math.ceil(fixedHeight);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end,
                             int spanInStartVertical, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
        int originHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        // For 30 over a natural 25, the difference of 2.5 moves top up 3 and bottom down 2; for 20
        // over 25, the -2.5 moves top down 2 and bottom up 3.
        double heightDiff = (this.lineHeight - originHeight) / 2.0f;

        fontMetricsInt.top -= Math.ceil(heightDiff);
        fontMetricsInt.bottom += Math.floor(heightDiff);
        fontMetricsInt.ascent = fontMetricsInt.top;
        fontMetricsInt.descent = fontMetricsInt.bottom;
    }
}
