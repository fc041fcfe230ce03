/*
 * Reports the furthest feed position reached as an app log event, for supported detail types only.
 */
package app.preload;

import com.ss.android.common.lib.AppLogNewUtils;

import detail.util.DetailTypeUtils;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaxPositionReporterKt {
    @JvmStatic
    public static final void reportMaxPosition(@Nullable Integer type, @Nullable Integer maxPosition) {
        // Returns without logging when either argument is null or the type is unsupported.
        // Example: a supported type with maxPosition 12 sends feed_to_draw_max_position with
        // {"max_position": 12}.
        if (type == null || maxPosition == null || !DetailTypeUtils.isSupportedType(type)) {
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("max_position", maxPosition.intValue());
            AppLogNewUtils.onEventV3("feed_to_draw_max_position", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
