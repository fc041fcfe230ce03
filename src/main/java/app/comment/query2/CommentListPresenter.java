/*
 * Loads one page of tab comments for a group and hands it to listeners. The loader field drives
 * queryTask: doInBackground builds a GET URL from the request's parameters, parses the JSON reply
 * into a fresh CommentListState, and onLoaded gets that state. Along the way it writes to the
 * shared request object, setting isLoading, error, count and realCount, which shape the next
 * page's query. parseCommentList turns each JSON array entry into a CommentCell, drops cells that
 * no impression factory accepts, and moves cells tagged 2 to the front. Failures go through
 * reportError, which marks both the result and the request and sends a monitor event.
 */
package app.comment.query2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListListener;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.messagebus.BusProvider;

import app.comment.dialog.CommentCacheManager;
import app.comment.impression.ImpressionFactory;
import app.comment.impression.ImpressionRegistry;
import app.components.comment.core.event.CommentLoadedEvent;
import app.comment.api.CommentApiThread;
import app.common.json.GsonHolder;
import app.framework.base.concurrent.loader.AsyncLoader;
import app.util2.StringLogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListPresenter {
    /**
     * May be null; when it is, doInBackground skips the network availability check.
     */
    public Context context;
    @NonNull
    public CommentListRequest request;
    /**
     * Optional; CommentLoadedEvent is posted on the bus only when this listener is set.
     */
    public CommentListListener listener;
    /**
     * onLoaded resets this to false after every load, whether it succeeded or failed.
     */
    public boolean loading = false;
    /**
     * Optional second receiver that gets the media-oriented parse of the same response.
     */
    public MediaCommentListListener mediaListener;

    public CommentListPresenter(@Nullable Context context, @NonNull CommentListRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * Marks a failed load by writing errorCode into both the result and the request and clearing
     * request.isLoading. It then sends group_id, offset, error and desc to the monitor service
     * under ugc_comment_status, with monitorErrorCode as the status. If no monitor service is
     * registered, only the fields are updated.
     */
    public static void reportError(@NonNull CommentListRequest request, CommentListState result,
                                   int errorCode, int monitorErrorCode, String desc) {
        result.errorCode = errorCode;
        request.error = errorCode;
        request.isLoading = false;

        JSONObject data = new JSONObject();
        JsonUtils.optPut(data, "group_id", request.groupId);
        JsonUtils.optPut(data, "offset", request.offset);
        JsonUtils.optPut(data, "error", errorCode);
        JsonUtils.optPut(data, "desc", desc);

        ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
        if (monitor != null) {
            monitor.onCommentCommonMonitor("ugc_comment_status", monitorErrorCode, data);
        }
    }

    /**
     * The loader calls doInBackground to fetch and parse one page, then passes the returned state
     * to onLoaded together with the same request.
     */
    public AsyncLoader.BatchLoaderCallback<String, CommentListRequest, Void, Void, CommentListState> queryTask = new AsyncLoader.BatchLoaderCallback<String, CommentListRequest, Void, Void, CommentListState>() {

        @Override
        public CommentListState doInBackground(String key, CommentListRequest request, Void param1) {
            StringLogUtils.logBuilderDebug(
                    StringLogUtils.createBuilderWithString("CommentListQueryPresenter.getComments: begin query, offset "), request.offset, "comment_debug");
            final Context context = CommentListPresenter.this.context;
            final CommentListState result = new CommentListState();
            // The result counts as a failure until the last step of the success path overwrites
            // this with ERROR_CODE_SUCCESS.
            result.errorCode = ERROR_CODE_SYNC;
            // Only offset 0 is the first page. For example, offset 20 gives isFirstPage false, and
            // onLoaded passes that value on to the listener.
            result.isFirstPage = request.offset == 0;
            // Every exit path clears this flag again: reportError does it on failures, and the end
            // of the success path does it otherwise.
            request.isLoading = true;

            try {
                if (context != null) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        reportError(request, result, 12, 3002, "network is not available.");
                        return result;
                    }
                }

                long groupId = request.groupId;
                UrlBuilder builder = new UrlBuilder("https://api.example/article/v4/tab_comments/");
                Map<String, String> paramsMap = request.getParams();
                for (Map.Entry<String, String> pair : paramsMap.entrySet()) {
                    builder.addParam(pair.getKey(), pair.getValue());
                }
                // An empty or null body is reported as error 18 with monitor code 3002.
                String body = NetworkUtils.executeGet(204800, builder.build());
                if (body == null || body.length() == 0) {
                    reportError(request, result, 18, 3002, "response is null.");
                    return result;
                }

                JSONObject root = new JSONObject(body);
                // getString throws when "message" is missing, so that case ends in the catch block
                // below rather than in the non-success branch.
                String message = root.getString("message");
                if (!"success".equals(message)) {
                    // A crawler reply gets monitor code 3003 and any other non-success reply gets
                    // 3002. Both return ERROR_CODE_SYNC as the error code.
                    if ("crawler".equals(message)) {
                        reportError(request, result, ERROR_CODE_SYNC, 3003, "request is crawler.");
                    } else {
                        reportError(request, result, ERROR_CODE_SYNC, 3002, "response is not success.");
                    }
                    return result;
                }

                result.updateTime = System.currentTimeMillis();
                result.banComment = CommentApiThread.optBoolean(root, "ban_comment", false);
                result.banFace = CommentApiThread.optBoolean(root, "ban_face", false);
                result.banPicComment = CommentApiThread.optBoolean(root, "ban_pic_comment", false);
                result.banGifSuggest = CommentApiThread.optBoolean(root, "ban_gif_suggest", false);
                result.repostParams = root.optString("repost_params");
                // The group is parsed only when the key is present and is null otherwise.
                // parseCommentList later copies it into every comment.
                result.groupInfo = root.has("group") ? GsonHolder.fromJson2(root.optString("group"), GroupInfo.class) : null;

                int postCount = root.optInt("post_count");
                result.postCount = postCount;
                result.nextRequestCount = root.optInt("next_request_count");
                // 评论列表是否还有更多
                result.hasMore = CommentApiThread.optBoolean(root, "has_more", false);
                // Defaults to -1 when absent, and that -1 is then what syncCommentCount receives.
                result.totalNumber = root.optInt("total_number", -1);
                result.stickHasMore = CommentApiThread.optBoolean(root, "stick_has_more", false);
                result.stickTotalNumber = root.optInt("stick_total_number", -1);
                result.stickToast = root.optInt("stick_toast");
                result.banForward = CommentApiThread.optBoolean(root, "ban_forward", false);
                result.commentTips = root.optString("comment_tips");
                result.hasFold = CommentApiThread.optBoolean(root, "has_fold", false);
                result.foldCount = root.optInt("fold_count");
                result.sortType = request.sortType;
                if (request.offset == 0) {
                    // Only the first page keeps its raw JSON; later pages leave firstPageData
                    // null.
                    result.firstPageData = root;
                }

                String placeholder = root.optString("placeholder");
                if (!TextUtils.isEmpty(placeholder)) {
                    CommentCacheManager cacheManager = CommentCacheManager.getInstance();
                    // The placeholder is stored per groupId in the shared cache manager, under a
                    // lock on that manager instance.
                    synchronized (cacheManager) {
                        if (!TextUtils.isEmpty(placeholder)) {
                            cacheManager.placeholders.put(groupId, placeholder);
                        }
                    }
                }

                JSONArray stickComments = root.optJSONArray("stick_comments");
                // Parsed as stick comments with isMediaData false, so stick entries whose comment
                // has multimedia are dropped.
                parseCommentList(stickComments, result.stickComments, request, true, false, groupId, result);

                JSONArray commentsArray = root.optJSONArray("data");
                parseCommentList(commentsArray, result.commentList, request, false, false, groupId, result);

                // mergedComments is always the stick comments followed by the regular ones, in
                // that order.
                result.mergedComments.addAll(result.stickComments);
                result.mergedComments.addAll(result.commentList);

                // Adds the request's group id to the response when the server left it out, before
                // the media parse reads the same object.
                if (!root.has("group_id")) {
                    root.put("group_id", request.groupId);
                }
                result.mediaCommentListData = CommentListQueryPresenter.parseResponse(null, root);

                // An empty page ends paging even if the server said has_more was true.
                if (result.mergedComments.isEmpty()) {
                    result.hasMore = false;
                }
                // Counts are synced on the first page even when it is empty, but later pages sync
                // only if they brought comments. For example, an empty page at offset 40 leaves
                // the count untouched.
                if (request.offset == 0 || !result.mergedComments.isEmpty()) {
                    IActionDataCountService countService = ServiceManager.getService(IActionDataCountService.class);
                    if (countService != null) {
                        countService.syncCommentCount(groupId, result.totalNumber);
                    }
                }

                // 成功
                result.errorCode = ERROR_CODE_SUCCESS;

                // 下一次查询条件更新
                if (request.useServerCount && result.nextRequestCount > 0) {
                    // Sets the next page size in this order. First comes the server's
                    // next_request_count, used only if useServerCount is on and the value is
                    // positive. Next comes the settings value, used only when
                    // disableCommentAutoLoadMore is 1. Otherwise the size is 20. For example,
                    // useServerCount set with next_request_count 0 falls through to the settings
                    // check.
                    request.count = result.nextRequestCount;
                } else if (CommentSettingsManager.instance().getCommentSettingData().disableCommentAutoLoadMore == 1) {
                    request.count = CommentSettingsManager.instance().getCommentSettingData().commentRequestCount;
                } else {
                    request.count = 20;
                }
                // Counts only regular comments; stick comments are not included.
                request.realCount = result.commentList.size();

                request.error = ERROR_CODE_SUCCESS;
                request.isLoading = false;

                return result;

            } catch (Throwable e) {
                // Catches any Throwable, including JSON parse errors. The error code comes from
                // NetUtils.checkApiException and the monitor code is 3002, with the exception
                // message as desc.
                e.printStackTrace();
                reportError(request, result, NetUtils.checkApiException(context, e), 3002, StringLogUtils.appendThrowableMessage(e, StringLogUtils.createBuilderWithString("has an exception ")));
                return result;
            }
        }

        // Receives the state that doInBackground returned for this request.
        @Override
        public void onLoaded(String key, CommentListRequest request, Void param1, Void param2, CommentListState result) {
            StringLogUtils.logBuilderDebug(StringLogUtils.createBuilderWithString("CommentListQueryPresenter.getComments: on loaded, error code "), result.errorCode, "comment_debug");
            CommentListPresenter.this.loading = false;
            // 统计上报
            ICommentMonitorService monitor = ServiceManager.getService(ICommentMonitorService.class);
            if (monitor != null) {
                String logPart = "ugc_comment_list";
                // Reports status 1 for a successful load and 0 for anything else.
                monitor.onCommentCommonMonitor(logPart, result.errorCode == ERROR_CODE_SUCCESS ? 1 : 0, null);

                // 统计延时
                if (CommentListPresenter.this.startTime > 0 && result.errorCode == ERROR_CODE_SUCCESS) {
                    // Latency is reported only when startTime is positive and the load succeeded.
                    // Resetting startTime to 0 below means each start time is measured at most
                    // once, but this happens only when a monitor service exists.
                    monitor.onCommentCommonMetric(logPart, (int) (System.currentTimeMillis() - startTime), null);
                }
                startTime = 0;
            }


            if (CommentListPresenter.this.listener != null) {
                CommentListPresenter.this.listener.onCommentLoaded(result, result.isFirstPage, result.errorCode);

                BusProvider.post(new CommentLoadedEvent());

            }

            if (CommentListPresenter.this.mediaListener != null) {
                // mediaCommentListData is still null if the load failed before the media parse
                // ran.
                CommentListPresenter.this.mediaListener.onMediaCommentLoaded(request.clone(), result.mediaCommentListData);
            }


        }
    };


    /**
     * Loader that runs queryTask for each load, keyed by a string.
     */
    public AsyncLoader<String, CommentListRequest, Void, Void, CommentListState> loader = new AsyncLoader<>(4, 1, queryTask);

    /**
     * Start time in milliseconds that onLoaded compares with the current time; zero or less means
     * no latency is reported.
     */
    public long startTime;


    final static int ERROR_CODE_SUCCESS = 0;
    /**
     * Has the same value, 18, that an empty response reports, so listeners see both cases as the
     * same code.
     */
    final static int ERROR_CODE_SYNC = 18;

    /**
     * Appends one cell per parsable entry of data to list, in order, except that cells tagged 2
     * are inserted at index 0. With several tagged cells, the last one parsed ends up first. Null
     * data adds nothing, and an entry that throws is printed and skipped without stopping the
     * loop. Both request and result may be null.
     */
    @SuppressWarnings("WeakerAccess")
    public static void parseCommentList(JSONArray data, List<CommentCell> list, CommentListRequest request, boolean isStick, boolean isMediaData, long groupId, CommentListState result) {
        if (data == null) {
            return;
        }

        int size = data.length();
        for (int i = 0; i < size; i++) {
            try {
                // 从 json 数据创建 cell
                CommentCell cell = GsonHolder.fromJson2(data.getJSONObject(i).toString(), CommentCell.class);

                // Entries that Gson maps to null are skipped.
                if (cell == null) {
                    continue;
                }

                // 从 ImpressionRegistry 的注册表中获取相应 factory 的实例，设置到 cell 中
                ImpressionFactory factory = ImpressionRegistry.factories.get(cell.cellType);
                // A cell is dropped when its cellType has no registered factory or when the
                // factory rejects it, so only cells with an impression dealer reach the list.
                if (factory != null && factory.accepts(cell)) {
                    cell.impressionDealer = factory.createImpression(cell);
                } else {
                    continue;
                }

                if (cell.comment != null) {
                    // Both calls in doInBackground pass isMediaData false, so any stick cell whose
                    // comment has multimedia is skipped.
                    if (isStick && isMediaData != cell.comment.hasMultiMedia) {
                        continue;
                    }

                    // 设置 comment 的额外属性: groupId, isStick, group, repostParams
                    cell.comment.groupId = groupId;
                    cell.comment.isStick = isStick;

                    // A stick cell whose comment id appears in request.zzIds stays in the stick
                    // list but has isStick cleared.
                    if (isStick && request != null && request.zzIds != null && request.zzIds.length > 0) {
                        for (long stickReplyId : request.zzIds) {
                            if (cell.comment.id == stickReplyId) {
                                cell.comment.isStick = false;
                            }
                        }
                    }

                    // When result is null, the comments get neither group nor repostParams.
                    if (result != null) {
                        cell.comment.group = result.groupInfo;
                        cell.comment.repostParams = result.repostParams;
                    }

                }

                // cellType 为 5 时额外设置一个 group id
                if (cell.cellType == 5) {
                    cell.extras.put("group_id", groupId);
                }

                // 如果 cell 的 tags 中有 2，就放到列表的最上面
                boolean pinned = false;
                // A tag of 2 also sets canStick, which is the flag CommentListState.findStickCell
                // searches for. For example, tags [1, 2] pin the cell.
                if (cell.comment != null && cell.comment.tags != null) {
                    for (int j : cell.comment.tags) {
                        if (j == 2) {
                            cell.comment.canStick = true;
                            list.add(0, cell);
                            pinned = true;
                            break;
                        }
                    }
                }
                if (!pinned) {
                    list.add(cell);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called from onLoaded with the state, its isFirstPage flag and its error code, which is 0 on
     * success.
     */
    @SuppressWarnings("WeakerAccess")
    public interface CommentListListener {

        void onCommentLoaded(CommentListState result, boolean isFirstPage, int errorCode);

    }
}
