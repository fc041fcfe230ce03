/*
 * Keeps a per-process record of which user IDs are currently live, in two in-memory maps: `users`
 * for ordinary entries and `aweUsers` for business type 3. Both maps are mirrored into two
 * SharedPreferences files. Construction starts a handler thread that loads both files. Until they
 * are loaded, writes are queued in `mDelayHandleMap` and replayed at the end of
 * `readSharePrefData`. Two `Timer`s drive the rest: one posts `PlayAnimationEvent` every 1400 ms,
 * and one calls `fetchUserLiveStatus` to poll the server and post changes on `BusProvider`. An app
 * background hook stops both timers, and returning to the foreground restarts only the animation
 * timer.
 */
package com.bytedance.ugc.dockerview.avatar;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.android.gaia.activity.AppHooks;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.ugcapi.IUgcLiveService;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.annotations.SerializedName;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.manager.LiveStatusEvent;
import com.ss.android.common.service.IUgcLiveStatusService;
import com.ss.android.messagebus.BusProvider;

import lib.app.api.ui.live.PlayAnimationEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton that is also the `WeakHandler` callback for its own worker thread, so `handleMsg`
 * runs on `mHandlerThread` and not on the caller's thread.
 */
public class UserAvatarLiveStatusManager implements WeakHandler.IHandler, IUgcLiveStatusService {

    /**
     * Null until the worker thread handles `INIT_SP`; `volatile` so threads calling `isSPInited`
     * see the assignment made on `mHandlerThread`.
     */
    private volatile static UserAvatarSharePrefHelper mSharePref;
    private volatile static UserAvatarSharePrefHelper mAweSharePref;
    private static ILiveStatusApi okService;
    /**
     * Minimum gap in seconds between two server requests; the default 10 is replaced by the
     * service value when the service exists.
     */
    private int intervalTime = 10;
    /**
     * Period of the fetch timer in seconds; a value of 0 or less makes `startFetching` create no
     * timer at all.
     */
    private int pollingCheckInterval = 30;

    private static UserAvatarLiveStatusManager mInstance;
    private static final Object FETCH_TASK_LOCK = new Object();
    private static final Object ANIMATION_TASK_LOCK = new Object();
    /**
     * Animation tick period in milliseconds, also used as the timer's fixed rate.
     */
    private final long ANIMATION_PERIOD = 1400;
    // 普通直播间
    private static ConcurrentHashMap<String, LiveInfo> users = new ConcurrentHashMap<String, LiveInfo>();
    // 类型为3的标签
    private static ConcurrentHashMap<String, LiveInfo> aweUsers = new ConcurrentHashMap<String, LiveInfo>();
    private IUgcLiveService service;
    private AppHooks.AppBackgroundHook listener;
    private static boolean isLynxBubbleShow = false;
    /**
     * Set only after both preference files were created and read; the stop methods check it before
     * quitting `mHandlerThread`.
     */
    public boolean isInit;
    // 超过这个时长的缓存记录会被清除
    private static final int OVER_TIME = 1 * 60 * 60 * 1000;
    /**
     * Guards the load so it runs once, even though `isSPInited` may post `INIT_SP` many times.
     */
    public AtomicBoolean mHasInit = new AtomicBoolean(false);
    private HandlerThread mHandlerThread;
    private WeakHandler mWorkThreadHandler;
    private final static int INIT_SP = 1;
    /**
     * Type 0 means "not live" and makes `isLivingInternal` return false without a lookup.
     */
    private static final int NO_LIVE_BUSINESS_TYPE = 0;
    /**
     * Default type; it and any value other than 0 and 3 is looked up in `users`.
     */
    private static final int DEFAULT_LIVE_BUSINESS_TYPE = -1;
    /**
     * The only type stored in `aweUsers` and its own preference file.
     */
    private static final int AWE_LIVE_BUSINESS_TYPE = 3;
    private static final String API_URL_PREFIX_I = "https://api.example";

    private static final String FETCH_USER_LIVE_STATUS = "/ugc/action/check_user_live_streaming/";

    private Timer mFetchTimer;
    private TimerTask mFetchTimerTask;
    private Timer mLiveAnimationTimer;
    private TimerTask mLiveAnimationTimerTask;

    private final static String API_HOST_I_SNSSDK = "api.example";
    /**
     * Time in milliseconds of the last sent request; static and shared by the timer and the manual
     * trigger for throttling.
     */
    private static long lastRequestTime;

    /**
     * Writes made before the preferences exist, keyed by uid. The value is the LiveInfo JSON to
     * store, or an empty string meaning "delete from both stores".
     */
    private static ConcurrentHashMap<String, String> mDelayHandleMap = new ConcurrentHashMap<>();

    static {
        // The Retrofit service is built once per class load, before any instance exists.
        okService = RetrofitUtils.createOkService(API_URL_PREFIX_I, ILiveStatusApi.class);
    }

    /**
     * Order matters: `INIT_SP` is posted first so loading can start while the service and
     * intervals are read. The background hook is registered only when the live service is found.
     */
    private UserAvatarLiveStatusManager() {
        mHandlerThread = new HandlerThread("UserAvatarLiveStatusManager");
        mHandlerThread.start();
        mWorkThreadHandler = new WeakHandler(mHandlerThread.getLooper(), this);
        mWorkThreadHandler.sendEmptyMessage(INIT_SP); //在后台线程初始化 SharedPreferences
        service = ServiceManager.getService(IUgcLiveService.class);
        if (service != null) {
            intervalTime = service.getMinCheckInterval();
            pollingCheckInterval = service.getPollingCheckInterval();
            listener = new AppHooks.AppBackgroundHook() {
                @Override
                public void onAppBackgroundSwitch(boolean backgroud, boolean isAppWatched) {
                    if (backgroud) {
                        stopLiveAnimation();
                        stopFetching();
                    } else {
                        //前台
                        if (users.size() > 0 || aweUsers.size() > 0 || isLynxBubbleShow) {
                            startLiveAnimation();
                        }
                    }
                }
            };
            service.addAppBackgroundListener(listener);
        }
    }


    /**
     * Double-checked creation under the class lock, so the constructor and its worker thread are
     * created at most once per successful check.
     */
    @ServiceImplFactory
    public static UserAvatarLiveStatusManager getInstance() {
        if (mInstance == null) {
            synchronized (UserAvatarLiveStatusManager.class) {
                if (mInstance == null) {
                    mInstance = new UserAvatarLiveStatusManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs on the worker thread from `INIT_SP`. It loads both preference files into the maps,
     * dropping entries older than OVER_TIME (3,600,000 ms). For example, an entry stamped 70
     * minutes ago is deleted from the file, while one from 20 minutes ago is put in the map. It
     * then replays the queued writes.
     */
    private static void readSharePrefData() {
        Map all = mSharePref.preferences.getAll();
        if (all != null || all.size() > 0) {
            Set<Map.Entry<String, String>> entries = all.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                // Values that are not strings are skipped, and so are strings that do not parse as
                // LiveInfo.
                if (value instanceof String) {
                    String value_ = (String) value;
                    LiveInfo feedLiveInfo = JSONConverter.fromJsonSafely(value_, LiveInfo.class);
                    if (feedLiveInfo != null) {
                        // Age is measured from `timeStamp`, which is set at creation or by
                        // `updateValidStatus`. A server-refreshed entry keeps the timestamp
                        // carried in its JSON.
                        if (System.currentTimeMillis() - feedLiveInfo.timeStamp > OVER_TIME) {
                            //更新逻辑
                            mSharePref.remove(key);
                        } else {
                            users.put(key, feedLiveInfo);
                        }
                    }
                }
            }
        }
        all = mAweSharePref.preferences.getAll();
        if (all != null && all.size() > 0) {
            Set<Map.Entry<String, String>> entries = all.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                Object value = next.getValue();
                if (value instanceof String) {
                    String value_ = (String) value;
                    LiveInfo feedLiveInfo = JSONConverter.fromJsonSafely(value_, LiveInfo.class);
                    if (feedLiveInfo != null) {
                        if (System.currentTimeMillis() - feedLiveInfo.timeStamp > OVER_TIME) {
                            mAweSharePref.remove(key);
                        } else {
                            aweUsers.put(key, feedLiveInfo);
                        }
                    }
                }
            }
        }
        //消息队列解决时序问题
        for (ConcurrentHashMap.Entry<String, String> entry : mDelayHandleMap.entrySet()) {
            String uid = entry.getKey();
            if (TextUtils.isEmpty(uid)) {
                continue;
            }
            // An empty value is the removal marker written by `removeLiveUser` and
            // `removeAweLiveUser`, so the uid is removed from both maps and both files whatever
            // its type.
            String liveInfoJson = entry.getValue();
            if (TextUtils.isEmpty(liveInfoJson)) {
                mSharePref.remove(uid);
                users.remove(uid);
                mAweSharePref.remove(uid);
                aweUsers.remove(uid);
                continue;
            }
            LiveInfo feedLiveInfo = JSONConverter.fromJsonSafely(liveInfoJson, LiveInfo.class);
            if (feedLiveInfo != null) {
                // Queued entries are routed by their stored business type, matching how
                // `addLiveUser` chose the map.
                if (feedLiveInfo.liveBusinessType == AWE_LIVE_BUSINESS_TYPE) {
                    mAweSharePref.put(uid, liveInfoJson);
                    aweUsers.put(uid, feedLiveInfo);
                } else {
                    mSharePref.put(uid, liveInfoJson);
                    users.put(uid, feedLiveInfo);
                }
            }
        }
        // The queue is emptied once after replay; from now on `isSPInited` returns true, so
        // writers go straight to the preferences.
        mDelayHandleMap.clear();
    }

    /**
     * The flag keeps the animation timer and polling alive even when both maps are empty.
     */
    public void onLynxBubbleShow() {
        isLynxBubbleShow = true;
        startLiveAnimation();
        long now = System.currentTimeMillis();
    }

    /**
     * The animation stops only if no user of either type is tracked; otherwise tracked users still
     * need it.
     */
    public void onLynxBubbleFade() {
        isLynxBubbleShow = false;
        if (!(users.size() > 0 || aweUsers.size() > 0)) {
            stopLiveAnimation();
        }
    }

    /**
     * Skips when a fetch task exists and the last request is younger than `intervalTime`. For
     * example, with 10 s and a request 4 s ago, it returns. Otherwise it recreates the fetch
     * timer, whose first run has delay 0 and so fetches at once.
     */
    @Override
    public void fetchUserLiveStatusManually() {
        //小于interval 不需要触发
        if (mFetchTimerTask != null && System.currentTimeMillis() - lastRequestTime < intervalTime*1000L) {
            return;
        }
        //重置定时任务
        stopFetching();
        startFetching();
    }

    /**
     * Joins the map's keys with commas in key-set order, for example {"7","9"} gives "7,9". A null
     * or empty map gives "".
     */
    private String getLiveUserIdStr(ConcurrentHashMap<String, LiveInfo> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null && map.size() > 0) {
            List<String> users = new ArrayList<String>(map.keySet());
            for (int i = 0; i < users.size(); i++) {
                if (i == users.size() - 1) {
                    sb.append(users.get(i));
                } else {
                    sb.append(users.get(i));
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }

    @Override
    public boolean canShowLiveStatus(String uid) {
        return isLiving(uid);
    }

    @Override
    public boolean canShowLiveStatus(String uid, int liveBusinessType) {
        return isLiving(uid, liveBusinessType);
    }

    /**
     * An empty uid or type 0 is never live. Type 3 checks `aweUsers`, and every other type,
     * including -1, checks `users`.
     */
    private boolean isLivingInternal(String uid, int liveBusinessType) {
        if (TextUtils.isEmpty(uid) || NO_LIVE_BUSINESS_TYPE == liveBusinessType) {
            return false;
        }
        if (liveBusinessType == AWE_LIVE_BUSINESS_TYPE) {
            return aweUsers.containsKey(uid);
        }
        return users.containsKey(uid);
    }

    /**
     * The default type -1 means only `users` is consulted, never `aweUsers`.
     */
    public boolean isLiving(String uid) {
        return isLiving(uid, -1);
    }

    /**
     * Every check is reported to the live service through `onCheckIsLiving`, including false
     * results.
     */
    public boolean isLiving(String uid, int liveBusinessType) {
        boolean flag = isLivingInternal(uid, liveBusinessType);
        if (service != null) {
            service.onCheckIsLiving(flag);
        }
        return flag;
    }

    @Nullable
    public LiveInfo getLiveInfo(String uid) {
        if (isLiving(uid)) {
            LiveInfo liveInfo = users.get(uid);
            return liveInfo;
        }
        return null;
    }

    /**
     * `isLiving` is evaluated once when the first branch matches, and a second time otherwise. A
     * single lookup can therefore report `onCheckIsLiving` twice.
     */
    public LiveInfo getLiveInfo(String uid, int liveBusinessType) {
        if (isLiving(uid, liveBusinessType) && liveBusinessType != AWE_LIVE_BUSINESS_TYPE) {
            LiveInfo liveInfo = users.get(uid);
            return liveInfo;
        }

        if (isLiving(uid, liveBusinessType) && liveBusinessType == AWE_LIVE_BUSINESS_TYPE) {
            LiveInfo liveInfo = aweUsers.get(uid);
            return liveInfo;
        }
        return null;
    }

    @Override
    @Nullable
    public LiveStatusEvent getLiveStatusEvent(long uid) {
        String id = String.valueOf(uid);
        if (isLiving(id)) {
            LiveInfo info = users.get(id);
            LiveStatusEvent liveStatusEvent = new LiveStatusEvent(id, info.isLiving, info.roomId, info.roomSchema);
            liveStatusEvent.setLiveBusinessType(info.liveBusinessType);
            if (!StringUtils.isEmpty(info.orientation)) {
                liveStatusEvent.setOrientation(info.orientation);
            }
            return liveStatusEvent;
        }
        return null;
    }

    @Override
    @Nullable
    public String getRoomSchema(long uid) {
        LiveInfo liveInfo = getLiveInfo(String.valueOf(uid));
        return liveInfo != null ? liveInfo.roomSchema : "";
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case INIT_SP:
                if (mHasInit.compareAndSet(false, true)) {
                    Context context = ServiceManager.getService(AppCommonContext.class).getContext();
                    if (context != null) {
                        mSharePref = UserAvatarSharePrefHelper.create(context, "live_user_info");
                        mAweSharePref = UserAvatarSharePrefHelper.create(context, "awe_live_user_info");
                        readSharePrefData();
                        isInit = true;
                    }
                }
                break;
        }
    }

    /**
     * Only a non-empty uid with `isLive` true is recorded; other calls change nothing. The new
     * LiveInfo is stamped now, and its room id and orientation are parsed from the schema. The map
     * is updated at once, and the persisted copy goes to the matching file or to the delay queue.
     */
    public void addLiveUser(String uid, String roomSchema, boolean isLive, int liveBusinessType) {
        if (!TextUtils.isEmpty(uid) && isLive) {
            LiveInfo info = new LiveInfo(true, roomSchema, 0, liveBusinessType, "");
            parseRoomSchema(info);
            if (liveBusinessType == AWE_LIVE_BUSINESS_TYPE) {
                aweUsers.put(uid, info);
                if (!isSPInited()) {
                    mDelayHandleMap.put(String.valueOf(uid), JSONConverter.toJson(info));
                } else {
                    SharedPreferences.Editor editor = mAweSharePref.preferences.edit();
                    editor.putString(String.valueOf(uid), JSONConverter.toJson(info));
                    editor.apply();
                }
            } else {
                users.put(uid, info);
                if (!isSPInited()) {
                    //还没有完成初始化，消息队列操作
                    mDelayHandleMap.put(String.valueOf(uid), JSONConverter.toJson(info));
                } else {
                    SharedPreferences.Editor editor = mSharePref.preferences.edit();
                    editor.putString(String.valueOf(uid), JSONConverter.toJson(info));
                    editor.apply();
                }
            }

        }
    }

    /**
     * Only a live user is handled: the animation is started and the user is stored. The previous
     * state is read with the default type, so it checks `users` even for type 3. If that check is
     * false, the uid is placed in the list for its type. A list event is posted in every call.
     */
    public void addLiveUserWithAnimation(Long uid, String roomSchema, Boolean isLiving, int liveBusinessType) {
        JSONArray liveUsers = new JSONArray();
        JSONArray stopUsers = new JSONArray();
        JSONArray aweLiveJsonArray = new JSONArray();
        JSONArray aweStopJsonArray = new JSONArray();
        String userId = String.valueOf(uid);
        if (isLiving) {
            startLiveAnimation();
            //如果之前没有直播，则联动
            boolean oldIsLiving = isLiving(userId);
            if (!oldIsLiving) {
                if (liveBusinessType == AWE_LIVE_BUSINESS_TYPE) {
                    aweLiveJsonArray.put(uid);
                } else {
                    liveUsers.put(uid);
                }
            }
            addLiveUser(userId, roomSchema, true, liveBusinessType);
        }
        sendStatusListEvent(liveUsers, stopUsers, aweLiveJsonArray, aweStopJsonArray);

    }

    /**
     * Nothing is posted while the app is in the background. Missing keys fall back to the `opt*`
     * defaults: "" for strings, false, and 0.
     */
    public void postLiveStatusChangeEvent(final JSONObject status) {
        if (service != null && !service.isAppForeground()) {
            return;
        }
        LiveStatusEvent event = new LiveStatusEvent(status.optString("uid"), status.optBoolean("isLive"), status.optLong("roomId"), status.optString("roomSchema"));
        event.setLiveBusinessType(status.optInt("liveBusinessType"));
        event.setOrientation(status.optString("orientation"));
        BusProvider.post(event);
    }

    /**
     * Posts a LiveStatusListEvent unless the service reports the app is in the background. When
     * there is no service, it always posts.
     */
    public void sendStatusListEvent(JSONArray liveUsers, JSONArray stopUsers, JSONArray aweLiveJsonArray, JSONArray aweStopJsonArray) {
        if (service != null && !service.isAppForeground()) {
            return;
        }
        LiveStatusListEvent event = new LiveStatusListEvent();
        BusProvider.post(event);
    }

    /*动态刷新*/
    private void fetchUserLiveStatus() {
        if (service != null && !service.isAppForeground()) {
            return;
        }
        if (mLiveAnimationTimer == null) {
            //兜底
            if (users.size() > 0 || aweUsers.size() > 0 || isLynxBubbleShow) {
                //前台
                startLiveAnimation();
            }
        }

        // With the defaults of a 10 s minimum and a 30 s period, every timer tick passes this
        // check. A manual trigger 5 s after a tick is not turned away here, because
        // `fetchUserLiveStatusManually` already returned in that case.
        if ((System.currentTimeMillis() - lastRequestTime) < intervalTime * 1000L) {
            return;
        }
        // The time is recorded before the request is sent, so the throttle counts from the send
        // time, whether the request later fails or not.
        lastRequestTime = System.currentTimeMillis();
        if (okService != null) {
            HashMap<String, String> requestMap = new HashMap<String, String>();
            requestMap.put("user_ids", getLiveUserIdStr(users));
            requestMap.put("aweme_uids", getLiveUserIdStr(aweUsers));
            try {
                // With no service the field is sent as "{}"; a JSONException only drops this
                // field's content, not the request.
                JSONObject clientExtraParams = new JSONObject();
                if (service != null) {
                    clientExtraParams.put("access_token", service.getDouYinAccessToken());
                    clientExtraParams.put("sec_uid", service.getDouYinSecUid());
                }
                requestMap.put("client_extra_params", clientExtraParams.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call<UserLiveStatusResponse> call = okService.fetchUserLiveStatus(requestMap);
            long start = System.currentTimeMillis();
            call.enqueue(new Callback<UserLiveStatusResponse>() {
                @Override
                public void onFailure(Call<UserLiveStatusResponse> call, Throwable throwable) {

                }

                @Override
                public void onResponse(Call<UserLiveStatusResponse> call, SsResponse<UserLiveStatusResponse> response) {
                    long end = System.currentTimeMillis();

                    JSONArray liveUsers = new JSONArray();
                    JSONArray stopUsers = new JSONArray();
                    JSONArray aweLiveJsonArray = new JSONArray();
                    JSONArray aweStopJsonArray = new JSONArray();
                    // Results are applied only when `errNo` is 0 and the map is present.
                    if (response.body().errNo == 0 && response.body().liveInfos != null) {
                        for (Map.Entry<String, LiveInfo> entry : response.body().liveInfos.entrySet()) {
                            String uid = entry.getKey();
                            LiveInfo status = entry.getValue();
                            // Called before the null check, which is possible because
                            // `parseRoomSchema` returns a null input unchanged.
                            parseRoomSchema(status);
                            if (UserAvatarLiveStatusManager.this.users.containsKey(uid) && status != null) {
                                LiveInfo oldLiveInfo = UserAvatarLiveStatusManager.this.users.get(uid);
                                if (status.isLiving != oldLiveInfo.isLiving) {
                                    if (status.isLiving) {
                                        liveUsers.put(uid);
                                    } else {
                                        stopUsers.put(uid);
                                    }
                                }

                                if (!status.isLiving) {
                                    removeLiveUser(uid, status.liveBusinessType);
                                } else {
                                    // Only the in-memory entry is replaced; the preference file
                                    // keeps its earlier JSON.
                                    UserAvatarLiveStatusManager.this.users.put(uid, status);
                                }
                            }
                        }
                    }
                    // Same handling for type 3 users, using `aweUsers` and `removeAweLiveUser`.
                    if (response.body().errNo == 0 && response.body().awemeLiveInfos != null) {
                        for (Map.Entry<String, LiveInfo> entry : response.body().awemeLiveInfos.entrySet()) {
                            String uid = entry.getKey();
                            LiveInfo status = entry.getValue();
                            parseRoomSchema(status);
                            if (UserAvatarLiveStatusManager.this.aweUsers.containsKey(uid) && status != null) {
                                LiveInfo oldLiveInfo = UserAvatarLiveStatusManager.this.aweUsers.get(uid);
                                if (status.isLiving != oldLiveInfo.isLiving) {
                                    if (status.isLiving) {
                                        aweLiveJsonArray.put(uid);
                                    } else {
                                        aweStopJsonArray.put(uid);
                                    }
                                }

                                if (!status.isLiving) {
                                    removeAweLiveUser(uid, status.liveBusinessType);
                                } else {
                                    UserAvatarLiveStatusManager.this.aweUsers.put(uid, status);
                                }
                            }
                        }
                    }
                    sendStatusListEvent(liveUsers, stopUsers, aweLiveJsonArray, aweStopJsonArray);

                    // The duration runs from just before enqueueing to the start of response
                    // handling, in milliseconds.
                    logMonitorUserLiveStreamingEvent(end - start, response.body());
                }
            });
        }

        // When nothing is tracked and no bubble is showing, both timers are stopped, so polling
        // ends until something restarts it.
        if (users.size() <= 0 && aweUsers.size() <= 0 && !isLynxBubbleShow) {
            stopLiveAnimation();
            stopFetching();
        }
    }


    private LiveInfo parseRoomSchema(LiveInfo feedLiveStatus) {
        if (feedLiveStatus == null || StringUtils.isEmpty(feedLiveStatus.roomSchema)) {
            return feedLiveStatus;
        }
        final Uri uri = Uri.parse(feedLiveStatus.roomSchema);
        String roomId = uri.getQueryParameter("room_id");
        String orientation = uri.getQueryParameter("orientation");
        feedLiveStatus.roomId = roomId == null ? 0 : Long.parseLong(roomId);
        feedLiveStatus.orientation = orientation == null ? "" : orientation;
        return feedLiveStatus;
    }

    /**
     * Marks a live entry in `users` invalid and refreshes its timestamp, but keeps it in the map,
     * so `isLiving` still returns true. In the foreground it posts a not-live event directly. It
     * also posts one via `sendToUgcModule`, which rebuilds it from JSON.
     */
    public void updateValidStatus(String uid) {
        if (!TextUtils.isEmpty(uid) && isLiving(uid)) {
            LiveInfo liveInfo = users.get(uid);
            if (liveInfo != null) {
                liveInfo.isValid = false;
                liveInfo.timeStamp = System.currentTimeMillis();
                if (isSPInited()) {
                    //更新逻辑
                    SharedPreferences.Editor editor = mSharePref.preferences.edit();
                    editor.putString(String.valueOf(uid), JSONConverter.toJson(liveInfo));
                    editor.apply();
                } else {
                    //还没有完成初始化，消息队列操作
                    mDelayHandleMap.put(String.valueOf(uid), JSONConverter.toJson(liveInfo));
                }
            }
            if (service != null && service.isAppForeground()) {
                LiveStatusEvent event = new LiveStatusEvent(uid, false, 0, "");
                BusProvider.post(event);
                sendToUgcModule(event);
            }
        }
    }


    /**
     * Idempotent under its lock: the timer is created only if none exists. The first tick has
     * delay 0, then one follows every 1400 ms. A tick posts only when the service exists and
     * reports foreground.
     */
    public void startLiveAnimation() {
        synchronized (ANIMATION_TASK_LOCK) {
            if (mLiveAnimationTimer == null) {
                mLiveAnimationTimer = new Timer();
                mLiveAnimationTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (service != null && service.isAppForeground()) {
                            PlayAnimationEvent playAnimationEvent = new PlayAnimationEvent();
                            BusProvider.post(playAnimationEvent);
                        }
                    }
                };
                mLiveAnimationTimer.scheduleAtFixedRate(mLiveAnimationTimerTask, 0, ANIMATION_PERIOD);
            }
        }
    }

    /**
     * Idempotent under its own lock. With `pollingCheckInterval` 30, the task fetches immediately
     * and then every 30,000 ms.
     */
    private void startFetching() {
        synchronized (FETCH_TASK_LOCK) {
            if (mFetchTimer == null) {
                if (pollingCheckInterval > 0) {
                    mFetchTimer = new Timer();
                    mFetchTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            fetchUserLiveStatus();
                        }
                    };
                    mFetchTimer.scheduleAtFixedRate(mFetchTimerTask, 0, pollingCheckInterval * 1000L);
                }
            }
        }
    }

    /**
     * Nulls the timer so `startFetching` can create a new one, while `mFetchTimerTask` keeps its
     * last value. After the preferences are loaded, it also quits `mHandlerThread`.
     */
    public void stopFetching() {
        synchronized (FETCH_TASK_LOCK) {
            if (mFetchTimer != null) {
                mFetchTimer.cancel();
                mFetchTimerTask.cancel();
                mFetchTimer = null;
            }
            if (isInit) {
                mHandlerThread.quit();
            }
        }
    }

    /**
     * Mirrors `stopFetching` for the animation timer, including quitting the worker thread once
     * `isInit` is set.
     */
    public void stopLiveAnimation() {
        synchronized (ANIMATION_TASK_LOCK) {
            if (mLiveAnimationTimer != null) {
                mLiveAnimationTimer.cancel();
                mLiveAnimationTimerTask.cancel();
                mLiveAnimationTimer = null;
            }
            if (isInit) {
                mHandlerThread.quit();
            }
        }
    }

    /**
     * Serializes the event into the keys that `postLiveStatusChangeEvent` reads. Orientation is
     * not included, so the re-posted event always carries "".
     */
    private void sendToUgcModule(LiveStatusEvent ev) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", ev.getUid());
            params.put("roomSchema", ev.getRoomSchema());
            params.put("roomId", ev.getRoomId());
            params.put("isLive", ev.isLiving());
            params.put("liveBusinessType", ev.getLiveBusinessType());
            postLiveStatusChangeEvent(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Form-encoded POST to FETCH_USER_LIVE_STATUS resolved against API_URL_PREFIX_I; each map
     * entry becomes one form field.
     */
    public interface ILiveStatusApi {
        @FormUrlEncoded
        @POST(FETCH_USER_LIVE_STATUS)
        Call<UserLiveStatusResponse> fetchUserLiveStatus(@FieldMap HashMap<String, String> params);
    }

    /**
     * The same Gson field names are used both to read server responses and to persist entries as
     * JSON in the preference files.
     */
    public static class LiveInfo implements Serializable {

        /**
         * The timestamp is always "now", so entries created through `addLiveUser` start their
         * one-hour expiry at creation.
         */
        public LiveInfo(boolean isLiving, String roomSchema, long roomId, int businessType, String orientation) {
            this.roomId = roomId;
            this.isLiving = isLiving;
            this.roomSchema = roomSchema;
            this.timeStamp = System.currentTimeMillis();
            this.liveBusinessType = businessType;
            this.orientation = orientation;
        }

        /**
         * Two infos are equal when they have the same live flag, schema and room id. Validity,
         * timestamp, business type and orientation are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof LiveInfo) {
                final LiveInfo ide = (LiveInfo) o;
                return ide.isLiving == this.isLiving && this.roomSchema.equals(ide.roomSchema) && this.roomId == ide.roomId;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @SerializedName("is_live")
        public boolean isLiving;

        @SerializedName("room_schema")
        public String roomSchema;

        @SerializedName("room_id")
        public long roomId;

        @SerializedName("isValid")
        public boolean isValid = true; //true代表有效状态

        @SerializedName("timeStamp")
        public long timeStamp;

        @SerializedName("live_business_type")
        public int liveBusinessType = DEFAULT_LIVE_BUSINESS_TYPE;//描述扩展字段

        @SerializedName("orientation")
        public String orientation = ""; //横竖屏判断
    }

    /**
     * The server reply: "data" holds ordinary users and "aweme_data" holds type 3 users, each
     * keyed by uid. The constructor's `errNo` of -1 is not the 0 that `onResponse` requires.
     */
    public class UserLiveStatusResponse implements Serializable, Keepable {
        public UserLiveStatusResponse() {
            errNo = -1;
            errTips = "";
            liveInfos = new HashMap<String, LiveInfo>();
            awemeLiveInfos = new HashMap<String, LiveInfo>();
        }

        @SerializedName("err_no")
        public int errNo;

        @SerializedName("err_tips")
        public String errTips;

        @SerializedName("data")
        public Map<String, LiveInfo> liveInfos;

        @SerializedName("aweme_data")
        public Map<String, LiveInfo> awemeLiveInfos;
    }

    /**
     * Both helpers must exist for this to return true. Each false result also re-posts `INIT_SP`,
     * which `mHasInit` turns into a no-op once loading has started.
     */
    private boolean isSPInited() {
        //任意一个没初始化成功，即需要等待
        if (mSharePref == null || mAweSharePref == null) {
            mWorkThreadHandler.sendEmptyMessage(INIT_SP);
            return false;
        }
        return true;
    }

    /**
     * Does nothing for an untracked uid. The not-live event is posted only in the foreground. The
     * deletion is applied to the file or queued as the empty-string marker.
     */
    private void removeLiveUser(String uid, int liveBusinessType) {
        if (users.containsKey(uid)) {
            if (service != null && service.isAppForeground()) {
                LiveStatusEvent event = new LiveStatusEvent(uid, false, 0, "");
                event.setLiveBusinessType(liveBusinessType);
                BusProvider.post(event);
            }
            users.remove(uid);
            if (!isSPInited()) {
                mDelayHandleMap.put(String.valueOf(uid), "");
            } else {
                SharedPreferences.Editor editor = mSharePref.preferences.edit();
                editor.remove(String.valueOf(uid));
                editor.apply();
            }
        }
    }

    /**
     * Unlike `removeLiveUser`, this posts the event whatever the app state. `sendToUgcModule`
     * posts a second one only in the foreground.
     */
    private void removeAweLiveUser(String uid, int liveBusinessType) {
        if (aweUsers.containsKey(uid)) {
            LiveStatusEvent event = new LiveStatusEvent(uid, false, 0, "");
            event.setLiveBusinessType(liveBusinessType);
            BusProvider.post(event);
            sendToUgcModule(event);
            aweUsers.remove(uid);
            if (!isSPInited()) {
                mDelayHandleMap.put(String.valueOf(uid), "");
            } else {
                SharedPreferences.Editor editor = mAweSharePref.preferences.edit();
                editor.remove(String.valueOf(uid));
                editor.apply();
            }
        }
    }

    /**
     * Reports the error fields, the duration and the per-type result counts. For example, 3
     * ordinary and 2 type 3 entries give a total of 5. A null response is not logged.
     */
    private void logMonitorUserLiveStreamingEvent(long duration, UserLiveStatusResponse response) {
        if (response == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();

            params.put("err_no", response.errNo);
            params.put("err_tips", response.errTips);
            params.put("request_duration", duration);

            int nliveusers = (response.liveInfos == null) ? 0 : response.liveInfos.size();
            int nawelliveusers = (response.awemeLiveInfos == null) ? 0 : response.awemeLiveInfos.size();

            params.put("count_live_users", nliveusers);
            params.put("count_aweme_live_users", nawelliveusers);
            params.put("count_total_live_users", nliveusers + nawelliveusers);
            AppLogNewUtils.onEventV3("monitor_user_live_streaming", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Uri replaceUriParameter(Uri uri, String key, String newValue) {

        final Set<String> params = uri.getQueryParameterNames();
        final Uri.Builder newUri = uri.buildUpon().clearQuery();

        for (String param : params) {
            // 参数名等于 key 时替换为新的 value
            newUri.appendQueryParameter(param, param.equals(key) ? newValue : uri.getQueryParameter(param));
        }
        return newUri.build();
    }
}
