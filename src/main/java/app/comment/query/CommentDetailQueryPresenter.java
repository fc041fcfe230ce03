/*
 * Caches comment detail items and fetches them on request through a shared instance. queryComment
 * hands the id to an AsyncLoader whose doInBackground runs loadUpdateItemImpl, which sends a GET
 * to the detail endpoint and parses the reply into an UpdateItem. onLoaded then passes the result
 * to onLoadUpdateItemFinish, which stores it via saveUpdateItem and notifies the registered
 * listeners. Failures yield null and go only to ICommentMonitorService, so listeners never hear of
 * them. getUpdateItem reads the same cache that saveUpdateItem fills.
 */
package app.comment.query;

import android.util.Log;

import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;

import app.cache.UpdateItemCache;
import app.comment.action.RequestExtras;
import app.comment.api.CommentApiThread;
import app.common.json.GsonHolder;
import app.framework.base.concurrent.loader.AsyncLoader;

import java.util.Map;

import org.json.JSONObject;

public class CommentDetailQueryPresenter {

    public static CommentDetailQueryPresenter instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static CommentDetailQueryPresenter getInstance(){
        if (instance == null){
            instance = new CommentDetailQueryPresenter();
        }
        return instance;
    }

    /**
     * Filled and emptied by the add and remove methods below; onLoadUpdateItemFinish iterates it
     * and skips null entries.
     */
    public WeakContainer<UpdateItemListener> listeners = new WeakContainer<UpdateItemListener>();

    /**
     * Keyed by UpdateItem.id and filled only through saveUpdateItem, so it never holds ids of zero
     * or below.
     */
    public UpdateItemCache<Long, UpdateItem> updateItemCache = new UpdateItemCache<Long, UpdateItem>();

    public AsyncLoader.BatchLoaderCallback<Long, QueryParams, Void, Void, UpdateItem> loaderCallback = new AsyncLoader.BatchLoaderCallback<Long, QueryParams, Void, Void, UpdateItem>() {
        @Override
        public UpdateItem doInBackground(Long commentId, QueryParams params, Void aVoid) {
            Log.d("comment_debug", "CommentDetailQueryPresenter.loadUpdateItem: begin query.");
            return loadUpdateItemImpl(commentId, params);
        }

        @Override
        public void onLoaded(Long aLong, QueryParams queryParams, Void aVoid, Void aVoid1, UpdateItem item) {
            Log.d("comment_debug", "CommentDetailQueryPresenter.loadUpdateItem: on loaded, is error " + (item == null));
            onLoadUpdateItemFinish(aLong, item);
        }
    };

    public AsyncLoader<Long, QueryParams, Void, Void, UpdateItem> loader = new AsyncLoader<Long, QueryParams, Void, Void, UpdateItem>(
        3,
        1,
        loaderCallback
    );

    //==============================================================================================
    // UpdateItem功能
    //==============================================================================================

    public interface UpdateItemListener {
        /**
         * commentId is the id that was queried, passed alongside the item rather than read from
         * it.
         */
        void onUpdateItemLoaded(long commentId, UpdateItem item);
    }

    public void addUpdateItemListener(UpdateItemListener listener) {
        listeners.add(listener);
    }

    public void removeUpdateItemListener(UpdateItemListener listener) {
        listeners.remove(listener);
    }

    /** Loads the comment's UpdateItem; listeners hear of it when it arrives. */
    public void queryComment(long commentId, QueryParams params) {
        loader.loadData(commentId, params, null, null);
    }

    public void saveUpdateItem(UpdateItem item) {
        // Items with id 0 or below are dropped: they are neither synced to the count service nor
        // cached.
        if (item.id > 0) {
            IActionDataCountService service = ServiceManager.getService(IActionDataCountService.class);
            if (service != null) {
                // Pushes comment, forward and digg counts plus userDigg to the count service
                // before caching; without the service only the cache is updated.
                service.syncAllStatus(item.id, item.commentCount, item.forwardNum, item.diggCount, item.userDigg);
            }
            updateItemCache.put(item.id, item);
        }
    }

    public UpdateItem getUpdateItem(long commentId) {
        // Non-positive ids return null without touching the cache; otherwise null means the item
        // was never saved.
        if (commentId <= 0) {
            return null;
        }
        return updateItemCache.get(commentId);
    }

    //==============================================================================================
    // 查询详情功能
    //==============================================================================================

    private UpdateItem loadUpdateItemImpl(final long commentId, QueryParams params) {
        UpdateItem result = null;

        try {
            // comment_id and show_origin are added first, then each RequestExtras entry when that
            // map is set.
            UrlBuilder builder = new UrlBuilder("https://api.comments.example/2/comment/v3/detail/");
            builder.addParam("comment_id", commentId);
            builder.addParam("show_origin", params.showOrigin);

            Map<String, String> extraParams = RequestExtras.extraParams;
            if (extraParams != null) {
                for (Map.Entry<String, String> e : extraParams.entrySet()) {
                    builder.addParam(e.getKey(), e.getValue());
                }
            }

            String response = NetworkUtils.executeGet(-1, builder.build());
            // An empty response leaves result null and reports nothing.
            if (!StringUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message");
                // Only a "success" message is parsed; "crawler" is reported as monitor code 4003,
                // and any other message yields null with no report.
                if ("success".equals(message)) {
                    // If data is absent, optJSONObject gives null and toString throws, so the
                    // catch below reports code 4002 and null is returned.
                    result = GsonHolder.fromJson2(jsonObject.optJSONObject("data").toString(), UpdateItem.class);
                    result.repostParamsJson = jsonObject.optJSONObject("data").optString("repost_params");
                    // These flags are read from the top-level object, not from data; defaults are
                    // false for ban_face, true for ban_pic_comment, ban_gif_suggest and
                    // show_repost_entrance, and false for show_repost_weitoutiao_entrance.
                    result.banStateModel.banFace = CommentApiThread.optBoolean(jsonObject, "ban_face", false);
                    result.banStateModel.banPic = CommentApiThread.optBoolean(jsonObject, "ban_pic_comment", true);
                    result.banStateModel.banGif = CommentApiThread.optBoolean(jsonObject, "ban_gif_suggest", true);
                    result.banStateModel.showForward = CommentApiThread.optBoolean(jsonObject, "show_repost_entrance", true);
                    result.repostWeitoutiaoEntry = CommentApiThread.optBoolean(jsonObject, "show_repost_weitoutiao_entrance", false);
                } else if ("crawler".equals(message)) {
                    ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
                    if (service != null) {
                        service.onCommentCommonMonitor("ugc_comment_status", 4003, null);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the network call or parsing is reported as code 4002 with the
            // comment id and message; result keeps whatever was assigned before the throw.
            JSONObject data = new JSONObject();
            JsonUtils.optPut(data, "comment_id", commentId);
            JsonUtils.optPut(data, "desc", "has an exception " + e.getMessage());
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 4002, data);
            }
        }

        return result;
    }

    private void onLoadUpdateItemFinish(Long commentId, UpdateItem item) {
        // A null item from a failed load, or a non-positive id, stops here, so nothing is cached
        // and no listener is called.
        if (commentId <= 0L || item == null) {
            return;
        }

        saveUpdateItem(item);

        for (UpdateItemListener listener : listeners) {
            if (listener != null) {
                listener.onUpdateItemLoaded(commentId, item);
            }
        }
    }

    /**
     * showOrigin is sent unchanged as the show_origin query parameter.
     */
    public static class QueryParams {
        public int showOrigin;
    }
}
