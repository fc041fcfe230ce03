/*
 * Paints marks over the loaded image according to bits in watermarkFlag. Bit value 4 covers the
 * visible area with a translucent mask and centers a "+N" count. Bit value 2 draws a label, either
 * through a CustomMarkDrawer when one is set or as a rounded pill in a corner. The pill rectangle
 * from updateWatermarkRect is reused until the size, text, margin or mode changes, tracked through
 * cachedWidth and cachedHeight. Nothing is painted over the image while a GIF plays, and the label
 * text is left out while one loads.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.image.R;

/**
 * Watermark image view.
 */
public class WatermarkImageView extends NightModeAsyncImageView{

  /**
   * Bit field; e.g. a value of 6 enables both the number mask and the label, 0 neither.
   */
  public int watermarkFlag;

  public String watermarkText = "GIF";

  public Paint textPaint = null;
  public Paint backgroundPaint = null;
  public Paint markPaint = null;
  public RectF markRect;
  public float markMargin;
  public float markRight;
  public float markBottom;
  public float cornerRadius;
  public float textWidth;

  public int markMode = 0; // 0默认模式，1右上角模式
  /**
   * Set only by setMode and not cleared after a rebuild, so while true the rectangle is rebuilt on
   * every draw.
   */
  public boolean modeChanged = false;

  public Rect clipBounds = new Rect();
  public int viewWidth = 0;
  public int viewHeight = 0;
  /**
   * Size at the last pill draw; the text and margin setters write -1, which never matches a real
   * width, to force a rebuild.
   */
  public int cachedWidth = 0;
  public int cachedHeight = 0;

  public boolean isPlayingGif = false;
  public boolean isLoadingGif = false;

  public String numberText; // numberMark
  public Paint maskPaint = null;
  public CustomMarkDrawer customMarkDrawer = null;


  public int getmWatermarkFlag() {
    return watermarkFlag;
  }

  public void setWatermarkFlag(int flag) {
    watermarkFlag = flag;
  }

  public void setMarkMargin(int dp) {
    markMargin = UIUtils.dip2Px(getContext(), dp);
    cachedWidth = -1;
  }

  public void setMode(int mode) {
    if (markMode != mode) {
      modeChanged = true;
    } else {
      modeChanged = false;
    }
    markMode = mode;
  }

  public void setWatermarkText(String text) {
    watermarkText = text;
    cachedWidth = -1;
  }

  public void setIsPlayingGif(boolean isPlaying) {
    isPlayingGif = isPlaying;
    invalidate();
  }

  public void setIsLoadingGif(boolean isLoadingGif) {
    this.isLoadingGif = isLoadingGif;
    invalidate();
  }

  // NumberMark
  public void setNumberMark(int imageCount) {
    // The count is stored only as text; if bit 4 is set before any call, measuring the null text
    // throws, onDraw's catch returns, and no label is drawn either.
    numberText = "+"+imageCount;
  }

  public void setCustomMarkDrawListener(CustomMarkDrawer customMarkDrawer)  {
    this.customMarkDrawer = customMarkDrawer;
  }

  public WatermarkImageView(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }
  public WatermarkImageView(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    setPlaceHolderImage(getResources().getDrawable(R.drawable.simple_image_holder_listpage));
    int mSimpleImageFlag = ImageConstants.DEFAULT_FLAG;
    getHierarchy().setBackgroundImage(getResources().getDrawable(R.drawable.simple_image_holder_listpage));
    markMargin = UIUtils.dip2Px(getContext(), 5);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    // Kept for the cache check only; the pill is placed from getWidth and getHeight.
    viewWidth = w;
    viewHeight = h;
  }

  /**
   * Rebuilds markRect only when it is missing, the view size differs from the last drawn size (new
   * text or margin resets that size), or the mode changed. It returns false when the GIF bit is off
   * or the text is empty. The pill is 16dp tall and 12dp wider than the text, pinned top-right in
   * mode 1 and bottom-right otherwise.
   */
  public final boolean updateWatermarkRect() {
    // flag bit 2: GIF watermark
    boolean isGifFlag = (2 & watermarkFlag) != 0;
    if (!isGifFlag || StringUtils.isEmpty(watermarkText)) {
      return false;
    }
    if (null == textPaint) {
      textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setColor(getResources().getColor(R.color.ssxinzi12));
    }
    // Reset to 10sp on each call because the number mark in onDraw sets the shared textPaint to
    // 17sp.
    textPaint.setTextSize(UIUtils.sp2px(getContext(), 10));
    if (null == backgroundPaint) {
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      backgroundPaint.setColor(getResources().getColor(R.color.ssxinmian15));
    }
    textWidth = textPaint.measureText(watermarkText);

    boolean hasViewSizeChangedFlag = cachedHeight != viewHeight || cachedWidth != viewWidth;

    if (null == markRect || hasViewSizeChangedFlag || modeChanged) {
      cornerRadius = UIUtils.dip2Px(getContext(), 10);
      // E.g. width 300px at density 2 with a 20px text: margin 10, right 290, bottom 42, left 290
      // - 20 - 24 = 246, top 10.
      if (markMode == 1) {
        markRight = getWidth() - markMargin;
        markBottom = markMargin + UIUtils.dip2Px(getContext(), 16);
        float left = markRight - textWidth - UIUtils.dip2Px(getContext(), 12);
        float top = markBottom - UIUtils.dip2Px(getContext(), 16);

        if (null == markRect) {
          markRect = new RectF(left, top, markRight, markBottom);
        } else {
          markRect.set(left, top, markRight, markBottom);
        }
      } else {
        // E.g. a 300x200 view at density 2 gives bottom 190 and top 158.
        markRight = getWidth() - markMargin;
        markBottom = getHeight() - markMargin;
        float left = markRight - textWidth - UIUtils.dip2Px(getContext(), 12);
        float top = markBottom - UIUtils.dip2Px(getContext(), 16);

        if (null == markRect) {
          markRect = new RectF(left, top, markRight, markBottom);
        } else {
          markRect.set(left, top, markRight, markBottom);
        }
      }
    }
    return markRect.width() > 0 && markRect.height() > 0;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Nothing is drawn over a playing GIF, not even the number mask.
    if (isPlayingGif) {
      return;
    }

    // mark numberMark
    try {
      // flag bit 4: number mark
      boolean numberMaskFlag = (4 & watermarkFlag) != 0;
      if (numberMaskFlag) {
        // Clip bounds are used, so the mask and count center on the drawable region rather than
        // the view's full bounds.
        canvas.getClipBounds(clipBounds);
        if (null == maskPaint) {
          maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          maskPaint.setColor(getResources().getColor(R.color.trans_30_percent));
        }

        if (null == textPaint) {
          textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          textPaint.setColor(getResources().getColor(R.color.ssxinzi12));
        }
        textPaint.setTextSize(UIUtils.sp2px(getContext(), 17));
        float width = textPaint.measureText(numberText);

        canvas.drawRect(clipBounds, maskPaint);

        float x = clipBounds.left + clipBounds.width() * 0.5f - width * 0.5f;
        // descent + ascent is negative, so subtracting half of it lowers the baseline; e.g. ascent
        // -14 and descent 4 put it 5px below the middle.
        float y = clipBounds.bottom - clipBounds.height() * 0.5f - (textPaint.descent() + textPaint.ascent()) * 0.5f;
        canvas.drawText(numberText, x, y, textPaint);
        canvas.save();
        canvas.restore();
      }

    }  catch (Exception e) {
      e.printStackTrace();
      // Returning here also skips the label below.
      return;
    }

    // mark custom mark or default watermark
    try {
      // A custom drawer replaces the built-in pill entirely; the method returns whether or not the
      // drawer was called.
      if (customMarkDrawer != null) {
        boolean isGifFlag = (2 & watermarkFlag) != 0;
        if (isGifFlag && !StringUtils.isEmpty(watermarkText)) {
          // The returned paint is stored and passed back on the next draw, so the drawer can reuse
          // one Paint.
          markPaint = customMarkDrawer.createMarkPaint(getContext(), markPaint);
          customMarkDrawer.drawMark(this, canvas, markPaint, watermarkText);
        }

        return;
      }

      if (!updateWatermarkRect()) {
        return;
      }

      // Recording the drawn size here keeps the next updateWatermarkRect call from rebuilding the
      // rectangle.
      cachedWidth = viewWidth;
      cachedHeight = viewHeight;

      textPaint.setTextSize(UIUtils.sp2px(getContext(), 10));
      textWidth = textPaint.measureText(watermarkText);

      // 10dp, but at most half the shorter side; a 16dp-tall pill caps it at 8dp, giving fully
      // round ends.
      float realRoundRectRadius = Math.min(cornerRadius, Math.min(markRect.width(), markRect.height()) * 0.5f);
      canvas.drawRoundRect(markRect, realRoundRectRadius, realRoundRectRadius, backgroundPaint);

      float x = markRect.left + markRect.width() * 0.5f - textWidth * 0.5f;
      float y = markRect.bottom - markRect.height() * 0.5f - (textPaint.descent() + textPaint.ascent()) * 0.5f;

      // While a GIF loads, the pill background is drawn without its text.
      if (!isLoadingGif) {
        canvas.drawText(watermarkText, x, y, textPaint);
      }
      canvas.save();
      canvas.restore();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onNightModeChanged(boolean isNightMode) {
    super.onNightModeChanged(isNightMode);
    if (null != textPaint) {
      textPaint.setColor(getResources().getColor(R.color.ssxinzi12));
    }
    if (null != backgroundPaint) {
      backgroundPaint.setColor(getResources().getColor(R.color.ssxinmian15));
    }
  }
}
