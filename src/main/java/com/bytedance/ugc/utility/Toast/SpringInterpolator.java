/*
 * Spring-like easing: a sine with period factor, damped by 2^(-10v) and added to 1, so output
 * starts at 0 and oscillates around 1.
 */
package com.bytedance.ugc.utility.Toast;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    public float factor = 1f;

    public SpringInterpolator() {

    }

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float v) {
        return (float) (Math.pow(2, -10 * v) * Math.sin((v - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
