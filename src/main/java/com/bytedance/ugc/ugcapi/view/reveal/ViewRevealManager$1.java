/*
 * Animator listener that casts the animator to ObjectAnimator and requires its target to be a
 * non-null RevealValues, both when the animation starts and when it ends.
 */
package com.bytedance.ugc.ugcapi.view.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import java.util.Objects;

public class ViewRevealManager$1 extends AnimatorListenerAdapter {
    @Override
    public void onAnimationStart(Animator animator) {
        int flag = ViewRevealManager.DEFAULT_FLAG;
        ObjectAnimator anim = (ObjectAnimator)animator;
        // These casts throw ClassCastException if the animator is not an ObjectAnimator or its
        // target is not a RevealValues, so the listener belongs only on animators that target
        // RevealValues.
        ViewRevealManager.RevealValues values = (ViewRevealManager.RevealValues)anim.getTarget();
        Objects.requireNonNull(values);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int flag = ViewRevealManager.DEFAULT_FLAG;
        ObjectAnimator anim = (ObjectAnimator)animator;
        ViewRevealManager.RevealValues values = (ViewRevealManager.RevealValues)anim.getTarget();
        Objects.requireNonNull(values);
        throw null;
    }
}
