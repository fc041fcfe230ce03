/*
 * Builds Android property animators for a view from a JSON description and can replay them a set
 * number of times. createActionSequence plays the "actions" array in order. Each action comes from
 * createSetAnimation, which reads the shared options (pivot from transformOrigin, duration, timing
 * function, delay) and runs every entry of its "animates" array together through
 * createPropertyAnimator. startAnimation wraps a sequence with a listener that rebuilds and
 * restarts it after each end and reports progress to an AnimationCallback. Bad input mostly yields
 * null or an empty set that callers skip, rather than an exception.
 */
package d.a.a.t0.animation.action;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import com.facebook.yoga.YogaNode;

import app.detail.util.LorveTraUtils;
import d.a.a.t0.animation.AnimationCallback;
import d.a.a.t0.animation.timing.InterpolatorParser;
import layout.style.BaseLayout;
import ui.skew.Skewable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAnimations {
    /**
     * Reads each entry as a string and converts it to a float, so JSON numbers and numeric strings
     * both work. An entry that fails to parse stays 0.0f instead of aborting, e.g. ["1", "x", 2]
     * gives {1, 0, 2}. A null array gives an empty result.
     */
    public static float[] parseFloats(JSONArray args) {
        int i;
        if (args == null) {
            return new float[0];
        }
        float[] value = new float[args.length()];
        for (i = 0; i < args.length(); i++) {
            try {
                value[i] = Float.valueOf(args.getString(i)).floatValue();
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Builds the sequence and attaches a replaying listener when a callback is given or
     * option.iterationCount is positive or -1. The returned set is not started here, so the caller
     * must start it. Returns null if any step throws, e.g. when data is null or "option" is not an
     * object.
     */
    public static AnimatorSet startAnimation(final View view, final JSONObject data, final AnimationCallback callback) {
        try {
            view.clearAnimation();
            final AnimatorSet animatorSet = createActionSequence(view, data);
            // A callback alone is enough to install the listener, so the caller still gets
            // onComplete when there is no iterationCount.
            boolean oneTime = callback != null;
            int iterationCount = 0;
            if (data.has("option")) {
                JSONObject option = data.getJSONObject("option");
                if (option.has("iterationCount")) {
                    iterationCount = option.optInt("iterationCount");
                }
            }
            // Zero and negative values other than -1 leave oneTime as the callback alone decided.
            if (iterationCount > 0 || iterationCount == -1) {
                oneTime = true;
            }
            if (oneTime) {
                // Counter of remaining replays, shared by every set the listener moves to; i keeps
                // the original count so onIteration can report how many replays have started. With
                // iterationCount 3, the starts report 0, 1, 2, 3 as the counter drops 3, 2, 1, 0,
                // and the end at 0 completes, so the sequence plays four times. With -1, every
                // start reports 0.
                final AtomicInteger atomicInteger = new AtomicInteger(iterationCount);
                final int i = iterationCount;
                animatorSet.addListener(new Animator.AnimatorListener() {
                    // Once set it stays true for this listener, so every later end is ignored and
                    // neither a replay nor onComplete follows.
                    private boolean canceled;

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationStart(Animator animation) {
                        if (callback != null) {
                            callback.onIteration(i - atomicInteger.get());
                        }
                    }

                    // Animator.cancel delivers onAnimationEnd after this; the flag set here is
                    // what keeps that end from replaying.
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    public void onAnimationEnd(Animator animation) {
                        // Detaches this listener from the first set built by startAnimation.
                        animatorSet.removeListener(this);
                        if (canceled) {
                            return;
                        }
                        // Completes once the counter is neither -1 nor positive; without a
                        // callback the chain simply stops.
                        if (atomicInteger.get() != -1 && atomicInteger.get() <= 0) {
                            if (callback != null) {
                                animatorSet.removeAllListeners();
                                callback.onComplete();
                                return;
                            }
                            return;
                        }
                        // Rebuild and replay the sequence; a count of -1 repeats forever
                        if (atomicInteger.get() != -1) {
                            atomicInteger.decrementAndGet();
                        }
                        // A fresh set is built rather than restarting the old one, so the view's
                        // current size, pivots and start width or height are read again. The same
                        // listener is reattached so the shared count carries over.
                        AnimatorSet nextSet = ViewAnimations.createActionSequence(view, data);
                        nextSet.addListener(this);
                        nextSet.start();
                    }
                });
            }
            return animatorSet;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds one action. Every entry of "animates" is added with play() and no ordering, so all
     * entries start together and share this set's duration, interpolator and delay. Returns null
     * for a null json or on any exception, such as a missing "animates" array or an unparseable
     * transformOrigin.
     */
    public static AnimatorSet createSetAnimation(View target, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            // The duration set on the AnimatorSet applies to all of its children, so an action
            // without option.duration jumps straight to its end values.
            animatorSet.setDuration(0);
            int pivotXCenter = target.getMeasuredWidth();
            int pivotYCenter = target.getMeasuredHeight();
            // The default pivot is the centre of the measured size, e.g. a 200x100 view gives
            // (100, 50); a view that has not been measured yet gives (0, 0).
            float pivotX = 0.5f * ((float) pivotXCenter);
            float pivotY = 0.5f * ((float) pivotYCenter);
            if (json.has("option")) {
                JSONObject option = json.getJSONObject("option");
                if (option.has("transformOrigin")) {
                    String label = option.getString("transformOrigin");
                    if (!TextUtils.isEmpty(label)) {
                        // Only the first two space-separated tokens are used, and a third is
                        // accepted but ignored. Each token is read as a percentage with "%"
                        // stripped, so "25% 100%" on a 200x100 view gives (50, 100), and a bare
                        // "25" counts as 25%. Any other token count keeps the centre, and a
                        // keyword such as "center" throws and nulls the whole action.
                        String[] strings = label.split(" ");
                        if (strings.length == 2 || strings.length == 3) {
                            pivotX = (Float.parseFloat(strings[0].replace("%", "")) / 100.0f) * ((float) pivotXCenter);
                            pivotY = (Float.parseFloat(strings[1].replace("%", "")) / 100.0f) * ((float) pivotYCenter);
                        }
                    }
                }
                if (option.has("duration")) {
                    animatorSet.setDuration(option.getLong("duration"));
                }
                if (option.has("timingFunction")) {
                    // An unrecognised timing function gives null, and the set keeps its default
                    // interpolator.
                    Interpolator interpolator = InterpolatorParser.parseInterpolator(option.getString("timingFunction"));
                    if (interpolator != null) {
                        animatorSet.setInterpolator(interpolator);
                    }
                }
                if (option.has("delay")) {
                    animatorSet.setStartDelay(option.getLong("delay"));
                }
            }
            JSONArray animates = json.getJSONArray("animates");
            for (int i = 0; i < animates.length(); i++) {
                // The pivot is passed down because only scale, rotate and skew apply it.
                final AnimatorSet action = createPropertyAnimator(target, animates.getJSONObject(i), pivotX, pivotY);
                if (action != null) {
                    animatorSet.play(action);
                }
            }
            return animatorSet;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps one {"type", "args"} entry to an AnimatorSet for the target. Returns null for an
     * unsupported arg count, a skew on a non-Skewable view, or any exception, and the caller then
     * drops the entry. "property" and unknown types return an empty set, which plays nothing.
     * Pivots are written to the view here, when the animator is built, not when it starts.
     */
    public static AnimatorSet createPropertyAnimator(final View target, JSONObject json, final float pivotX, final float pivotY) {
        try {
            String property = json.getString("type");
            JSONArray valuesJSON = json.optJSONArray("args");
            final AnimatorSet animatorSet = new AnimatorSet();
            switch (property) {
                case "alpha": {
                    // Every arg becomes a keyframe; a single value animates from the view's
                    // current alpha.
                    animatorSet.play(ObjectAnimator.ofFloat(target, "alpha", parseFloats(valuesJSON)));
                    break;
                }
                case "scale": {
                    // A zero or negative pivot, e.g. from a negative percentage, is clamped to 0.
                    if (pivotX > 0.0f) {
                        target.setPivotX(pivotX);
                    } else {
                        target.setPivotX(0.0f);
                    }
                    if (pivotY > 0.0f) {
                        target.setPivotY(pivotY);
                    } else {
                        target.setPivotY(0.0f);
                    }
                    float[] scaleValue = parseFloats(valuesJSON);
                    // Two args are end values (x, y) reached from the current scale. Four are
                    // (xFrom, xTo, yFrom, yTo), e.g. [1, 2, 1, 0.5] grows the width and shrinks
                    // the height.
                    if (scaleValue.length == 2) {
                        animatorSet.play(ObjectAnimator.ofFloat(target, "scaleX", new float[]{scaleValue[0]}));
                        animatorSet.play(ObjectAnimator.ofFloat(target, "scaleY", new float[]{scaleValue[1]}));
                    } else if (scaleValue.length == 4) {
                        animatorSet.play(ObjectAnimator.ofFloat(target, "scaleX", new float[]{scaleValue[0], scaleValue[1]}));
                        animatorSet.play(ObjectAnimator.ofFloat(target, "scaleY", new float[]{scaleValue[2], scaleValue[3]}));
                    } else {
                        return null;
                    }
                    break;
                }
                case "translate": {
                    float[] translateValue = parseFloats(valuesJSON);
                    float translateX;
                    float translateY;
                    // Uses the same 2-or-4 arg layout as scale; each value goes through
                    // LorveTraUtils.dpToPx before becoming a translation keyframe.
                    if (translateValue.length == 2) {
                        translateX = LorveTraUtils.dpToPx(translateValue[0]);
                        translateY = LorveTraUtils.dpToPx(translateValue[1]);
                        animatorSet.play(ObjectAnimator.ofFloat(target, "translationX", new float[]{translateX}));
                        animatorSet.play(ObjectAnimator.ofFloat(target, "translationY", new float[]{translateY}));
                    } else if (translateValue.length == 4) {
                        translateX = LorveTraUtils.dpToPx(translateValue[0]);
                        float translateXEnd = LorveTraUtils.dpToPx(translateValue[1]);
                        float translateYStart = LorveTraUtils.dpToPx(translateValue[2]);
                        float translateYEnd = LorveTraUtils.dpToPx(translateValue[3]);
                        animatorSet.play(ObjectAnimator.ofFloat(target, "translationX", new float[]{translateX, translateXEnd}));
                        animatorSet.play(ObjectAnimator.ofFloat(target, "translationY", new float[]{translateYStart, translateYEnd}));
                    } else {
                        return null;
                    }
                    break;
                }
                case "rotate": {
                    float[] rotationValue = parseFloats(valuesJSON);
                    if (pivotX > 0.0f) {
                        target.setPivotX(pivotX);
                    } else {
                        target.setPivotX(0.0f);
                    }
                    if (pivotY > 0.0f) {
                        target.setPivotY(pivotY);
                    } else {
                        target.setPivotY(0.0f);
                    }
                    // All args are rotation keyframes in degrees around the pivot set above.
                    animatorSet.play(ObjectAnimator.ofFloat(target, "rotation", rotationValue));
                    break;
                }
                case "color": {
                    // An entry that Color.parseColor rejects stays 0 in the array rather than
                    // failing the action.
                    int[] colors;
                    if (valuesJSON == null) {
                        colors = new int[0];
                    } else {
                        colors = new int[valuesJSON.length()];
                        for (int i = 0; i < valuesJSON.length(); i++) {
                            try {
                                colors[i] = Color.parseColor(valuesJSON.getString(i));
                            } catch (Exception e) {
                            }
                        }
                    }
                    final int[] colors2 = colors;
                    // With no colours nothing is added, and the set stays empty.
                    if (colors2.length != 0) {
                        // Animates a 0..1 fraction and mixes the colour in the listener, because
                        // the result is written either into a GradientDrawable or as a plain
                        // background.
                        ValueAnimator colorValueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                        final ArgbEvaluator evaluator = new ArgbEvaluator();
                        colorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                                // Only the first two colours are used. With one colour, both ends
                                // are colors2[0] (min(1, 0) = 0), so the background is held at
                                // that colour.
                                int color = Integer.parseInt(evaluator.evaluate(value, Integer.valueOf(colors2[0]), Integer.valueOf(colors2[Math.min(1, colors2.length - 1)])).toString());
                                Drawable drawable = target.getBackground();
                                // A GradientDrawable is recoloured in place and keeps its shape;
                                // any other background is replaced by a plain colour.
                                if (drawable instanceof GradientDrawable) {
                                    ((GradientDrawable) drawable).setColor(color);
                                } else {
                                    target.setBackgroundColor(color);
                                }
                            }
                        });
                        animatorSet.play(colorValueAnimator);
                    }
                    break;
                }
                case "height": {
                    float[] heightValue = parseFloats(valuesJSON);
                    // Only the first arg is used, as the target height after dpToPx; empty args
                    // leave the set empty.
                    if (heightValue.length >= 1) {
                        ViewParent parent = target.getParent();
                        int fromHeight = target.getHeight();
                        // Inside a BaseLayout, the start height is the node's computed layout
                        // height rather than the view's getHeight.
                        if (parent instanceof BaseLayout) {
                            fromHeight = (int) ((BaseLayout) parent).nodeMap.get(target).getLayoutHeight();
                        }
                        int toHeight = (int) LorveTraUtils.dpToPx(heightValue[0]);
                        // Equal start and end heights add no animator, so the set plays empty
                        // rather than returning null.
                        if (fromHeight != toHeight) {
                            ValueAnimator heightAnimator = ValueAnimator.ofInt(new int[]{fromHeight, toHeight});
                            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // Each frame writes the height to the Yoga node inside a
                                    // BaseLayout, otherwise to the LayoutParams. It then syncs the
                                    // parent's Yoga size and requests layout so the new height is
                                    // applied.
                                    int height = Integer.parseInt(animation.getAnimatedValue().toString());
                                    ViewParent parent = target.getParent();
                                    if (parent instanceof BaseLayout) {
                                        ((BaseLayout) parent).getNode(target).setHeight(height);
                                    } else {
                                        target.getLayoutParams().height = height;
                                    }
                                    if (parent instanceof View) {
                                        LorveTraUtils.syncYogaSize((View) parent);
                                    }
                                    target.requestLayout();
                                }
                            });
                            animatorSet.play(heightAnimator);
                        }
                    }
                    break;
                }
                case "width": {
                    float[] widthValue = parseFloats(valuesJSON);
                    // Empty args break out with an empty set, as height does.
                    if (widthValue.length < 1) {
                        break;
                    }
                    ViewParent parent = target.getParent();
                    int fromWidth = target.getWidth();
                    if (parent instanceof BaseLayout) {
                        // Inside a BaseLayout, the start width comes from the node's declared
                        // width when one is set.
                        float declaredWidth = ((BaseLayout) parent).nodeMap.get(target).getWidth().value;
                        if (!Float.isNaN(declaredWidth)) {
                            fromWidth = (int) declaredWidth;
                        }
                    }
                    int toWidth = (int) LorveTraUtils.dpToPx(widthValue[0]);
                    if (fromWidth != toWidth) {
                        ValueAnimator widthAnimator = ValueAnimator.ofInt(new int[]{fromWidth, toWidth});
                        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int width = Integer.parseInt(animation.getAnimatedValue().toString());
                                ViewParent parent = target.getParent();
                                if (parent instanceof BaseLayout) {
                                    YogaNode node = ((BaseLayout) parent).getNode(target);
                                    // Unlike height, a missing node is tolerated here, and the
                                    // frame only requests layout.
                                    if (node != null) {
                                        node.setWidth((float) width);
                                    }
                                } else {
                                    target.getLayoutParams().width = width;
                                }
                                target.requestLayout();
                                if (target.getParent() instanceof View) {
                                    LorveTraUtils.syncYogaSize((View) target.getParent());
                                }
                                target.requestLayout();
                            }
                        });
                        animatorSet.play(widthAnimator);
                    }
                    break;
                }
                case "skew": {
                    // Skew needs a Skewable target, and any other view returns null so the entry
                    // is dropped. ObjectAnimator finds the skewX and skewY setters on the target
                    // by property name.
                    if (!(target instanceof Skewable)) {
                        return null;
                    }
                    if (pivotX > 0.0f) {
                        target.setPivotX(pivotX);
                    } else {
                        target.setPivotX(0.0f);
                    }
                    if (pivotY > 0.0f) {
                        target.setPivotY(pivotY);
                    } else {
                        target.setPivotY(0.0f);
                    }
                    float[] args = parseFloats(valuesJSON);
                    // Uses the same 2-or-4 arg layout as scale.
                    if (args.length == 2) {
                        animatorSet.play(ObjectAnimator.ofFloat(target, "skewX", new float[]{args[0]}));
                        animatorSet.play(ObjectAnimator.ofFloat(target, "skewY", new float[]{args[1]}));
                    } else if (args.length == 4) {
                        animatorSet.play(ObjectAnimator.ofFloat(target, "skewX", new float[]{args[0], args[1]}));
                        animatorSet.play(ObjectAnimator.ofFloat(target, "skewY", new float[]{args[2], args[3]}));
                    } else {
                        return null;
                    }
                    break;
                }
                // "property" and unknown types fall through and return the empty set.
                case "property":
                default:
                    break;
            }
            return animatorSet;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Plays each action from "actions" one after another and drops those for which
     * createSetAnimation returns null. A missing "actions" array leaves an empty set instead of
     * throwing. A null json throws NullPointerException, which this catch does not handle.
     */
    public static AnimatorSet createActionSequence(View target, JSONObject json) {
        AnimatorSet animatorSet = new AnimatorSet();
        try {
            JSONArray actions = json.getJSONArray("actions");
            ArrayList<Animator> animators = new ArrayList<>();
            for (int i = 0; i < actions.length(); i++) {
                AnimatorSet action = createSetAnimation(target, actions.getJSONObject(i));
                if (action != null) {
                    animators.add(action);
                }
            }
            // playSequentially starts each action when the previous one ends, so per-action delays
            // add up along the chain.
            animatorSet.playSequentially(animators);
        } catch (JSONException e) {
        }
        return animatorSet;
    }
}
