/*
 * Builds property animators for a view's alpha, horizontal and vertical translation, plus two
 * horizontal shake effects, but never starts them, so callers must call start() on the returned
 * Animator. The alpha and translation builders keep one ObjectAnimator per view and property in
 * the view's keyed tags. Repeated calls therefore reuse and retarget the same object instead of
 * stacking new ones. cancelAnimation and isAnimating read those same keyed tags plus the view's
 * plain tag. The shake animators are created fresh on each call and never tagged, so those two
 * methods only see them if a caller stores one in the plain tag.
 */
package com.ss.android.account.utils;

import android.animation.Animator;
import com.tt.videoapi.R$id;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class AnimationUtils {
    private static final float CYCLES_3 = 3.0F;
    private static final float CYCLES_5 = 5.0F;
    public static final long DEFAULT_DURATION = 260L;
    private static final long DURATION_400 = 400L;
    private static final long DURATION_600 = 600L;
    private static final float VALUE_5 = 5.0F;
    /**
     * One DecelerateInterpolator is shared by every cached alpha and translation animator; it only
     * maps an input fraction to an output, so one instance serves all of them.
     */
    private static final Interpolator sInterpolator = (Interpolator)(new DecelerateInterpolator());

    private AnimationUtils() {
    }

    /**
     * Reuses or creates the alpha animator stored under view_animation_alpha_tag, then retargets
     * it from 'from' to 'to' over the given duration. Old listeners are dropped before the running
     * check, so cancelling a running fade fires none of their cancel or end callbacks. Only the
     * listener passed here, if non-null, stays attached.
     */
    public static Animator animateAlpha(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        int tagId = R$id.view_animation_alpha_tag;
        // The tag must be empty or hold an ObjectAnimator; any other object stored under this key
        // makes the cast throw.
        ObjectAnimator cached = (ObjectAnimator)view.getTag(tagId);
        ObjectAnimator animator;
        if (cached == null) {
            // These initial values are overwritten by setFloatValues below, so first and later
            // calls end up with the same range.
            cached = ObjectAnimator.ofFloat(view, "alpha", new float[]{from, to});
            view.setTag(tagId, cached);
        } else {
            // Clears any start delay a caller put on the reused animator after an earlier call.
            cached.setStartDelay(0L);
        }

        animator = cached;
        animator.removeAllListeners();
        ObjectAnimator result = animator;
        // Cancel stops at the current alpha; once restarted, the animation jumps to 'from'.
        if (animator.isRunning()) {
            result = animator;
            animator.cancel();
        }

        animator = result;
        if (listener != null) {
            result.addListener(listener);
            animator = result;
        }

        animator.setFloatValues(new float[]{from, to});
        animator.setInterpolator(sInterpolator);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator animateFadeIn(View view) {
        return animateFadeIn(view, (Animator.AnimatorListener)null);
    }

    /**
     * Starts from the view's present alpha, so a fade cut off at 0.4 continues from 0.4 to 1.0
     * instead of jumping back to 0.
     */
    public static Animator animateFadeInFromCurrent(View view) {
        float toAlpha = 1.0F;
        return animateAlpha(view, view.getAlpha(), toAlpha, 260L, (Animator.AnimatorListener)null);
    }

    public static Animator animateFadeOut(View view) {
        return animateFadeOut(view, (Animator.AnimatorListener)null);
    }

    /**
     * Starts from the present alpha, so a fade-in stopped at 0.7 fades out from 0.7 rather than
     * from 1.0.
     */
    public static Animator animateFadeOutFromCurrent(View view) {
        byte toAlpha = 0;
        return animateAlpha(view, view.getAlpha(), (float)toAlpha, 260L, (Animator.AnimatorListener)null);
    }

    public static Animator animateShake(View view) {
        // 1 = TypedValue.COMPLEX_UNIT_DIP
        byte unit = 1;
        // Converts 5dp to pixels: density 3.0 gives 15.0, and 2.75 gives 13.75, which the int cast
        // below truncates to 13.
        float offset = TypedValue.applyDimension(unit, CYCLES_5, view.getResources().getDisplayMetrics());
        // With the CycleInterpolator the value swings both ways around 0 by the offset. Over 600
        // ms the view shakes left and right five times and ends back at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, (float)(-((int)offset))});
        animator.setInterpolator((Interpolator)(new CycleInterpolator(CYCLES_5)));
        animator.setDuration(600L);
        return animator;
    }

    public static Animator animateTransX(View view, int from, int to) {
        return animateTransX(view, from, to, 260L);
    }

    public static Animator animateTransY(View view, int from, int to) {
        return animateTransY(view, from, to, 260L);
    }

    /**
     * Same 5dp swing as animateShake but only three cycles over 400 ms, a shorter, lighter shake.
     */
    public static Animator animateWeakShake(View view) {
        // 1 = TypedValue.COMPLEX_UNIT_DIP
        byte unit = 1;
        float offset = TypedValue.applyDimension(unit, CYCLES_5, view.getResources().getDisplayMetrics());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, (float)(-((int)offset))});
        animator.setInterpolator((Interpolator)(new CycleInterpolator(CYCLES_3)));
        animator.setDuration(400L);
        return animator;
    }

    /**
     * Each running Animator found loses its listeners before it is cancelled, so no end or cancel
     * callbacks fire. Tags holding anything else, and animators that are not running, are left
     * alone.
     */
    public static void cancelAnimation(View view) {
        cancelTagged(view.getTag());
        cancelTagged(view.getTag(R$id.view_animation_alpha_tag));
        cancelTagged(view.getTag(R$id.view_animation_transX_tag));
        cancelTagged(view.getTag(R$id.view_animation_transY_tag));
    }

    private static void cancelTagged(Object tag) {
        if (isRunningTag(tag)) {
            ((Animator)tag).removeAllListeners();
            ((Animator)tag).cancel();
        }
    }

    /**
     * False for null, for tags that are not an Animator, and for animators not currently running.
     */
    private static boolean isRunningTag(Object tag) {
        return tag instanceof Animator && ((Animator)tag).isRunning();
    }

    /**
     * True as soon as any one of the four tags that cancelAnimation checks holds a running
     * Animator.
     */
    public static boolean isAnimating(View view) {
        boolean animating;
        if (isRunningTag(view.getTag()) || isRunningTag(view.getTag(R$id.view_animation_alpha_tag))
                || isRunningTag(view.getTag(R$id.view_animation_transX_tag))
                || isRunningTag(view.getTag(R$id.view_animation_transY_tag))) {
            animating = true;
        } else {
            animating = false;
        }

        return animating;
    }

    /**
     * With no listener, animateAlpha still removes all listeners, so this also clears any left
     * from earlier calls.
     */
    public static Animator animateFadeIn(View view, long duration) {
        byte fromAlpha = 0;
        float toAlpha = 1.0F;
        return animateAlpha(view, (float)fromAlpha, toAlpha, duration, (Animator.AnimatorListener)null);
    }

    public static Animator animateFadeOut(View view, long duration) {
        byte fromAlpha = 1;
        byte toAlpha = 0;
        return animateAlpha(view, (float)fromAlpha, (float)toAlpha, duration, (Animator.AnimatorListener)null);
    }

    /**
     * Same caching scheme as animateAlpha, under view_animation_transX_tag. Here listeners are
     * removed only when the animator is running, and only after cancel, so their cancel and end
     * callbacks do fire. Listeners a caller added to a cached animator that is not running stay
     * attached for the next run.
     */
    public static Animator animateTransX(View view, int from, int to, long duration) {
        int tagId = R$id.view_animation_transX_tag;
        ObjectAnimator cached = (ObjectAnimator)view.getTag(tagId);
        ObjectAnimator animator;
        if (cached == null) {
            animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{(float)from, (float)to});
            view.setTag(tagId, animator);
        } else {
            cached.setStartDelay(0L);
            animator = cached;
        }

        if (animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
        }

        ObjectAnimator result = animator;
        result.setFloatValues(new float[]{(float)from, (float)to});
        result.setInterpolator(sInterpolator);
        result.setDuration(duration);
        return result;
    }

    /**
     * Mirror of animateTransX for translationY, cached under view_animation_transY_tag, with the
     * same listener handling.
     */
    public static Animator animateTransY(View view, int from, int to, long duration) {
        int tagId = R$id.view_animation_transY_tag;
        ObjectAnimator cached = (ObjectAnimator)view.getTag(tagId);
        ObjectAnimator animator;
        if (cached == null) {
            animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float)from, (float)to});
            view.setTag(tagId, animator);
        } else {
            cached.setStartDelay(0L);
            animator = cached;
        }

        if (animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
        }

        ObjectAnimator result = animator;
        result.setFloatValues(new float[]{(float)from, (float)to});
        result.setInterpolator(sInterpolator);
        result.setDuration(duration);
        return result;
    }

    /**
     * Always fades from 0 to 1 over 260 ms whatever the current alpha is; a non-null listener
     * replaces any left from earlier calls.
     */
    public static Animator animateFadeIn(View view, Animator.AnimatorListener listener) {
        byte fromAlpha = 0;
        float toAlpha = 1.0F;
        return animateAlpha(view, (float)fromAlpha, toAlpha, 260L, listener);
    }

    /**
     * Always fades from 1 to 0 over 260 ms; the view jumps to fully opaque at start even if it was
     * partly faded.
     */
    public static Animator animateFadeOut(View view, Animator.AnimatorListener listener) {
        byte fromAlpha = 1;
        byte toAlpha = 0;
        return animateAlpha(view, (float)fromAlpha, (float)toAlpha, 260L, listener);
    }
}
