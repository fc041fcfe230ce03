/*
 * Sends short-video playback timings, play results, error statuses and preload-hit results to
 * monitoring services. Each reporter checks or clamps its numbers, then fills a category object
 * (player kind, network type, preload state, and whatever the main-dependency service adds through
 * addNQEforReport), a metric object and an extra object, and passes them to a monitor event or
 * status-rate call. The static state is sDebug, fixed at class load and deciding whether debug
 * logs are written, and the sFailFilter counter; per-key preload results live in
 * PreloadManager.preloadedKeyCache, which this class reads and writes so that each key is reported
 * once. After reporting a drag sample, the drag costs held in the params object are reset to -1,
 * so the same sample is not sent twice.
 */
package com.ss.android.ugc.detail.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.bytedance.apm.ApmAgent;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.video.PlayerManager;

import app.detail.model.PlayInfo;
import app.detail.util.LorveTraUtils;
import app.preload.PreloadManager;
import d.a.a.b.a.prerender.PlayUrlSelector;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and is always used without an instance.
 */
public class ShortVideoMonitorUtils {

    public static final String TIKTOK_DETAIL_DRAG_FIRST_FRAME_TIME = "tiktok_detail_nextframe_show_cost";
    public static final String TIKTOK_DETAIL_SELECTED_2_NEXT_IDLE = "tiktok_detail_selected_next_idle";
    public static final String TIKTOK_DETAIL_DRAG_ACTION_TIME = "tiktok_detail_drag_action_time";
    public static final String TIKTOK_HORIZONTAL_STREAM_STAY_TIME = "tiktok_horizontal_stream_stay_time";
    public static final String SERVICE_DETAIL_FIRST_RENDER = "tt_short_video_detail_first_render_time";
    private static final String SERVICE_DETAIL_FIRST_FRAME = "tt_short_video_detail_first_frame_time";
    public static final String SERVICE_SHORT_VIDEO_PREPARE_TIME = "short_video_prepare_time_display";

    public static final String SHORTVIDEO_DETAIL_CDN_URL_INVALID = "short_video_cdn_url_invalid";
    private static final String TAG = "ShortVideoMonitorUtils";
    private static final String SERVICE_DETAIL_NAME = "tt_short_video_plugin_time";
    private static final String SERVICE_PLAYER_RESULT_SERVICE = "tsv_media_service";
    private static final String SERVICE_TIKTOK_NET_ERROR = "tt_tiktok_net_error";
    private static final String SERVICE_TIKTOK_DATA_ERROR = "tt_tiktok_data_error";
    private static final String SERVICE_TIKTOK_VIEW_ERROR = "tt_tiktok_view_error";
    public static final String TSV_CODEC_TYPE_DIFF = "tsv_codec_type_diff";
    public static final String HOTSOON_VIDEO_REQUEST = "hotsoon_video_request";
    public static final String HOTSOON_VIDEO_REQUEST_RETRIEVE_SIZE = "hotsoon_video_request_retrieve_size";
    public static final String HOTSOON_VIDEO_REQUEST_FETCH_NUMBER = "hotsoon_video_request_fetch_number";
    public static final String HOTSOON_VIDEO_DYNAMIC_COVER_SIZE_LIMIT = "hotsoon_video_dynamic_cover_size_limit";
    private static final String SERVICE_TIKTOK_STATUS_ERROR = "tt_tiktok_status_error";
    /**
     * Upper bound in milliseconds for accepted durations: 10 * 1000 = 10000. Most reporters drop a
     * sample above it, for example 10001, while monitorFirstRenderTime clamps it to 10000.
     */
    public static final int MAX_TIME = 10 * 1000;
    /**
     * Status codes are grouped by the service they are sent to, so the same number means different
     * things, for example 1 is a query error, a feed data error or a deleted video. A code only
     * makes sense together with its service.
     */
    public static final int STATUS_DETAIL_VIEW_VIDEO_SIZE_ERROR = 0;
    public static final int STATUS_DETAIL_QUERY_ERROR = 1;
    public static final int STATUS_FEED_DATA_ERROR = 1;
    public static final int STATUS_DETAIL_LOADMORE_ERROR = 4;
    public static final int STATUS_DETAIL_HAS_NO_LOADMORE_ERROR = 3;
    public static final int STATUS_USER_INFO_ERROR = 2;
    public static final int STATUS_SUB_CATEGORY_ERROR = 4;
    public static final int STATUS_VIDEO_DELETED = 1;
    public static final int STATUS_COMMENT_DIGG_ERROR = 3;
    public static final int STATUS_DIGG_ERROR = 2;
    public static final int STATUS_ADAPTER_DESTROYITEM_ERROR = 4;
    public static final int STATUS_TAB_NOT_SUPPORT_CELL_TYPE = 5;
    public static final int STATUS_ACTIVITY_VIDEO_COUNT_ERROR = 5;
    private static final int STATUS_FAVOR_ERROR = 5;
    public static final int STATUS_DELETE_POST_ERROR = 6;

    /**
     * A second group of codes that reuses numbers from the group above, again read only with the
     * service that receives it.
     */
    public static final int STATUS_NOT_ALLOW_COMMENT = 2;
    public static final int STATUS_NOT_ALLOW_DOWNLOAD = 3;
    public static final int STATUS_TAB_CLICK_NOT_SUPPORT = 8;
    public static final int STATUS_TAB_ONE_HALF_SIZE = 6;
    public static final int STATUS_TAB_ONE_HALF_DETAIL_LOADMORE = 7;
    /**
     * debug
     */
    private static boolean sDebug = ServiceManager.getService(ITLogService.class).debug() || ServiceManager.getService(ITLogService.class).isDebugChannel(AbsApplication.getInst());

    /**
     * Call counter that only needMonitorFail changes; it is shared by all callers and never reset.
     */
    private static int sFailFilter = 0;

    /**
     * Hands the object to the main-dependency service, which may put its own entries into it.
     * Callers make this call inside their try blocks after their own puts, so a JSONException from
     * it is caught with theirs.
     */
    private static void addNQEforReport(JSONObject jsonObject) throws JSONException {
        ISmallVideoMainDepend videoMainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
        videoMainDepend.addNQEforReport(jsonObject);
    }

    /**
     * Reports a duration only when it is between 1 and 10000 ms; zero, negative or larger values
     * return silently. Status is 0 for the system player and 1 otherwise. The bundle goes to
     * getJsonObject, which calls getLong on it, so it must not be null.
     */
    public static void monitorResumeTime(long time, Bundle bundle, boolean isSystemPlayer) {

        if (sDebug) {
            ServiceManager.getService(ITLogService.class).d(TAG, "monitor(long time, Bundle bundle)  rate : " + time);
        }
        // The debug log runs before this check, so rejected values still show up in it.
        if (time <= 0 || time > 10 * 1000) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", time);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        MonitorToutiao.monitorStatusAndDuration(SERVICE_DETAIL_NAME, isSystemPlayer ? 0 : 1, jsonObject, getJsonObject(bundle));
    }

    /**
     * Reads the drag-to-first-frame cost, the drag action cost, the selected-to-idle cost and the
     * direction from params. playCost is the first-frame cost minus the action cost: 800 and 300
     * give 500.
     */
    public static void moniotDetail2NextFrameTime(TikTokParams params, boolean needCalculateSystemPlayerSwitch) {
        if (params == null) {
            return;
        }
        long firstFrameTime = params.getDragging2FirstFrameCost();
        long actionTime = params.getDraggingActionCost();
        int direction = params.getDraggingDirection();
        long idleTime = params.getSelected2IdleCost();
        long playTime = firstFrameTime - actionTime;

        // All costs must be positive, the first-frame and action costs at most MAX_TIME, the idle
        // cost at most 5000 ms, and the first-frame cost larger than the action cost. One bad
        // value drops the whole sample and returns before the reset below, so the old costs stay
        // in params.
        if (playTime <= 0 || firstFrameTime <= 0 || firstFrameTime > MAX_TIME || actionTime <= 0 || actionTime > MAX_TIME || idleTime <= 0 || idleTime > 5000) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The flag only chooses the metric key for the first-frame cost; the other three
            // metrics are written the same way in both cases.
            if (needCalculateSystemPlayerSwitch) {
                jsonObject.put("duration", firstFrameTime);
            } else {
                jsonObject.put("short_video_duration", firstFrameTime);
            }
            jsonObject.put("actionCost", actionTime);
            jsonObject.put("playCost", playTime);
            jsonObject.put("idleCost", idleTime);
            PlayerManager.inst().moniotInsertPlayWay(jsonObject, firstFrameTime);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // Dimensions go in a separate object. If a put throws, the error is logged and the event
        // is still sent with the entries added before the failure.
        JSONObject categoryObj = new JSONObject();
        try {
            categoryObj.put("categoryName", params.getCategoryName());
            categoryObj.put("playerType", PlayerManager.inst().isSystemPlayer() ? 0 : 1);
            categoryObj.put("direction", direction);
            categoryObj.put("preloaed", PlayerManager.inst().isPreloaded());
            categoryObj.put("preRenderType", PlayerManager.inst().getPreRenderType());
            categoryObj.put("netType", NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
            addNQEforReport(categoryObj);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
        MonitorUtils.monitorEvent(TIKTOK_DETAIL_DRAG_FIRST_FRAME_TIME, categoryObj, jsonObject, new JSONObject());
        // Setting -1 makes a repeated call with the same params fail the positive checks above, so
        // each drag sample is reported at most once.
        params.setSelected2IdleCost(-1);
        params.setDragging2FirstFrameCost(-1);
        params.setDraggingActionCost(-1);
        if (sDebug) {
            ServiceManager.getService(ITLogService.class).i(TAG, "moniotDetail2NextFrameTime cost: " + firstFrameTime + " actionCost:" + actionTime + " idleCost:" + idleTime
                    + " playCost:" + playTime + " direction:" + direction + " categoryName:" + params.getCategoryName() + " preloaded:" + PlayerManager.inst().isPreloaded() + " preRenderType:" + PlayerManager.inst().getPreRenderType());
        }
    }

    /**
     * Unlike the other duration reporters, this one clamps instead of dropping: 12500 ms is sent
     * as 10000, and only zero or negative values return. Status is taken from the player currently
     * held by PlayerManager.
     */
    public static void monitorFirstRenderTime(long time, Bundle bundle, boolean isSystemPlayer) {
        if (time <= 0) {
            return;
        }
        if (time > 10 * 1000) {
            time = 10 * 1000;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", time);
            PlayerManager.inst().moniotInsertPlayWay(jsonObject, time);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        JSONObject categoryObj = new JSONObject();
        try {
            categoryObj.put("status", PlayerManager.inst().isSystemPlayer() ? 0 : 1);
            categoryObj.put("preloaed", PlayerManager.inst().isPreloaded());
            categoryObj.put("netType", NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
            addNQEforReport(categoryObj);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }

        // The memory snapshot built from the bundle is sent as the extra object, so the bundle
        // must be non-null here too.
        MonitorUtils.monitorEvent(SERVICE_DETAIL_FIRST_RENDER, categoryObj, jsonObject, getJsonObject(bundle));
        if (sDebug) {
            Log.d(TAG, "cff cost:" + time + " sysPlayer:"
                    + PlayerManager.inst().isSystemPlayer() + " preloaed:" + PlayerManager.inst().isPreloaded());
        }
    }

    /**
     * Uses the same 1 to 10000 ms check and status encoding as monitorResumeTime, but sends to the
     * first-frame service name.
     */
    public static void monitorFirstFrameVisibleTime(long time, Bundle bundle, boolean isSystemPlayer) {
        if (sDebug) {
            ServiceManager.getService(ITLogService.class).d(TAG, "monitorFirstFrameVisibleTime(long time, Bundle bundle)  rate : " + time);
        }
        if (time <= 0 || time > 10 * 1000) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", time);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        MonitorToutiao.monitorStatusAndDuration(SERVICE_DETAIL_FIRST_FRAME, isSystemPlayer ? 0 : 1, jsonObject, getJsonObject(bundle));
    }

    /**
     * Drops durations outside 1 to MAX_TIME. Dimensions are filled only when params is non-null;
     * with null params the event is still sent, with an empty category object.
     */
    public static void monitorFirstFrameDuration(long timeDuration, TikTokParams params, boolean isSystemPlayer, int preRenderType) {
        if (timeDuration <= 0 || timeDuration > MAX_TIME) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nativeDuration", timeDuration);
            PlayerManager.inst().moniotInsertPlayWay(jsonObject, timeDuration);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
        JSONObject categoryObj = new JSONObject();
        if (params != null) {
            try {
                categoryObj.put("status", isSystemPlayer ? 0 : 1);
                categoryObj.put("categoryName", params.getCategoryName());
                categoryObj.put("direction", params.getDraggingDirection());
                categoryObj.put("netType", NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
                categoryObj.put("preloaed", PlayerManager.inst().isPreloaded());
                // preRenderType comes from the caller here, while moniotDetail2NextFrameTime reads
                // it from PlayerManager.
                categoryObj.put("preRenderType", preRenderType);
                addNQEforReport(categoryObj);
                if (sDebug) {
                    ServiceManager.getService(ITLogService.class).d(TAG, "monitorFirstFrameDuration  direction " + params.getDraggingDirection());
                }
            } catch (Exception e) {
                ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
            }
        }
        MonitorUtils.monitorEvent(SERVICE_SHORT_VIDEO_PREPARE_TIME, categoryObj, jsonObject, new JSONObject());

        if (sDebug) {
            Log.d(TAG, "monitorFirstFrameDuration nativeDuration: "
                    + timeDuration + " isSystemPlayer: " + isSystemPlayer + " preloaded:" + PlayerManager.inst().isPreloaded());
        }
    }

    /**
     * Always sends one event, with no timing check. err_des is added only on failure, so errorDesc
     * is ignored on success. For example, a failure on the non-system player gives status 11.
     */
    public static void monitorPlaySuccessOrFailed(boolean isSuccess, boolean isSystemPlayer, Media media, String errorDesc, TikTokParams params) {
        // 0/1: success, 10/11: failure; even codes for the system player
        int status = isSuccess ? (isSystemPlayer ? 0 : 10) : (isSystemPlayer ? 1 : 11);
        JSONObject categoryObj = new JSONObject();
        try {
            categoryObj.put("status", status);
            categoryObj.put("netType", NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
            categoryObj.put("preloaed", PlayerManager.inst().isPreloaded());
            addNQEforReport(categoryObj);
            // addNQEforReport runs before these puts, so if it throws, categoryName and direction
            // are missing from the event.
            if (params != null) {
                categoryObj.put("categoryName", params.getCategoryName());
                categoryObj.put("direction", params.getDraggingDirection());
            }
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
        JSONObject extraObj = new JSONObject();
        try {
            if (!isSuccess) {
                extraObj.put("err_des", errorDesc);
            }
            if (media != null) {
                extraObj.put("videoId", media.getVideoId());
                extraObj.put("mediaId", media.getId());
            }
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
        // The metric object is empty; the video and media ids travel in the extra object.
        MonitorUtils.monitorEvent(SERVICE_PLAYER_RESULT_SERVICE, categoryObj, new JSONObject(), extraObj);
    }

    /**
     * Unlike the other reporters, this one has no status field: the player kind goes under
     * systemPlayer, with the same 0 for the system player and 1 otherwise.
     */
    public static void monitorPlayWithInvalidUrl(int playErrorCode, String videoId) {
        JSONObject categoryObj = new JSONObject();
        try {
            categoryObj.put("playType", playErrorCode);
            categoryObj.put("systemPlayer", PlayerManager.inst().isSystemPlayer() ? 0 : 1);
            categoryObj.put("netType", NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
            categoryObj.put("videoid", videoId);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
        MonitorUtils.monitorEvent(SHORTVIDEO_DETAIL_CDN_URL_INVALID, categoryObj, new JSONObject(), new JSONObject());
    }

    /**
     * Overload for callers with no extra params. monitorWithException adds the stack trace only
     * when e is non-null.
     */
    public static void monitorTiktokNetError(int status, Exception e) {
        monitorTiktokNetError(status, null, e);
    }

    public static void monitorTiktokNetError(int status, Map<String, String> inputParams, Exception e) {
        monitorWithException(SERVICE_TIKTOK_NET_ERROR, status, inputParams, e);
    }

    /**
     * Reports to the same net-error service as monitorTiktokNetError, with STATUS_FAVOR_ERROR (5)
     * as the code. Unlike that path, an object with the type entry is always sent, even when e is
     * null.
     */
    public static void monitorTiktokFavorError(Exception e, boolean isFavor) {

        JSONObject jsonObject = new JSONObject();
        try {
            if (e != null) {
                jsonObject.putOpt("stackTrace", Arrays.toString(e.getStackTrace()));
            }
            if (isFavor) {
                jsonObject.putOpt("type", "favor");
            } else {
                jsonObject.putOpt("type", "unfavor");
            }
        } catch (JSONException ignored) {
        }
        MonitorUtils.monitorStatusRate(SERVICE_TIKTOK_NET_ERROR, STATUS_FAVOR_ERROR, jsonObject);
    }

    /**
     * With a null exception the status is sent with a null extra object. Otherwise a new object
     * holds only the stack trace, turned into one string by Arrays.toString.
     */
    public static void monitorTiktokDataError(int status, @Nullable Exception e) {
        JSONObject jsonObject = null;
        if (e != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("staceTrace", Arrays.toString(e.getStackTrace()));
            } catch (JSONException ignored) {
            }
        }
        MonitorUtils.monitorStatusRate(SERVICE_TIKTOK_DATA_ERROR, status, jsonObject);
    }

    /**
     * Java picks the overload from the argument's static type. A bare null literal as the second
     * argument cannot choose between this and the Exception overload, so it does not compile.
     */
    public static void monitorTiktokDataError(int status, @NonNull JSONObject jsonObject) {
        MonitorUtils.monitorStatusRate(SERVICE_TIKTOK_DATA_ERROR, status, jsonObject);
    }

    /**
     * Sends the caller's object unchanged as the extra data for the view-error service.
     */
    public static void monitorTiktokViewError(int status, @NonNull JSONObject jsonObject) {
        MonitorUtils.monitorStatusRate(SERVICE_TIKTOK_VIEW_ERROR, status, jsonObject);
    }

    /**
     * Sends only the status code, with no extra data.
     */
    public static void monitorTiktokStatusError(int status) {
        MonitorUtils.monitorStatusRate(SERVICE_TIKTOK_STATUS_ERROR, status, null);
    }

    /**
     * The first argument is used as the service name. inputParams is copied into the object only
     * when e is non-null; with a null exception the params are dropped as well and a null object
     * is reported.
     */
    private static void monitorWithException(String tiktokNetError, int status, Map<String, String> inputParams, Exception e) {
        JSONObject jsonObject = null;
        if (e != null) {
            if (inputParams != null) {
                jsonObject = new JSONObject(inputParams);
            } else {
                jsonObject = new JSONObject();
            }
            try {
                jsonObject.putOpt("stackTrace", Arrays.toString(e.getStackTrace()));
            } catch (Exception ignored) {
            }
        }
        MonitorUtils.monitorStatusRate(tiktokNetError, status, jsonObject);
    }


    /**
     * The counter is raised before the remainder test, so this returns true on calls 1, 4, 7 and
     * so on: 1 % 3 == 1 passes, while 2 and 3 fail.
     */
    private static boolean needMonitorFail() {

        sFailFilter++;
        boolean needMonitor = false;
        if (sFailFilter % 3 == 1) {
            needMonitor = true;
        }
        return needMonitor;
    }

    /**
     * 短视频播放状态统计
     */
    public static void videoPlayState(String event, int status, int type, long errCode, long dura, long duraII, String logPb) {

        // A sample is dropped if either buffer duration is above MAX_TIME. Negative durations are
        // not filtered here.
        if (dura > MAX_TIME) {
            return;
        }

        if (duraII > MAX_TIME) {
            return;
        }

        JSONObject metricJSON = new JSONObject();
        JSONObject locLogJSON = new JSONObject();
        JSONObject categoryJSON = new JSONObject();

        // 针对统计缓冲的
        try {
            // The metric object keeps the raw millisecond values; the second-level values below
            // are derived from them.
            metricJSON.put("fstBufferTime", dura);
            metricJSON.put("scdBufferTime", duraII);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e("ShortVideoPlayStatistics", "metric error", e);
        }
        // 主通用参数
        try {
            locLogJSON.put("type", status);
            locLogJSON.put("errorCode", type);
            // Integer division gives whole seconds and rounds down: 2500 ms gives fstBufferInt 2,
            // and 999 ms gives 0.
            locLogJSON.put("fstBufferInt", dura / 1000);
            locLogJSON.put("scdBufferCount", errCode);
            locLogJSON.put("scdBufferInt", duraII / 1000);
            // 是否有网络
            locLogJSON.put("netEnable", NetworkUtils.isNetworkAvailableFast(AbsApplication.getInst()) ? 1 : 0);
            addNQEforReport(locLogJSON);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e("ShortVideoPlayStatistics", "category error", e);
        }
        try {
            // log_pb is added only when it is non-empty, so a null or "" value leaves the object
            // empty.
            if (!TextUtils.isEmpty(logPb)) {
                categoryJSON.put("log_pb", logPb);
            }
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e("ShortVideoPlayStatistics", "extra error", e);
        }

        // The category map holds the general parameters, the metric map holds the buffer times,
        // and the third object holds only log_pb.
        ApmAgent.monitorEvent(event, locLogJSON, metricJSON, categoryJSON);

        // Only for the abnormal event, a second event goes to the app log. It is built from a new
        // object into which LorveTraUtils.mergeMissingJsonKeys merges locLogJSON first and then
        // categoryJSON. metricJSON is not passed, so the raw millisecond values are not included.
        if (TextUtils.equals("tsv_videoplay_abnormal", event)) {
            JSONObject jsonObject = new JSONObject();
            LorveTraUtils.mergeMissingJsonKeys(jsonObject, locLogJSON);
            LorveTraUtils.mergeMissingJsonKeys(jsonObject, categoryJSON);
            AppLogNewUtils.onEventV3("tsv_videoplay_abnormal", jsonObject);
        }

        TikTokUtils.logD("ShortVideoPlayStatistics", new StringBuilder().append(event).append(locLogJSON.toString()).append(categoryJSON.toString()).toString());
    }

    /**
     * Preload result codes. They are returned as report values and also stored in
     * PreloadManager.preloadedKeyCache, where OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN (4) also marks a
     * key that has already been seen.
     */
    public static final int OUTSIDE_PRELOAD_ADDED = 0;
    public static final int OUTSIDE_PRELOAD_SUCCESS = 1;
    private static final int OUTSIDE_PRELOAD_NOT_HIT = 2;
    private static final int OUTSIDE_PRELOAD_HIT = 3;
    private static final int OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN = 4;
    private static final int OUTSIDE_PRELOAD_ALREADY_REPORTED = 5;

    /**
     * Success statuses are filtered out here. Every other status is sent with enterFrom -1 and id
     * -1.
     */
    public static void monitorShortVideoOutsidePreload(int status, int action) {
        if (status == OUTSIDE_PRELOAD_SUCCESS) {
            return;
        }
        monitorShortVideoOutsidePreload(status, action, -1, -1L);
    }

    /**
     * Does nothing unless card or detail preloading is enabled. action 4 maps to 2 and action 5
     * maps to 3; any other action gives -1. The group id is -1 for null media.
     */
    public static void monitorShortVideoOutsidePreload(Media media, int action) {
        if (PreloadManager.isCardPreloadOpen() || PreloadManager.isDetailPreloadEnabled()) {
            long id = media == null ? -1 : media.getGroupID();
            int status = getOutsidePreloadHitStatus(media);
            // OUTSIDE_PRELOAD_ALREADY_REPORTED skips the report, so a media item whose preload key
            // can be built is reported at most once while its key stays in the cache.
            if (status != OUTSIDE_PRELOAD_ALREADY_REPORTED) {
                int enterFrom = -1;
                if (action == 4) {
                    enterFrom = OUTSIDE_PRELOAD_NOT_HIT;
                } else if (action == 5) {
                    enterFrom = OUTSIDE_PRELOAD_HIT;
                }
                monitorShortVideoOutsidePreload(enterFrom, status, action, id);
            }
        }
    }

    /**
     * Without a key, the result depends only on whether PlayerManager.isPreloaded() returns 1.
     * With a key and a preloaded player, the stored value decides: 4 gives already reported, 2
     * gives not hit, 1 gives hit, and a missing or other value gives unknown. With a key and no
     * preload, a stored 4 gives already reported; anything else gives not hit.
     */
    private static int getOutsidePreloadHitStatus(Media media) {
        String preLoadKey = getPreloadKey(media);
        if (preLoadKey == null) {
            return PlayerManager.inst().isPreloaded() == 1 ? OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN : OUTSIDE_PRELOAD_NOT_HIT;
        }
        LruCache<String, Integer> preloadedCache = PreloadManager.preloadedKeyCache;
        Integer hit = preloadedCache.get(preLoadKey);
        if (PlayerManager.inst().isPreloaded() == 1) {
            // hit was read before this put, so the switch below still sees the old value. Both
            // first-time branches leave 4 in the cache for this key.
            preloadedCache.put(preLoadKey, OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN);
            switch (hit == null ? -1 : hit.intValue()) {
                case OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN:
                    return OUTSIDE_PRELOAD_ALREADY_REPORTED;
                case OUTSIDE_PRELOAD_NOT_HIT:
                    return OUTSIDE_PRELOAD_NOT_HIT;
                case OUTSIDE_PRELOAD_SUCCESS:
                    return OUTSIDE_PRELOAD_HIT;
                default:
                    return OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN;
            }
        } else if (hit == null || (hit.intValue() != OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN)) {
            preloadedCache.put(preLoadKey, OUTSIDE_PRELOAD_HIT_STATUS_UNKNOWN);
            return OUTSIDE_PRELOAD_NOT_HIT;
        } else {
            return OUTSIDE_PRELOAD_ALREADY_REPORTED;
        }

    }

    /**
     * Returns null when media or its video model is missing, which sends
     * getOutsidePreloadHitStatus to its no-key branch. Otherwise the key is built from the media's
     * video id and the video id and title of the selected play info.
     */
    private static String getPreloadKey(Media media) {
        if (media == null) {
            return null;
        }
        VideoModel videoModel = media.getVideoModel();
        if (videoModel == null) {
            return null;
        }
        PlayInfo playInfo = PlayUrlSelector.buildFromMedia(media, videoModel);
        return PreloadManager.getPreloadKey(media.getVideoId(), playInfo.videoId, playInfo.title);
    }

    /**
     * Sends the category object as a monitor event with null metric and extra objects. It then
     * passes the same object and the group id to the main-dependency service, so both receive
     * identical fields.
     */
    private static void monitorShortVideoOutsidePreload(int status, int action, int enterFrom, long id) {
        JSONObject categoryObj = new JSONObject();
        try {
            categoryObj.put("status",
                    PlayerManager.inst().isSystemPlayer() ? 0 : 1);
            categoryObj.put("netType",
                    NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
            categoryObj.put("taskType", status);
            categoryObj.put("action", action);
            categoryObj.put("enterFrom", enterFrom);
            addNQEforReport(categoryObj);
            TikTokUtils.logD("ShortVideoMonitorUtils", TSV_PRELOAD_TASK_UTILIZATION + ": " + categoryObj.toString());
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
        MonitorUtils.monitorEvent(TSV_PRELOAD_TASK_UTILIZATION, categoryObj, null, null);
        ServiceManager.getService(ISmallVideoMainDepend.class).reportSmallVideoOutsidePreload(categoryObj, id);
    }

    /**
     * A compile-time String constant, so using it in the method above this declaration is legal.
     */
    public static final String TSV_PRELOAD_TASK_UTILIZATION = "tsv_preload_task_utilization";

    /**
     * Bundle values missing from the bundle read as 0 through getLong. Each value is divided by
     * 1000 with integer division. mem_gap is preFree minus the growth in total memory since the
     * snapshot: preFree 200, preUse 500 and afterUse 550 give 200 - 50 = 150.
     */
    private static JSONObject getJsonObject(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        try {
            long preFree = bundle.getLong("pre_mem_free") / 1000;
            jsonObject.put("pre_mem_free", preFree);
            long preUse = bundle.getLong("pre_mem_usg") / 1000;
            jsonObject.put("pre_mem_usg", preUse);

            Runtime runtime = Runtime.getRuntime();
            long afterFree = runtime.freeMemory() / 1000;
            jsonObject.put("after_mem_free", afterFree);

            long afterUse = runtime.totalMemory() / 1000;
            jsonObject.put("after_mem_usg", afterUse);

            jsonObject.put("mem_gap", preFree - (afterUse - preUse));

            // If a put throws, the error is printed and the object is still returned, holding the
            // entries added before the failure.
            jsonObject.put("netType", NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;

    }

}
