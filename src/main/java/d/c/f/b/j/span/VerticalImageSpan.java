/*
 * Image span that reports a line box exactly as tall as its drawable, with width widened by start
 * and end margins. When the font is tall enough, it draws the drawable centred on the text's
 * ascent and descent.
 */
package d.c.f.b.j.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.util2.StringLogUtils;
import com.bytedance.common.utility.DeviceUtils;

public class VerticalImageSpan extends ImageSpan {
  public int startMargin;
  public int endMargin;
  public VerticalImageSpan(Drawable drawable) {
    super(drawable);
  }

  @Override public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    x = x + startMargin;
    Drawable b = getDrawable();
    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    int transY;

    // If the drawable reaches lower than the font's top-to-bottom height, the default ImageSpan
    // drawing is used, still shifted by startMargin.
    if(fm.bottom - fm.top >= b.getBounds().bottom) {
      canvas.save();

      // center the drawable between the font's ascent and descent
      transY = y + fm.ascent + (fm.descent - fm.ascent - b.getBounds().height()) / 2;

      if(DeviceUtils.isMiui()) {
        transY = StringLogUtils.computeOffsetQuotient(bottom - y, fm.descent, 4, transY);
      }

      canvas.translate(x, transY);

      b.draw(canvas);
      canvas.restore();
    } else {
      super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
  }

  @Override public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();
    if(fm != null) {
      // The line then asks for exactly the drawable's height above the baseline and nothing below
      // it.
      int fontHeight = -rect.bottom;

      fm.ascent = fontHeight;
      fm.descent = 0;
      fm.top = fontHeight;
      fm.bottom = 0;
    }
    // A right edge of 40 with margins 4 and 6 gives a width of 50.
    return rect.right + (startMargin + endMargin);
  }
}
