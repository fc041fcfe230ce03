/*
 * Loads pages of tab comments for one article. loadData advances the shared request and queues it
 * on an AsyncLoader under a key of group id and offset. The loader's background callback checks
 * connectivity, sends a GET built from the request's parameters and parses the JSON into a
 * MediaCommentListData; onLoaded then passes the request and data to the listener. The request's
 * offset, error, realCount and isLoading fields are what isLoading(), isLastRequestError() and
 * reset() read or change.
 */
package app.comment.query2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.components.comment.model.MediaCommentListData;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.IMediaCommentListQueryPresenter;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListListener;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.comment.api.CommentApiThread;
import app.framework.base.concurrent.loader.AsyncLoader;
import app.util2.StringLogUtils;

public class CommentListQueryPresenter implements IMediaCommentListQueryPresenter {
    public Context context;
    public MediaCommentListListener resultListener;
    @NonNull
    public CommentListRequest request;

    public AsyncLoader.BatchLoaderCallback<String,CommentListRequest,Void,Void,MediaCommentListData> queryCallback = new AsyncLoader.BatchLoaderCallback<String, CommentListRequest, Void, Void, MediaCommentListData>() {
        @Override
        public void onLoaded(String key, CommentListRequest request, Void unused, Void unused2, MediaCommentListData mediaCommentListData) {
            StringLogUtils.logBuilderDebug(
                    StringLogUtils.createBuilderWithString("CommentListQueryPresenter.getComments: begin query, offset "),
                    request.offset,
                    "comment_debug");
            // Nothing is delivered when no listener is set, but the request's error field still
            // records the outcome.
            if (resultListener != null) {
                resultListener.onMediaCommentLoaded(request.clone(), mediaCommentListData);
            }
        }

        @Override
        public MediaCommentListData doInBackground(String key, CommentListRequest request, Void aVoid) {
            StringLogUtils.logBuilderDebug(
                    StringLogUtils.createBuilderWithString("CommentListQueryPresenter.getComments: begin query, offset "),
                    request.offset,
                    "comment_debug");

            MediaCommentListData result = new MediaCommentListData();
            // The context is read once per run, so a setContext call during a request only affects
            // later runs. A null context skips the connectivity check and goes straight to the
            // request.
            Context context = CommentListQueryPresenter.this.context;
            // Offset 0 marks the first page. isLoading stays true until the success path or
            // applyError clears it.
            result.isFirstPage = request.offset == 0;
            request.isLoading = true;
            try {
                if (null != context && !NetworkUtils.isNetworkAvailable(context)) {
                    // Code 12 means no connectivity, and no request is sent.
                    applyError(request, result, 12, "network is not available.");
                }
                else {
                    UrlBuilder builder = new UrlBuilder("https://comments.example/article/v4/tab_comments/");
                    Map<String, String> inputParam = request.getParams();
                    Set<Map.Entry<String, String>> set = inputParam.entrySet();
                    // Every parameter the request supplies becomes a query parameter on the fixed
                    // endpoint.
                    for (Map.Entry<String, String> entry : set) {
                        builder.addParam(entry.getKey(), entry.getValue());
                    }

                    String responseText = NetworkUtils.executeGet(200 * 1024, builder.build());
                    // A null or empty body is reported as error 18, the same code as a non-success
                    // message.
                    if (responseText != null && responseText.length() != 0) {
                        JSONObject response = new JSONObject(responseText);
                        // getString throws when "message" is absent, which lands in the catch
                        // below rather than in the error-18 branch.
                        if (!"success".equals(response.getString("message"))) {
                            applyError((CommentListRequest) request, result, 18,
                                "response is not success.");
                            return result;
                        } else {
                            result.mFetchTime = System.currentTimeMillis();
                            // The group id is put in when the server omits it, because
                            // parseResponse reads group_id from this JSON and optLong would
                            // otherwise give 0.
                            if (!response.has("group_id")) {
                                response.put("group_id", request.groupId);
                            }
                            parseResponse(result, response);
                            result.error = 0;
                            // The count covers sticky and regular comments together, since
                            // parseResponse appends both into mData.
                            request.realCount = result.mData.size();
                            request.error = 0;
                        }
                    } else {
                        applyError((CommentListRequest) request, result, 18,
                            "response is null.");
                        return result;
                    }
                }
                request.isLoading = false;
                return result;
            } catch (Throwable t) {
                t.printStackTrace();
                applyError((CommentListRequest) request, result, NetUtils.checkApiException(context, t),
                        "has an exception.");
                return null;
            }
        }
    };
    public AsyncLoader<String, CommentListRequest, Void, Void, MediaCommentListData> queryExecutor = new AsyncLoader<>(4,1,queryCallback);

    public CommentListQueryPresenter(@Nullable Context context, @NonNull CommentListRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * The code is stored on both result and request so that isLastRequestError() sees it, and
     * loading is cleared. A log object with group id, offset and description is reported under
     * event 3002 when a monitor service is registered.
     */
    public static void applyError(@NonNull CommentListRequest request, MediaCommentListData result, int error, String desc) {
        result.error = error;
        request.error = error;
        request.isLoading = false;
        JSONObject forLog = new JSONObject();
        JsonUtils.optPut(forLog, "group_id", request.groupId);
        JsonUtils.optPut(forLog, "offset", request.offset);
        JsonUtils.optPut(forLog, "desc", desc);
        ICommentMonitorService service = (ICommentMonitorService)ServiceManager.getService(ICommentMonitorService.class);
        if (null != service) {
            service.onCommentCommonMonitor("ugc_comment_status", 3002, forLog);
        }
    }

    /**
     * Sticky comments are parsed first, so they come before regular ones in mData. A null result
     * gets a fresh object; missing flags default to false and a missing total to 0.
     */
    public static MediaCommentListData parseResponse(MediaCommentListData result, JSONObject response) {
        if (result == null) {
            result = new MediaCommentListData();
        }
        long groupId = response.optLong("group_id");
        CommentListPresenter.parseCommentList(response.optJSONArray("stick_comments"), result.mData, null, true, true, groupId, null);
        CommentListPresenter.parseCommentList(response.optJSONArray("media_comment"), result.mData, null, false, false, groupId, null);
        result.mHasMore = CommentApiThread.optBoolean(response, "media_comment_has_more", false);
        result.mTotalNumber = response.optInt("media_comment_total_num");
        result.mEnable = CommentApiThread.optBoolean(response, "media_comment_enable", false);
        return result;
    }

    @Override
    public boolean isLastRequestError() {
        // Any nonzero code counts, whether 12, 18 or one from checkApiException; a successful page
        // sets it back to 0.
        return request.error != 0;
    }

    @Override
    public boolean isLoading() {
        return request.isLoading;
    }

    @Override
    public void loadData() {
        // next() runs before the key is built, so the key reflects the request as next() leaves
        // it. For example, group 123 at offset 20 gives "123 20".
        request.next();
        String key = request.groupId+" "+request.offset;
        queryExecutor.loadData(key,request,null,null);
    }

    @Override
    public void reset() {
        // Only the offset is rewound; error and isLoading keep their values.
        request.offset = 0;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setResultListener(MediaCommentListListener mediaCommentListListener) {
        this.resultListener = mediaCommentListListener;
    }
}
