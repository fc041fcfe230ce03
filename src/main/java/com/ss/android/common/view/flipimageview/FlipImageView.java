/*
 * Shows one of two drawables and swaps between them with a 3D camera rotation. The constructor
 * reads styled attributes and resource defaults, builds a FlipAnimation, and shows the front or
 * back drawable according to flipped. For auto flipping, a delayed message with what 1 reaches
 * handleMsg, which calls flip. flip toggles flipped at once and starts the animation, which swaps
 * the drawable at its midpoint, and onAnimationEnd then queues the next message. The pending flag,
 * the running flag and the handler are shared between these steps, and when flipAuto is set,
 * attaching or detaching the view starts or stops the cycle.
 */
package com.ss.android.common.view.flipimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.uiview.R;

import app.ui.contract.CollapsibleContract;

import java.util.Objects;

public class FlipImageView extends AppCompatImageView
        implements Animation.AnimationListener, CollapsibleContract, WeakHandler.IHandler {
    /**
     * Used when no interpolator attribute is set; being static, this one instance is shared by
     * every view.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * These defaults are static and loaded from resources, so each constructor call overwrites
     * them for all instances.
     */
    public static int defaultDuration;
    public static int defaultRotations;
    public static boolean defaultAnimated;
    public static boolean defaultFlipped;
    public static boolean defaultReversed;

    public boolean animated;
    public boolean flipped;
    public boolean reverseRotation;
    /**
     * Axes to rotate about, decoded from the rotations bitmask in the constructor.
     */
    public boolean flipRotateX;
    public boolean flipRotateY;
    public boolean flipRotateZ;
    public boolean flipRepeat = false;
    public boolean flipAuto = false;
    public boolean flipEnable = true;
    /**
     * Delay in milliseconds before each auto flip; the attribute defaults to 1000.
     */
    public long flipDelayDuration;

    /**
     * Peak camera z offset, reached halfway through a flip; the constructor replaces it with the
     * attribute value, whose default there is 0.
     */
    public int flipDepth = 30;

    public Drawable drawable;
    public Drawable flippedDrawable;

    public FlipAnimation flipAnimation;
    /**
     * Toggled at each animation end. After the first flip of an auto cycle it becomes false, which
     * makes onAnimationEnd queue the flip back.
     */
    public boolean flipPending = true;
    public boolean isRunning = false;
    /**
     * The constructor sets this to the view itself, and onAnimationEnd casts it back to
     * FlipImageView.
     */
    public CollapsibleContract onFlipStateChangeListener;

    public WeakHandler handler;

    public long duration;
    public Interpolator interpolator;

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultDuration = context.getResources().getInteger(R.integer.default_fiv_duration);
        defaultRotations = context.getResources().getInteger(R.integer.default_fiv_rotations);
        defaultAnimated = context.getResources().getBoolean(R.bool.default_fiv_isAnimated);
        defaultFlipped = context.getResources().getBoolean(R.bool.default_fiv_isFlipped);
        defaultReversed = context.getResources().getBoolean(R.bool.default_fiv_isRotationReversed);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlipImageView, 0, 0);
        animated = a.getBoolean(R.styleable.FlipImageView_isAnimated, defaultAnimated);
        flipped = a.getBoolean(R.styleable.FlipImageView_isFlipped, defaultFlipped);
        flippedDrawable = a.getDrawable(R.styleable.FlipImageView_flipDrawable);

        int duration = a.getInt(R.styleable.FlipImageView_flipDuration, defaultDuration);
        flipDepth = a.getInt(R.styleable.FlipImageView_flipDepthZ, 0);
        int interpolatorID = a.getResourceId(R.styleable.FlipImageView_flipInterpolator, 0);
        Interpolator interpolator;
        if (interpolatorID > 0) {
            interpolator = AnimationUtils.loadInterpolator(context, interpolatorID);
        } else {
            // if attribute isn't set, set DEFAULT_INTERPOLATOR
            interpolator = DEFAULT_INTERPOLATOR;
        }
        int rotations = a.getInteger(R.styleable.FlipImageView_flipRotations, defaultRotations);
        flipRepeat = a.getBoolean(R.styleable.FlipImageView_flipRepeat, false);
        flipAuto = a.getBoolean(R.styleable.FlipImageView_flipAuto, false);
        flipEnable = a.getBoolean(R.styleable.FlipImageView_flipEnable, true);
        flipDelayDuration = a.getInt(R.styleable.FlipImageView_flipDelayDuration, 1000);
        // Bitmask where 1 rotates about X, 2 about Y and 4 about Z; for example, 3 turns on both X
        // and Y.
        flipRotateX = (rotations & 1) != 0;
        flipRotateY = (rotations & 2) != 0;
        flipRotateZ = (rotations & 4) != 0;

        // Keeps the drawable from the src attribute as the front side before setImageDrawable
        // below replaces what is shown.
        drawable = getDrawable();
        reverseRotation = a.getBoolean(R.styleable.FlipImageView_reverseRotation, defaultReversed);

        this.duration = duration;
        this.interpolator = interpolator;
        // Yields null when the duration is not positive; flip(true) calls createAnimation again
        // whenever this is null.
        flipAnimation = createAnimation(this, this.interpolator, this.duration);

        setImageDrawable(flipped ? flippedDrawable : drawable);

        float density = context.getResources().getDisplayMetrics().density;

        a.recycle();
        // Messages posted on this handler come back to handleMsg on this view.
        handler = new WeakHandler(this);
        setOnFlipStateChangeListener(this);
    }

    /**
     * Returns null for a missing interpolator or a non-positive duration, so callers must check
     * the result. Fill-after is turned off here, which overrides the FlipAnimation constructor, so
     * the view goes back to an untransformed matrix when the animation ends.
     */
    public final FlipAnimation createAnimation(Animation.AnimationListener animationListener, Interpolator interpolator, long duration) {
        if (interpolator == null)
            return null;

        if (duration <= 0)
            return null;

        FlipAnimation animation = new FlipAnimation();
        animation.setAnimationListener(animationListener);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        animation.setFillAfter(false);
        return animation;
    }

    /**
     * 开始自动翻转图片
     */
    public void startAutoFlip() {
        if (!flipEnable) {
            return;
        }
        // Reset so that the first finished flip sets it to false and triggers the flip back.
        flipPending = true;
        isRunning = true;
        if (handler != null) {
            // Drops any queued flip so that repeated calls do not stack timers.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, flipDelayDuration);
        }
    }

    /**
     * 停止自动翻转图片
     */
    public void stopFlipping() {
        // Returns to the front drawable with no transform and no queued flips, so a later
        // startAutoFlip begins from a known state.
        isRunning = false;
        setAnimated(false);
        flipped = false;
        setImageDrawable(drawable);
        if (flipAnimation != null && !flipAnimation.isFillEnabled()) {
            flipAnimation.cancel();
            flipAnimation = null;
        }
        clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void flip(boolean animated) {
        if (animated) {
            if (flipAnimation == null) {
                flipAnimation = createAnimation(this, interpolator, duration);
            }
            if (flipAnimation != null) {
                // The target is the opposite side, and the animation shows it only once it passes
                // the midpoint.
                flipAnimation.flipDrawable = flipped ? drawable : flippedDrawable;
                flipAnimation.drawableSwapped = false;

                startAnimation(flipAnimation);
            }
        } else {
            setImageDrawable(flipped ? drawable : flippedDrawable);
        }
        // Toggled at once rather than when the animation ends, so flipped already names the target
        // side while the animation runs.
        flipped = !flipped;
    }

    @Override
    public void handleMsg(Message msg) {
        // Message 1 is the only one this view sends, and it means "flip now, animated".
        if (msg.what == 1) {
            setAnimated(true);
            flip(animated);
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (onFlipStateChangeListener != null) {
            // The listener is a FlipImageView; it flips back once after a flip, or keeps going when repeating
            FlipImageView view = (FlipImageView) onFlipStateChangeListener;
            view.flipPending = !view.flipPending;
            // This parses as (!flipPending && isRunning) || flipRepeat. With auto flip running,
            // the first end queues the flip back and the second end does not, while flipRepeat
            // queues a flip after every end.
            if (!view.flipPending && view.isRunning || view.flipRepeat) {
                if (view.handler != null) {
                    view.handler.sendEmptyMessageDelayed(1, view.flipDelayDuration);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (onFlipStateChangeListener != null) {
            Objects.requireNonNull((FlipImageView) onFlipStateChangeListener);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-flip views start their cycle on attach and stop it on detach, so no flips stay
        // queued for a detached view.
        if (flipAuto) {
            startAutoFlip();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flipAuto) {
            stopFlipping();
        }
    }

    /**
     * 动画Animation的包装Class
     */
    public class FlipAnimation extends Animation {
        public float centerX;
        public float centerY;
        public Camera camera;

        public Drawable flipDrawable;
        public boolean drawableSwapped;

        public FlipAnimation() {
            setFillAfter(true);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // degree grows linearly from 0 to 180 over the run; at interpolatedTime 0.25 it is 45.
            double radian = Math.PI * interpolatedTime;
            float degree = (float) (180.0 * radian / Math.PI);

            if (reverseRotation) {
                degree = -degree;
            }

            // Past the midpoint the angle is shifted by 180, so the second half runs from -90 back
            // to 0 and the new drawable is not drawn mirrored; for example, 0.75 gives 135 - 180 =
            // -45. The drawable is swapped here only once, while the image is edge-on.
            if (interpolatedTime >= 0.5f) {
                if (reverseRotation) {
                    degree += 180.f;
                } else {
                    degree -= 180.f;
                }
                if (!drawableSwapped) {
                    setImageDrawable(flipDrawable);
                    drawableSwapped = true;
                }
            }

            final Matrix matrix = t.getMatrix();

            // save and restore stop camera state from building up across frames.
            camera.save();
            // Depth follows sin(pi * t), which is 0 at both ends and peaks at the midpoint: with
            // flipDepth 30, t = 0.5 gives 30.
            camera.translate(0, 0, (float) (flipDepth * Math.sin(radian)));
            camera.rotateX(flipRotateX ? degree : 0);
            camera.rotateY(flipRotateY ? degree : 0);
            camera.rotateZ(flipRotateZ ? degree : 0);
            camera.getMatrix(matrix);
            camera.restore();

            // Moves the pivot to the view center so the rotation happens about the center instead
            // of the top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);

        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The Camera is created here, so applyTransformation depends on initialize having run
            // first.
            camera = new Camera();
            // The division is done on ints before widening, so a width of 101 gives 50.0.
            this.centerX = width / 2;
            this.centerY = height / 2;
        }
    }

    // -- Getters & Setters ------------------------------

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Shown at once only while the front side is current; otherwise it appears on the next flip
     * back.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (!flipped) {
            setImageDrawable(drawable);
        }
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
    }

    /**
     * Flips only when the state changes, animated or not according to the current animated flag.
     */
    public void setFlipped(boolean flipped) {
        boolean animated = this.animated;
        if (flipped != this.flipped)
            flip(animated);
    }

    /**
     * Shown at once only while the back side is current.
     */
    public void setFlippedDrawable(Drawable flippedDrawable) {
        this.flippedDrawable = flippedDrawable;
        if (flipped) {
            setImageDrawable(flippedDrawable);
        }
    }

    public void setOnFlipStateChangeListener(CollapsibleContract onFlipStateChangeListener) {
        this.onFlipStateChangeListener = onFlipStateChangeListener;
    }
}
