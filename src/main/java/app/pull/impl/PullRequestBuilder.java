/*
 * Assembles the JSON body for a pull request. It starts from the red badge service's body and adds
 * badge show history from the last day, the pull strategy, badge show counts, and the last and
 * second-to-last badge times. Any throwable along the way discards the partial body and returns an
 * empty object, so callers always get a non-null result.
 */
package app.pull.impl;

import android.app.Application;

import com.bytedance.android.service.manager.PushServiceManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.push.pull.log.PullLogger;
import app.push.pull.model.BadgeShowRecord;
import app.service.DependencyProvider;
import app.push.pull.api.PullRequestProvider;
import app.sdk.push.context.GlobalContextProvider;

public class PullRequestBuilder implements PullRequestProvider {

    public JSONObject buildRequestBody(int requestType, boolean isForeground) {
        JSONObject reqBody;
        try {
            Application app = GlobalContextProvider.getInstance().getAppInfo().info.application;
            reqBody = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeRequestBody(app, isForeground);
            // A null body from the service is replaced so that the puts below have an object to
            // write to.
            if (reqBody == null) {
                reqBody = new JSONObject();
            }
            PullLogger.warn("PullRequestServiceImpl", "redBadgeRequestBody from RedBadgeExternalService is " + reqBody.toString());
            List<Long> showHistoryPerDay = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeShowHistoryList(app);
            JSONArray cache = new JSONArray();
            // If the history list is null, iterating it throws, which the catch turns into an
            // empty body.
            for (Long ts : showHistoryPerDay) {
                // Keeps timestamps no older than 86,400,000 ms (24 hours); for example, one taken
                // 25 hours ago is dropped. Future timestamps give a negative difference and are
                // kept.
                if (System.currentTimeMillis() - ts <= 24 * 60 * 60 * 1000) {
                    cache.put(ts);
                }
            }
            reqBody.put("red_badge_show_time_daily", cache);

            reqBody.put("pull_strategy", DependencyProvider.getInstance().getConfigService().onlineSettings.y());

            // The stored string is parsed by BadgeShowRecord. Its showTimes, lastShowTime and
            // lastLastShowTime fill the three badge fields below.
            String str = DependencyProvider.getInstance().getConfigService().localSettings.N();
            BadgeShowRecord r = new BadgeShowRecord(str);
            PullLogger.warn("PullRequestServiceImpl", "redBadgeTimeParam is " + r.toString());
            reqBody.put("badge_show_times", r.showTimes);

            // An object the service already put under this key is reused, so only its badge entry
            // is overwritten and its other entries survive.
            JSONObject lastTimeParas = reqBody.optJSONObject("last_time_paras");
            if (lastTimeParas == null) lastTimeParas = new JSONObject();
            lastTimeParas.put("badge", r.lastShowTime);
            reqBody.put("last_time_paras", lastTimeParas);

            JSONObject lastLastTimeParas = reqBody.optJSONObject("last_last_time_paras");
            if (lastLastTimeParas == null) lastLastTimeParas = new JSONObject();
            lastLastTimeParas.put("badge", r.lastLastShowTime);
            reqBody.put("last_last_time_paras", lastLastTimeParas);

        } catch (Throwable t) {
            // Errors are caught too, since the catch is for Throwable.
            t.printStackTrace();
            reqBody = new JSONObject();
        }

        return reqBody;
    }
}
