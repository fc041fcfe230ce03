/*
 * Paints a pull-to-refresh spinner on the canvas in three pieces: a top line, a half-arc body and
 * a bottom stub, each grown from pullProgress. onSizeChanged records the size and builds the
 * paint, and onDraw draws nothing until then. Any animation started on it becomes a looping
 * SpinnerAnimation that only forces redraws. One still running at detach is stored and restarted
 * on reattach if the view is shown.
 */
package ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class LoadingSpinnerView extends AppCompatImageView {
  public final static int DEFAULT_STATE = 0;

  public boolean isDarkTheme;

  private Paint paint;

  public int viewWidth;
  public int viewHeight;

  public float strokeWidth;
  /**
   * 头尾长度
   */
  public float lineLength;
  /**
   * 颜色
   */
  public int lineColor;
  /**
   * 下拉进度，取值 0 到 1
   */
  public float pullProgress = 0;
  // 下拉刷新动画
  private static final float DEFAULT_BODY_RANGE = 0.8f;
  /**
   * Each piece reaches full size at its own point of the progress: the top at 0.6, the body and
   * bottom at 0.8.
   */
  private static final float DEFAULT_TOP_RANGE = 0.6f;
  private static final float DEFAULT_BOTTOM_RANGE = 0.8f;

  public Animation pendingAnimation;

  protected LoadingSpinnerView() {
    super(null);
  }

  /**
   * The image setters ignore their input, so only what onDraw paints is shown.
   */
  @Override
  public void setImageBitmap(@Nullable final Bitmap bm) {
  }

  @Override
  public void setImageDrawable(@Nullable final Drawable drawable) {
  }

  @Override
  public void setImageURI(@Nullable final Uri uri) {
  }

  @Override
  public void setImageResource(@DrawableRes final int resId) {
  }

  /**
   * Always returns DEFAULT_STATE, so onDraw draws with pullProgress and clearAnimation never
   * reaches resetState.
   */
  private int getState() {
    return DEFAULT_STATE;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Zero and non-square sizes are ignored, leaving the earlier size and paint in place.
    if (w <= 0 || h <= 0) {
      return;
    }
    if (w != h) {
      return;
    }
    viewWidth = w;
    viewHeight = h;
    // Stroke is one 48th of the width and the head line twice that, e.g. 96px gives a 2px stroke
    // and a 4px line.
    strokeWidth = Math.max(viewWidth / 48f, 0);
    lineLength = strokeWidth * 2;
    initPaint();
  }

  private void initPaint(){
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (paint == null) {
      return;
    }

    // Width and height come from the measured size on every frame, while strokeWidth keeps the
    // value from the last accepted square size.
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    lineLength = strokeWidth * 2;

    //根据状态去画
    if (DEFAULT_STATE == getState()) {
      drawDefault(canvas, pullProgress);
    } else {
      drawDefault(canvas, 1f);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (null != pendingAnimation && !pendingAnimation.hasEnded() && isShown()) {
      startAnimation(pendingAnimation);
    }
    pendingAnimation = null;
  }

  @Override
  public void clearAnimation() {
    // With no animation set it returns at once, leaving pendingAnimation untouched.
    final Animation animation = getAnimation();
    if (null == animation) {
      return;
    }
    super.clearAnimation();
    this.pendingAnimation = null;
    if (getState() != DEFAULT_STATE) {
      resetState();
    }
    if (getState() == DEFAULT_STATE) {
      invalidate();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    final Animation anim = getAnimation();
    if (null != anim && !anim.hasEnded()) {
      this.pendingAnimation = anim;
    } else {
      this.pendingAnimation = null;
    }
  }

  @Override
  public void startAnimation(@Nullable final Animation animation) {
    // Anything null or not a SpinnerAnimation is replaced by a 2-second, endlessly repeating
    // linear SpinnerAnimation.
    this.clearAnimation();
    Animation anim = animation;
    if (anim == null || !(anim instanceof LoadingSpinnerView.SpinnerAnimation)) {
      anim = new LoadingSpinnerView.SpinnerAnimation();
      anim.setDuration(2000L);
      anim.setRepeatCount(Animation.INFINITE);
      anim.setRepeatMode(Animation.RESTART);
      anim.setInterpolator(new LinearInterpolator());
    }
    super.startAnimation(anim);
  }

  public void setLineColor(@ColorInt int color) {
    this.lineColor = color;
    invalidate();
  }

  /**
   * 获取当前下拉进度
   *
   * @return 获取当前下拉进度
   */
  public float getPullProgress() {
    return pullProgress;
  }

  private void resetState() {
  }

  /**
   * 设置下拉刷新的High Ratio
   *
   * @param pullProgress 下拉刷新比例
   */
  public void setPullProgress(float pullProgress) {
    // Clamps to 0..1, e.g. 1.4 becomes 1 and -0.2 becomes 0; an unchanged value returns without a
    // redraw.
    if (pullProgress > 1f) {
      pullProgress = 1f;
    } else if (pullProgress < 0) {
      pullProgress = 0;
    }
    if (this.pullProgress == pullProgress) {
      // 无需重新绘制
      return;
    }
    this.pullProgress = pullProgress;
    // Before a size is recorded the value is only stored; after that a new value stops the
    // animation and redraws.
    if (this.viewWidth > 0 && this.viewHeight > 0) {
      clearAnimation();
      invalidate();
    }
  }

  public void setTheme(boolean isDark) {
    if (isDarkTheme != isDark) {
      isDarkTheme = isDark;
      invalidate();
    }
  }

  /**
   * 刷新动画
   */
  public class SpinnerAnimation extends Animation {

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      invalidate();
    }
  }

  /**
   * 默认状态的画笔
   */
  private void drawDefault(Canvas canvas, final float individualLoading) {
        /*
         * 1、画头（高度为 totalHeight 到 totalHeight - 2 * lineLength）
         * 2、画身（高度为 totalHeight - lineLength 到 lineLength）
         * 3、画脚（高度为 lineLength 到 0）
         */
    if (individualLoading < DEFAULT_TOP_RANGE) {
      // Progress is scaled by each range and capped at 1: at 0.48 the top gets 0.8 and the body
      // and bottom 0.6; at 0 each draw method returns without drawing.
      drawTop(canvas, individualLoading / DEFAULT_TOP_RANGE);
    } else {
      drawTop(canvas, 1f);
    }

    if (individualLoading < DEFAULT_BODY_RANGE) {
      drawBody(canvas, individualLoading / DEFAULT_BODY_RANGE);
    } else {
      drawBody(canvas, 1f);
    }

    if (individualLoading < DEFAULT_BOTTOM_RANGE) {
      drawBottom(canvas, individualLoading / DEFAULT_BOTTOM_RANGE);
    } else {
      drawBottom(canvas, 1f);
    }
  }

  private void drawTop(Canvas canvas, final float individualLoading) {
        /*
            直线：放大
         */
    if (individualLoading <= 0f) {
      return;
    }
    paint.setColor(lineColor);
    // viewWidth/2 is integer division, so an odd width of 97 centers at 48; the line sits a
    // quarter stroke above center and the stem drops half a stroke times the progress.
    canvas.drawLine(viewWidth/2 - lineLength/2, viewHeight/2 - strokeWidth/4, viewWidth/2 + lineLength/2, viewHeight/2 - strokeWidth/4, paint);
    /*
            Y轴下移
         */
    canvas.drawLine(viewWidth/2, viewHeight/2 - strokeWidth/4, viewWidth/2, viewHeight/2 - strokeWidth/4 + strokeWidth/2*individualLoading, paint);
    /*
            中间点 + 左右点
         */
    canvas.drawPoint(viewWidth/2, viewHeight/2 - strokeWidth/4 + strokeWidth/2, paint);
    canvas.drawPoint(viewWidth/2 - lineLength/2, viewHeight/2 - strokeWidth/4, paint);
    canvas.drawPoint(viewWidth/2 + lineLength/2, viewHeight/2 - strokeWidth/4, paint);
  }

  private void drawBody(Canvas canvas, final float individualLoading) {
        /*
            画弧，最多 180 度
         */
    if (individualLoading <= 0f) {
      return;
    }
    paint.setColor(lineColor);
    RectF rectF = new RectF(viewWidth/2 - strokeWidth, viewHeight/2 - strokeWidth/2, viewWidth/2 + strokeWidth, viewHeight/2 + strokeWidth/2);
    float bodySweepAngle = individualLoading * 180f;
    // Sweep starts pointing right and grows clockwise, e.g. progress 0.5 gives 90 degrees, which
    // puts the dot directly below the center.
    canvas.drawArc(rectF, 0f, bodySweepAngle, false, paint);
    // 悬浮的圆点
    canvas.drawPoint((float) (viewWidth/2 + strokeWidth * Math.cos(bodySweepAngle * Math.PI / 180)),
        (float) (viewHeight/2 + strokeWidth/2 * Math.sin(bodySweepAngle * Math.PI / 180)), paint);
  }

  private void drawBottom(Canvas canvas, final float individualLoading) {
        /*
           Y轴上移
         */
    if (individualLoading <= 0f) {
      return;
    }
    paint.setColor(lineColor);
    // Rises from half a stroke below center by half a stroke times the progress; the dot is always
    // drawn at the center.
    canvas.drawLine(viewWidth/2, viewHeight/2 + strokeWidth/2, viewWidth/2, viewHeight/2 + strokeWidth/2 - strokeWidth/2 * individualLoading, paint);
    canvas.drawPoint(viewWidth/2, viewHeight/2 + strokeWidth/2 - strokeWidth/2, paint);
  }

}
