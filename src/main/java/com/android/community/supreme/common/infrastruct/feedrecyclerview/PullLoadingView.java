/*
 * Draws a pull-to-refresh indicator entirely in onDraw from four path-building parts: a ring of
 * four quarter arcs joined by straight runs, a filled corner shape with a thin outline, three
 * short bars near the top and three long bars near the bottom. onSizeChanged derives all geometry
 * from the square view's width and pushes it into the parts. setPullProgress then maps one value
 * from 0 to 1 onto each part, which rebuilds its Path, and onDraw strokes or fills whichever paths
 * are non-empty. While refreshing, startAnimation installs a looping PullAnimation that shows
 * every part at full progress and moves the arrow and both bar groups on each frame; an unfinished
 * animation is kept across detach and restarted on reattach.
 */
package com.android.community.supreme.common.infrastruct.feedrecyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bytedance.ugc.api.R;

import app.util2.StringLogUtils;

/**
 * 下拉刷新的loading动画
 *
 */
public class PullLoadingView extends AppCompatImageView {

    /**
     * Kept for the color lookups in setTheme and for CornerArrow's field initializer, which reads
     * it while this view is still being constructed.
     */
    public Context context;

    public boolean darkTheme; //是否夜间模式
    /**
     * Written only by setPullProgress, which clamps it; each part also keeps its own copy of the
     * last value it drew.
     */
    public float pullProgress;  //当前下拉进度，范围：0~~1.0f
    public int lineColor;

    /**
     * Both stay 0 until onSizeChanged sees a square size, and setPullProgress builds no paths
     * while either is 0.
     */
    public int width;
    public int height;

    public float minStrokeWidth;
    public float strokeWidth; //描边宽度
    public float thickStrokeWidth; //加粗效果的描边宽度
    /**
     * Used as the vertical distance between neighbouring bars in both bar groups.
     */
    public float sweepLength; //横条之间的间隔距离
    public Paint strokePaint; //普通描边画笔
    public Paint thickPaint; //更粗的描边画笔
    public float startX; //各种bar起始坐标
    public float startY; //各种bar起始坐标
    /**
     * Horizontal gap from the view center to the top bars' left end; width / 2 - margin also gives
     * the bottom bars' shrunk right end during the animation.
     */
    public float margin; //中间两个bar的间隔距离

    public RingIndicator circleIndicator; //圆环那部分
    public TopBars topBars; //顶部3个横条
    public BottomBars bottomBars; //底部3个横条
    public CornerArrow cornerArrow; //箭头

    /**
     * Stored by onDetachedFromWindow, replayed by onAttachedToWindow and dropped by
     * clearAnimation.
     */
    public Animation savedAnimation; //离开窗口时尚未结束的动画

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before CornerArrow is created below, because CornerArrow's arrowColor
        // initializer reads context.
        this.context = context;

        lineColor = context.getResources().getColor(R.color.ssxinxian1_disable);
        minStrokeWidth = 1f;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(lineColor);

        // Copies style and color from strokePaint; only the stroke width differs, and
        // onSizeChanged sets it.
        thickPaint = new Paint(strokePaint);

        circleIndicator = new RingIndicator();
        topBars = new TopBars();
        bottomBars = new BottomBars();
        // The parts' geometry fields stay 0 here and get real values only in onSizeChanged.
        cornerArrow = new CornerArrow();
    }

    @Override
    public void setImageResource(int resId) {
        //内容由onDraw绘制，忽略外部图片
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        //内容由onDraw绘制，忽略外部图片
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        //内容由onDraw绘制，忽略外部图片
    }

    @Override
    public void setImageURI(Uri uri) {
        //内容由onDraw绘制，忽略外部图片
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only positive square sizes are accepted; any other size leaves every derived value as it
        // was, which is 0 on the first layout.
        if (w > 0 && h > 0 && w == h) {
            width = w;
            height = h;

            // Every size scales with width. For width 96: strokeWidth = max(2, 1) = 2,
            // thickStrokeWidth = 4, sweepLength = (26.112 - 4) / 2 = 11.056, startX = 14.4, margin
            // = 7.68, startY = 18.24.
            strokeWidth = Math.max(width / 48f, minStrokeWidth);
            thickStrokeWidth = strokeWidth * 2f;
            sweepLength = (float) (width * 0.272f - thickStrokeWidth) / 2f;
            startX = width * 0.15f;
            margin = width * 0.08f;
            startY = width * 0.19f;

            strokePaint.setStrokeWidth(strokeWidth);
            thickPaint.setStrokeWidth(thickStrokeWidth);

            // inset equals the arc radius, so each quarter arc sits in a diameter-sized box at a
            // corner. gap is the straight run between two arc end points, width - 2 * inset -
            // strokeWidth. For width 96: diameter 38.4, gap 55.6, circumference about 120.64,
            // quarter about 30.16, total about 343.04.
            circleIndicator.inset = width * 0.2f;
            circleIndicator.diameter = circleIndicator.inset * 2;
            circleIndicator.gap = width - circleIndicator.diameter - strokeWidth;
            circleIndicator.circumference = (float) (circleIndicator.diameter * Math.PI);
            circleIndicator.quarterLength = (float) (circleIndicator.circumference / 4);
            circleIndicator.totalLength = circleIndicator.circumference + circleIndicator.gap * 4;

            // For width 96 the arrow box spans x 14.4..48 and y 18.24..44.352; pathLength is its
            // perimeter, (33.6 + 26.112) * 2 = 119.424.
            cornerArrow.bounds.set(startX, startY, startX + width * 0.35f, startY + height * 0.272f);
            cornerArrow.pathLength = (cornerArrow.bounds.width() + cornerArrow.bounds.height()) * 2;

            // For width 96 the top bars start at x 55.68 with length about 25.92. Adding half the
            // thick stroke puts the first bar at y 20.24, so the stroke's top edge lands on
            // startY.
            topBars.length = width * 0.26999998f;
            topBars.startX = margin + width / 2;
            topBars.spacing = sweepLength;
            topBars.startY = startY + thickStrokeWidth / 2;

            // The bottom block starts 0.272 * width above the bottom margin line; for width 96
            // startY is about 53.65, bars run from x 14.4 with length 67.2.
            bottomBars.length = width * 0.7f;
            bottomBars.startX = startX;
            bottomBars.spacing = sweepLength;
            bottomBars.startY = height - startY - width * 0.272f + thickStrokeWidth / 2;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts only an animation that was still running at detach, and only while the view is
        // shown; in every case the saved reference is then dropped.
        if (savedAnimation != null && !savedAnimation.hasEnded() && isShown()) {
            startAnimation(savedAnimation);
        }
        savedAnimation = null;

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Remembers a still-running animation so onAttachedToWindow can restart it; a finished or
        // absent one is forgotten.
        Animation animation = getAnimation();
        if (animation != null && !animation.hasEnded()) {
            savedAnimation = animation;
        } else {
            savedAnimation = null;
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        // When an animation is active, clearing first resets the arrow offset and the saved
        // animation before the new one starts.
        clearAnimation();

        // Any other argument, including null, is replaced by a looping PullAnimation: 2000 ms per
        // cycle, restarting forever with linear timing, so each 0.05 of interpolated time lasts
        // 100 ms.
        if (!(animation instanceof PullAnimation)) {
            animation = new PullAnimation();
            animation.setDuration(2000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setInterpolator(new LinearInterpolator());
        }

        super.startAnimation(animation);
    }

    @Override
    public void clearAnimation() {
        // With no active animation nothing is reset, so the arrow offset and savedAnimation keep
        // their values.
        if (getAnimation() == null) {
            return;
        }

        super.clearAnimation();

        // Zeroing the offsets puts the arrow back at its resting corner for the next onDraw.
        cornerArrow.translateX = 0;
        cornerArrow.translateY = 0;
        savedAnimation = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Empty paths are skipped; a part's path stays empty until its setProgress passes that
        // part's threshold.
        if (!circleIndicator.ringPath.isEmpty()) {
            canvas.drawPath(circleIndicator.ringPath, strokePaint);
        }

        if (!topBars.barPath.isEmpty()) {
            canvas.drawPath(topBars.barPath, thickPaint);
        }

        if (!bottomBars.barPath.isEmpty()) {
            canvas.drawPath(bottomBars.barPath, thickPaint);
        }

        // The filled shape and its outline share one translation, undone afterwards. The filled
        // edgePath is drawn first so the thin arrowPath stroke stays visible on top of it.
        canvas.translate(cornerArrow.translateX, cornerArrow.translateY);
        if (!cornerArrow.edgePath.isEmpty()) {
            canvas.drawPath(cornerArrow.edgePath, cornerArrow.arrowPaint);
        }
        if (!cornerArrow.arrowPath.isEmpty()) {
            canvas.drawPath(cornerArrow.arrowPath, strokePaint);
        }
        canvas.translate(-cornerArrow.translateX, -cornerArrow.translateY);
    }

    /**
     * Updates both stroke paints but not arrowPaint, and requests no redraw.
     */
    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;

        strokePaint.setColor(this.lineColor);
        thickPaint.setColor(this.lineColor);
    }

    public float getPullProgress() {
        return pullProgress;
    }

    //设置进度，范围：0~~1.0f
    public void setPullProgress(float progress) {
        // Out-of-range input is clamped, so 1.5 becomes 1 and -0.2 becomes 0; an unchanged value
        // returns without redrawing.
        if (progress > 1f) {
            progress = 1f;
        } else if (progress < 0f) {
            progress = 0f;
        }
        if (pullProgress == progress) {
            return;
        }

        pullProgress = progress;

        // Before a square size is known the value is stored but no part's path is rebuilt.
        if (width > 0 && height > 0) {
            //自定义Animation和手势操作都会使用该方法，一般来说只会二选其一
            //所以默认progress改变的时候，就清除动画
            clearAnimation();

            // One value drives every part over a different range: the ring over 0..1, the arrow
            // within 0..0.25, the top bars within 0.25..0.5 and the bottom bars within 0.5..1.
            circleIndicator.setProgress(pullProgress);
            cornerArrow.setProgress(pullProgress);
            topBars.setProgress(pullProgress);
            bottomBars.setProgress(pullProgress);

            invalidate();
        }
    }

    public void setTheme(boolean darkTheme) {
        // Repeated calls with the same flag do nothing. Otherwise the same color resources are
        // loaded on both branches into the two stroke paints and arrowPaint; no redraw is
        // requested.
        if (this.darkTheme == darkTheme) {
            return;
        }

        this.darkTheme = darkTheme;
        lineColor = context.getResources().getColor(R.color.ssxinxian1_disable);

        strokePaint.setColor(lineColor);
        thickPaint.setColor(lineColor);

        cornerArrow.arrowColor = ContextCompat.getColor(context, com.lorrarex.android.community.supreme.R.color.alert_dialog_confirm_btn_left_color);
        cornerArrow.arrowPaint.setColor(cornerArrow.arrowColor);
    }

    // 圆环进度指示剂
    public class RingIndicator {
        /**
         * Rebuilt from scratch by setProgress and drawn with strokePaint.
         */
        public final Path ringPath; //路径
        public final RectF ringBounds; //绘制范围
        /**
         * Starts at 0, so a first call with 0 returns early and the path stays empty.
         */
        public float progress;
        public float diameter; //圆环的直径
        public float circumference; //周长
        public float quarterLength; //四分之一周长
        public float totalLength; //总体长度，4个圆弧+4个中间镂空区域
        public float inset; //初始的时候距离左上顶点和右下顶点的缩进长度
        public float gap; //4个圆弧和4个中间镂空区域之间的间隔距离

        public RingIndicator() {
            ringPath = new Path();

            ringBounds = new RectF();
        }

        /**
         * Grows the ring counter-clockwise in eight segments, arc, run, arc, run, around the
         * square, each taking at most its full length from progress * totalLength and returning as
         * soon as one gets nothing. For width 96 and progress 0.5, 171.52 is spent as 30.16, 55.6,
         * 30.16 and 55.6, leaving 0, so the bottom-left arc is never added.
         */
        public void setProgress(float progress) {
            if (this.progress == progress) {
                return;
            }

            float length;
            this.progress = progress;

            ringPath.reset();
            // From here progress holds the remaining length in pixels rather than a fraction.
            progress *= totalLength;

            //顶部右侧
            float arcOffset = strokeWidth / 2;
            length = Math.min(progress, quarterLength);
            progress -= length;
            if (length <= 0) {
                return;
            }
            // Length becomes degrees by its share of the full circle: 30.16 of 120.64 gives 90. A
            // negative sweep in Android's clockwise angle system runs counter-clockwise on screen,
            // from the box's right point toward its top.
            float sweepAngle = 360 * length / circumference;
            // Every box is inset by half the stroke so the stroke stays inside the view.
            ringBounds.set(width - diameter - arcOffset, arcOffset,
                    width - arcOffset, diameter + arcOffset);
            ringPath.addArc(ringBounds, 0, -sweepAngle);

            //上侧
            length = Math.min(progress, gap);
            progress -= length;
            if (length <= 0) {
                return;
            }
            // Each run starts its own contour at the previous arc's end point, here the top of the
            // top-right arc, and extends leftward by length.
            ringPath.moveTo(width - inset - arcOffset, arcOffset);

            ringPath.lineTo(width - inset - arcOffset - length, arcOffset);
            length = Math.min(progress, quarterLength);
            progress -= length;
            if (length <= 0) {
                return;
            }
            sweepAngle = 360 * length / circumference;
            ringBounds.set(arcOffset, arcOffset, diameter + arcOffset, diameter + arcOffset);
            // -90 is the top point of the top-left box; the arc ends at its left point, where the
            // left run starts.
            ringPath.addArc(ringBounds, -90, -sweepAngle);

            //左侧
            length = Math.min(progress, gap);
            progress -= length;
            if (length <= 0) {
                return;
            }
            ringPath.moveTo(arcOffset, inset + arcOffset);

            ringPath.lineTo(arcOffset, inset + arcOffset + length);
            length = Math.min(progress, quarterLength);
            progress -= length;
            if (length <= 0) {
                return;
            }
            sweepAngle = 360 * length / circumference;
            ringBounds.set(arcOffset, height - diameter - arcOffset, diameter + arcOffset, height - arcOffset);
            // -180 is the left point of the bottom-left box; the arc ends at its bottom point.
            ringPath.addArc(ringBounds, -180, -sweepAngle);

            //底部
            length = Math.min(progress, gap);
            progress -= length;
            if (length <= 0) {
                return;
            }
            ringPath.moveTo(inset + arcOffset, height - arcOffset);

            ringPath.lineTo(inset + arcOffset + length, height - arcOffset);
            length = Math.min(progress, quarterLength);
            progress -= length;
            if (length <= 0) {
                return;
            }
            sweepAngle = 360 * length / circumference;
            ringBounds.set(width - diameter - arcOffset, height - diameter - arcOffset, width - arcOffset, height - arcOffset);
            // -270 is the bottom point of the bottom-right box; the arc ends at its right point,
            // where the last run goes up.
            ringPath.addArc(ringBounds, -270, -sweepAngle);

            //右侧
            length = Math.min(progress, gap);
            // Nothing follows this run, so the remainder is not updated; at progress 1 the eight
            // segments use up totalLength exactly.
            if (length <= 0) {
                return;
            }
            ringPath.moveTo(width - arcOffset, height - inset - arcOffset);

            ringPath.lineTo(width - arcOffset, height - inset - arcOffset - length);
        }
    }

    //左上角箭头
    public class CornerArrow {
        /**
         * arrowPath holds thin strokes drawn with strokePaint; edgePath is one continuous outline
         * along bounds drawn with arrowPaint, whose style stays at Paint's default FILL, so it is
         * filled as a region.
         */
        public final Path arrowPath;
        public final Path edgePath;
        public final RectF bounds;
        public final Paint arrowPaint;

        public float pathLength;
        /**
         * Stores the unclamped value, so 0.3 and 0.9 count as different calls although both draw
         * the full outline.
         */
        public float lastProgress;
        public float translateX;
        public float translateY;

        /**
         * Read from context at construction; setTheme reloads it into arrowPaint.
         */
        @ColorInt
        public int arrowColor = ContextCompat.getColor(context, com.lorrarex.android.community.supreme.R.color.alert_dialog_confirm_btn_left_color);

        public CornerArrow() {
            arrowPath = new Path();
            edgePath = new Path();
            arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            arrowPaint.setColor(arrowColor);
            bounds = new RectF();
        }

        /**
         * Traces the box counter-clockwise from the top-right corner: top edge leftward, left edge
         * down, bottom edge right, right edge up, each limited to its side. Progress is capped at
         * 0.25 and scaled to the perimeter, so 0.125 at width 96 gives 59.712: the top takes 33.6,
         * the left takes 26.112, and the bottom gets nothing.
         */
        public void setProgress(float progress) {
            if (lastProgress == progress) {
                return;
            }
            lastProgress = progress;
            arrowPath.reset();
            edgePath.reset();

            if (progress > 0.25f) {
                progress = 0.25f;
            }

            // Half the stroke width, so each stroke sits just inside the matching edge of the
            // filled shape.
            float arcOff = strokeWidth / 2;
            float offset = (float) (progress / 0.25f * pathLength);
            //上边，从右向左
            float length = Math.min(offset, bounds.width());
            offset -= length;
            if (length <= 0) {
                return;
            }

            // 画箭头
            arrowPath.moveTo(bounds.right, bounds.top + arcOff);
            // Each stroke segment is its own contour with a moveTo, while edgePath keeps extending
            // from its last point.
            arrowPath.lineTo(bounds.right - length, bounds.top + arcOff);

            // 填充背景 - 水平部分
            edgePath.moveTo(bounds.right, bounds.top);

            edgePath.lineTo(bounds.right - length, bounds.top);
            //左边，从上向下
            length = Math.min(offset, bounds.height());
            offset -= length;
            if (length <= 0) {
                return;
            }

            // 画箭头
            arrowPath.moveTo(bounds.left + arcOff, bounds.top);
            arrowPath.lineTo(bounds.left + arcOff, bounds.top + length);

            // 填充背景 - 垂直部分
            edgePath.lineTo(bounds.left, bounds.top + length);

            //下边，从左向右
            length = Math.min(offset, bounds.width());
            offset -= length;
            if (length <= 0) {
                return;
            }

            // 画箭头
            arrowPath.moveTo(bounds.left, bounds.bottom - arcOff);
            arrowPath.lineTo(bounds.left + length, bounds.bottom - arcOff);

            // 填充背景 - 水平部分
            edgePath.lineTo(bounds.left + length, bounds.bottom);
            //右边，从下向上
            length = Math.min(offset, bounds.height());

            // The last side needs no remainder update; at 0.25 the four sides use up pathLength
            // exactly.
            if (length <= 0) {
                return;
            }

            // 画箭头
            arrowPath.moveTo(bounds.right - arcOff, bounds.bottom);
            arrowPath.lineTo(bounds.right - arcOff, bounds.bottom - length);

            // 填充背景 - 垂直部分
            edgePath.lineTo(bounds.right, bounds.bottom - length);
        }
    }

    //顶部的3条横杆
    public class TopBars {
        /**
         * Built by setProgress while pulling and overwritten directly by PullAnimation on each
         * frame.
         */
        public final Path barPath;
        /**
         * Starts at 0, so a first call with 0 returns early.
         */
        public float lastProgress;
        public float length; //每根柱子的长度
        public float spacing; //3根柱子直接的间隔距离
        public float startX; //柱子起始的X坐标
        public float startY; //柱子起始的Y坐标

        public TopBars() {
            barPath = new Path();
        }

        /**
         * Draws nothing up to 0.25; over 0.25..0.5 the three bars grow one after another, 3 *
         * length in total. At 0.375 the budget is 1.5 * length: bar 0 full, bar 1 half, bar 2
         * absent. Anything above 0.5 draws all three in full.
         */
        public void setProgress(float progress) {
            if (lastProgress == progress) {
                return;
            }
            lastProgress = progress;
            barPath.reset();

            if (progress <= 0.25f) {
                return;
            }
            if (progress > 0.5f) {
                progress = 0.5f;
            }
            float offset = (progress - 0.25f) / 0.25f * length * 3;
            int index = 0; //3条柱子绘制进度
            // Stops after three bars or when the budget runs out; a budget of exactly 0 returns
            // before any segment.
            do {
                float length = Math.min(offset, this.length);
                offset -= length;
                if (length <= 0) {
                    return;
                }

                // spacing is sweepLength, about 11.06 for width 96.
                float y = startY + spacing * index;
                barPath.moveTo(startX, y);
                barPath.lineTo(startX + length, y);
                index += 1;
            } while (offset > 0 && index < 3);
        }
    }

    //底部3条横杆
    public class BottomBars {
        public final Path barPath;
        public float lastProgress;
        public float length; //每根柱子的长度
        public float spacing; //3根柱子直接的间隔距离
        public float startX; //柱子起始的X坐标
        public float startY; //柱子起始的Y坐标

        public BottomBars() {
            barPath = new Path();
        }

        /**
         * Same growth as the top bars but over 0.5..1; no upper clamp here, as setPullProgress
         * already caps the value at 1, so 0.75 gives 1.5 * length.
         */
        public void setProgress(float progress) {
            if (lastProgress == progress) {
                return;
            }
            lastProgress = progress;
            barPath.reset();

            if (progress <= 0.5f) {
                return;
            }
            float offset = (progress - 0.5f) / 0.5f * length * 3;
            int index = 0; //3条柱子绘制进度
            do {
                float length = Math.min(offset, this.length);
                offset -= length;
                if (length <= 0) {
                    return;
                }

                float y = startY + spacing * index;
                barPath.moveTo(startX, y);
                barPath.lineTo(startX + length, y);
                index += 1;
            } while (offset > 0 && index < 3);
        }
    }

    /**
     * <p>
     * 自定义Animation
     */
    public class PullAnimation extends Animation {
        /**
         * Holds no state of its own; each frame writes into the enclosing view's parts, with
         * timing set by startAnimation.
         */
        public PullAnimation() {

        }

        /**
         * Called per frame with interpolatedTime in 0..1. Each part is set to full progress, which
         * returns early after the first frame, then the arrow offset and both bar paths are
         * recomputed.
         */
        @Override
        public void applyTransformation(final float interpolatedTime, Transformation t) {
            //圆环转了一圈
            circleIndicator.setProgress(1f);

            //箭头移出，并在一定时间后重新移入
            cornerArrow.setProgress(1f);
            // Arrow cycle: hold at the top-left, move right in 0.05, hold 0.2, move down, hold,
            // move left, hold, move up, hold. width - centerX * 2 mirrors the box across the
            // vertical center: for width 96 the center x 31.2 gives 33.6, so x 14.4..48 becomes
            // 48..81.6.
            if (interpolatedTime < 0.065f) {
                cornerArrow.translateX = 0;
                cornerArrow.translateY = 0;
            } else if (interpolatedTime < 0.115f) {
                // Linear ramp: at 0.09, halfway through 0.065..0.115, the offset is 16.8 for width
                // 96.
                cornerArrow.translateX = (width - cornerArrow.bounds.centerX() * 2) * ((interpolatedTime - 0.065f) / 0.05f);
                cornerArrow.translateY = 0;
            } else if (interpolatedTime < 0.315f) {
                cornerArrow.translateX = width - cornerArrow.bounds.centerX() * 2;
                cornerArrow.translateY = 0;
            } else if (interpolatedTime < 0.365f) {
                cornerArrow.translateX = width - cornerArrow.bounds.centerX() * 2;
                cornerArrow.translateY = (height - cornerArrow.bounds.centerY() * 2) * ((interpolatedTime - 0.315f) / 0.05f);
            } else if (interpolatedTime < 0.565f) {
                cornerArrow.translateX = width - cornerArrow.bounds.centerX() * 2;
                cornerArrow.translateY = height - cornerArrow.bounds.centerY() * 2;
            } else if (interpolatedTime < 0.615f) {
                cornerArrow.translateX = (width - cornerArrow.bounds.centerX() * 2) * (1 - (interpolatedTime - 0.565f) / 0.05f);
                cornerArrow.translateY = height - cornerArrow.bounds.centerY() * 2;
            } else if (interpolatedTime < 0.815f) {
                cornerArrow.translateX = 0;
                cornerArrow.translateY = height - cornerArrow.bounds.centerY() * 2;
            } else if (interpolatedTime < 0.865f) {
                cornerArrow.translateX = 0;
                cornerArrow.translateY = (height - cornerArrow.bounds.centerY() * 2) * (1 - (interpolatedTime - 0.815f) / 0.05f);
            } else {
                cornerArrow.translateX = 0;
                cornerArrow.translateY = 0;
            }

            //顶部3根横杠，底部3根横杠，动画一边收缩到外侧，一边从外侧开始拉长
            topBars.setProgress(1);
            // Each frame starts from the pull-time layout, for width 96 the bars from 55.68 to
            // 81.6 on the upper rows.
            float topStartX = topBars.startX;
            float topEndX = topStartX + topBars.length;
            float topStartY = topBars.startY;
            // In each transition window factor rises from 0 to 1 and is passed with the endpoints
            // to StringLogUtils helpers; hold windows set endpoints directly. During 0.695..0.825
            // only the start moves to startX, so the bars span 14.4..81.6 on the original rows.
            if (interpolatedTime < 0.075f) {
                //顶部3根横杠固定在左右2侧
            } else if (interpolatedTime < 0.195f) {
                //顶部从左右2侧交换位置
                final float factor = (interpolatedTime - 0.075f) / 0.12f;
                topStartX = StringLogUtils.computeLinearOffset(topStartX, startX, factor, topStartX);
                topStartY = StringLogUtils.computeScaledSumFloat(bottomBars.startY, topStartY, factor, topStartY);
            } else if (interpolatedTime < 0.325f) {
                //顶部处于中间
                topStartX = startX;
                topStartY = bottomBars.startY;
            } else if (interpolatedTime < 0.395f) {
                //顶部从中间扩散到两侧
                final float factor = (interpolatedTime - 0.325f) / 0.07f;
                final float rightStartX = width / 2 - margin;

                topStartX = startX;
                topEndX = StringLogUtils.computeLinearOffset(topEndX, rightStartX, factor, topEndX);
                topStartY = bottomBars.startY;
            } else if (interpolatedTime < 0.575f) {
                //顶部处于两侧
                topStartX = startX;
                topEndX = width / 2 - margin;
                topStartY = bottomBars.startY;
            } else if (interpolatedTime < 0.695f) {
                //顶部和底部交换
                final float factor = (interpolatedTime - 0.575f) / 0.12f;
                final float rightStartX = width / 2 - margin;
                topStartX = startX;
                topEndX = StringLogUtils.computeScaledSumFloat(topEndX, rightStartX, factor, rightStartX);
                topStartY = StringLogUtils.computeLinearOffset(bottomBars.startY, topStartY, factor, bottomBars.startY);
            } else if (interpolatedTime < 0.825f) {
                //顶部从两侧向中间收缩
                topStartX = startX;
            } else if (interpolatedTime < 0.895f) {
                //顶部收缩到中间
                final float factor = (interpolatedTime - 0.825f) / 0.07f;
                topStartX = StringLogUtils.computeScaledSumFloat(topStartX, startX, factor, startX);
            }

            // Rewrites the path directly and leaves lastProgress at 1, so a later setProgress(1)
            // returns early and keeps this frame's bars.
            topBars.barPath.reset();
            int index = 0;
            do {
                float y = topStartY + topBars.spacing * index;
                topBars.barPath.moveTo(topStartX, y);
                topBars.barPath.lineTo(topEndX, y);
                index += 1;
            } while (index < 3);

            bottomBars.setProgress(1);
            float bottomStartX = bottomBars.startX;
            float bottomEndX = bottomStartX + bottomBars.length;
            float bottomStartY = bottomBars.startY;
            // Bottom timeline: hold on the lower rows, shrink the right end toward width / 2 -
            // margin while moving to the top rows, hold, widen again, then swap rows back. During
            // 0.645..0.825 the bars start at topBars.startX and keep their original right end and
            // rows.
            if (interpolatedTime < 0.075f) {
                //底部3根横杠，固定在左右2侧
            } else if (interpolatedTime < 0.145f) {
                //底部从左右2侧向中间收缩
                final float factor = (interpolatedTime - 0.075f) / 0.07f;
                final float centerEndX = width / 2 - margin;

                // Computed inline: at factor 0.5 and width 96 the right end moves from 81.6
                // halfway to 40.32, giving 60.96.
                bottomEndX = bottomEndX - ((bottomEndX - centerEndX) * factor);
                bottomStartY = StringLogUtils.computeLinearOffset(bottomStartY, topBars.startY, factor, bottomStartY);
            } else if (interpolatedTime < 0.325f) {
                //底部处于中间
                bottomEndX = width / 2 - margin;
                bottomStartY = topBars.startY;
            } else if (interpolatedTime < 0.445f) {
                //底部从中间扩散到两侧
                final float factor = (interpolatedTime - 0.325f) / 0.12f;
                final float centerEndX = width / 2 - margin;
                bottomEndX = StringLogUtils.computeScaledSumFloat(bottomEndX, centerEndX, factor, centerEndX);
                bottomStartY = topBars.startY;
            } else if (interpolatedTime < 0.575f) {
                //底部处于两侧
                bottomStartY = topBars.startY;
            } else if (interpolatedTime < 0.645f) {
                //底部与顶部交换
                final float factor = (interpolatedTime - 0.575f) / 0.07f;
                bottomStartX = StringLogUtils.computeScaledSumFloat(topBars.startX, bottomStartX, factor, bottomStartX);
                bottomStartY = StringLogUtils.computeScaledSumFloat(bottomStartY, topBars.startY, factor, topBars.startY);
            } else if (interpolatedTime < 0.825f) {
                //底部从两侧收缩到中间
                bottomStartX = topBars.startX;
            } else if (interpolatedTime < 0.945f) {
                //底部从中间又交换到两侧
                final float factor = (interpolatedTime - 0.825f) / 0.12f;
                bottomStartX = StringLogUtils.computeLinearOffset(topBars.startX, bottomStartX, factor, topBars.startX);
            }

            // Same direct rewrite as the top bars, leaving lastProgress at 1.
            bottomBars.barPath.reset();
            index = 0;
            do {
                float y = bottomStartY + bottomBars.spacing * index;
                bottomBars.barPath.moveTo(bottomStartX, y);
                bottomBars.barPath.lineTo(bottomEndX, y);
                index += 1;
            } while (index < 3);

            // Requests a redraw each frame so onDraw shows the new paths and arrow offset.
            invalidate();
        }
    }

}
