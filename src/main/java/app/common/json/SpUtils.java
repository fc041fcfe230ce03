/*
 * Converts sp to whole pixels through UIUtils.sp2px, rounding and optionally raising odd results
 * to the next even number.
 */
package app.common.json;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;

import org.jetbrains.annotations.Nullable;

public final class SpUtils {
    public static int spToPx(Context context, float sp) {
        return spToPx(context, sp, false);
    }

    public static final int spToPx(@Nullable Context context, float sp, boolean makeEven) {
        if (context != null) {
            // The application context is used; a null context is passed on as null.
            context = context.getApplicationContext();
        }
        int px = Math.round(UIUtils.sp2px(context, sp));
        // For example 15 px with makeEven becomes 16.
        if (makeEven && px % 2 != 0) {
            px++;
        }
        return px;
    }

    public static int spToPxWithDefaults(Context context, float sp, boolean makeEven, int flags) {
        // The flag value 4 forces makeEven off whatever was passed; other bits are ignored.
        if ((flags & 4) != 0) {
            makeEven = false;
        }
        return spToPx(context, sp, makeEven);
    }
}
