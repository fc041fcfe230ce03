/*
 * Tracks how long list and web items stay visible and turns the results into report objects, one
 * per item group. Callers bind an item and its view with bindImpression, or feed JSON from a web
 * page to onWebImpression. Either way the item gets one shared Impression in mImpressionMap and is
 * listed under its group in mGroupImpressions. packImpressions or packAndClearImpressions then
 * walks each group through packItem and hands the resulting JSON array to the subclass's
 * packGroup. The final variant also drops finished items that are no longer recently bound.
 * Adapter observers and pause/resume fan out to every bound view so they can recheck visibility.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.Adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.impression.utils.ContextUtil;

import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is whatever report type the subclass builds in packGroup from a group plus its packed JSON
 * items.
 */
public abstract class ImpressionManager<T> {

    public static final String TAG = "ImpressionManager";
    /**
     * Placeholder value for mCurrentScreenWebImpressions, where only the keys matter.
     */
    private static final Object sObject = new Object();
    /**
     * Static, so one default group and one default item are shared by every manager instance. They
     * are created lazily by the first instance that needs them.
     */
    private static ImpressionGroup sDefaultGroup;
    private static ImpressionItem sDefaultItem;
    /**
     * Key name of the group used for event impressions; packImpressions skips any group whose key
     * name equals this.
     */
    private static final String DEFAULT_GROUP = "__impression_default_group__";

    public @interface MonitorLevel {}

    public interface LogHelper {
        void d(String tag, String message);
        void e(String tag, String message);
        void e(String tag, String message, Throwable cause);
        void i(String tag, String message);
        void w(String tag, String message);
        void w(String tag, String message, Throwable cause);
    }

    /**
     * Capacity of each per-group LruCacheSet, which bounds how many recently bound items count as
     * still on screen.
     */
    private int mMaxItemCount;
    /**
     * Insertion-ordered items per group. An item appears at most once in its list, and packItem
     * removes finished ones through the iterator.
     */
    private Map<ImpressionGroup, List<ImpressionItem>> mGroupImpressions = new HashMap<>();
    /**
     * Per group, the most recently bound items up to mMaxItemCount. packItem treats membership as
     * "still on screen" and keeps those items through a final pack.
     */
    private Map<ImpressionGroup, LruCacheSet<ImpressionItem>> mCurrentScreenItems = new HashMap<>();
    /**
     * One Impression per item. Rebinding the same item reuses it, so its recorded durations
     * accumulate across views.
     */
    private Map<ImpressionItem, Impression> mImpressionMap = new HashMap<>();
    /**
     * Weak keys let recycled or destroyed views drop out without an explicit unbind; the values
     * are always null.
     */
    private WeakHashMap<ImpressionView, Object> mImpressionViews = new WeakHashMap<>();
    /**
     * Extra fields copied into an item's packed JSON after its own extras, so a key present in
     * both takes the value from here.
     */
    private WeakHashMap<ImpressionItem, JSONObject> mBusinessExtras = new WeakHashMap<>();
    /**
     * Web impressions currently marked visible, so pauseWebImpressions and resumeWebImpressions
     * can stop and restart only those.
     */
    private HashMap<Impression, Object> mCurrentScreenWebImpressions;
    /**
     * Created lazily on the first parsed web group; keyed by "listType:keyName".
     */
    private Map<String, ImpressionGroup> mCachedWebGroups;
    /**
     * Created lazily on the first parsed web item; keyed by "type:id".
     */
    private WeakValueMap<String, ImpressionItem> mCachedWebItems;
    private LogHelper mLogHelper = null;

    /**
     * Any change in a classic Adapter makes every bound view re-evaluate its impression, since
     * positions and bound items may have shifted.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            for (ImpressionView impressionView : mImpressionViews.keySet()) {
                impressionView.onDataRefreshed();
            }
        }
    };
    /**
     * Every RecyclerView change callback funnels into the same refresh of all bound views,
     * whatever range it reports.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        private void onDataChanged() {
            for (ImpressionView impressionView : mImpressionViews.keySet()) {
                impressionView.onDataRefreshed();
            }
        }

        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onDataChanged();
        }

    };

    public ImpressionManager(int maxItemCount) {
        mMaxItemCount = maxItemCount;
    }

    /**
     * Instance method writing a static field, so whichever manager calls first fixes the shared
     * default group. A list type of -1 marks it apart from web groups, which
     * parseWebImpressionGroup rejects below zero.
     */
    private ImpressionGroup makeDefaultGroup() {
        if (sDefaultGroup == null) {
            sDefaultGroup = makeGroup(-1, DEFAULT_GROUP, null);
        }
        return sDefaultGroup;
    }

    /**
     * Lazily created shared item with type 0 and no extras. Every item-less event binding maps to
     * this same object, so such bindings share one Impression in mImpressionMap.
     */
    private ImpressionItem makeDefaultItem() {
        if (sDefaultItem == null) {
            sDefaultItem = makeItem(0, "", null);
        }
        return sDefaultItem;
    }

    /**
     * Builds an immutable anonymous group holding the given values; it has no equals or hashCode
     * override, so map lookups by group use object identity.
     */
    private static ImpressionGroup makeGroup(final int listType, final String keyName, final
    JSONObject
            extra) {
        return new ImpressionGroup() {
            @Override
            public int getListType() {
                return listType;
            }

            @Override
            public String getKeyName() {
                return keyName;
            }

            @Override
            public JSONObject getExtra() {
                return extra;
            }
        };
    }

    /**
     * Builds an anonymous item whose viewability thresholds are all zero. Lookups by item use
     * object identity, which is why web items are cached by "type:id" to reuse the same instance.
     */
    private static ImpressionItem makeItem(final int impressionType, final String impressionId, final JSONObject extras) {
        return new ImpressionItem() {
            @Override
            public int getImpressionType() {
                return impressionType;
            }

            @Override
            public String getImpressionId() {
                return impressionId;
            }

            @Override
            public JSONObject getImpressionExtras() {
                return extras;
            }

            @Override
            public float getMinViewabilityPercentage() {
                return 0;
            }

            @Override
            public long getMinViewablityDuration() {
                return 0;
            }

            @Override
            public long getMinValidDuration() {
                return 0;
            }
        };
    }

    /**
     * Converts one group's packed items into the subclass's report type; returning null leaves
     * that group out of the result list.
     */
    public abstract T packGroup(ImpressionGroup group, JSONArray items);

    /**
     * Hook called for each item that has an Impression and recorder, just before the reporting
     * checks in packItem; it does nothing by default.
     */
    public void onPackImpression(ImpressionItem item, Impression impression, boolean isFinal) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private JSONArray packItem(ImpressionGroup group, boolean isFinal) {
        JSONArray jsonArray = new JSONArray();
        List<ImpressionItem> impressionItems = mGroupImpressions.get(group);
        if(impressionItems != null){
            Map currentScreenImpressions = null;
            // The snapshot is taken once before the loop, so removals below do not change which
            // items count as on screen.
            if(isFinal){
                LruCache tmpCacheInstance = mCurrentScreenItems.get(group);
                if(tmpCacheInstance != null) {
                    currentScreenImpressions = tmpCacheInstance.snapshot();
                }
            }

            // Both clocks are read once so every item in this pack shares the same reference
            // point.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // default to current system time
            long timeMillis = System.currentTimeMillis();

            Iterator<ImpressionItem> iterator = impressionItems.iterator();
            while (iterator.hasNext()){
                ImpressionItem item = iterator.next();
                Impression impression = mImpressionMap.get(item);
                if(impression == null){
                    if (mLogHelper != null) {
                        mLogHelper.w(TAG, "[packItem] impression == null");
                    }
                    continue;
                }
                Impression.Recorder recorder = impression.getRecorder();
                if(recorder == null){
                    if (mLogHelper != null) {
                        mLogHelper.w(TAG, "[packItem] recorder == null");
                    }
                    continue;
                }
                onPackImpression(item, impression, isFinal);
                // An item is reported only with a non-empty id, duration recording enabled and a
                // positive start time. It also needs a positive total duration unless running in
                // lite mode, where zero-duration items still go out.
                if(!TextUtils.isEmpty(item.getImpressionId()) && impression.needRecordDuration()
                        && recorder.time > 0 && (ContextUtil.isLite() || recorder
                        .totalDuration > 0)){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", item.getImpressionId());
                        jsonObject.put("type", item.getImpressionType());
                        // Converts the elapsed-realtime start into wall-clock seconds. For
                        // example, elapsedRealtime 50,000, recorder.time 20,000 and timeMillis
                        // 1,000,000 give 1,000,000 − 30,000 = 970,000 ms, written as 970. If
                        // recorder.time is not earlier than now, the current wall time is used.
                        long time = elapsedRealtime > recorder.time ? timeMillis -
                                (elapsedRealtime - recorder.time) : timeMillis;
                        jsonObject.put("time", time/1000);
                        long duration = recorder.totalDuration;
                        long maxDuration = recorder.maxDuration;
                        if(duration > 0){
                            jsonObject.put("duration", duration);
                        }
                        // max_duration is written only when it adds information; for example,
                        // total 8,000 with max 5,000 adds both, while total 5,000 with max 5,000
                        // adds only duration.
                        if(maxDuration > 0 && duration != maxDuration) {
                            jsonObject.put("max_duration", maxDuration);
                        }
                        JSONObject extras = item.getImpressionExtras();
                        if (extras != null) {
                            Iterator<String> iteratorBusiness = extras.keys();
                            while (iteratorBusiness.hasNext()) {
                                String key = iteratorBusiness.next();
                                jsonObject.put(key, extras.opt(key));
                            }
                        }
                        JSONObject businessExtras = mBusinessExtras.get(item);
                        if (businessExtras != null) {
                            Iterator<String> iteratorBusiness = businessExtras.keys();
                            while (iteratorBusiness.hasNext()) {
                                String key = iteratorBusiness.next();
                                jsonObject.put(key, businessExtras.opt(key));
                            }
                        }
                    }
                    catch (JSONException e) {
                        StringBuilder exceptionBuilder = StringLogUtils.createBuilderWithString("id：")
                                .append(item.getImpressionId()).append("impression type：")
                                .append(item.getImpressionType());
                        String msg = exceptionBuilder.toString();
                        if (mLogHelper != null) {
                            mLogHelper.w(TAG, "[packItem] packing process error, impression info: " + msg, e);
                        }
                        e.printStackTrace();
                    }

                    jsonArray.put(jsonObject);
                    // A final pack consumes the recorded data: lite mode calls clear, otherwise
                    // reset. An item is then forgotten only when it is no longer recording and
                    // absent from the group's recent-item snapshot. Iterator.remove avoids a
                    // ConcurrentModificationException on impressionItems.
                    if (isFinal) {
                        if (ContextUtil.isLite()) {
                            impression.clear();
                        } else {
                            impression.reset();
                        }
                        if (!impression.isRecording()) {
                            if (currentScreenImpressions == null || !currentScreenImpressions
                                    .containsKey(item)) {
                                mImpressionMap.remove(item);
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = StringLogUtils.createBuilderWithString("id：")
                            .append(item.getImpressionId()).append("impression type：")
                            .append(item.getImpressionType());
                    String msg = stringBuilder.toString();
                    if (mLogHelper != null) {
                        mLogHelper.w(TAG, "[packItem] item.getImpressionId() or Duration is " +
                                "illegal, " +
                                "Impression info: " + msg);
                    }
                    // Items that fail the reporting checks are still cleaned up the same way on a
                    // final pack, so invalid items do not linger in the maps.
                    if (isFinal) {
                        if (ContextUtil.isLite()) {
                            impression.clear();
                        } else {
                            impression.reset();
                        }
                        if (!impression.isRecording()) {
                            if (currentScreenImpressions == null || !currentScreenImpressions
                                    .containsKey(item)) {
                                mImpressionMap.remove(item);
                                iterator.remove();
                            }
                        }

                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * Returns null unless the JSON carries a non-negative list type and a non-empty key name.
     * Groups are cached by "listType:keyName", so repeated web events map to the same group
     * instance. A later event with a different extra string reuses the first group's extra.
     */
    private ImpressionGroup parseWebImpressionGroup(JSONObject json) {
        if(json == null){
            return null;
        }
        int listType = json.optInt("imp_group_list_type", -1);
        String keyName = json.optString("imp_group_key_name");
        String extra = json.optString("imp_group_extra");
        if(listType < 0 || TextUtils.isEmpty(keyName)){
            return null;
        }
        if(mCachedWebGroups == null){
            mCachedWebGroups = new HashMap<>();
        }
        String cacheKey = new StringBuilder().append(listType).append(":").append(keyName)
                .toString();
        ImpressionGroup impressionGroup = mCachedWebGroups.get(cacheKey);
        if(impressionGroup == null){
            JSONObject jsonObject = null;
            // Missing or malformed extra JSON leaves the group's extra null rather than failing
            // the parse.
            if(!TextUtils.isEmpty(extra)){
                try {
                    jsonObject = new JSONObject(extra);
                } catch (JSONException e){
                    // ignore
                }
            }
            impressionGroup = makeGroup(listType, keyName, jsonObject);
            mCachedWebGroups.put(cacheKey, impressionGroup);
        }
        return impressionGroup;
    }

    /**
     * Same scheme as groups, keyed "type:id": a negative or missing type, or an empty id, yields
     * null. Reusing the cached instance is what lets mImpressionMap find the same Impression on
     * later web events.
     */
    private ImpressionItem parseWebImpressionItem(JSONObject json){
        if(json == null){
            return null;
        }
        int type = json.optInt("imp_item_type", -1);
        String id = json.optString("imp_item_id");
        String extra = json.optString("imp_item_extra");
        if(type < 0 || TextUtils.isEmpty(id)){
            return null;
        }
        if(mCachedWebItems == null){
            mCachedWebItems = new WeakValueMap<>();
        }
        String cacheKey = new StringBuilder().append(type).append(":").append(id).toString();
        ImpressionItem impressionItem = mCachedWebItems.get(cacheKey);
        if(impressionItem == null){
            JSONObject jsonObject = null;
            if(!TextUtils.isEmpty(extra)){
                try {
                    jsonObject = new JSONObject(extra);
                } catch (JSONException e){
                    // ignore
                }
            }
            impressionItem = makeItem(type, id, jsonObject);
            mCachedWebItems.put(cacheKey, impressionItem);
        }
        return impressionItem;
    }

    /**
     * Returns null for a missing or empty array. Entries that are not objects, or that fail
     * parseWebImpressionItem, are skipped, so the list may be empty.
     */
    private List<ImpressionItem> parseWebImpressionItems(JSONArray jsonArray){
        if(jsonArray == null || jsonArray.length() == 0){
            return null;
        }
        List<ImpressionItem> list = new ArrayList<>();
        int length = jsonArray.length();
        for(int i=0; i<length; i++){
            JSONObject json = jsonArray.optJSONObject(i);
            ImpressionItem item = parseWebImpressionItem(json);
            if(item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Registers the shared observer and fires it once so bound views refresh against current data.
     * Android's Observable throws IllegalStateException when the observer is already registered,
     * and that case is ignored.
     */
    public void bindAdapter(Adapter adapter) {
        try {
            adapter.registerDataSetObserver(mDataSetObserver);
            mDataSetObserver.onChanged();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * RecyclerView counterpart: registers and immediately triggers a refresh; the exception for an
     * already-registered observer is swallowed.
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        try {
            adapter.registerAdapterDataObserver(mAdapterDataObserver);
            mAdapterDataObserver.onChanged();
        } catch(IllegalStateException e){
        }
    }

    /**
     * Unregistering an observer that was never registered throws IllegalStateException in
     * Android's Observable; it is ignored here.
     */
    public void unbindAdapter(Adapter adapter) {
        try {
            adapter.unregisterDataSetObserver(mDataSetObserver);
        } catch (IllegalStateException e) {
        }
    }

    public void unbindAdapter(RecyclerView.Adapter adapter) {
        try {
            adapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Stored under weak keys, so the extra disappears once the item is no longer strongly
     * referenced elsewhere.
     */
    public void bindBusinessExtra(ImpressionItem item, JSONObject json) {
        mBusinessExtras.put(item, json);
    }

    public void bindImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull ImpressionView impressionView) {
        this.bindImpression(group, item, impressionView, null, null, true);
    }

    public void bindImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener, boolean recordDuration) {
        this.bindImpression(group, item, impressionView, onImpressionListener, null, recordDuration);
    }

    public void bindImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull ImpressionView impressionView, @Nullable OnVisibilityChangedListener onVisibilityChangedListener, boolean recordDuration) {
        this.bindImpression(group, item, impressionView, null, onVisibilityChangedListener, recordDuration);
    }

    public void bindImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull final ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener, @Nullable OnVisibilityChangedListener onVisibilityChangedListener, boolean recordDuration) {
        this.bindImpression(group, item, impressionView, onImpressionListener, onVisibilityChangedListener, recordDuration, 0);
    }

    /**
     * Creates the item's Impression on first bind, using the item's thresholds, the monitor level
     * and the recordDuration flag. Later binds keep those settings and only replace both
     * listeners, which null arguments clear. The view is then attached, the item joins its group
     * list once, and it is marked as recently bound in the group's LRU set.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void bindImpression(@NonNull ImpressionGroup group, @NonNull ImpressionItem item, @NonNull final ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener, @Nullable OnVisibilityChangedListener onVisibilityChangedListener, boolean recordDuration, @MonitorLevel int monitorLevel) {
        // Null arguments are ignored silently despite the annotations.
        if(group == null || item == null || impressionView == null){
            return;
        }
        Impression impression = mImpressionMap.get(item);
        if (impression == null) {
            impression = (new Impression.Builder()).setMinValidDuration(item
                    .getMinValidDuration())
                    .setMinViewabilityDuration(item.getMinViewablityDuration())
                    .setMinViewablityPercentage(item.getMinViewabilityPercentage())
                    .setMonitorLevel(monitorLevel)
                    .setRecordDuration(recordDuration)
                    .setOnImpressionListener(onImpressionListener)
                    .setOnVisibilityChangedListener(onVisibilityChangedListener)
                    .build();
            mImpressionMap.put(item, impression);
        }
        else {
            impression.setOnImpressionListener(onImpressionListener);
            impression.setOnVisibilityChangedListerer(onVisibilityChangedListener);
        }


        // Binding the view happens after the map update so the view always receives the Impression
        // stored for this item.
        impressionView.bindImpression(impression);
        if (!mImpressionViews.containsKey(impressionView)) {
            mImpressionViews.put(impressionView, null);
        }

        List<ImpressionItem> impressionItems = mGroupImpressions.get(group);
        if (impressionItems == null) {
            impressionItems = new ArrayList<>();
            mGroupImpressions.put(group, impressionItems);
        }

        if(!impressionItems.contains(item)){
            impressionItems.add(item);
        }

        LruCacheSet<ImpressionItem> impressionItemLruCacheSet = mCurrentScreenItems.get(group);
        if(impressionItemLruCacheSet == null){
            impressionItemLruCacheSet = new LruCacheSet<>(mMaxItemCount);
            mCurrentScreenItems.put(group, impressionItemLruCacheSet);
        }
        // Adding on every bind refreshes the item's recency, so items on screen stay ahead of
        // eviction when mMaxItemCount is exceeded.
        impressionItemLruCacheSet.add(item);

    }


    /**
     * Pauses every live bound view and then the web impressions marked visible, as when the
     * hosting screen is hidden.
     */
    public void pauseImpressions() {
        Set<ImpressionView> set = mImpressionViews.keySet();
        for(ImpressionView impressionView: set){
            impressionView.pauseImpression();
        }
        pauseWebImpressions();
    }

    /**
     * Mirror of pauseImpressions: resumes each live view, then restarts only the web impressions
     * currently marked visible.
     */
    public void resumeImpressions() {
        Set<ImpressionView> set = mImpressionViews.keySet();
        for(ImpressionView impressionView: set){
            impressionView.resumeImpression();
        }
        resumeWebImpressions();
    }

    public void pauseWebImpressions() {
        if (mCurrentScreenWebImpressions != null && !mCurrentScreenWebImpressions.isEmpty()) {
            Iterator<Impression> iterator = mCurrentScreenWebImpressions.keySet().iterator();
            while (iterator.hasNext()) {
                Impression impression = iterator.next();
                impression.pause();
            }
        }
    }

    public void resumeWebImpressions() {
        if (mCurrentScreenWebImpressions != null && !mCurrentScreenWebImpressions.isEmpty()) {
            Iterator<Impression> iterator = mCurrentScreenWebImpressions.keySet().iterator();
            while (iterator.hasNext()) {
                Impression impression = iterator.next();
                impression.start();
            }
        }
    }

    public void bindEventImpression(@NonNull ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener) {
        bindEventImpression(null, impressionView, onImpressionListener, null);
    }

    public void bindEventImpression(@NonNull ImpressionItem item, @NonNull ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener) {
        bindEventImpression(item, impressionView, onImpressionListener, null);
    }

    public void bindEventImpression(@NonNull ImpressionView impressionView, @Nullable OnVisibilityChangedListener visibilityChangedListener) {
        bindEventImpression(null, impressionView, null, visibilityChangedListener);
    }

    public void bindEventImpression(@NonNull ImpressionItem item, @NonNull ImpressionView impressionView, @Nullable OnVisibilityChangedListener onVisibilityChangedListener) {
        bindEventImpression(item, impressionView, null, onVisibilityChangedListener);
    }

    public void bindEventImpression(@NonNull ImpressionView impressionView,
                                    @Nullable OnVisibilityChangedListener visibilityChangedListener,
                                    @MonitorLevel int monitorLevel) {
        bindEventImpression(null, impressionView, null, visibilityChangedListener, monitorLevel);
    }

    private void bindEventImpression(@Nullable ImpressionItem item, @NonNull ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener, @Nullable OnVisibilityChangedListener onVisibilityChangedListener) {
        bindEventImpression(item, impressionView, onImpressionListener, onVisibilityChangedListener, 0);
    }

    /**
     * Event impressions go into the default group with duration recording off. packImpressions
     * skips that group, so they drive listeners only and never appear in packed reports.
     */
    private void bindEventImpression(@Nullable ImpressionItem item, @NonNull ImpressionView impressionView, @Nullable OnImpressionListener onImpressionListener, @Nullable OnVisibilityChangedListener onVisibilityChangedListener, @MonitorLevel int monitorLevel) {
        if (item == null) {
            item = makeDefaultItem();
        }
        bindImpression(makeDefaultGroup(), item, impressionView, onImpressionListener, onVisibilityChangedListener, false, monitorLevel);
    }

    public Impression getImpressionByItem(ImpressionItem item) {
        if (item == null) {
            return null;
        }
        return mImpressionMap.get(item);
    }

    /**
     * Non-final pack: reports current durations without resetting impressions or removing items.
     */
    public List<T> packImpressions() {
        return packImpressions(false);
    }

    /**
     * Final pack: reports, then resets or clears impressions and forgets finished items that are
     * not recently bound.
     */
    public List<T> packAndClearImpressions() {
        return packImpressions(true);
    }

    /**
     * Iterates groups in HashMap order, skips the default event group, and omits groups with no
     * reportable items or a null packGroup result.
     */
    private List<T> packImpressions(boolean isFinal) {
        List<T> retList = new ArrayList<>();
        Set<ImpressionGroup> groupSet = mGroupImpressions.keySet();
        for (ImpressionGroup group : groupSet) {
            if(DEFAULT_GROUP.equals(group.getKeyName())){
                continue;
            }
            JSONArray array = packItem(group, isFinal);
            if (array.length() > 0) {
                T group1 = packGroup(group, array);
                if (group1 != null) {
                    retList.add(group1);
                }
            }
        }
        return retList;
    }

    /**
     * Drops all tracked state for this manager. The static default group and item survive and are
     * reused by later event bindings.
     */
    public void reset() {
        mGroupImpressions.clear();
        mCurrentScreenItems.clear();
        mImpressionMap.clear();
        mImpressionViews.clear();
        mBusinessExtras.clear();
        if (mCurrentScreenWebImpressions != null) {
            mCurrentScreenWebImpressions.clear();
        }
        if (mCachedWebGroups != null) {
            mCachedWebGroups.clear();
        }
        if (mCachedWebItems != null) {
            mCachedWebItems.clear();
        }
    }

    /**
     * Entry point for a raw web message: the group comes from the message's own fields, and an
     * invalid group makes the call do nothing.
     */
    public void onWebImpression(JSONObject json) {
        if (json == null) {
            return;
        }
        ImpressionGroup group = parseWebImpressionGroup(json);
        onWebImpression(group, json);
    }

    /**
     * "impressions_in" items are started before "impressions_out" items are paused, so an item
     * listed in both ends up paused.
     */
    public void onWebImpression(ImpressionGroup group, JSONObject json) {
        if(group != null && json != null){
            List<ImpressionItem> itemList = parseWebImpressionItems(json.optJSONArray("impressions_in"));
            if(itemList != null && !itemList.isEmpty()){
                onWebImpression(group, itemList, true);
            }

            List<ImpressionItem> outItemList = parseWebImpressionItems(json.optJSONArray("impressions_out"));
            if(outItemList != null && !outItemList.isEmpty()){
                onWebImpression(group, outItemList, false);
            }

        }
    }

    /**
     * Applies the same visibility to each item in order.
     */
    public void onWebImpression(ImpressionGroup group, List<ImpressionItem> impressions, boolean visible) {
        Iterator<ImpressionItem> iterator = impressions.iterator();
        while (iterator.hasNext()) {
            ImpressionItem item = iterator.next();
            onWebImpression(group, item, visible);
        }
    }

    /**
     * Web items get an Impression that always records duration and uses only the item's minimum
     * valid and viewability durations. Visible items are started and remembered for pause/resume;
     * invisible ones are paused and forgotten there. Unlike bindImpression, no view or LRU entry
     * is involved, so a final pack keeps the item only while it is still recording.
     */
    public void onWebImpression(ImpressionGroup group, ImpressionItem item, boolean visible) {
        if(group == null || item == null){
            return;
        }
        Impression impression = mImpressionMap.get(item);
        if (impression == null) {
            impression = (new Impression.Builder()).setMinValidDuration(item
                    .getMinValidDuration())
                    .setMinViewabilityDuration(item.getMinViewablityDuration())
                    .setRecordDuration(true).build();

            mImpressionMap.put(item, impression);
        }

        List<ImpressionItem> impressionItems = mGroupImpressions.get(group);
        if (impressionItems == null) {
            impressionItems = new ArrayList<>();
            mGroupImpressions.put(group, impressionItems);
        }

        if(!impressionItems.contains(item)){
            impressionItems.add(item);
        }

        if (mCurrentScreenWebImpressions == null) {
            mCurrentScreenWebImpressions = new HashMap<>();
        }
        if (visible) {
            impression.start();
            mCurrentScreenWebImpressions.put(impression, sObject);
        }
        else {
            impression.pause();
            mCurrentScreenWebImpressions.remove(impression);
        }
    }

    /**
     * Logging stays off until a helper is set; every log call checks for null.
     */
    public void setLogHelper(LogHelper logHelper) {
        mLogHelper = logHelper;
    }

    public boolean isLogHelperInited() {
        return mLogHelper != null;
    }

}
