/*
 * Draws a scaled copy of a host view, or of a fallback drawable, behind a sliding panel, with
 * black edge bands and a black shadow whose alpha follows the slide offset. All slide state is
 * read from the given SlideFrameLayout on each draw. The host is held only through a WeakReference
 * set by setHostView and dropped on detach or when there is nothing to draw. On API levels 21 to
 * 23, TextureViews in the host that have no SurfaceTexture yet are hidden before drawing, and
 * their visibility is recorded so restoreViews can put it back.
 */
package app.slide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.gaia.activity.slideback.SlideFrameLayout;
import com.bytedance.common.utility.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import shared.util.FloatUtils;

public class SlideShadowView extends View {
    public SlideFrameLayout slideLayout;
    public WeakReference<View> hostRef = new WeakReference(null);//渲染目标

    /**
     * Both paints get a new color (and strokePaint a new width) on each use, so neither carries
     * state between draws.
     */
    public Paint shadowPaint = new Paint();
    public Paint strokePaint = new Paint();

    public boolean shadowEnabled = true;//是否绘制阴影
    /**
     * Keys are weak, so an entry disappears once its view is collected; restoreViews leaves
     * entries in place.
     */
    public WeakHashMap<View, Integer> hiddenViews = new WeakHashMap();//被临时隐藏的视图及其原可见性

    public boolean strongShadow = false;

    public SlideShadowView(Context context, SlideFrameLayout slideLayout, boolean strongShadow) {
        super(context);
        this.slideLayout = slideLayout;
        this.strongShadow = strongShadow;
    }

    //画边
    public final void drawEdges(Canvas canvas, int color) {
        // Top and bottom bands are mActivityScaleProportion of the height thick, and the left band
        // the same fraction of the width. Each line sits half its stroke in from the edge, so the
        // band lies flush inside the view. E.g. proportion 0.05 on a 1000x2000 view gives 100px
        // top and bottom bands and a 50px left band.
        float width = slideLayout.mActivityScaleProportion * (float) this.getHeight();
        float widthLeft = slideLayout.mActivityScaleProportion * (float) this.getWidth();
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(width);
        canvas.drawLine(0.0F, width / 2.0F, (float) this.getWidth(), width / 2.0F, strokePaint);
        canvas.drawLine(0.0F, (float) this.getHeight() - width / 2.0F, (float) this.getWidth(), (float) this.getHeight() - width / 2.0F, strokePaint);
        strokePaint.setStrokeWidth(widthLeft);
        canvas.drawLine(widthLeft / 2.0F, 0.0F, widthLeft / 2.0F, (float) this.getHeight(), strokePaint);//左侧边缘
    }

    //获取阴影值
    public final int shadowColor(float slideOffset) {
        // Alpha is the offset times 26 when strong or 136 otherwise, truncated, and 0 when shadows
        // are off. draw passes 1 - mSlideOffset, so an offset of 0.25 gives 0.75 * 136 = 102.
        int colorAlpha = this.shadowEnabled ? (int) (slideOffset * (this.strongShadow ? 26.0F : 136.0F)) : 0;
        return Color.argb(colorAlpha, 0, 0, 0);
    }

    public void hideSurfaceViews(View view) {//隐藏表面视图
        if (!this.isLegacySdk() || view == null) {
            return;
        }

        // Visibility 8 is View.GONE. A view that is already GONE is skipped, so calls on later
        // frames never overwrite its recorded original visibility with GONE.
        if (view instanceof TextureView) {//尚无SurfaceTexture的TextureView暂时隐藏
            if (view.getVisibility() != 8 && ((TextureView) view).getSurfaceTexture() == null) {
                this.hiddenViews.put(view, view.getVisibility());//放入hidden
                UIUtils.setViewVisibility(view, 8);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                this.hideSurfaceViews(group.getChildAt(i));
            }
        }

    }

    public void restoreViews() { //恢复视图
        if (!this.isLegacySdk()) {
            return;
        }
        // Only views still GONE get their recorded visibility back, so a view changed meanwhile by
        // other code keeps its new value.
        for (Map.Entry<View, Integer> entry : this.hiddenViews.entrySet()) {
            View key = entry.getKey();
            if (key == null || key.getVisibility() != 8) {
                continue;
            }
            UIUtils.setViewVisibility(key, entry.getValue());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a slide in progress, a forced preview or a selection, nothing is drawn, not even
        // super.draw, and the host reference is dropped.
        if ((this.slideLayout.mSlideOffset <= 0.0F || !this.slideLayout.mCanSlide) && !this.slideLayout.mForceDrawPreview && !this.slideLayout.isSelect()) {
            if (this.hostRef.get() != null) {//持有宿主时
                this.hostRef.clear();
            }

        } else {
            // Any Throwable is swallowed, so a failed draw leaves whatever was already painted for
            // this frame.
            try {
                View view = this.hostRef.get();
                int width;
                int height;
                float proportion;
                float scale;
                float shrink;
                if (view != null) {
                    super.draw(canvas);//super
                    this.hideSurfaceViews(view);
                    // Forced preview fills opaque black and scales from mVerticalDragOffset
                    // instead of mSlideOffset. It draws no edges or shadow and skips save/restore,
                    // since nothing is drawn after the host.
                    if (this.slideLayout.mForceDrawPreview) {
                        canvas.drawColor(-16777216);
                        proportion = this.slideLayout.mActivityScaleProportion;
                        scale = FloatUtils.blend(1.0F, proportion, this.slideLayout.mVerticalDragOffset, proportion);
                        width = this.getWidth();
                        height = this.getHeight();
                        shrink = 1.0F - scale;
                        canvas.scale(scale, scale);
                        // The translation comes after the scale, so it is in scaled units: scale
                        // 0.9 on width 1000 gives 50, which moves the host 45 pixels.
                        canvas.translate((float) width * shrink / 2.0F, shrink * (float) height / 2.0F);
                        view.draw(canvas);//绘制宿主
                    } else {
                        proportion = this.slideLayout.mActivityScaleProportion;
                        scale = FloatUtils.blend(1.0F, proportion, this.slideLayout.mSlideOffset, proportion);//缩放大小
                        width = this.getWidth();
                        height = this.getHeight();
                        this.drawEdges(canvas, -16777216);//填色-黑色
                        canvas.save();
                        // dx and dy use the scale before the host-size compensation below, which
                        // changes only the scale.
                        shrink = 1.0F - scale;
                        float dx = (float) width * shrink / 2.0F;
                        float dy = shrink * (float) height / 2.0F;
                        int hostWidth = view.getWidth();
                        int hostHeight = view.getHeight();
                        // 宿主尺寸不同但宽高比相近时，按宽度比例补偿缩放
                        if (hostWidth != width || hostHeight != height) {
                            float ratio = (float) height / width;
                            // Applies only when the host's height/width ratio is within 2% of this
                            // view's. E.g. for this 1080x1920 (1.778) and a 1000x1780 host
                            // (1.780), scale grows by 1080/1000 = 1.08.
                            if (Math.abs(((float) hostHeight / hostWidth - ratio) / ratio) < 0.02) {
                                scale *= (float) width / hostWidth;
                            }
                        }
                        canvas.scale(scale, scale);//画布自身缩放
                        canvas.translate(dx, dy);
                        view.draw(canvas);//绘制宿主
                        canvas.restore();
                        int shadowAlpha = this.shadowColor(1.0F - this.slideLayout.mSlideOffset);
                        this.shadowPaint.setColor(shadowAlpha);
                        canvas.drawRect(new Rect(0, 0, width, height), this.shadowPaint);//画阴影
                    }

                } else {
                    // Without a host, the custom drawable is drawn instead, except during forced
                    // preview; with neither, nothing is drawn.
                    if (this.slideLayout.mCustomDrawable == null || this.slideLayout.mForceDrawPreview) {
                        return;
                    }

                    proportion = this.slideLayout.mActivityScaleProportion;
                    scale = FloatUtils.blend(1.0F, proportion, this.slideLayout.mSlideOffset, proportion);
                    width = this.getWidth();
                    height = this.getHeight();
                    this.drawEdges(canvas, -16777216);
                    canvas.save();
                    shrink = 1.0F - scale;
                    canvas.scale(scale, scale);//缩放
                    canvas.translate((float) width * shrink / 2.0F, shrink * (float) height / 2.0F);
                    this.slideLayout.mCustomDrawable.setBounds(0, 0, width, height);
                    this.slideLayout.mCustomDrawable.draw(canvas);
                    canvas.restore();
                    int shadowAlpha = this.shadowColor(1.0F - this.slideLayout.mSlideOffset);
                    this.shadowPaint.setColor(shadowAlpha);
                    canvas.drawRect(new Rect(0, 0, width, height), this.shadowPaint);
                }

            } catch (Throwable ignored) {
                // 绘制异常时忽略
            }
        }
    }

    public boolean isLegacySdk() {
        int sdk = Build.VERSION.SDK_INT;
        return sdk == 21 || sdk == 22 || sdk == 23;
    }

    public View getHostView() {
        return this.hostRef.get();
    }

    @Override
    public void onDetachedFromWindow() {//脱离
        super.onDetachedFromWindow();
        // A later draw then finds no host until setHostView is called again.
        if (this.hostRef.get() != null) {
            this.hostRef.clear();
        }

    }

    /**
     * 设置宿主，以弱引用持有
     *
     * @param host
     */
    public void setHostView(View host) {
        // Compared by identity: passing the current host keeps the existing reference, and null
        // replaces it with an empty one.
        if (this.hostRef.get() != host) {
            this.hostRef.clear();
            this.hostRef = new WeakReference(host);
        }
    }

    /**
     * false makes shadowColor return alpha 0, so the shadow rectangle is still drawn but fully
     * transparent.
     */
    public void setShadowColorAlpha(boolean alpha) {
        this.shadowEnabled = alpha;
    }
}
