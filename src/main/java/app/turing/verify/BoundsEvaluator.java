/*
 * Interpolates int arrays element by element for an animator. For example, start {100, 200} and
 * end {300, 400} at fraction 0.5 give {200, 300}, with fractional results truncated by the int
 * cast.
 */
package app.turing.verify;

import android.animation.TypeEvaluator;

import com.bytedance.bdturing.VerifyWebView;

public class BoundsEvaluator implements TypeEvaluator<int[]> {
    /**
     * The view argument is not stored or used.
     */
    public BoundsEvaluator(VerifyWebView view) {
    }

    @Override
    public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
        // endValue must be at least as long as startValue.
        int length = startValue.length;
        int result[] = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = (int) ((startValue[i] + (fraction * (endValue[i] - startValue[i]))));
        }
        return result;
    }
}
