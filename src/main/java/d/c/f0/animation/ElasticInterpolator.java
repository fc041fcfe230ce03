package d.c.f0.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public ElasticInterpolator(float f) {
    }

    @Override
    public float getInterpolation(float f) {
        // Damped sine settling at 1: f=0 gives 0, f=1 gives exactly 1.
        return (float) ((Math.pow(2.0d, (double) (f * -10.0f)) * Math.sin(((double) (f - 1.0f) * 6.283185307179586d) / 4.0d)) + 1.0d);
    }
}
