/*
 * Loads pages of replies to one comment. loadReplies advances the shared request's offset and
 * hands the request to the loader. The loader's queryTask then fetches the reply list, parses
 * stick, hot and regular replies into a new ReplyListResult, and passes it to onLoaded. onLoaded
 * reports to the monitor and calls the listener. The request's status and loading fields carry
 * each outcome between calls: reportError and the success path write them, and loadReplies reads
 * them to decide whether to move to the next page.
 */
package comment.reply.list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import app.comment.api.CommentApiThread;
import app.common.json.GsonHolder;
import app.framework.base.concurrent.loader.AsyncLoader;
import app.util2.StringLogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListPresenter {
    @NonNull
    public ReplyListRequest request;
    @NonNull
    public Context context;
    public boolean loading = false;
    public CommentResponseListener listener;

    public ReplyListPresenter(@NonNull Context context,
                              @NonNull ReplyListRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * Writes errorCode into both the result and the request's status and clears request.loading.
     * It then sends comment_id, offset and desc, without the error code itself, to the monitor
     * service under ugc_comment_status with monitorErrorCode.
     */
    public static void reportError(@NonNull ReplyListRequest request, ReplyListResult result,
                                   int errorCode, int monitorErrorCode, String desc) {
        result.errorCode = errorCode;
        request.status = errorCode;
        request.loading = false;

        JSONObject data = new JSONObject();
        JsonUtils.optPut(data, "comment_id", request.id);
        JsonUtils.optPut(data, "offset", request.offset);
        JsonUtils.optPut(data, "desc", desc);

        ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
        if (monitor != null) {
            monitor.onCommentCommonMonitor("ugc_comment_status", monitorErrorCode, data);
        }
    }

    public AsyncLoader.BatchLoaderCallback<String, ReplyListRequest, Void, Void,
            ReplyListResult> queryTask = new AsyncLoader.BatchLoaderCallback<String, ReplyListRequest, Void, Void, ReplyListResult>() {

        // Builds the query from the request passed in as data, but writes status to the
        // presenter's own request field. loadReplies passes that same field as data, so both refer
        // to one object.
        @Override
        public ReplyListResult doInBackground(String key, ReplyListRequest data, Void param1) {
            StringLogUtils.logBuilderDebug(StringLogUtils.createBuilderWithString("ReplyListQueryPresenter.getComments: begin query, offset "), data.offset, "comment_debug");
            final Context context = ReplyListPresenter.this.context;
            final ReplyListResult result = new ReplyListResult();
            result.errorCode = ERROR_CODE_SYNC;

            try {
                final ReplyListRequest request = ReplyListPresenter.this.request;
                request.status = ERROR_CODE_SYNC;
                // While loading is true, a new loadReplies call leaves offset and status as they
                // are.
                request.loading = true;

                // context is non-null here, so unlike the comment list this check always runs.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    reportError(ReplyListPresenter.this.request, result, 12, 5002, "network is not available.");
                    return result;
                }

                UrlBuilder builder = new UrlBuilder("https://api.example/2/comment/v4/reply_list/");
                Map<String, String> params = data.buildParams();
                for (Map.Entry<String, String> pair : params.entrySet()) {
                    builder.addParam(pair.getKey(), pair.getValue());
                }
                String body = NetworkUtils.executeGet(204800, builder.build());
                if (body == null || body.length() == 0) {
                    // An empty or null body reports code 16 with monitor code 5002.
                    reportError(ReplyListPresenter.this.request, result, 16, 5002, "response is null.");
                    return result;
                }

                JSONObject root = new JSONObject(body);
                // optString turns a missing message into an empty string, so a reply without one
                // falls into the non-success branch with codes 17 and 5002.
                String message = root.optString("message");
                if (!"success".equals(message)) {
                    if ("crawler".equals(message)) {
                        reportError(ReplyListPresenter.this.request, result, 17, 5003, "request is crawler.");
                    } else {
                        reportError(ReplyListPresenter.this.request, result, 17, 5002, "response is not success.");
                    }
                    return result;
                }

                JSONObject replyData = root.optJSONObject("data");
                if (replyData == null) {
                    // A successful reply with no data object is reported the same way as a
                    // non-success reply.
                    reportError(ReplyListPresenter.this.request, result, 17, 5002, "response is not success.");
                    return result;
                }

                result.totalCount = replyData.optInt("total_count", 0);
                // These two values are stamped onto every parsed reply as groupId and updateId.
                long commentGroupId = replyData.optLong("group_id");
                long commentId = replyData.optLong("id");

                parseReplies(result.stickReplies, replyData.optJSONArray("stick_comments"), commentGroupId, commentId);
                parseReplies(result.hotReplies, replyData.optJSONArray("hot_comments"), commentGroupId, commentId);
                parseReplies(result.replies, replyData.optJSONArray("data"), commentGroupId, commentId);
                result.hasMore = CommentApiThread.optBoolean(replyData, "has_more", false);

                // hasMore is forced false when there are no regular and no hot replies, even if
                // the server said otherwise. Stick replies are not counted here.
                if (result.replies.isEmpty() && result.hotReplies.isEmpty()) {
                    result.hasMore = false;
                }

                // Syncs the count for the request's comment id. totalCount is 0 when the server
                // omits total_count.
                IActionDataCountService countService = ServiceManager.getService(IActionDataCountService.class);
                if (countService != null) {
                    countService.syncCommentCount(data.id, result.totalCount);
                }

                // 成功
                result.errorCode = ERROR_CODE_SUCCESS;
                // Success is written to the presenter's request so the next loadReplies call
                // advances the offset.
                ReplyListRequest currentRequest = ReplyListPresenter.this.request;
                currentRequest.status = ERROR_CODE_SUCCESS;
                currentRequest.loading = false;

                return result;

            } catch (Exception e) {
                // Catches any Exception, including JSON errors and those thrown while parsing
                // replies. The error code comes from NetUtils.checkApiException and the monitor
                // code is 5002.
                reportError(ReplyListPresenter.this.request, result, NetUtils.checkApiException(context, e), 5002, StringLogUtils.appendExceptionMessage(e, StringLogUtils.createBuilderWithString("has an exception ")));
                return result;
            }
        }

        @Override
        public void onLoaded(String key, ReplyListRequest data, Void param1, Void param2, ReplyListResult result) {
            StringLogUtils.logBuilderDebug(StringLogUtils.createBuilderWithString("ReplyListQueryPresenter.getComments: on loaded, error code "), result.errorCode, "comment_debug");

            ReplyListPresenter.this.loading = false;

            // 统计上报
            ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
            if (monitor != null) {
                monitor.onCommentCommonMonitor("ugc_reply_list", result.errorCode == ERROR_CODE_SUCCESS ? 1 : 0, null);

                // 统计延时
                if (ReplyListPresenter.this.lastRequestTime > 0 && result.errorCode == ERROR_CODE_SUCCESS) {
                    // Latency is reported only when lastRequestTime is positive and the load
                    // succeeded. The field is then zeroed, but only when a monitor service exists.
                    monitor.onCommentCommonMetric("ugc_reply_list", (int) (System.currentTimeMillis() - ReplyListPresenter.this.lastRequestTime), null);
                }
                ReplyListPresenter.this.lastRequestTime = 0;
            }

            if (ReplyListPresenter.this.listener != null) {
                ReplyListPresenter.this.listener.onRepliesLoaded(result, result.errorCode);
            }
        }
    };


    /**
     * Adds one cell per entry in order and skips cells whose replyItem is null. Null data adds
     * nothing. A non-object entry makes optJSONObject return null, and the resulting exception
     * ends the whole load through doInBackground's catch.
     */
    public final void parseReplies(@NonNull List<ReplyCell> items, JSONArray data, long groupId, long commentId) {
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length(); i++) {
            JSONObject replyData = data.optJSONObject(i);
            ReplyItem reply = GsonHolder.fromJson2(replyData.toString(), ReplyItem.class);
            ReplyCell cell = new ReplyCell(reply);
            if (cell.replyItem != null) {
                cell.replyItem.groupId = groupId;
                cell.replyItem.updateId = commentId;
                items.add(cell);
            }
        }
    }

    public AsyncLoader<String, ReplyListRequest, Void, Void, ReplyListResult> loader = new AsyncLoader<>(4, 1, queryTask);

    /**
     * Set by every loadReplies call and used by onLoaded to measure latency.
     */
    public long lastRequestTime;

    /**
     * If no load is in flight, a request whose last load succeeded moves its offset forward by 20,
     * for example from 0 to 20 to 40, matching the count of 20 that buildParams sends. After a
     * failed load the offset stays put, so the same page is asked for again. A fresh request has
     * status -1, so the first call asks for offset 0. The loader key joins id and offset, for
     * example "123 20".
     */
    public void loadReplies() {
        this.loading = true;
        this.lastRequestTime = System.currentTimeMillis();
        if (!request.loading) {
            if (request.status == ReplyListPresenter.ERROR_CODE_SUCCESS) {
                request.offset += 20;
            }
            request.status = -1;
        }
        loader.loadData(request.id + " " + request.offset, request, null, null);
    }

    final static int ERROR_CODE_SUCCESS = ReplyListResult.ERROR_CODE_SUCCESS;
    final static int ERROR_CODE_SYNC = ReplyListResult.ERROR_CODE_SYNC;

    /**
     * Called from onLoaded with the result and its error code, which is 0 on success.
     */
    public interface CommentResponseListener {

        void onRepliesLoaded(ReplyListResult result, int errorCode);

    }
}
