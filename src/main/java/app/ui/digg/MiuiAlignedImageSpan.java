package app.ui.digg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bytedance.common.utility.DeviceUtils;

import app.util2.StringLogUtils;

/**
 * Image span whose size sits entirely above the baseline. When the font line can hold the image,
 * draw centres it between ascent and descent.
 */
public class MiuiAlignedImageSpan extends AppImageSpan
{


    public void draw(Canvas canvas, CharSequence charsequence, int i, int j, float f, int k, int l,
            int i1, Paint paint)
    {
        f += 0;
        Drawable drawable = getDrawable();
        android.graphics.Paint.FontMetricsInt fontmetricsint = paint.getFontMetricsInt();
        // A drawable taller than the font line falls back to ImageSpan's own drawing. The drawable
        // is not null-checked here.
        if (fontmetricsint.bottom - fontmetricsint.top < drawable.getBounds().bottom)
        {
            super.draw(canvas, charsequence, i, j, f, k, l, i1, paint);
            return;
        } else
        {
            canvas.save();
            // Example: ascent -30, descent 8, image 20 high gives j1 = 9 and k = baseline - 21.
            // The image then spans baseline-21 to baseline-1, centred in -30..8.
            int j1 = (fontmetricsint.descent - fontmetricsint.ascent - drawable.getBounds().height()) / 2;
            k = l + (fontmetricsint.ascent + j1);
            if (DeviceUtils.isMiui())
            {
                // On MIUI the centred k is replaced by a value built from the gap (bottom minus
                // baseline), descent, 4 and k.
                k = StringLogUtils.computeOffsetQuotient(i1 - l, fontmetricsint.descent, 4, k);
            }
            canvas.translate(f, k);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }
    }

    public int getSize(Paint paint, CharSequence charsequence, int i, int j, android.graphics.Paint.FontMetricsInt fontmetricsint)
    {
        Rect rect = getDrawable().getBounds();
        if (fontmetricsint != null)
        {
            // The image height goes wholly into ascent, with descent 0, so the line grows upward
            // only.
            i = -rect.bottom;
            fontmetricsint.ascent = i;
            fontmetricsint.descent = 0;
            fontmetricsint.top = i;
            fontmetricsint.bottom = 0;
        }
        return 0 + rect.right + 0;
    }

    protected MiuiAlignedImageSpan()
    {
        super(null, 0);
    }
}
