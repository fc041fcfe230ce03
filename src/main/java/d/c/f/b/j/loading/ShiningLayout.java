/*
 * Draws a fixed-size image with a light band sweeping across it. Each frame renders the children
 * twice into offscreen bitmaps: once drawn faint, and once masked by a gradient bitmap shifted by
 * shineOffset, so only the band stays at full strength over the faint copy. The animator updates
 * shineOffset and redraws. startShining and stopShining toggle the effect, and stopping also frees
 * the bitmaps, which later draws rebuild as needed.
 */
package d.c.f.b.j.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.component.silk.road.mohist.base.view.R;

public class ShiningLayout extends FrameLayout {
  /**
   * Transparent-white-transparent stops at 40%, 60% and 80% of the gradient line form the band;
   * with CLAMP, both ends stay transparent.
   */
  public int[] gradientColors = {Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT};
  public float[] gradientPositions = {0.4F, 0.6F, 0.8F};

  public ValueAnimator shineAnimator;
  public float shineOffset = 0.0F;
  public int maskWidth = -1;
  public int maskHeight = -1;
  public Bitmap maskBitmap;
  public Bitmap renderMaskBitmap;
  public Bitmap renderUnmaskBitmap;
  public boolean animationEnabled = true;
  /**
   * Master switch checked by startShining and stopShining; nothing here sets it to false.
   */
  public boolean shining = true;
  /**
   * DST_IN keeps the destination only where the mask is opaque, which cuts the second render down
   * to the band.
   */
  public static final PorterDuffXfermode maskXfermode =
      new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

  public Paint unmaskPaint;
  public Paint maskPaint;
  public Resources resources;

  public ImageView imageView;

  public int imageHeight;
  public int imageWidth;

  public ShiningLayout(Context context) {
    super(context);
    resources = getResources();
    unmaskPaint = new Paint();
    // 0.51 × 255 = 130.05, so the faint copy is drawn at alpha 130, about half opacity.
    unmaskPaint.setAlpha((int) (0.5099999904632568D * 255.0D));
    maskPaint = new Paint();
    maskPaint.setAntiAlias(true);
    maskPaint.setDither(true);
    maskPaint.setFilterBitmap(true);
    maskPaint.setXfermode(maskXfermode);

    ImageView view = new ImageView(this.getContext());
    view.setImageDrawable(resources.getDrawable(R.drawable.details_slogan));
    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    DisplayMetrics displayMetrics = this.resources.getDisplayMetrics();
    // The image box is 160 by 80, converted through the display metrics; every offscreen bitmap is
    // sized from it.
    imageWidth = (int) TypedValue.applyDimension(1, 160.0F, displayMetrics);
    imageHeight = (int) TypedValue.applyDimension(1, 80.0F, displayMetrics);
    this.addView(view, new LayoutParams(imageWidth, imageHeight));
    imageView = view;
  }

  private Bitmap getMaskBitmap() {
    if (maskBitmap != null && !maskBitmap.isRecycled()) {
      return maskBitmap;
    } else {
      // Two and a half image widths leave room to slide: with imageWidth 480, the mask is 1200
      // wide and the gradient runs from x 420 at the bottom to x 780 at the top, so the band is
      // slanted.
      maskWidth = (int) ((float) imageWidth * 2.5F);
      maskHeight = imageHeight;

      try {
        LinearGradient gradient = new LinearGradient((float) maskWidth * 0.35F, (float) maskHeight * 1.0F,
            (float) maskWidth * 0.65F, (float) maskHeight * 0.0F, gradientColors, gradientPositions,
            Shader.TileMode.CLAMP);
        // createBitmap can return null; this method then returns null and dispatchDraw skips the
        // band.
        maskBitmap = createBitmap(maskWidth, maskHeight);
        if (maskBitmap != null) {
          Canvas canvas = new Canvas(maskBitmap);
          Paint paint = new Paint();
          paint.setShader(gradient);
          canvas.drawRect(0.0F, 0.0F, maskWidth, maskHeight, paint);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return maskBitmap;
    }
  }

  private Bitmap getRenderMaskBitmap() {
    if (renderMaskBitmap == null || renderMaskBitmap.isRecycled()) {
      renderMaskBitmap = createBitmap(imageWidth, imageHeight);
    }
    return renderMaskBitmap;
  }

  private Bitmap getRenderUnmaskBitmap() {
    if (renderUnmaskBitmap == null || renderUnmaskBitmap.isRecycled()) {
      renderUnmaskBitmap = createBitmap(imageWidth, imageHeight);
    }
    return renderUnmaskBitmap;
  }

  private Animator getShiningAnimator() {
    if (shineAnimator != null) {
      return shineAnimator;
    }
    shineAnimator = ValueAnimator.ofFloat(0.0F, 1.5F);
    shineAnimator.setDuration(1200L);
    shineAnimator.setFloatValues();
    shineAnimator.setRepeatCount(-1);
    shineAnimator.setRepeatMode(1);
    shineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // The offset is (v − 1.5) × imageWidth: with imageWidth 480, v = 0 puts the mask at −720
        // and v = 1.5 puts it at 0, so the band moves right as v grows.
        shineOffset = ((Float) animation.getAnimatedValue() - 1.5F) * imageWidth;
        invalidate();
      }
    });
    return shineAnimator;
  }

  public final Bitmap createBitmap(int w,int h){
    Bitmap bp = null;
    try{
      bp = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
    }catch (Throwable e){
      // retry once after asking for a garbage collection
      System.gc();
      try {
        bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      }catch (Throwable e1) {
        e1.printStackTrace();
      }
    }
    // The result is null when both attempts fail; every caller here checks for that.
    return bp;
  }

  public final void startShining() {
    if (!shining) {
      return;
    }
    animationEnabled = true;
    // Any existing animator is cancelled and dropped, so each start builds a fresh one with its
    // own update listener.
    if (shineAnimator != null) {
      shineAnimator.cancel();
      shineAnimator = null;
    }
    getShiningAnimator();
    shineAnimator.start();
  }

  public void stopShining() {
    if (!shining) {
      return;
    }
    // The block is skipped once the effect has stopped, so repeated calls only redraw.
    if (animationEnabled) {
      getShiningAnimator().cancel();
      animationEnabled = false;
      if (maskBitmap != null) {
        maskBitmap.recycle();
        maskBitmap = null;
      }
      if (renderMaskBitmap != null) {
        renderMaskBitmap.recycle();
        renderMaskBitmap = null;
      }
      if (renderUnmaskBitmap != null) {
        renderUnmaskBitmap.recycle();
        renderUnmaskBitmap = null;
      }
    }
    invalidate();
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    canvas.save();
    // Centres the image box: a width of 1080 with imageWidth 480 gives a shift of (1080 − 480) / 2
    // = 300.
    canvas.translate((float) ((this.getMeasuredWidth() - this.imageWidth) / 2), (float) ((this.getMeasuredHeight() - this.imageHeight) / 2));
    Bitmap renderUnmask = this.getRenderUnmaskBitmap();
    Bitmap renderMask = this.getRenderMaskBitmap();
    if (renderUnmask != null && !renderUnmask.isRecycled()) {
      Canvas unmaskCanvas = new Canvas(renderUnmask);
      // The bitmap is reused across draws, so it is cleared first to keep the previous frame from
      // showing through.
      unmaskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      super.dispatchDraw(unmaskCanvas);
      canvas.drawBitmap(renderUnmask, 0.0F, 0.0F, unmaskPaint);
    }

    Object shine;
    // Once stopShining has cleared animationEnabled, only the faint copy is drawn.
    if (renderMask != null && !renderMask.isRecycled() && animationEnabled) {
      Canvas maskCanvas = new Canvas(renderMask);
      shine = this.getMaskBitmap();
      if (shine != null) {
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        super.dispatchDraw(maskCanvas);
        maskCanvas.drawBitmap((Bitmap) shine, this.shineOffset, 0.0F, this.maskPaint);
      }
      // Drawn with no paint, so the band appears at full opacity on top of the faint copy.
      canvas.drawBitmap(renderMask, 0.0F, 0.0F, null);
    }
    canvas.restore();

  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    startShining();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts only an animation that was running before the detach, since detaching cancels the
    // animator but leaves animationEnabled set.
    if (shineAnimator != null && animationEnabled && getVisibility() == View.VISIBLE) {
      startShining();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (shineAnimator != null) {
      shineAnimator.cancel();
    }
    super.onDetachedFromWindow();
  }

  public void setLoadingImageRes(int resId) {
    if (imageView != null) {
      try {
        imageView.setImageDrawable(resources == null ? null : resources.getDrawable(resId, null));
        // The cached render bitmaps are dropped so that the next draw rebuilds them; the mask
        // bitmap is kept.
        if (renderMaskBitmap != null) {
          if (!renderMaskBitmap.isRecycled()) {
            renderMaskBitmap.recycle();
          }
          renderMaskBitmap = null;
        }
        if (renderUnmaskBitmap != null) {
          if (!renderUnmaskBitmap.isRecycled()) {
            renderUnmaskBitmap.recycle();
          }
          renderUnmaskBitmap = null;
        }
        this.invalidate();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // The resulting visibility decides the action: hiding stops the shine and frees its bitmaps,
    // and showing restarts it.
    if (this.getVisibility() != View.VISIBLE) {
      this.stopShining();
    } else {
      this.startShining();
    }
  }
}
