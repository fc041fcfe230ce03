/*
 * Converts dimension strings into pixel sizes and text sizes. A bare number is read as dp, while
 * the suffixes px, vw, vh, vm, vmin and vmax mean pixels or percentages of the screen size. The
 * screen size is cached once when the class loads. parseDimension returns an int pixel count, and
 * applyTextSize sets the size directly on a TextView.
 */
package ui.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.android.ad.utils.UIUtils;

import app.util2.StringLogUtils;

public class DimensionParser {

    public static int screenHeight;
    public static int screenWidth;

    static {
        // System display metrics are read once in this static block, so a later change in screen
        // size or orientation does not update these fields.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    public static int parseDimension(@NonNull Context context, String dimension) {

        float result = 0;
        try {
            result = Float.parseFloat(dimension);
            // 0.5 maps to exactly 1 pixel instead of going through dip conversion.
            if (result == 0.5f) {
                result = 1;
            } else {
                result = UIUtils.dip2Px(context, result);
            }
        } catch (Exception ignore) {
            // Non-numeric input lands here. For example, "50vw" with screenWidth 1080 gives 50 /
            // 100 * 1080 = 540.
            String number = StringLogUtils.substringFromEnd(dimension, -2, 0);
            if (dimension.endsWith("px")) {
                result = Float.parseFloat(number);
            } else if (dimension.endsWith("vw")) {
                result = Float.parseFloat(number) / 100 * (float) screenWidth;
            } else if (dimension.endsWith("vh")) {
                result = Float.parseFloat(number) / 100 * (float) screenHeight;
            } else if (dimension.endsWith("vm")) {
                result = Float.parseFloat(number) / 100 * (float) Math.min(screenHeight, screenWidth);
            } else if (dimension.endsWith("vmin")) {
                // The four-character suffix is cut off with substring before parsing.
                result = Float.parseFloat(dimension.substring(0, dimension.length() - 4)) / 100 * (float) Math.min(screenHeight, screenWidth);
            } else if (dimension.endsWith("vmax")) {
                result = Float.parseFloat(dimension.substring(0, dimension.length() - 4)) / 100 * (float) Math.max(screenHeight, screenWidth);
            } else {
                // Anything else is retried as a dp number; if that parse fails too, the exception
                // leaves this method uncaught.
                result = UIUtils.dip2Px(context, Float.parseFloat(dimension));
            }
        }

        // Truncates toward zero, so 540.9 becomes 540.
        return (int) result;
    }

    public static void applyTextSize(@NonNull TextView textView, String value) {
        try {
            float size = Float.parseFloat(value);
            // As in parseDimension, 0.5 becomes a size of 1 dip.
            if (size == 0.5f) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1.0f);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
        } catch (Exception e) {
            // Unlike parseDimension there is no final fallback branch, so an unlisted suffix
            // leaves the text size unchanged. Pixel results are truncated to int before being set.
            String number = StringLogUtils.substringFromEnd(value, -2, 0);
            if (value.endsWith("px")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) Float.parseFloat(number));
            } else if (value.endsWith("vw")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Float.parseFloat(number) / 100 * (float) screenWidth));
            } else if (value.endsWith("vh")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Float.parseFloat(number) / 100 * (float) screenHeight));
            } else if (value.endsWith("vm")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Float.parseFloat(number) / 100 * (float) Math.min(screenHeight, screenWidth)));
            } else if (value.endsWith("vmin")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Float.parseFloat(value.substring(0, value.length() - 4)) / 100 * (float) Math.min(screenHeight, screenWidth)));
            } else if (value.endsWith("vmax")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (Float.parseFloat(value.substring(0, value.length() - 4)) / 100 * (float) Math.max(screenHeight, screenWidth)));
            }
        }
    }
}
