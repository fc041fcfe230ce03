/*
 * Shows a count as a row of digit drawables followed by a label drawable, all supplied by a
 * DiggResourceManager. It pops the count in with an elastic scale-and-rise and fades it out a
 * second after the latest change. setNumber swaps the drawables, requests layout and positions the
 * view around centerX and baseY, which start at -1 and must be set by the caller.
 * playDiggAnimation lazily builds the two animators that setNumber then starts and cancels.
 */
package app.dorvetia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bytedance.components.multidigg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶踩数字
 */
public class DiggNumberView extends View {
    /**
     * Label drawn after the digits; may be null.
     */
    public Drawable likeDrawable;

    /**
     * Digit images, most significant first; null entries are skipped when drawing and measuring.
     */
    public List<Drawable> digitDrawables;

    /**
     * 要显示的数字
     */
    public int number = -1;

    /**
     * Horizontal centre used for positioning; onMeasure shifts it by half of any width change.
     */
    public int centerX = -1;

    /**
     * expectedWidth may be the resource manager's estimate rather than the drawn width; edgeMargin
     * is the smallest allowed left offset.
     */
    public int baseY = -1, expectedWidth = 0, expectedHeight = 0, edgeMargin = 0;

    public float innerMargin, descriptionMargin;

    public int getExpectedHeight() {
        return expectedHeight;
    }

    public int getExpectedWidth() {
        return expectedWidth;
    }

    /**
     * The margin defaults are 2 and 5 pixels, and 10dp is rounded to pixels, so density 3 gives
     * 30. Starting invisible keeps the view hidden until the first count pops in.
     */
    public DiggNumberView(Context context) {
        super(context, null, 0);
        TypedArray attributes = context.obtainStyledAttributes(null, R.styleable.DorveTiaNumberView, 0, 0);
        innerMargin = attributes.getDimensionPixelSize(R.styleable.DorveTiaNumberView_number_inner_margin, 2);
        descriptionMargin = attributes.getDimensionPixelSize(R.styleable.DorveTiaNumberView_number_description_margin, 5);
        attributes.recycle();
        digitDrawables = new ArrayList<>();
        setVisibility(INVISIBLE);
        edgeMargin = (int) (context.getResources().getDisplayMetrics().density * 10 + 0.5f);
    }

    /**
     * Places the drawables left to right at their intrinsic sizes; the gap after the last digit is
     * descriptionMargin, so the label sits apart from the digits.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int currentX = 0;
        for (int i = 0; i < digitDrawables.size(); i++) {
            Drawable drawable = digitDrawables.get(i);
            if (drawable == null) continue;
            drawable.setBounds(currentX, 0,
                    currentX + drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            currentX += drawable.getIntrinsicWidth() + (i == digitDrawables.size() - 1 ? descriptionMargin : innerMargin);
        }
        if (likeDrawable != null) {
            likeDrawable.setBounds(currentX, 0, currentX + likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
            likeDrawable.draw(canvas);
        }
    }


    /**
     * The measured size ignores the specs. When expectedWidth changes, for example from 100 to
     * 140, xMove becomes 40 and centerX moves 20 to the left.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0, currentWidth = 0;

        if (likeDrawable != null) {
            maxHeight = likeDrawable.getIntrinsicHeight();
            currentWidth += likeDrawable.getIntrinsicWidth() + descriptionMargin;
        }
        if (digitDrawables.size() > 0) {
            for (Drawable drawable : digitDrawables) {
                if (drawable == null) continue;
                maxHeight = Math.max(maxHeight, drawable.getIntrinsicHeight());
                currentWidth += drawable.getIntrinsicWidth() + innerMargin;
            }
        }

        expectedHeight = maxHeight;
        int preWidth = expectedWidth;
        if (resourceManager != null) {
            expectedWidth = (int) resourceManager.measureWidth(getContext(), descriptionMargin, innerMargin, number);
        } else {
            expectedWidth = currentWidth;
        }
        if (expectedWidth != preWidth) {
            xMove = expectedWidth - preWidth;
            centerX -= (xMove) / 2;
        }
        setMeasuredDimension(currentWidth, maxHeight);
    }

    public int xMove;

    public int getXMove() {
        return xMove;
    }

    /**
     * setNumber does nothing while this is null.
     */
    public DiggResourceManager resourceManager;

    public void setMultiResourceManager(DiggResourceManager manager) {
        resourceManager = manager;
    }

    /**
     * requestLayout measures later, so the sizes used here come from the previous pass. The left
     * edge is centerX minus half the expected width, but never less than edgeMargin; for example,
     * centerX 300 and width 120 give 240.
     */
    public void setNumber(int number) {
        if (number != this.number && resourceManager != null) {
            this.number = number;
            digitDrawables.clear();
            digitDrawables.addAll(resourceManager.measurePreciseDrawables(getContext(), number));
            likeDrawable = resourceManager.getLikeDrawable(getContext(), number);
            requestLayout();
            // Creates the animators on its first call; they are null before it runs.
            playDiggAnimation();
            if (getVisibility() != VISIBLE) {
                setTranslationX(Math.max(edgeMargin, centerX - getExpectedWidth() / 2));
                setTranslationY(baseY - getExpectedHeight() / 2);
                fadeAnimator.cancel();
                scaleAnimator.cancel();
                scaleAnimator.start();
            } else {
                setTranslationX(Math.max(edgeMargin, centerX - getExpectedWidth() / 2));
            }
            // Each new count restarts the fade, so the number stays opaque for 1000 ms after the
            // latest change and then fades over 80 ms.
            fadeAnimator.cancel();
            setAlpha(1);
            fadeAnimator.setStartDelay(1000);
            fadeAnimator.start();
        }
    }

    public ObjectAnimator scaleAnimator, fadeAnimator;
    /**
     * When true, the next playDiggAnimation rebuilds the scale animator.
     */
    public boolean animationPending;

    /**
     * 播放点赞动画
     */
    public final void playDiggAnimation() {
        if (scaleAnimator == null || animationPending) {
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
            animationPending = false;
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                                                                  PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f),
                                                                  PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f),
                                                                  PropertyValuesHolder.ofFloat("translationY", baseY - getMeasuredHeight() / 2, baseY - getMeasuredHeight() / 2 + (-60 * getContext().getResources().getDisplayMetrics().density + 0.5f)))
                                     .setDuration(450);
            scaleAnimator.setInterpolator(new ElasticInterpolator());
            scaleAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setAlpha(1f);
                    setVisibility(VISIBLE);
                }
            });
        }
        // Cancelling also fires onAnimationEnd, so the alpha check stops a fade that was cut off
        // midway from hiding the view.
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(80);
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (getAlpha() == 0) {
                        setVisibility(INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * A damped sine: t=0 gives 1 + sin(-π/2) = 0, the curve overshoots 1, and the 2^(-10t) factor
     * shrinks the wobble to within 0.001 of 1 at t=1.
     */
    public static class ElasticInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float t) {
            return (float) (Math.pow(2, -10 * t) *
                            Math.sin((t - 0.15f) * 2 * Math.PI / 0.6f) + 1);
        }
    }


}
