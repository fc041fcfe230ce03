/*
 * Frame layout that shows a loading image dimmed to partial alpha and sweeps a bright diagonal
 * highlight across it. Each draw renders the children twice into offscreen bitmaps sized to a
 * fixed 160 by 80 dp box centred in the view. The first copy is drawn plain through the dimming
 * paint; the second is cut down by a gradient mask with DST_IN and drawn on top at full strength.
 * A repeating ValueAnimator slides the mask and invalidates on each frame, and stopping recycles
 * all bitmaps, which drawing later recreates lazily.
 */
package app.ui.digg;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ss.android.image.R;

public class ShimmerFrameLayout extends FrameLayout {

    /**
     * DST_IN keeps destination pixels only where the source is opaque, so drawing the mask over
     * rendered children leaves just the highlighted band.
     */
    public static final PorterDuffXfermode DST_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * The colours are transparent, opaque white and transparent, which gives a band that is opaque
     * only around the middle stop.
     */
    public int[] gradientColors = {0, -1, 0};
    public float[] gradientPositions = new float[]{0.4F, 0.6F, 0.8F};
    /**
     * Horizontal pixel position of the mask bitmap. The animator moves it from minus 1.5 times
     * layoutWidth up to 0.
     */
    public float shiningOffset = 0.0F;
    public int maskWidth;
    public int maskHeight;
    /**
     * Pixel size of the box that all drawing happens in, and of both render bitmaps.
     */
    public int layoutWidth;
    public int layoutHeight;
    public Bitmap maskBitmap;
    public Bitmap renderMaskBitmap;
    public Bitmap renderUnmaskBitmap;
    public ImageView loadingImage;
    public ValueAnimator shiningAnimator;
    public Paint unmaskPaint;
    public Paint maskPaint;
    public boolean shining;
    public boolean shimmerEnabled;
    public Resources resources;
    /**
     * Set on detach when a running animation was stopped, so that attach restarts it exactly once.
     */
    private boolean resumeShiningOnAttach;

    public ShimmerFrameLayout(Context context) {
        super(context);
        this.maskWidth = -1;
        this.maskHeight = -1;
        this.shining = true;
        this.shimmerEnabled = true;
        this.resources = this.getResources();
        this.unmaskPaint = new Paint();
        // Alpha 130 out of 255 dims the plain copy of the children to roughly half strength.
        this.unmaskPaint.setAlpha(130);
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setDither(true);
        this.maskPaint.setFilterBitmap(true);
        this.maskPaint.setXfermode(DST_IN_XFERMODE);
        this.loadingImage = new ImageView(this.getContext());
        this.loadingImage.setImageDrawable(this.resources.getDrawable(R.drawable.details_slogan));
        this.loadingImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayMetrics dm = this.resources.getDisplayMetrics();
        // Unit 1 is dip, so the box is 160 by 80 density-independent pixels; at density 3 that is
        // 480 by 240 pixels.
        this.layoutWidth = (int)TypedValue.applyDimension(1, 160.0F, dm);
        this.layoutHeight = (int)TypedValue.applyDimension(1, 80.0F, dm);
        this.addView(this.loadingImage, new FrameLayout.LayoutParams(this.layoutWidth, this.layoutHeight));
    }

    private Bitmap getMaskBitmap() {
        if(this.maskBitmap != null && !this.maskBitmap.isRecycled()) {
            return this.maskBitmap;
        } else {
            // The mask is 2.5 times the box width, so it covers the box at every offset the
            // animator produces. Example: layoutWidth 480 gives a 1200 by 240 mask, with the
            // gradient axis running from x 420 at the bottom to x 780 at the top.
            this.maskWidth = (int)(1.0F * (float)this.layoutWidth * 2.5F);
            this.maskHeight = (int)(1.0F * (float)this.layoutHeight);
            // The axis runs from lower left to upper right, so the bands come out diagonal. CLAMP
            // extends the transparent end colours beyond the axis.
            LinearGradient gradient = new LinearGradient((float)this.maskWidth * 0F + (float)this.maskWidth * 0.35F, 0F + 1.0F * (float)this.maskHeight, (float)this.maskWidth * 0F + (float)this.maskWidth * 0.65F, 0F + 0.0F * (float)this.maskHeight, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);

            try {
                this.maskBitmap = this.createBitmap(this.maskWidth, this.maskHeight);
                if(this.maskBitmap != null) {
                    Canvas e = new Canvas(this.maskBitmap);
                    Paint maskPaint = new Paint();
                    maskPaint.setShader(gradient);
                    e.drawRect(0.0F, 0.0F, (float)this.maskWidth, (float)this.maskHeight, maskPaint);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return this.maskBitmap;
        }
    }

    private Bitmap getRenderMaskBitmap() {
        if(this.renderMaskBitmap == null || this.renderMaskBitmap.isRecycled()) {
            this.renderMaskBitmap = this.createBitmap(this.layoutWidth, this.layoutHeight);
        }

        return this.renderMaskBitmap;
    }

    private Bitmap getRenderUnmaskBitmap() {
        if(this.renderUnmaskBitmap == null || this.renderUnmaskBitmap.isRecycled()) {
            this.renderUnmaskBitmap = this.createBitmap(this.layoutWidth, this.layoutHeight);
        }

        return this.renderUnmaskBitmap;
    }

    private Animator getShiningAnimator() {
        if(this.shiningAnimator != null) {
            return this.shiningAnimator;
        } else {
            // The value runs from 0 to 1.5 over 1.2 seconds. Repeat count -1 makes it repeat
            // forever, and mode 1 restarts it from 0 on each cycle.
            this.shiningAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.5F});
            this.shiningAnimator.setDuration(1200L);
            this.shiningAnimator.setFloatValues();
            this.shiningAnimator.setRepeatCount(-1);
            this.shiningAnimator.setRepeatMode(1);
            this.shiningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Example: with layoutWidth 480, value 0 gives offset -720 and value 1.5 gives
                    // 0. The band therefore moves from x -300..60 to x 420..780, rightwards across
                    // the box.
                    ShimmerFrameLayout.this.shiningOffset = ((Float)animation.getAnimatedValue() - 1.5F) * ((float)ShimmerFrameLayout.this.layoutWidth);
                    ShimmerFrameLayout.this.invalidate();
                }
            });
            return this.shiningAnimator;
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap. On any Throwable, including OutOfMemoryError, it requests
     * garbage collection and tries once more, then returns null if the retry also fails, so every
     * caller checks for null.
     */
    public final Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable firstError) {
            System.gc();

            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Throwable retryError) {
                retryError.printStackTrace();
            }
        }

        return bitmap;
    }

    public final void startShining() {
        if(this.shimmerEnabled) {
            this.shining = true;
            // The old animator is cancelled and dropped so that each start builds a fresh one from
            // the beginning of the sweep.
            if(this.shiningAnimator != null) {
                this.shiningAnimator.cancel();
                this.shiningAnimator = null;
            }

            Animator anim = this.getShiningAnimator();
            anim.start();
        }
    }

    /**
     * Does anything only while shimmer is enabled. It recycles the bitmaps to free memory, and the
     * lazy getters in dispatchDraw rebuild the render bitmaps later, plus the mask if shining
     * resumes.
     */
    public void stopShining() {
        if(this.shimmerEnabled) {
            if(this.shining) {
                this.getShiningAnimator().cancel();
                this.shining = false;
                if(this.maskBitmap != null) {
                    this.maskBitmap.recycle();
                    this.maskBitmap = null;
                }

                if(this.renderMaskBitmap != null) {
                    this.renderMaskBitmap.recycle();
                    this.renderMaskBitmap = null;
                }

                if(this.renderUnmaskBitmap != null) {
                    this.renderUnmaskBitmap.recycle();
                    this.renderUnmaskBitmap = null;
                }
            }

            this.invalidate();
        }
    }

    public void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Centres the box. For example, a 600 by 300 view with a 480 by 240 box translates by 60
        // and 30.
        canvas.translate((float)((this.getMeasuredWidth() - this.layoutWidth) / 2), (float)((this.getMeasuredHeight() - this.layoutHeight) / 2));
        Bitmap unmaskBmp = this.getRenderUnmaskBitmap();
        Bitmap maskBmp = this.getRenderMaskBitmap();
        Canvas maskCanvas;
        if(unmaskBmp != null && !unmaskBmp.isRecycled()) {
            maskCanvas = new Canvas(unmaskBmp);
            // The bitmap is reused across frames, so it is cleared first to keep earlier
            // translucent pixels from piling up.
            maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            super.dispatchDraw(maskCanvas);
            canvas.drawBitmap(unmaskBmp, 0.0F, 0.0F, this.unmaskPaint);
        }

        // The highlight pass renders the children again into the second bitmap. DST_IN with the
        // gradient then keeps only the band, which is drawn unfaded over the dimmed copy.
        if(maskBmp != null && !maskBmp.isRecycled() && this.shining) {
            maskCanvas = new Canvas(maskBmp);
            Bitmap gradientBmp = this.getMaskBitmap();
            if(gradientBmp != null) {
                maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                super.dispatchDraw(maskCanvas);
                maskCanvas.drawBitmap(gradientBmp, this.shiningOffset, 0.0F, this.maskPaint);
            }

            canvas.drawBitmap(maskBmp, 0.0F, 0.0F, (Paint)null);
        }

        canvas.restore();
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        this.startShining();
    }

    public void setLoadingImageRes(int resId) {
        if(this.loadingImage != null) {
            try {
                // If loading the drawable throws, the exception is printed and the old image stays
                // in place.
                this.loadingImage.setImageDrawable(this.resources == null?null:this.resources.getDrawable(resId, null));
                // The render bitmaps are dropped so the next draw allocates fresh ones. The mask
                // is kept because its size does not depend on the image.
                if(this.renderMaskBitmap != null) {
                    if(!this.renderMaskBitmap.isRecycled()) {
                        this.renderMaskBitmap.recycle();
                    }

                    this.renderMaskBitmap = null;
                }

                if(this.renderUnmaskBitmap != null) {
                    if(!this.renderUnmaskBitmap.isRecycled()) {
                        this.renderUnmaskBitmap.recycle();
                    }

                    this.renderUnmaskBitmap = null;
                }

                this.invalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is VISIBLE. Both INVISIBLE and GONE stop the animation and free the bitmaps.
        if(this.getVisibility() != 0) {
            this.stopShining();
        } else {
            this.startShining();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Only an animator that is actually running counts, so a view stopped through visibility
        // stays stopped after it is reattached.
        this.resumeShiningOnAttach = this.shining && this.shiningAnimator != null && this.shiningAnimator.isStarted();
        if(this.resumeShiningOnAttach) {
            this.stopShining();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.resumeShiningOnAttach) {
            this.resumeShiningOnAttach = false;
            this.startShining();
        }
    }
}
