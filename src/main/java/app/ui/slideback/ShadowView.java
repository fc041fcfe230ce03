/*
 * Paints the page beneath a swipe-back gesture: while the SlideBackLayout reports progress, draw
 * shrinks the host view around the centre, or the layout's hostSnapshot drawable when the host is
 * gone. It also strokes black bands at the edges and overlays a black shadow whose alpha falls as
 * slideProgress rises. The host is held through a WeakReference that is cleared when drawing is
 * idle or the view detaches. On SDK 21 to 23 drawing also sets surfaceless TextureViews inside the
 * host to GONE, recording their old visibility in a WeakHashMap until restoreHiddenViews puts it
 * back.
 */
package app.ui.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils;

import app.util2.StringLogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ShadowView extends View {

    public WeakReference<View> hostView;
    public Paint shadowPaint;
    public Paint edgePaint;
    public boolean shadowEnabled;
    public WeakHashMap<View, Integer> hiddenViews;
    public SlideBackLayout slideBack;
    public boolean useDarkShadow;

    public ShadowView(Context context, SlideBackLayout slideBack, boolean useDarkShadow) {
        super(context);
        hostView = new WeakReference<View>(null);
        shadowPaint = new Paint();
        edgePaint = new Paint();
        shadowEnabled = true;
        hiddenViews = new WeakHashMap<>();
        this.useDarkShadow = false;
        this.slideBack = slideBack;
        this.useDarkShadow = useDarkShadow;
    }

    public void setHostView(View view) {
    }

    /**
     * Stroke widths are scaleProportion times the height for the top and bottom lines and times
     * the width for the line on the left, so the bands grow with the proportion the layout uses.
     */
    public final void drawEdges(Canvas canvas, int color) {
        float bandHeight = slideBack.scaleProportion * getHeight();
        float bandWidth = slideBack.scaleProportion * getWidth();
        edgePaint.setColor(color);
        edgePaint.setStrokeWidth(bandHeight);
        canvas.drawLine(0.0f, 0.0f, getWidth(), bandHeight, edgePaint);
        canvas.drawLine(0.0f, getHeight() - bandHeight, getWidth(), getHeight(), edgePaint);
        edgePaint.setStrokeWidth(bandWidth);
        canvas.drawLine(0.0f, 0.0f, bandWidth, getHeight(), edgePaint);
    }

    /**
     * Alpha is factor times 26 with the dark option and factor times 136 otherwise, truncated to
     * int; a factor of 0.5 gives 13 or 68. With shadows disabled the colour is fully transparent
     * black.
     */
    public final int shadowColor(float factor) {
        float scaledAlpha;
        int alpha;
        if (shadowEnabled) {
            if (useDarkShadow) {
                scaledAlpha = factor * 26;
            } else {
                scaledAlpha = factor * 136;
            }
            alpha = (int) scaledAlpha;
        } else {
            alpha = 0;
        }
        return Color.argb(alpha, 0, 0, 0);
    }

    public void hideTextureViews(View view) {
        // Acts only on SDK 21, 22 and 23, as needsWorkaround decides; on other versions nothing is
        // hidden and the map stays empty.
        if (needsWorkaround()) {
            if (view == null) {
                return;
            }
            if (view instanceof TextureView) {
                // 8 is View.GONE. Only visible or invisible TextureViews without a SurfaceTexture
                // are hidden, and their prior visibility is saved so restoreHiddenViews can return
                // it.
                if (view.getVisibility() != 8 && ((TextureView) view).getSurfaceTexture() == null) {
                    hiddenViews.put(view, view.getVisibility());
                    UIUtils.setViewVisibility(view, 8);
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                // ViewGroups are walked depth first so nested TextureViews are reached.
                for (int i = 0; i < childCount; i++) {
                    hideTextureViews(viewGroup.getChildAt(i));
                }
            }
        }
    }

    public void restoreHiddenViews() {
        if (needsWorkaround()) {
            for (Map.Entry<View, Integer> entry : hiddenViews.entrySet()) {
                View key = entry.getKey();
                // Views made visible again by something else since are left alone; weak keys may
                // already have been collected, hence the null check.
                if (key != null && key.getVisibility() == 8) {
                    UIUtils.setViewVisibility(key, entry.getValue());
                }
            }
            // Clearing after each restore means the next slide records fresh visibilities.
            hiddenViews.clear();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        SlideBackLayout layout = this.slideBack;
        // Java precedence reads this as (progress above zero and sliding) or slideFinished; in any
        // other state nothing is painted and the host reference is dropped below.
        if (!(layout.slideProgress <= 0.0F) && layout.sliding || layout.slideFinished) {
            try {
                View view = hostView.get();
                float scale;
                if (view != null) {
                    super.draw(canvas);
                    // TextureViews are hidden before the host is drawn into this canvas;
                    // SlideBackActivity.finish undoes it.
                    hideTextureViews(view);
                    if (!this.slideBack.slideFinished) {
                        float proportion = this.slideBack.scaleProportion;
                        // The scale comes from StringLogUtils.subMulAdd over 1, scaleProportion
                        // and slideProgress.
                        scale = StringLogUtils.subMulAdd(1.0F, proportion, this.slideBack.slideProgress, proportion);
                        int width = getWidth();
                        int height = getHeight();
                        drawEdges(canvas, -16777216);
                        canvas.save();
                        float shrink = 1.0f - scale;
                        // The offsets are half the width and height given up by shrinking, which
                        // centres the page; with width 1000 and scale 0.98, shrink is 0.02 and dx
                        // is 10.
                        float dx = width * shrink / 2.0f;
                        float dy = shrink * height / 2.0f;
                        int viewWidth = view.getWidth();
                        int viewHeight = view.getHeight();
                        // Fit the host view to this view's width when both have nearly the same aspect ratio
                        boolean sameAspect;
                        if (viewWidth != width || viewHeight != height) {
                            float ratio = (float) height / width;
                            // Relative difference of the two height-to-width ratios. Example: this
                            // view at 1080x1920 and a host at 540x960 both give 1.778, a
                            // difference of 0, so scale is multiplied by 1080/540 = 2 and the host
                            // fills the width. Equal sizes skip the check because no correction is
                            // needed.
                            sameAspect = Math.abs(((float) viewHeight / viewWidth - ratio) / ratio) < 0.02;
                        } else {
                            sameAspect = false;
                        }
                        if (sameAspect) {
                            scale *= (float) width / viewWidth;
                        }
                        // Scale is applied before translate, so dx and dy are in scaled units.
                        canvas.scale(scale, scale);
                        canvas.translate(dx, dy);
                        view.draw(canvas);
                        canvas.restore();
                        // The shadow fades as the slide advances: progress 0.25 gives factor 0.75
                        // and, without the dark option, alpha 102.
                        int shadowColor = shadowColor(1.0f - this.slideBack.slideProgress);
                        this.shadowPaint.setColor(shadowColor);
                        canvas.drawRect(new Rect(0, 0, width, height), shadowPaint);
                    } else {
                        // Once finished, the page is drawn over an opaque black fill with progress
                        // taken as 0 and no shadow; this branch does not save or restore the
                        // canvas.
                        canvas.drawColor(-16777216);
                        float proportion = this.slideBack.scaleProportion;
                        scale = StringLogUtils.subMulAdd(1.0F, this.slideBack.scaleProportion, 0.0F, proportion);
                        int width = getWidth();
                        int height = getHeight();
                        float shrink = 1.0f - scale;
                        canvas.scale(scale, scale);
                        canvas.translate(width * shrink / 2.0f, shrink * height / 2.0f);
                        view.draw(canvas);
                    }
                } else {
                    SlideBackLayout current = this.slideBack;
                    // Without a live host view the layout's snapshot drawable is drawn instead,
                    // but only mid-slide, with the same scaling and shadow as the live branch and
                    // no aspect-ratio correction.
                    if (current.hostSnapshot == null || current.slideFinished) {
                        return;
                    }
                    float proportion = current.scaleProportion;
                    scale = StringLogUtils.subMulAdd(1.0F, proportion, current.slideProgress, proportion);
                    int width = getWidth();
                    int height = getHeight();
                    drawEdges(canvas, -16777216);
                    canvas.save();
                    float shrink = 1.0f - scale;
                    canvas.scale(scale, scale);
                    canvas.translate(width * shrink / 2.0f, shrink * height / 2.0f);
                    this.slideBack.hostSnapshot.setBounds(0, 0, width, height);
                    this.slideBack.hostSnapshot.draw(canvas);
                    canvas.restore();
                    int shadowColor = shadowColor(1.0f - this.slideBack.slideProgress);
                    this.shadowPaint.setColor(shadowColor);
                    canvas.drawRect(new Rect(0, 0, width, height), shadowPaint);
                }
            } catch (Throwable th) {
                // Drawing errors are ignored
            }
            return;
        }
        if (hostView.get() != null) {
            // Idle drawing releases the host so this view keeps no reference to it between slides.
            hostView.clear();
        }
    }

    public boolean needsWorkaround() {
        int version = Build.VERSION.SDK_INT;
        return version == 21 || version == 22 || version == 23;
    }

    public View getHostView() {
        return hostView.get();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hostView.get() != null) {
            hostView.clear();
        }
    }

    /**
     * Passing false makes shadowColor return transparent black, which removes the overlay.
     */
    public void setShadowColorAlpha(boolean enable) {
        shadowEnabled = enable;
    }
}
