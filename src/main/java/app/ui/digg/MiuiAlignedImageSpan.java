/*
 * Image span whose metrics place the image wholly above the baseline. When the font is tall
 * enough, drawing centres the image in the text's ascent-to-descent band, and the top is computed
 * differently when DeviceUtils.isMiui() is true. If the font height is less than the image's
 * bottom bound, it falls back to ImageSpan's own drawing.
 */
package app.ui.digg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.DeviceUtils;

import app.util2.StringLogUtils;

public class MiuiAlignedImageSpan extends AppImageSpan
{


    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint)
    {
        x += 0;
        Drawable drawable = getDrawable();
        android.graphics.Paint.FontMetricsInt fontmetricsint = paint.getFontMetricsInt();
        if (fontmetricsint.bottom - fontmetricsint.top < drawable.getBounds().bottom)
        {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        } else
        {
            canvas.save();
            // Example: ascent -30, descent 8, image 20 high gives offset = 9 and top = baseline - 21.
            // The image then spans baseline-21 to baseline-1, centred in -30..8.
            int offset = (fontmetricsint.descent - fontmetricsint.ascent - drawable.getBounds().height()) / 2;
            top = y + (fontmetricsint.ascent + offset);
            if (DeviceUtils.isMiui())
            {
                // On MIUI the centred top is replaced by a value built from the gap (bottom minus
                // baseline), descent, 4 and top.
                top = StringLogUtils.computeOffsetQuotient(bottom - y, fontmetricsint.descent, 4, top);
            }
            canvas.translate(x, top);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }
    }

    /**
     * Reports the image's right bound as the width. When metrics are requested, it sets ascent and
     * top to minus the image's bottom bound and sets descent and bottom to 0. A 20-pixel-high
     * image therefore reserves 20 pixels above the baseline and none below.
     */
    public int getSize(Paint paint, CharSequence charsequence, int i, int j, android.graphics.Paint.FontMetricsInt fontmetricsint)
    {
        Rect rect = getDrawable().getBounds();
        if (fontmetricsint != null)
        {
            i = -rect.bottom;
            fontmetricsint.ascent = i;
            fontmetricsint.descent = 0;
            fontmetricsint.top = i;
            fontmetricsint.bottom = 0;
        }
        return 0 + rect.right + 0;
    }

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected MiuiAlignedImageSpan(Context context, int resourceId)
    {
        super(context, resourceId);
    }
}
