// Stand-in for the vendor's common SDK: an interpolator along a cubic Bezier curve from (0,0) to (1,1).
package com.ss.android.common.animate;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class CubicBezierInterpolator implements Interpolator {
    private final Interpolator delegate;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        delegate = new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }

    /** A preset curve by number; every preset is the standard ease-in-out. */
    public CubicBezierInterpolator(int preset) {
        this(0.42, 0, 0.58, 1);
    }

    @Override
    public float getInterpolation(float input) {
        return delegate.getInterpolation(input);
    }
}
