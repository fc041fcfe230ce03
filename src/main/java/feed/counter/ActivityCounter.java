/*
 * Fetches the app activity count from a GET endpoint for CounterHelper, sending the last known
 * cursor and parsing the JSON reply into a Result2 with the new-message count, a show flag and the
 * next cursor. latestResult holds the most recent successful result. CounterHelper.handleResult
 * replaces it, and the next request reads its cursor.
 */
package feed.counter;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;

import d.c.f.a.settings.LocalSettingsHolder;

import org.json.JSONObject;

public class ActivityCounter extends CounterHelper<Long, ActivityCounter.Result2> {
    /**
     * Starts with latestCursor 0, so the first request sends view_cursor=0, as does a null cursor.
     */
    public Result2 latestResult = new Result2();

    public ActivityCounter(Context context) {
        super(context);
    }

    @Override
    public boolean doRequest(Request2<Long, Result2> request) {
        try {
            Long likeCursor = request.cursor;
            String jsonStr = NetworkUtils.executeGet(-1, "https://api.example/service/1/app_activity/?view_cursor=" + (likeCursor != null ? likeCursor.longValue() : 0));
            if (StringUtils.isEmpty(jsonStr)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            String message = jsonObject.optString("message");
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // Only a reply whose message is exactly "success" and which has a data object counts;
            // any other reply returns false with no result and leaves errorCode untouched.
            if (!StringUtils.isEmpty(message) && dataObj != null && "success".equals(message)) {
                Result2 result = new Result2();
                request.result = result;
                result.newCount = dataObj.optInt("new_count", 0);
                // A missing show_activity falls back to the local setting, which is first written
                // into the cached copy, so handleResult then sees no difference and does not
                // persist it.
                request.result.showActivity = dataObj.optInt("show_activity",
                        LocalSettingsHolder.cachedAllowAppActivity = LocalSettingsHolder.localSettings.getAllowAppActivity());
                // the cursor of the previous result is kept when none is returned
                request.result.latestCursor = dataObj.optLong("latest_cursor", latestResult.latestCursor);
                return true;
            } else {
                return false;
            }
        } catch (Throwable throwable) {
            // Network and JSON errors land here; the code returned by checkApiException is what
            // handleResult compares with 105.
            request.errorCode = NetUtils.checkApiException(appContext, throwable);
        }
        return false;
    }

    public class Result2 {
        /**
         * 新消息数量
         */
        public int newCount;
        /**
         * 是否展示
         */
        public int showActivity;
        public long latestCursor;

        public Result2() {
            // Each new Result2 starts from the local setting and refreshes the cached copy with
            // it.
            this.showActivity = LocalSettingsHolder.cachedAllowAppActivity = LocalSettingsHolder.localSettings.getAllowAppActivity();
        }
    }
}
