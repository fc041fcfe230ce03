package shared.util;

/** Float helpers for drawing. */
public final class FloatUtils {
    private FloatUtils() {
    }

    /** (from - to) * fraction + base: with from 1, to and base p, goes from p at fraction 0 to 1 at fraction 1. */
    public static float blend(float from, float to, float fraction, float base) {
        return (from - to) * fraction + base;
    }
}
