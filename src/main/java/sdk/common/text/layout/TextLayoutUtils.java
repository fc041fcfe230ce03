package sdk.common.text.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Lays text out the way a TextView would, before the view has drawn it, and fits an ellipsis into
 * a laid-out line.
 */
public final class TextLayoutUtils {

    private TextLayoutUtils() {
    }

    /**
     * A layout of the whole text in the view's paint, line spacing and padding setting, at the
     * given width less the view's horizontal padding (never below 0).
     */
    public static StaticLayout createStaticLayout(CharSequence text, TextView textView, int width) {
        CharSequence content = text == null ? "" : text;
        int layoutWidth = Math.max(0, width - textView.getPaddingLeft() - textView.getPaddingRight());
        return new StaticLayout(content, 0, content.length(), textView.getPaint(), layoutWidth,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    /**
     * How many characters to take off the end of the line [lineStart, lineEnd) of text so that
     * what is left, followed by the ellipsis and extraSpace pixels, fits in lineWidth. 0 when
     * it already fits; at most the line's length.
     */
    public static int computeEllipsisCutLength(TextPaint paint, CharSequence ellipsis, CharSequence text,
                                               int lineStart, int lineEnd, int lineWidth, float extraSpace) {
        float ellipsisWidth = paint.measureText(ellipsis, 0, ellipsis.length());
        int end = Math.min(lineEnd, text.length());
        int start = Math.max(0, Math.min(lineStart, end));
        int cut = 0;
        while (end - cut > start
                && paint.measureText(text, start, end - cut) + ellipsisWidth + extraSpace > lineWidth) {
            cut++;
        }
        return cut;
    }
}
