/*
 * Keeps like state for one group, covering the default type and four reaction types, with one
 * cached instance per group id held through weak references. The default type's count and flag
 * live in the group's UGCInfoLiveData, the other types in their own DiggInfo fields. setDigg keeps
 * a single type dug: when a type becomes dug, ensureSelection undigs the rest and lowers their
 * counts. Holders feed server state in through buildDiggInfo, and parseDiggInfos turns a JSON
 * object keyed by type into detached DiggInfo values.
 */
package com.bytedance.ugc.ugcbase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class DiggInfoLiveData extends SimpleUGCLiveData {

    public static final String TYPE_NONE = "-1";
    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_HAPPY = "1";
    public static final String TYPE_AMAZE = "2";
    public static final String TYPE_SAD = "3";
    public static final String TYPE_ANGER = "4";

    /**
     * The order fixes each type's index in diggInfos; TYPE_NONE is not listed, so it maps to index
     * 0 like any unknown type.
     */
    public static final String[] TYPES = {
            TYPE_DEFAULT, TYPE_HAPPY, TYPE_AMAZE, TYPE_SAD, TYPE_ANGER,
    };
    /**
     * buildDiggInfo treats any non-zero dirty entry, this one included, as a reason to skip
     * syncing from the holder.
     */
    public static final int SKIP_ALL = -1;
    /**
     * Source of server-side state for buildDiggInfo; findDiggInfo may return null for a type,
     * which leaves that type unchanged.
     */
    public interface InfoHolder {

        long getGroupId();

        @Nullable
        DiggInfo findDiggInfo(@Nullable String type);
    }

    /**
     * Group id to weakly held instance, so one instance is shared while something references it
     * and a new one is built after collection; access goes through the synchronized buildDiggInfo.
     */
    private static final LongSparseArray<WeakReference<DiggInfoLiveData>> map = new LongSparseArray<>();

    /**
     * Group-wide info that owns the default type's count and digg flag.
     */
    private final UGCInfoLiveData liveData;

    /**
     * Registered on liveData in the constructor; each change re-runs selection against the default
     * type and bumps this instance's timestamp.
     */
    public class UGCInfoLiveDataObserver extends SimpleUGCLiveDataObserver<UGCInfoLiveData> {
        public void updateSelection() {
            // If the default type was dug elsewhere, the other types are undug here.
            DiggInfoLiveData.this.ensureSelection(DiggInfoLiveData.this.getDiggInfo(TYPE_DEFAULT));
            DiggInfoLiveData.this.updateTimeStamp();
        }

        @Override
        public void doChanged(@NonNull UGCInfoLiveData t) {
            this.updateSelection();
        }
    }

    private final UGCInfoLiveDataObserver observer = new UGCInfoLiveDataObserver();

    private final DiggInfo[] diggInfos = new DiggInfo[TYPES.length];

    @NonNull
    private static synchronized DiggInfoLiveData buildDiggInfo(long groupId,
                                                               @Nullable InfoHolder infoHolder,
                                                               int... dirties) {
        // Group id 0 means take the id from the holder; with a null holder, 0 itself stays the
        // key.
        if (groupId == 0 && infoHolder != null) {
            groupId = infoHolder.getGroupId();
        }
        WeakReference<DiggInfoLiveData> reference = map.get(groupId);
        DiggInfoLiveData liveData = null;
        if (reference != null) {
            liveData = reference.get();
        }
        if (liveData == null) {
            liveData = new DiggInfoLiveData(groupId);
            map.put(groupId, new WeakReference<>(liveData));
        }
        DiggInfo selectedInfo = null;
        if (infoHolder != null) {
            boolean all = true;
            // A null or empty dirties array, or one holding only zeros, syncs every type; any
            // other value skips the sync and only returns the cached instance.
            if (dirties != null) {
                for (int id : dirties) {
                    if (id != 0) {
                        all = false;
                        break;
                    }
                }
            }
            if (all) {
                for (String type : TYPES) {
                    DiggInfo diggInfo = infoHolder.findDiggInfo(type);
                    if (diggInfo != null) {
                        if (diggInfo.isDigg()) {
                            DiggInfo digg = liveData.getDiggInfo(type);
                            // Checked before this type is copied, so a type already dug in the
                            // live data wins. E.g. the holder marks types "1" and "2" and the live
                            // data has "2" dug: "1" is picked first, then replaced by "2", and
                            // ensureSelection later undigs "1" and lowers its count by one.
                            if (selectedInfo == null || digg.isDigg()) {
                                selectedInfo = digg;
                            }
                        }
                        // Copied whether or not the holder's flag is set, so every type the holder
                        // returns gets its count refreshed.
                        liveData.setDiggInfo(type, diggInfo.getDiggNum(), diggInfo.isDigg());
                    }
                }
                // When the holder marks no type as dug, the copied flags are left as they are.
                if (selectedInfo != null) {
                    liveData.ensureSelection(selectedInfo);
                }
            }
        }

        return liveData;
    }

    @NonNull
    public static DiggInfoLiveData get(long groupId) {
        // With no holder nothing is synced; this only looks up or creates the instance.
        return buildDiggInfo(groupId, null);
    }

    @NonNull
    public static DiggInfoLiveData buildDiggInfo(@NotNull InfoHolder infoHolder, int... dirties) {
        return buildDiggInfo(0, infoHolder, dirties);
    }

    private DiggInfoLiveData(long groupId) {
        liveData = UGCInfoLiveData.getByGroupId(groupId);
        for (int i = 0; i < diggInfos.length; i++) {
            diggInfos[i] = new DiggInfo(groupId, TYPES[i], null, liveData);//the default type keeps its state in liveData
        }
        // From here on the instance follows later changes to the group's UGCInfoLiveData.
        observer.register(liveData);
    }

    private int type2Index(@Nullable String type) {
        // Null, unknown types and TYPE_NONE fall back to 0; e.g. "3" gives 3 and "-1" gives 0.
        for (int i = TYPES.length - 1; i >= 0; i--) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    public DiggInfo getDiggInfo(String type) {
        return diggInfos[type2Index(type)];
    }

    public long getGroupId() {
        return liveData.groupId;
    }

    public void setDigg(@Nullable String type, boolean digg) {
        DiggInfo diggInfo = getDiggInfo(type);
        // Returns early when the flag already matches, so the count is never moved twice for the
        // same state.
        if (diggInfo.isDigg() == digg) {
            return;
        }
        int num = diggInfo.getDiggNum();
        // E.g. count 5 and not dug: setDigg(true) stores 6 and dug; undigging from 0 gives -1,
        // which setDiggInfo clamps to 0.
        if (digg) {
            num++;
        } else {
            num--;
        }
        this.setDiggInfo(type, num, digg);
        // Runs after the count update, so the newly dug type keeps its +1 while the others are
        // undug.
        this.ensureSelection(diggInfo);
    }

    /**
     * Acts only when the given info is dug; each other dug type goes through setDigg(false), which
     * lowers its count and calls back here with an undug info, so the recursion stops one level
     * down.
     */
    private void ensureSelection(@NonNull DiggInfo diggInfo) {
        if (diggInfo.isDigg()) {
            for (DiggInfo info : diggInfos) {
                if (info != diggInfo && info.isDigg()) {
                    this.setDigg(info.getType(), false);
                }
            }
        }
    }

    public void setDiggInfo(@Nullable String type, int num, boolean digg) {
        // Counts never go below 0; e.g. -2 is stored as 0.
        if (num < 0) {
            num = 0;
        }
        DiggInfo diggInfo = getDiggInfo(type);
        // The timestamp moves only on a real change, so identical values do not notify observers.
        if (diggInfo.isDigg() != digg || diggInfo.getDiggNum() != num) {
            diggInfo.setDiggInfo(num, digg);
            updateTimeStamp();
        }
    }

    /**
     * Keeps the current digg flag; the new count still goes through the clamp in setDiggInfo.
     */
    public void setDiggNum(@Nullable String type, int num) {
        DiggInfo diggInfo = getDiggInfo(type);
        if (diggInfo.getDiggNum() != num) {
            setDiggInfo(type, num, diggInfo.isDigg());
        }
    }

    /**
     * For TYPE_DEFAULT with a liveData, reads and writes go to UGCInfoLiveData and the local
     * diggNum and digg fields are unused; other types, or a null liveData as in parseDiggInfos,
     * use the local fields.
     */
    public static class DiggInfo {
        private final long groupId;
        private final String type;
        private int diggNum;
        private boolean digg;
        private final UGCInfoLiveData liveData;

        /**
         * Private, so outside changes go through DiggInfoLiveData.setDiggInfo, which clamps the
         * count and updates the timestamp.
         */
        private void setDiggInfo(int diggNum, boolean digg) {
            if (TYPE_DEFAULT.equals(type) && liveData != null) {
                liveData.setDiggState(diggNum, digg);
            } else {
                this.diggNum = diggNum;
                this.digg = digg;
            }
        }

        public int getDiggNum() {
            if (TYPE_DEFAULT.equals(type) && liveData != null) {
                return liveData.diggNum;
            }
            return diggNum;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getType() {
            return type;
        }

        public boolean isDigg() {
            if (TYPE_DEFAULT.equals(type) && liveData != null) {
                return liveData.digg;
            }
            return digg;
        }

        private DiggInfo(long groupId, @NonNull String type, JSONObject jsonObject,
                         UGCInfoLiveData liveData) {
            // Reads "user_digg" and "digg_count" as strings and parses them with UGCTools; without
            // JSON the fields start at false and 0.
            if (jsonObject != null) {
                this.digg = UGCTools.parseBoolean(jsonObject.optString("user_digg"));
                this.diggNum = UGCTools.parseInt(jsonObject.optString("digg_count"));
            }
            this.groupId = groupId;
            this.type = type;
            this.liveData = liveData;
        }
    }

    /**
     * The map holds only the types whose key maps to a JSON object; missing types are absent
     * rather than null, and a failure on one type skips just that type.
     */
    public static HashMap<String, DiggInfo> parseDiggInfos(long groupId,
                                                           @Nullable JSONObject jsonObject) {
        HashMap<String, DiggInfo> infoHashMap = new HashMap<>();
        if (jsonObject != null) {
            for (String type : TYPES) {
                try {
                    JSONObject jsonObject1 = jsonObject.optJSONObject(type);
                    if (jsonObject1 != null) {
                        // A null liveData keeps these values detached, even for the default type.
                        infoHashMap.put(type, new DiggInfo(groupId, type, jsonObject1, null));
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return infoHashMap;
    }
}
