package d.c.f0.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public ElasticInterpolator(float f) {
    }

    @Override
    public float getInterpolation(float input) {
        // Damped sine settling at 1: input=0 gives 0, input=1 gives exactly 1.
        return (float) ((Math.pow(2.0d, input * -10.0f) * Math.sin(((input - 1.0f) * 6.283185307179586d) / 4.0d)) + 1.0d);
    }
}
