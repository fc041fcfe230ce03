/*
 * Background job that posts a delete request for one item on behalf of a user and reports the
 * outcome as a long. It returns the item id on success and -1 on failure, and ActionResultHandler
 * treats -1 as a failure because it is not positive.
 */
package app.detail.net;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.http.legacy.message.BasicNameValuePair;

import app.detail.dislike.DislikeReporter;
import app.detail.util.LorveTraUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DeleteItemTask implements Callable {
    public final long itemId;
    public final long userId;

    public DeleteItemTask(ActionResultHandler resultHandler, long groupId, long uid) {
        itemId = groupId;
        userId = uid;
    }

    @Override
    public Object call() throws Exception {
        String url = DislikeReporter.deleteUrl;
        long resultId = itemId;

        try {
            ArrayList<BasicNameValuePair> parameters = new ArrayList<>();
            parameters.add(new BasicNameValuePair("item_id", "" + itemId));
            parameters.add(new BasicNameValuePair("user_id", userId + ""));

            String response = NetworkUtils.executePost(0, DislikeReporter.deleteUrl, parameters);
            // A response that LorveTraUtils.isSuccessResponse rejects is handled like an
            // exception, so the result becomes -1 and the item id is not returned.
            if (!LorveTraUtils.isSuccessResponse(response)) {
                resultId = -1;
            }
        } catch (Exception e) {
            // The exception is logged through the ITLogService found in ServiceManager and is not
            // rethrown, so the caller gets -1 instead of an exception.
            ITLogService itLogService = (ITLogService) ServiceManager.getService(ITLogService.class);
            itLogService.e("DetailApi", "func: delete", e);
            resultId = -1;
        }
        return resultId;
    }
}
