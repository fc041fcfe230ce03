/*
 * Contract for starting an action on a media item from an activity, and for building an event JSON
 * object from the same media and animation arguments plus a show flag.
 */
package app.detail.util;

import android.app.Activity;

import com.ss.android.ugc.detail.detail.model.Media;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface ActionLauncher {

    void launchAction(@NotNull Activity activity, @NotNull Media media, boolean withAnim, @NotNull String anim);

    @NotNull
    JSONObject buildEventJson(boolean isShow, @NotNull Media media, boolean withAnim, @NotNull String anim);
}
