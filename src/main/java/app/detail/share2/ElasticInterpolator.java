/*
 * Elastic ease-out curve 1 + 2^(-10t)·sin((t − period/4)·2π/period): it is 0 at t = 0 for any
 * non-zero period and swings around 1 with shrinking overshoot as t grows.
 */
package app.detail.share2;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator  {

    public final float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        return (float)(1 + Math.pow(2, (double)-10 * t) * Math.sin((t - period / 4) * 2 * Math.PI / period));
    }
}
