/*
 * Collects list impressions into batches, saves them through ImpressionDao and attaches them to
 * outgoing app log batches, as one process-wide instance. onImpression posts a delayed MSG_SAVE to
 * a main-looper handler, and trySaveImpression saves at most once per 25 seconds by gathering data
 * from registered PackImpressionsCallbacks. onLogSessionBatchImpression posts MSG_PACK, blocks up
 * to 8 seconds on mPackLock until handleMsg has packed on the main thread and handed the list over
 * in mTmpList, then stores it, reads the session's stored impressions back and writes them into
 * the log's "item_impression" array. No periodic save happens until setSessionId has set a
 * positive session id.
 */
package com.ss.android.action.impression;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.article.common.impression.utils.ContextUtil;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.action.impression.service.ImpressionRecoderService;
import com.ss.android.common.applog.EventVerify;
import com.ss.android.common.lib.AppLogNewUtils;

import impression.recorder.ImpressionRecorder;
import impression.recorder.ImpressionRecorderCallback;
import impression.recorder.ImpressionRecorderImpl;
import impression.recorder.dao.ImpressionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so that handleMsg receives this class's own messages on the main
 * thread, and ImpressionRecorderCallback so it can be passed as the callback to recorders made by
 * getImpressionRecorder.
 */
public class ImpressionHelper
        implements WeakHandler.IHandler, ImpressionRecorderCallback {

    /**
     * Posted by onLogSessionBatchImpression with the session id boxed in msg.obj.
     */
    private static final int MSG_PACK = 100;
    /**
     * Posted with a delay by onImpression; when handled it runs trySaveImpression.
     */
    private static final int MSG_SAVE = 101;
    /**
     * 25 seconds in milliseconds: the delay of MSG_SAVE and the minimum gap between two periodic
     * saves.
     */
    private static final long SAVE_INTERVAL = 25 * 1000;
    private static final String TAG = "ImpressionHelper";
    /**
     * Prefixes the tree observer id in subject recorder key names, e.g. 42 gives "subject_42" and,
     * with list type 1, the map key "1_subject_42".
     */
    public static final String PREFIX_SUBJECT = "subject_";
    /**
     * Decides how each field is written into a batched impression JSON object;
     * onLogSessionBatchImpression calls it for every field when it is set.
     */
    public interface ImpressionObjectProxy {
        void put(JSONObject obj, String key, Object value);
    }
    /**
     * Supplies impressions for a session; isAppLogFlush is true when called from MSG_PACK for a
     * log flush and false for the periodic save.
     */
    public interface PackImpressionsCallback {
        List<ImpressionSaveData> onPackImpressions(long sessionId, boolean isAppLogFlush);
    }

    /**
     * Optional warning sink; when it is null, the warnings in onLogSessionBatchImpression are
     * dropped.
     */
    public interface LogHelper {
        void w(String tag, String msg);

        void w(String tag, String msg, Throwable throwable);
    }

    /**
     * Recorders created by getImpressionRecorder, keyed by "listType_keyName", so repeated calls
     * with the same pair return the same recorder.
     */
    private HashMap<String, ImpressionRecorderImpl> mImpressionMap = new HashMap<>();
    private static ImpressionHelper sInstance;
    /**
     * Set by setSessionId; a value of 0 or less makes trySaveImpression skip saving.
     */
    private AtomicLong mSessionId = new AtomicLong();
    /**
     * True once onImpression has scheduled a save; cleared after a save, after a pack, or when
     * there is no session id, so that the next onImpression schedules again.
     */
    private boolean mHasSaveMsg = false;
    /**
     * Hand-off from handleMsg on the main thread to the waiting flush; it is read and cleared only
     * while mPackLock is held.
     */
    private volatile List<ImpressionSaveData> mTmpList;
    /**
     * Serves both as the monitor and as a flag that is 1 while MSG_PACK is pending, so concurrent
     * flushes post one message and all wait for the same notifyAll.
     */
    private final AtomicInteger mPackLock = new AtomicInteger();
    private final Handler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Wall-clock time of the last save or pack; both paths update it, so a flush also pushes back
     * the next periodic save.
     */
    private long mSaveImpressionTime;
    private WeakContainer<PackImpressionsCallback> mOnPackImpressionsCallbacks = new WeakContainer<>();
    private LogHelper mLogHelper = null;

    /**
     * The default proxy skips empty keys and null values and prints any put exception, so that
     * field is left out. A key_name such as "news_local_beijing" is written as "news_local" with
     * "city" set to "beijing"; a bare "news_local_" gets no city.
     */
    private ImpressionObjectProxy mImpressionObjectProxy = new ImpressionObjectProxy() {
        @Override
        public void put(JSONObject obj, String key, Object value) {
            if (StringUtils.isEmpty(key) || value == null) {
                return;
            }
            try {
                if ("key_name".equals(key) && value instanceof String && ((String) value).startsWith("news_local_")) {
                    String keyName = (String) value;
                    if (keyName.length() > "news_local_".length()) {
                        obj.put("city", keyName.substring("news_local_".length()));
                    }
                    value = "news_local";
                }
                obj.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Only getInstance creates an instance, lazily and under the class lock.
     */
    private ImpressionHelper() {
    }

    public synchronized static ImpressionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImpressionHelper();
        }
        return sInstance;
    }

    /**
     * Looks up the dao on every call, so the dao's debug switch takes effect at once.
     */
    private boolean isDebug() {
        ImpressionDao impressionDao = ServiceManager.getService(ImpressionDao.class);
        return Logger.debug() || (impressionDao != null && impressionDao.isDebugEnabled());
    }

    /**
     * Appends the shorter array's items to the longer one and returns it, so one of the inputs is
     * changed in place; on a tie arr1 is the target. For example, with 2 items in arr1 and 5 in
     * arr2, arr2 gets arr1's items at the end and returns with 7. If either array is null or empty
     * the other is returned as is, even if it is null.
     */
    private JSONArray mergeJSONArray(JSONArray arr1, JSONArray arr2) {
        if (arr1 == null || arr1.length() <= 0) {
            return arr2;
        }
        if (arr2 == null || arr2.length() <= 0) {
            return arr1;
        }
        JSONArray target = arr1;
        JSONArray other = arr2;
        if (arr1.length() < arr2.length()) {
            target = arr2;
            other = arr1;
        }
        try {
            for (int i = 0, N = other.length(); i < N; i++) {
                target.put(other.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Appends to the caller's list rather than returning a new one; callback data is added first.
     */
    private void packImpression(long sessionId, List<ImpressionSaveData> list, boolean isAppLogFlush) {

        // Each callback is asked in turn; a null or empty result adds nothing. In debug mode every
        // returned item is logged and sent to EventVerify as "pack_new".
        for (PackImpressionsCallback packImpressionsCallback : mOnPackImpressionsCallbacks) {
            if (null != packImpressionsCallback) {
                List<ImpressionSaveData> dataList = packImpressionsCallback.onPackImpressions(sessionId, isAppLogFlush);
                if (!CollectionUtils.isEmpty(dataList)) {
                    list.addAll(dataList);
                }

                if (isDebug() && !CollectionUtils.isEmpty(dataList)) {
                    for (ImpressionSaveData data : dataList) {
                        Logger.i(
                                TAG,
                                "pack new: " + data.getListType() + " " + data.getKeyName() + " " + data.getExtraJson() + " impression " + data.getImpressionArray());
                        sendTestImpression("pack_new", data);
                    }
                }
            }
        }
        if (mImpressionMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ImpressionRecorderImpl> entry : mImpressionMap.entrySet()) {
            ImpressionRecorderImpl listener = entry.getValue();
            // the key name is never set, so every entry is skipped here
            String key = null;
            String extraJson = null;
            if (listener == null || StringUtils.isEmpty(key)) {
                continue;
            }
            JSONArray jsonArray = new JSONArray();
            try {
                long monotonicTs = SystemClock.elapsedRealtime();
                long abTs = System.currentTimeMillis();
                throw null;
            } catch (Exception e) {
                if (isAppLogFlush) {
                    throw null;
                }
            }
            if (isAppLogFlush) {
                throw null;
            }
            if (jsonArray.length() <= 0) {
                continue;
            }

            ImpressionSaveData newData = new ImpressionSaveData();
            newData.setKeyName(key);
            newData.setListType(0);
            newData.setSessionId(sessionId);
            newData.setExtraJson(extraJson);
            newData.setImpressionArray(jsonArray);
            list.add(newData);
            if (isDebug()) {
                Logger.i(TAG, "pack old: " + newData.getListType() + " " + newData.getKeyName() + " " + newData.getExtraJson() + " impression " + newData.getImpressionArray());
                sendTestImpression("pack_old", newData);
            }
        }
    }

    /**
     * Packs for the periodic save; an empty pack touches nothing. In lite builds dao exceptions
     * are swallowed; otherwise they reach trySaveImpression's caller.
     */
    private void saveImpression(long sessionId) {
        ArrayList<ImpressionSaveData> list = new ArrayList<>();
        packImpression(sessionId, list, false);
        if (!list.isEmpty()) {
            ImpressionDao impressionDao = ServiceManager.getService(ImpressionDao.class);
            if (null != impressionDao) {
                if (ContextUtil.isLite()) {
                    try {
                        impressionDao.saveImpressions(list);
                    } catch (Exception e) {
                    }
                } else {
                    impressionDao.saveImpressions(list);
                }
            }
        }
    }

    /**
     * Runs only while EventVerify is enabled; wraps the array as {"event", "impression"} in a
     * one-item array under "item_impression". Any exception is ignored.
     */
    private void sendTestImpression(String event, JSONArray impressions) {
        try {
            if (EventVerify.inst().isEnable()) {
                JSONObject json = new JSONObject();
                json.put("event", event);
                json.put("impression", impressions);
                JSONArray arr = new JSONArray();
                arr.put(json);
                EventVerify.inst().putEvent("item_impression", arr);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as the array form, but also records list_type, key_name and extra of a single item.
     */
    private void sendTestImpression(String event, ImpressionSaveData data) {
        try {
            if (EventVerify.inst().isEnable()) {
                JSONObject json = new JSONObject();
                json.put("event", event);
                json.put("list_type", data.getListType());
                json.put("key_name", data.getKeyName());
                json.put("extra", data.getExtraJson());
                json.put("impression", data.getImpressionArray());
                JSONArray arr = new JSONArray();
                arr.put(json);
                EventVerify.inst().putEvent("item_impression", arr);
            }
        } catch (Exception e) {
        }
    }

    public ImpressionRecorder getImpressionRecorder(int listType, String keyNameStr) {
        return getImpressionRecorder(listType, keyNameStr, null);
    }

    /**
     * Returns null for an empty key name. Only the first call for a key uses extraJson; later
     * calls return the cached recorder unchanged. The cast needs the service to return an
     * ImpressionRecorderImpl. A null from the service is stored, but get then sees it as absent,
     * so the next call tries again.
     */
    public ImpressionRecorder getImpressionRecorder(int listType, String keyNameStr, String extraJson) {
        if (StringUtils.isEmpty(keyNameStr)) {
            return null;
        }
        if (mImpressionMap == null) {
            mImpressionMap = new HashMap<>();
        }
        String key = listType + "_" + keyNameStr;
        Object impressionRecorder = mImpressionMap.get(key);
        if (impressionRecorder == null) {
            impressionRecorder = newImpressionRecorder(listType, keyNameStr, extraJson, this);
            mImpressionMap.put(key, (ImpressionRecorderImpl) impressionRecorder);
        }
        return (ImpressionRecorder) impressionRecorder;
    }

    /**
     * Unlike getImpressionRecorder, these overloads create a new recorder each time and cache
     * nothing.
     */
    public ImpressionRecorder newImpressionRecorder(int listType, String keyNameStr) {
        return newImpressionRecorder(listType, keyNameStr, null);
    }

    public ImpressionRecorder newImpressionRecorder(int listType, String keyNameStr, String extraJson) {
        return newImpressionRecorder(listType, keyNameStr, extraJson, null);
    }

    /**
     * Returns null when no ImpressionRecoderService is registered with ServiceManager.
     */
    public ImpressionRecorder newImpressionRecorder(int listType, String keyNameStrStr,
                                                    String extraJson, ImpressionRecorderCallback callback) {
        ImpressionRecoderService impressionRecoderService = ServiceManager.getService(ImpressionRecoderService.class);
        if (null != impressionRecoderService) {
            return impressionRecoderService.newImpressionRecorder(listType, keyNameStrStr, extraJson, callback);
        }
        return null;
    }

    public long getSessionId() {
        return mSessionId.get();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_PACK:
                // msg.obj carries the boxed session id. A non-Long or a value of 0 or less packs
                // nothing; the flag is still reset and the waiting threads are woken.
                long sessionId = msg.obj instanceof Long ? (long)msg.obj : 0;
                if (sessionId <= 0) {
                    synchronized (mPackLock) {
                        mPackLock.set(0);
                        mPackLock.notifyAll();
                    }
                }
                if (sessionId > 0) {
                    ArrayList<ImpressionSaveData> list = new ArrayList<>();
                    packImpression(sessionId, list, true);
                    // The list is published and the flag reset under the monitor, so the woken
                    // waiters see both. Resetting to 0 lets the next flush post a new MSG_PACK.
                    synchronized (mPackLock) {
                        mTmpList = list;
                        mPackLock.set(0);
                        mPackLock.notifyAll();
                    }
                    // The flush has just captured the pending data, so the queued save is dropped
                    // and the save timer restarts from now.
                    mHandler.removeMessages(MSG_SAVE);
                    mSaveImpressionTime = System.currentTimeMillis();
                    mHasSaveMsg = false;
                }
                break;
            // Fires SAVE_INTERVAL after onImpression posted it; trySaveImpression may still skip
            // if the last save or pack was too recent.
            case MSG_SAVE:
                trySaveImpression();
                break;
            default:
                break;
        }
    }

    /**
     * Schedules at most one delayed save per cycle; calls made while mHasSaveMsg is true do
     * nothing. The hasMessages check avoids a second post when the flag was reset while a message
     * was still queued.
     */
    public void onImpression(boolean isSubjectCell) {
        // 设置相关消息
        if (!mHasSaveMsg) {
            if (!mHandler.hasMessages(MSG_SAVE)) {
                mHandler.sendEmptyMessageDelayed(MSG_SAVE, SAVE_INTERVAL);
            }
            mHasSaveMsg = true;
        }
    }

    public boolean isLogHelperInited(){
        return mLogHelper != null;
    }

    /**
     * Flush path: pack pending data, store it, read back all stored impressions for sessionId and
     * put them into appLog. The method returns early with only a warning when appLog or the dao is
     * missing.
     */
    public void onLogSessionBatchImpression(long sessionId, String sessionIdStr, JSONObject appLog) {
        if(appLog == null){
            if(mLogHelper != null){
                mLogHelper.w(TAG, "[onLogSessionBatchImpression] appLog is null");
            }
            return;
        }

        ImpressionDao impressionDao = ServiceManager.getService(ImpressionDao.class);
        if(impressionDao == null){
            if(mLogHelper != null){
                mLogHelper.w(TAG, "[onLogSessionBatchImpression] impressionDao is null");
            }
            return;
        }
        JSONArray impressionArr = new JSONArray();
        List<ImpressionSaveData> list;
        long packST = System.currentTimeMillis();
        // Only the caller that moves the flag from 0 to 1 posts MSG_PACK; every caller then waits,
        // releasing the monitor, until handleMsg calls notifyAll or 8000 ms pass.
        synchronized (mPackLock) {
            if (mPackLock.compareAndSet(0, 1)) {
                // 消息内容是sessionId
                Message msg = mHandler.obtainMessage(MSG_PACK);
                msg.obj = sessionId;
                mHandler.sendMessage(msg);
            }
            long startWaitT = System.currentTimeMillis();
            try {
                // If this ran on the main thread, MSG_PACK could not be handled during the wait,
                // so the full 8 seconds would pass.
                mPackLock.wait(8000);
            } catch (Exception e) {
                if(mLogHelper != null){
                    mLogHelper.w(TAG, "[onLogSessionBatchImpression] mPackLock.wait(8000L)", e);
                }
            }
            // In non-lite builds a wait of 8000 ms or more is reported as
            // "impression_pack_timeout" with "cos" set to the measured wait, e.g. 8003.
            long waitTime = System.currentTimeMillis() - startWaitT;
            if(!ContextUtil.isLite()){
                if(waitTime >= 8000){
                    try{
                        JSONObject json = new JSONObject();
                        json.put("cos", waitTime);
                        AppLogNewUtils.onEventV3("impression_pack_timeout",
                                json);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
            // The first waiter to read mTmpList takes the packed list and clears it; other waiters
            // get null and use only what the dao returns.
            list = mTmpList;
            mTmpList = null;
        }
        long packET = System.currentTimeMillis();
        if (Logger.debug()) {
            Logger.d(TAG, "wait for pack impression take " + (packET - packST) + " ms");
        }

        // Inserts the packed data before querying, so the query below can include it.
        if (list != null && !list.isEmpty()) {
            impressionDao.insertImpressions(list, false, true);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // The dao fills this list for the session, and its contents are what gets serialized
        // below.
        impressionDao.queryImpressions(sessionId, list);
        if (!list.isEmpty()) {
            try {
                for (ImpressionSaveData data : list) {
                    // Items without a key name or impression data are skipped with a warning.
                    if (!data.isValid()) {
                        if(mLogHelper != null){
                            mLogHelper.w(TAG, "[onLogSessionBatchImpression] data.isValid() = false：keyName is empty or ImpressionJson is empty");
                        }
                        continue;
                    }
                    // Builds {key_name, list_type, impression, extra, session_id}; extra is parsed
                    // from the stored JSON string, and session_id is written only when
                    // sessionIdStr is non-empty. A malformed extra throws, which ends the loop,
                    // but items already added stay in impressionArr.
                    JSONObject impressionJson = new JSONObject();
                    if (mImpressionObjectProxy != null) {
                        mImpressionObjectProxy.put(impressionJson, "key_name", data.getKeyName());
                        mImpressionObjectProxy.put(impressionJson, "list_type", data.getListType());
                        mImpressionObjectProxy.put(impressionJson, "impression", data.getImpressionArray());
                        if (!StringUtils.isEmpty(data.getExtraJson())) {
                            JSONObject extra = new JSONObject(data.getExtraJson());
                            mImpressionObjectProxy.put(impressionJson, "extra", extra);
                        }
                        if (!StringUtils.isEmpty(sessionIdStr)) {
                            mImpressionObjectProxy.put(impressionJson, "session_id", sessionIdStr);
                        }
                    } else {
                        impressionJson.put("key_name", data.getKeyName());
                        impressionJson.put("list_type", data.getListType());
                        impressionJson.put("impression", data.getImpressionArray());
                        if (!StringUtils.isEmpty(sessionIdStr)) {
                            impressionJson.put("session_id", sessionIdStr);
                        }
                        if (!StringUtils.isEmpty(data.getExtraJson())) {
                            impressionJson.put("extra", new JSONObject(data.getExtraJson()));
                        }
                    }
                    impressionArr.put(impressionJson);
                }
                if (Logger.debug()) {
                    Logger.d(TAG, "batchImpression: " + impressionArr.toString());
                }
                sendTestImpression("batch", impressionArr);
            } catch (Exception e) {
                if(mLogHelper != null){
                    mLogHelper.w(TAG, "batch impression exception: " + e);
                }
                Logger.w(TAG, "batch impression exception: " + e);
            }
        }
        // appLog is changed only when at least one item was built. Non-lite builds merge with any
        // existing "item_impression" array; lite builds replace it.
        if(impressionArr.length() > 0){
            try{
                if(!ContextUtil.isLite()){
                    impressionArr = mergeJSONArray(impressionArr,
                            appLog.optJSONArray("item_impression"));
                }
                appLog.put("item_impression", impressionArr);
            }catch (JSONException e){
                if(mLogHelper != null){
                    mLogHelper.w(TAG, "[onLogSessionBatchImpression] appLog.put error", e);
                }
            }
        }
    }

    public void registerOnPackImpressionsCallback(PackImpressionsCallback callback) {
        mOnPackImpressionsCallbacks.add(callback);
    }

    public void unregisterOnPackImpressionsCallback(PackImpressionsCallback callback) {
        mOnPackImpressionsCallbacks.remove(callback);
    }

    /**
     * @param groupId 如果groupId小于等于0，则使用impressionId作为key
     */
    public void onSubjectImpression(long treeObserverId,  long impressionId,  long groupId,  int dataVersion) {
        // Ignores non-positive ids; subject impressions use list type 1 and the recorder
        // "subject_" plus treeObserverId.
        if (treeObserverId <= 0 || impressionId <= 0) {
            return;
        }
        ImpressionRecorder recorder = getImpressionRecorder(1, PREFIX_SUBJECT + treeObserverId);
        if (null == recorder) {
            return;
        }
        String uniqueKey;
        if (groupId>0) {
            uniqueKey = String.valueOf(groupId);
        } else {
            uniqueKey = String.valueOf(impressionId);
        }
        String impressionIdStr = String.valueOf(impressionId);
        long monotonicTs = SystemClock.elapsedRealtime();
        // always ends with a NullPointerException
        throw null;
    }


    public void packAndClearImpression(ImpressionRecorder pullRecorder, String categoryName) {
        // Returns without action when the recorder is null, the category is empty, the recorder is
        // not an ImpressionRecorderImpl, or there is no dao.
        if (pullRecorder == null || StringUtils.isEmpty(categoryName)) {
            return;
        }
        ImpressionRecorderImpl recorderImpl =
                pullRecorder instanceof ImpressionRecorderImpl ? ((ImpressionRecorderImpl) pullRecorder): null;
        if(recorderImpl == null){
            return;
        }
        ImpressionDao impressionDao = ServiceManager.getService(ImpressionDao.class);
        if (null == impressionDao) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            long monotonicTs =  SystemClock.elapsedRealtime();
            long abTs = System.currentTimeMillis();
            throw null;
        } catch (Exception e) {
            // always ends with a NullPointerException
            throw null;
        }
    }

    /**
     * With null, onLogSessionBatchImpression writes fields with plain JSONObject.put, without the
     * news_local rewrite.
     */
    public void setImpressionObjectProxy(ImpressionObjectProxy objectProxy) {
        mImpressionObjectProxy = objectProxy;
    }

    /**
     * A value of 0 or less stops trySaveImpression from saving.
     */
    public void setSessionId(long sessionId) {
        mSessionId.set(sessionId);
    }

    /**
     * Stamps every item with the current session id, changing the caller's objects, before handing
     * them to the dao. If no dao is registered the items stay stamped but are not saved.
     */
    public void saveImpressionData(List<ImpressionSaveData> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        final long sessionId = getSessionId();
        for (ImpressionSaveData data : list) {
            data.setSessionId(sessionId);
        }
        ImpressionDao impressionDao = ServiceManager.getService(ImpressionDao.class);
        if (null == impressionDao) {
            return;
        }
        impressionDao.saveImpressions(list);
        if (isDebug()) {
            for (ImpressionSaveData data : list) {
                Logger.i(TAG, "save impression:" + data.getListType() + " " + data.getKeyName() + " " + data.getExtraJson() + " impression " + data.getImpressionArray());
                sendTestImpression("save_new", data);
            }
        }
    }

    public void setLogHelper(LogHelper logHelper){
        mLogHelper = logHelper;
    }

    /**
     * Saves nothing until a positive session id is set. mSaveImpressionTime starts at 0, so the
     * first call saves at once. After a save at 100,000 ms, a call at 120,000 ms is skipped
     * because 20,000 < 25,000.
     */
    public void trySaveImpression() {
        long sessionId = mSessionId.get();
        if (sessionId <= 0) {
            // Clearing the flag lets the next onImpression schedule a new attempt.
            mHasSaveMsg = false;
            return;
        }
        long curTime = System.currentTimeMillis();
        if ((curTime - mSaveImpressionTime) >= SAVE_INTERVAL) {
            // Drops any queued MSG_SAVE because the save happens now.
            mHandler.removeMessages(MSG_SAVE);
            mSaveImpressionTime = curTime;
            saveImpression(sessionId);
            mHasSaveMsg = false;
        }
    }
}
