/*
 * Static helpers for detail-page tracking. They build the JSON that describes a cover image and
 * its on-screen bounds for an enter and exit transition, debounce clicks, derive enter_from, and
 * merge extra JSON parameters. buildTransitionJson chooses which view to measure and hands off to
 * buildTransitionJsonForView. isDebounced keeps its last click time in one static field shared by
 * all callers.
 */
package app.detail.bundle;

import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.tiktok.base.model.base.ImageUrl;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailTrackUtils {

    public static String buildTransitionJson(
            View newView,
            View decorView,
            ImageUrl imageUrl,
            String logo,
            int y,
            int minY,
            int maxY
    ) {
        // decorView is preferred only while it is visible; otherwise newView is measured, and a
        // null newView still gives JSON, just without transition bounds.
        if (decorView != null && decorView.getVisibility() == View.VISIBLE) {
            return buildTransitionJsonForView(decorView, imageUrl, logo, y, minY, maxY);
        } else {
            return buildTransitionJsonForView(newView, imageUrl, logo, y, minY, maxY);
        }
    }

    public static String buildTransitionJsonForView(
            View view,
            ImageUrl imageUrl,
            String logo,
            int y,
            int minY,
            int maxY
    ) {
        // Without an image there is no result at all: null, not an empty object.
        if (imageUrl == null) {
            return null;
        }
        JSONObject ret = new JSONObject();
        try {
            String coverUrl = imageUrl.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                ret.put("file_path", coverUrl);
            }
            if (!StringUtils.isEmpty(logo)) {
                ret.put("avatar_url", logo);
            }
            ret.put("thumb_image_url", imageUrl.url);
            ret.put("width", imageUrl.width);
            ret.put("height", imageUrl.height);
            // Both transitions start from the visible rect in screen coordinates; enter uses the
            // visible size, while exit uses the full laid-out size.
            if (view != null) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                JSONObject enterTransition = new JSONObject();
                enterTransition.put("x_location", rect.left);
                enterTransition.put("y_location", rect.top);
                enterTransition.put("width", rect.right - rect.left);
                enterTransition.put("height", rect.bottom - rect.top);
                ret.put("enter_transition", enterTransition);

                JSONObject exitTransition = new JSONObject();
                exitTransition.put("x_location", rect.left);
                exitTransition.put("y_location", rect.top);
                exitTransition.put("width", view.getWidth());
                exitTransition.put("height", view.getHeight());
                // Once y passes minY, the exit y moves up by the clipped height plus maxY. For
                // example, top 100, visible height 300, view height 400 and maxY 50 give 100 - 100
                // - 50 = -50.
                if (y > minY) {
                    int diff = rect.bottom - rect.top;
                    int diff2 = view.getHeight() - diff;
                    exitTransition.put("y_location", rect.top - diff2 - maxY);
                }
                ret.put("exit_transition", exitTransition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static boolean isDebounced(long debounceTime) {
        long time = SystemClock.uptimeMillis();
        // Returns true when this call comes within debounceTime ms of the previous one. Every
        // call, debounced or not, records its own time, so rapid taps keep extending the window;
        // the first call compares against 0.
        boolean ans = time - lastClickTime <= debounceTime;
        lastClickTime = SystemClock.uptimeMillis();
        return ans;
    }

    public static long lastClickTime;

    /**
     * enter_from for a detail opened from a list of the user's own actions: "click_" and the
     * list's category, e.g. "favorite" gives "click_favorite"; the main feed "__all__" (or no
     * category) gives "click_headline".
     */
    public static String getEnterFrom(String category) {
        if (TextUtils.isEmpty(category) || "__all__".equals(category)) {
            return "click_headline";
        }
        return "click_" + category;
    }

    public static void mergeJsonParams(JSONObject out, String params) {
        if (out == null || params == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // An existing group_source in out wins; every other key from params overwrites the
                // value in out.
                if ("group_source".equals(key) && out.has(key)) {
                    continue;
                }
                out.put(key, json.opt(key));
            }
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(
                    "TikTokBaseUtils", e.toString());
        }
    }
}
