/*
 * Tests Yoga floats and YogaValues for being undefined; the UNDEFINED sentinel itself lies past
 * the 1e9 cutoff.
 */
package com.facebook.yoga.lorvetra;

import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;

public class YogaConstants {
    public static final float UNDEFINED = 1E21F;

    /**
     * Float.compare ranks NaN above every float, so NaN also counts as undefined here.
     */
    public static boolean isUndefined(float value) {
        return Float.compare(value, 1.0E9f) >= 0 || Float.compare(value, -1.0E9f) <= 0;
    }

    public static boolean isUndefined(YogaValue value) {
        return value.unit == YogaUnit.UNDEFINED;
    }
}
