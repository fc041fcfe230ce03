/*
 * Turns a CSS-style timing function string into an Android Interpolator built with
 * PathInterpolatorCompat. The five named keywords map to their standard cubic Bézier control
 * points, and "cubic-bezier(x1,y1,x2,y2)" is parsed directly. Empty input, any other name, or a
 * malformed expression gives null.
 */
package d.a.a.t0.animation.timing;

import android.text.TextUtils;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InterpolatorParser {
    public static Interpolator parseInterpolator(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        float[] value;
        // Keywords are matched case-insensitively, but the cubic-bezier pattern below runs on the
        // original string, so only lower-case "cubic-bezier(" is recognised.
        String lowerName = name.toLowerCase();
        // Named timing functions; anything else may still be a cubic-bezier(...) expression
        switch (lowerName) {
            case "linear":
                value = new float[]{0.0f, 0.0f, 1.0f, 1.0f};
                break;
            case "ease":
                value = new float[]{0.25f, 0.1f, 0.25f, 1.0f};
                break;
            case "ease-in":
                value = new float[]{0.42f, 0.0f, 1.0f, 1.0f};
                break;
            case "ease-out":
                value = new float[]{0.0f, 0.0f, 0.58f, 1.0f};
                break;
            case "ease-in-out":
                value = new float[]{0.42f, 0.0f, 0.58f, 1.0f};
                break;
            default:
                value = null;
                break;
        }
        if (value != null && value.length == 4) {
            return PathInterpolatorCompat.create(value[0], value[1], value[2], value[3]);
        }
        try {
            // The greedy group takes everything up to the last ")". Float.parseFloat ignores
            // surrounding spaces, so "cubic-bezier(0.1, 0.7, 1, 0.1)" gives {0.1, 0.7, 1, 0.1}.
            Matcher cBPattern = Pattern.compile("cubic-bezier\\((.+)\\)").matcher(name);
            if (cBPattern.find()) {
                String controlPoints = cBPattern.group(1);
                value = new float[4];
                String[] strings = controlPoints.split(",");
                // A wrong count returns null; a part that is not a number throws and also ends in
                // null.
                if (strings.length != 4) {
                    return null;
                }
                for (int i = 0; i < strings.length; i++) {
                    value[i] = Float.parseFloat(strings[i]);
                }
                return PathInterpolatorCompat.create(value[0], value[1], value[2], value[3]);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
