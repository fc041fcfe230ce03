package app.common.json;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;

import app.player.CoroutineUtils;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

public final class SpUtils {
    @JvmStatic
    @JvmOverloads
    public static final int spToPx(@Nullable Context context, float sp, boolean makeEven) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        return CoroutineUtils.roundToInt(UIUtils.sp2px(context, sp));
    }

    public static int spToPxWithDefaults(Context context, float sp, boolean makeEven, int flags) {
        // When bit 4 of flags is set, makeEven is forced to false.
        if ((flags & 4) != 0) {
            makeEven = false;
        }
        return spToPx(context, sp, makeEven);
    }
}
