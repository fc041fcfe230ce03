/*
 * Keeps one shared, observable record per content item of its interaction state: repost, comment,
 * digg and read counts, plus digg, bury, repin and delete flags. Records live in two caches, one
 * keyed by numeric group id and one by a map string whose leading number becomes the group id.
 * obtain picks the cache, then copies values from an InfoHolder field by field unless a mask bit
 * blocks that field. A record fetched by map string gets a sync observer that copies each later
 * change into the group-id record. The setters call updateTimeStamp only when the stored value
 * actually differs, and negative counts are stored as zero.
 */
package com.bytedance.ugc.ugcbase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.ugc.glue.UGCTools;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;
import com.bytedance.ugc.ugcwidget.cache.UGCCache;

import org.jetbrains.annotations.NotNull;

/**
 * 所有UGC的点赞、评论、转发等状态的管理
 */
public class UGCInfoLiveData extends SimpleUGCLiveData {
    /**
     * Numeric key of the item; records built from a map string hold its parsed leading number
     * here, or 0 when it can't be parsed.
     */
    public final long groupId;
    /**
     * Set only by the map-string constructor; records built by group id leave it null.
     */
    public String groupIdMapStr;

    public int repostNum;
    public int commentNum;
    public boolean digg;
    public int diggNum;
    public boolean repin;
    public int readNum;
    public boolean delete;
    public boolean bury;
    public long forwardId;
    public long secondaryId;

    /**
     * Created on the first obtain call for this map-string record; the null check keeps one record
     * from registering a second observer.
     */
    private UGCInfoLiveDataSyncObserver syncObserver;

    static {
        // 类加载时创建一个groupId为0的实例
        new UGCInfoLiveData(0L);
    }

    public UGCInfoLiveData(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Group-id cache; on a miss, buildValue makes a fresh record from the Long key.
     */
    public static class Cache extends UGCCache<Long, UGCInfoLiveData> implements UGCCache.ValueBuilder {
        public static final Cache sInstance = new Cache();

        @Override
        public Object buildValue(@NonNull Object key) {
            return new UGCInfoLiveData((Long) key);
        }
    }

    /**
     * Map-string cache; on a miss, buildValue goes through the private string constructor, which
     * also derives the group id.
     */
    public static class MapStrCache extends UGCCache<String, UGCInfoLiveData> implements UGCCache.ValueBuilder {
        public static final MapStrCache sInstance = new MapStrCache();

        @Override
        public Object buildValue(@NonNull Object key) {
            return new UGCInfoLiveData((String) key);
        }
    }

    /**
     * Watches one map-string record and mirrors each of its changes into the group-id record for
     * the stored groupId.
     */
    public static class UGCInfoLiveDataSyncObserver extends SimpleUGCLiveDataObserver {
        public Long groupId;

        public UGCInfoLiveDataSyncObserver(Long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void doChanged(@NonNull @NotNull SimpleUGCLiveData liveData) {
            UGCInfoLiveData that = (UGCInfoLiveData) liveData;
            // getByGroupId creates the target record if the cache has none yet.
            UGCInfoLiveData data = getByGroupId(groupId);
            //踩
            if (data.bury != that.bury) {
                data.bury = that.bury;
                data.updateTimeStamp();
            }

            // 同步下评论数量
            int commentCount = that.commentNum < 0 ? 0 : that.commentNum;
            if (data.commentNum != commentCount) {
                data.commentNum = commentCount;
                data.updateTimeStamp();
            }

            data.setDelete(that.delete);
            //喜欢
            data.setDigg(that.digg);
            //赞
            data.setDiggState(that.diggNum, data.digg);
            data.setRepin(that.repin);

            data.setReadNum(that.readNum);
            // These two are copied without a change check, so on their own they never trigger
            // updateTimeStamp.
            data.forwardId = that.forwardId;
            data.secondaryId = that.secondaryId;

            // 同步下转发数量
            int repostCount = that.repostNum < 0 ? 0 : that.repostNum;
            if (data.repostNum != repostCount) {
                data.repostNum = repostCount;
                data.updateTimeStamp();
            }
        }
    }

    @NonNull
    public static UGCInfoLiveData getByGroupId(long groupId) {
        // Passes the cache itself as the value builder, so an absent key is filled through
        // Cache.buildValue.
        return Cache.sInstance.get(groupId, Cache.sInstance);
    }

    @NonNull
    public static UGCInfoLiveData getByGroupIdMapStr(String groupIdMapStr) {
        return MapStrCache.sInstance.get(groupIdMapStr, MapStrCache.sInstance);
    }

    /**
     * The group id is the text before the first underscore: "123_456" gives 123, while null, empty
     * or non-numeric text such as "abc_1" leaves it 0 because the parse error is swallowed.
     */
    private UGCInfoLiveData(String groupIdMapStr) {
        long itemId = 0;
        try {
            if (!TextUtils.isEmpty(groupIdMapStr)) {
                itemId = Long.parseLong(groupIdMapStr.split("_")[0]);
            }
        } catch (Exception ignored) {
        }
        groupId = itemId;
        this.groupIdMapStr = groupIdMapStr;
    }

    @NonNull
    public static UGCInfoLiveData obtain(@NonNull UGCInfoLiveData.InfoHolder itemIdInfo, int... fieldMask) {
        final long groupId = itemIdInfo.getGroupId();
        final String groupItemIdMapStr = itemIdInfo.getGroupIdMapStr();

        UGCInfoLiveData data;
        // The first call with a map string registers an observer on that entry. It pushes the
        // entry's changes into the group-id entry.
        if (!TextUtils.isEmpty(groupItemIdMapStr)) {
            data = UGCInfoLiveData.getByGroupIdMapStr(groupItemIdMapStr);
            if (data.syncObserver == null) {
                // The observer targets the holder's group id as seen on this first call; later
                // calls with another group id for the same map string don't change it.
                data.syncObserver = new UGCInfoLiveDataSyncObserver(groupId);
                data.syncObserver.registerForever(data);
            }
        } else {
            data = UGCInfoLiveData.getByGroupId(groupId);
        }
        int mask = UGCTools.mergeFlag(fieldMask);

        // 已有数据且带有该标记时，跳过所有字段的更新
        if (data.getValue() > 0 && (mask & 0x40000000) == 0x40000000) {
            // -1 has every bit set, so each mask test below fails and the record is returned
            // unchanged.
            mask = -1;
        }

        // Negative counts from the holder are stored as 0, and the timestamp moves only on an
        // actual change.
        if ((mask & 0x1) == 0) {
            //转发
            int repostCount = itemIdInfo.getRepostNum();
            repostCount = repostCount < 0 ? 0 : repostCount;
            if (data.repostNum != repostCount) {
                data.repostNum = repostCount;
                data.updateTimeStamp();
            }
        }

        if ((mask & 0x2) == 0) {
            // 评论
            int commentCount = itemIdInfo.getCommentNum();
            commentCount = commentCount < 0 ? 0 : commentCount;
            if (data.commentNum != commentCount) {
                data.commentNum = commentCount;
                data.updateTimeStamp();
            }
        }

        // With both digg bits clear, count and flag come from the holder together; with only the
        // count bit clear, the holder's count is paired with the current flag; with only the flag
        // bit clear, setDigg shifts the stored count by one, e.g. 5 not digged becomes 6 digged.
        if ((mask & 0xc) == 0) {
            int count = itemIdInfo.getDiggNum();
            data.setDiggState(count, itemIdInfo.isDigg());
        } else if ((mask & 0x4) == 0) {
            data.setDiggState(itemIdInfo.getDiggNum(), data.digg);
        } else if ((mask & 0x8) == 0) {
            data.setDigg(itemIdInfo.isDigg());
        }//喜欢

        //访问数
        if ((mask & 0x10) == 0) {
            data.setReadNum(itemIdInfo.getReadNum());
        }

        if ((mask & 0x20) == 0) {
            data.setRepin(itemIdInfo.isRepin());
        }

        //删除
        if ((mask & 0x40) == 0) {
            data.setDelete(itemIdInfo.isDelete());
        }

        if ((mask & 0x80) == 0) {
            boolean bury = itemIdInfo.isBury();
            if (data.bury != bury) {
                data.bury = bury;
                data.updateTimeStamp();
            }
        }//踩

        return data;
    }

    public void setDelete(boolean delete) {
        if (this.delete == delete) {
            return;
        }
        this.delete = delete;
        updateTimeStamp();
        // A delete change also advances the shared DeleteActionLiveData timestamp, not just this
        // record's.
        DeleteActionLiveData.instance.updateTimeStamp();
    }

    public void setDigg(boolean digg) {
        if (this.digg == digg) {
            return;
        }
        // Example: with diggNum 5 and digg false, setDigg(true) passes 6; setDigg(false) from 0
        // passes -1, which setDiggState raises to 0.
        int diggNum = this.diggNum + (digg ? 1 : -1);
        setDiggState(diggNum, digg);
    }

    public void setDiggState(int diggNum, boolean digg) {
        // When not digged, the lower bound is 0, so negative counts become 0.
        diggNum = Math.max(diggNum, digg ? 1 : 0);//点赞时最少也是1
        if (this.digg == digg && this.diggNum == diggNum) {
            return;
        }
        this.digg = digg;
        this.diggNum = diggNum;
        updateTimeStamp();
    }

    public void setReadNum(int readCount) {
        readCount = readCount < 0 ? 0 : readCount;
        if (this.readNum == readCount) {
            return;
        }
        this.readNum = readCount;
        updateTimeStamp();
    }

    public void setRepin(boolean repin) {
        if (this.repin == repin) {
            return;
        }
        this.repin = repin;
        updateTimeStamp();
    }

    /**
     * Source of values for obtain; getGroupIdMapStr decides which cache is used, and a null or
     * empty string means the group-id cache.
     */
    public interface InfoHolder {
        long getGroupId();

        boolean isDelete();

        int getCommentNum();

        boolean isDigg();

        int getDiggNum();

        boolean isBury();

        int getReadNum();

        boolean isRepin();

        int getRepostNum();

        String getGroupIdMapStr();
    }
}
