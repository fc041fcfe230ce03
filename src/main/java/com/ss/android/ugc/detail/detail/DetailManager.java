/*
 * Keeps a map of locally cached video info per media id and acts as a thin layer over
 * FeedDataManager for reading and changing the Media objects held in feed items, looked up by a
 * list index and a media id. The first inst() call builds the instance, and its constructor starts
 * a NativePlayPathTask that loads the cached-video map from TiktokVideoCacheProvider and swaps it
 * into mNativePlayPathMap on the main thread. The game-video challenge methods merge a Media's
 * Deversion values with the per-user, per-video counts stored in FeedDataManager, then write the
 * merged result back to both.
 */
package com.ss.android.ugc.detail.detail;

import android.os.AsyncTask;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.Deversion;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.MediaItemStats;
import com.ss.android.ugc.detail.feed.FeedDataManager;
import com.ss.android.ugc.detail.feed.model.FeedItem;

import app.feed.tiktok.cache.TiktokVideoCacheProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailManager {
    private static final String TAG = "DetailManager";

    /**
     * Built on the first inst() call and reused after that.
     */
    private static DetailManager mInstance;

    /**
     * Maps a media id to its cached video info; a non-empty result from NativePlayPathTask
     * replaces the whole map.
     */
    private Map<Long, TiktokVideoCache> mNativePlayPathMap;
    /**
     * Set before the task runs and cleared when it finishes, so updateNativePlayPath does not
     * start a second load while one is running.
     */
    private boolean mIsNativePathUpdating = false;

    /**
     * Holds whatever list setTempAddMediaList last stored; this class only stores it and hands it
     * back.
     */
    private List<Media> mTempAddMediaList;

    private DetailManager() {
        mNativePlayPathMap = new HashMap<>();
        // Starts the async load right away; until its onPostExecute runs, lookups see the empty
        // map.
        updateNativePlayPath();
    }

    public static DetailManager inst() {
        if (mInstance == null) {
            mInstance = new DetailManager();
        }
        return mInstance;
    }

    /**
     * Writes into the current map; a later successful reload replaces that map, so the entry
     * survives only if the provider's map also has it.
     */
    public void addNativePlayPath(Long mediaId, TiktokVideoCache videoCache) {
        mNativePlayPathMap.put(mediaId, videoCache);
    }

    public void deleteMedia(int index, long localId) {
        FeedDataManager.inst().deleteFeedItem(index, localId);
    }

    /**
     * Keeps items of types 3, 4, 5 and 7 and casts their payload to Media, in feed order; other
     * types are dropped. Null input returns null, and empty input returns an empty list.
     */
    public List<Media> filterDataFromFeedList(List<FeedItem> feedItemList) {

        if (feedItemList == null) {
            return null;
        }

        List<Media> filteredList = new ArrayList<>();
        for (FeedItem item : feedItemList) {
            if (item.getType() == 3) {
                filteredList.add((Media) item.getObject_2());
            } else if (item.getType() == 4) {
                filteredList.add((Media) item.getObject_2());
            } else if (item.getType() == 5) {
                filteredList.add((Media) item.getObject_2());
            } else if (item.getType() == 7) {
                filteredList.add((Media) item.getObject_2());
            }
        }
        return filteredList;
    }

    public TiktokVideoCache getLocalVideoInfo(long groupId) {
        return mNativePlayPathMap.get(groupId);
    }

    public Media getMedia(int index, long id) {
        FeedItem item = FeedDataManager.inst().getFeedItem(index, id);
        if (item != null) {
            return (Media) item.getObject_2();
        }
        return null;
    }

    /**
     * The found item is passed on even when it is null, so the not-found result is whatever
     * getIndexOfFeedItem returns for null.
     */
    public int getMediaIndex(int index, long id) {
        FeedItem item = FeedDataManager.inst().getFeedItem(index, id);
        return FeedDataManager.inst().getIndexOfFeedItem(index, item);
    }

    /**
     * Returns null when the group id has no entry in the current map.
     */
    public String getNativePlayPath(long groupId) {
        TiktokVideoCache info = mNativePlayPathMap.get(groupId);
        if (info != null) {
            return info.getLocalPath();
        }
        return null;
    }

    public String getRequestId(int index, long id) {
        FeedItem item = FeedDataManager.inst().getFeedItem(index, id);
        if (item != null) {
            return item.getRequestID();
        }
        return null;
    }

    public List<Media> getTempAddMediaList() {
        return mTempAddMediaList;
    }

    /**
     * Returns -1 when the media or its Deversion is null, or when the Deversion count is negative.
     * Otherwise it takes the larger of the Deversion count and the stored count, adds one only if
     * neither source marks this user as having challenged, and records the count and the
     * challenged flag in both. Example: Deversion 4 and stored 6, both unchallenged, gives 7; a
     * second call also returns 7 because both now mark it challenged.
     */
    public int increaseGameVideoChallengeCount(Media media) {
        int count = -1;
        if (media != null && media.getDeversion() != null) {
            Deversion deversion = media.getDeversion();

            if (deversion.getChallengeCount() < 0) {
                return count;
            }

            // Stays 0 when the account service is unavailable, so the counts are then kept under
            // user id 0.
            long loginUserId = 0;

            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            if (iAccountService != null) {
                loginUserId = iAccountService.getSpipeData().getUserId();
            } else {
                ServiceManager.getService(ITLogService.class).e(TAG, "iAccountService == null");
            }

            long videoId = media.getId();
            FeedDataManager feedDataManager = FeedDataManager.inst();

            count = Math.max((int)deversion.getChallengeCount(), feedDataManager.getGameVideoChallengeCount(loginUserId, videoId));
            boolean isChallenged = deversion.isChallenged() || feedDataManager.isChallengedGameVideo(loginUserId, videoId);

            // The challenged flag set below makes the increment happen at most once per user and
            // video.
            if (!isChallenged) {
                count++;
            }

            deversion.setChallengedCount(count);
            deversion.setChallenged(true);

            feedDataManager.setGameVideoChallengeCount(loginUserId, videoId, count);
            feedDataManager.markGameVideoChallenged(loginUserId, videoId);
        }
        return count;
    }

    public void setTempAddMediaList(List<Media> tempAddMediaList) {
        mTempAddMediaList = tempAddMediaList;
    }

    /**
     * Does the same merge without the increment: the media counts as challenged if either source
     * says so, and the count is the larger one. Example: Deversion count 2 unchallenged with
     * stored 5 challenged leaves the Deversion at 5 and challenged. The stored challenged mark is
     * only ever set here, never cleared.
     */
    public void updateGameVideoChallengedState(Media media) {
        if (media != null && media.getDeversion() != null) {
            long loginUserId = 0;

            IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
            if (iAccountService != null) {
                loginUserId = iAccountService.getSpipeData().getUserId();
            } else {
                ServiceManager.getService(ITLogService.class).e(TAG, "iAccountService == null");
            }

            long videoId = media.getId();
            FeedDataManager feedDataManager = FeedDataManager.inst();

            Deversion deversion = media.getDeversion();

            boolean isChallenged = deversion.isChallenged() || feedDataManager.isChallengedGameVideo(loginUserId, videoId);
            int challengedCount = Math.max((int)deversion.getChallengeCount(), feedDataManager.getGameVideoChallengeCount(loginUserId, videoId));

            deversion.setChallenged(isChallenged);
            deversion.setChallengedCount(challengedCount);

            feedDataManager.setGameVideoChallengeCount(loginUserId, videoId, challengedCount);
            if (isChallenged) {
                feedDataManager.markGameVideoChallenged(loginUserId, videoId);
            }
        }
    }

    /**
     * An inner class, so it can write the outer manager's map and flag; onPostExecute takes Object
     * and casts it back to the map type.
     */
    public class NativePlayPathTask extends AsyncTask<Void, Integer, Object> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the flag is already set when
            // execute() returns.
            mIsNativePathUpdating = true;
        }

        /**
         * Returns null when the provider service is missing or throws; the exception is logged and
         * not rethrown.
         */
        @Override
        protected Map<Long, TiktokVideoCache> doInBackground(Void... voids) {
            // Query the locally cached play paths.
            Map<Long, TiktokVideoCache> newMap = null;
            TiktokVideoCacheProvider service = null;
            try {
                service = ServiceManager.getService(TiktokVideoCacheProvider.class);
                if (service != null) {
                    newMap = service.getVideoCacheMap();
                }
            } catch (Exception ex) {
                ServiceManager.getService(ITLogService.class).e(TAG, "func: doInBackground", ex);
            }
            return newMap;
        }

        @Override
        protected void onPostExecute(Object newMap) {
            // A null or empty result keeps the old map; in both cases the flag is cleared so a
            // later updateNativePlayPath can try again.
            if (newMap != null && !((Map) newMap).isEmpty()) {
                mNativePlayPathMap = (Map<Long, TiktokVideoCache>) newMap;
                mIsNativePathUpdating = false;
            } else {
                mIsNativePathUpdating = false;
            }
        }
    }

    /**
     * Ignores null media. If the index and id already have an item, the new data is merged into
     * its payload; if not, a type-3 item wrapping this Media is created under them.
     */
    public void updateMedia(int index, Media media) {
        if (media == null) {
            return;
        }

        FeedItem item = FeedDataManager.inst().getFeedItem(index, media.getId());
        if(item != null) {
            item.getObject_2().update(media);
        } else {
            item = new FeedItem();
            item.setType(3);
            item.setObject(media);
            FeedDataManager.inst().createFeedItem(index, media.getId(), item);
        }
    }

    /**
     * Creates MediaItemStats when it is missing so the count is not lost; only the single item
     * found for this index and id changes.
     */
    public void updateMediaCommentCount(int index, long id, int count) {
        FeedItem item = FeedDataManager.inst().getFeedItem(index, id);
        if (item != null && item.getObject_2() != null) {
            Media media = (Media)item.getObject_2();

            MediaItemStats stats = media.getItemStats();
            if (stats == null) {
                stats = new MediaItemStats();
                media.setItemStats(stats);
            }

            stats.setCommentCount(count);
        }
    }

    /**
     * Copies sourceMedia into every other Media stored under the same id, skipping sourceMedia
     * itself by identity, and then overwrites each copy's digg count. When the source has user
     * digg set (value 1) and the copy did not, the running count is raised to at least the copy's
     * old count plus one. The raised count carries on to later items and is returned. Example: an
     * input of 10, with a copy that had digg 0 and count 12, gives 13. A null source returns the
     * input unchanged.
     */
    public int updateMediaDiggCount(int finalDiggCount, Media sourceMedia) {
        if (sourceMedia == null) {
            return finalDiggCount;
        }

        boolean sourceUserDigg = sourceMedia.getUserDigg() == 1;

        List<FeedItem> itemList = FeedDataManager.inst().getFeedItems(sourceMedia.getId());
        for (FeedItem item : itemList) {
            if (item != null) {
                Media media = (Media) item.getObject_2();
                if (media == sourceMedia) {
                    continue;
                }

                boolean oldUserDigg = media.getUserDigg() == 1;
                int oldDiggCount = media.getItemStats() != null ? media.getItemStats().getDiggCount() : 0;

                media.update(sourceMedia);

                if (media.getItemStats() != null) {
                    if ((oldUserDigg ^ sourceUserDigg) && sourceUserDigg) {
                        finalDiggCount = Math.max(finalDiggCount, oldDiggCount + 1);
                    }
                    media.getItemStats().setDiggCount(finalDiggCount);
                }
            }
        }

        return finalDiggCount;
    }

    /**
     * Changes only the first item found for this index and id, and only when its video entity and
     * raw_data both exist; otherwise nothing changes.
     */
    public void updateMediaTextCommentCount(int index, long id, int count) {
        FeedItem item = FeedDataManager.inst().getFeedItem(index, id);
        if (item != null && item.getObject_2() != null) {
            Media media = (Media)item.getObject_2();

            UGCVideoEntity uGCVideoEntity = media.getUgcVideoEntity();
            if (uGCVideoEntity != null) {
                UGCVideoEntity.UGCVideo ugcVideo = uGCVideoEntity.raw_data;
                if (ugcVideo != null) {
                    ugcVideo.textCommentCount = count;
                }
            }
        }
    }

    /**
     * Follows the same path as updateMediaTextCommentCount but sets the voice comment count.
     */
    public void updateMediaVoiceCommentCount(int index, long id, int count) {
        FeedItem item = FeedDataManager.inst().getFeedItem(index, id);
        if (item != null && item.getObject_2() != null) {
            Media media = (Media)item.getObject_2();

            UGCVideoEntity uGCVideoEntity = media.getUgcVideoEntity();
            if (uGCVideoEntity != null) {
                UGCVideoEntity.UGCVideo ugcVideo = uGCVideoEntity.raw_data;
                if (ugcVideo != null) {
                    ugcVideo.voiceCommentCount = count;
                }
            }
        }
    }

    /**
     * Does nothing while a load is still running; the flag is cleared only after onPostExecute.
     */
    public void updateNativePlayPath() {
        if (!mIsNativePathUpdating) {
            new NativePlayPathTask().execute();
        }
    }

    /**
     * Removes every feed item with this id, across lists, unlike the index-based deleteMedia.
     */
    public void deleteMedia(long id) {
        FeedDataManager.inst().deleteFeedItemsById(id);
    }
}
