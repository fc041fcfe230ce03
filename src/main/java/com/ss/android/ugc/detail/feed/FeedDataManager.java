/*
 * Keeps in-memory feed state in one process-wide instance. For each integer list key it holds an
 * ordered List of FeedItems and a Map from media id to item, plus per-game records of which users
 * challenged and their counts. Lookups and deletes by id go through the map only, so items placed
 * in a list by addFeedItemAndExtra or addFeedItemList are not found by id until storeToMap or
 * createFeedItem indexes them. Listeners register under a long key and receive add and delete
 * notices posted to the main thread's Handler.
 */
package com.ss.android.ugc.detail.feed;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.feed.model.FeedItem;

import app.detail.feed.holder.FeedItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedDataManager {
    /**
     * Type codes passed first to onFeedDataChanged; addFeedItemAndExtra sends the value 1 and
     * deleteFeedItem sends 3.
     */
    public static final int DATA_ADD = 1;
    public static final int DATA_DELETE = 3;
    public static final int DATA_REFRESH = 0;
    public static final int DATA_UPDATE = 2;
    private static final int OTHER_TYPE_COUNT = 3;
    private static final String TAG = "linxiaoyu";
    private static FeedDataManager sInstance;
    /**
     * List key to the ordered items of that list; the value may be the caller's own list
     * (addFeedItemList) or a subList view (deleteFeedItemPrevious).
     */
    private Map<Integer, List<FeedItem>> mFeedItemLists;
    /**
     * List key to media id to item; filled by storeToMap and createFeedItem and read by every id
     * lookup and delete.
     */
    private Map<Integer, Map<Long, FeedItem>> mFeedItemMaps;
    /**
     * dispatchToListener widens the int list key to a long to find these lists, so a listener must
     * register under the same number as the list key.
     */
    private Map<Long, List<FeedListener>> mListeners;
    private Handler mUiHandler;
    private Map<Long, UrlPair> mUrlPairs;
    /**
     * Game id to user id to challenged flag; only markGameVideoChallenged writes here, always with
     * true.
     */
    private Map<Long, Map<Long, Boolean>> mChallengedGameMap;
    /**
     * Game id to user id to the highest challenge count stored so far.
     */
    private Map<Long, Map<Long, Integer>> mChallengedGameCountsMap;

    public class UrlPair {

    }

    /**
     * Runs on the main thread with a type code, a position, a count and an optional payload;
     * addFeedItemAndExtra and deleteFeedItem show what each one passes.
     */
    public interface FeedListener {
        void onFeedDataChanged(int type, int position, int sum, Object data);
    }

    /**
     * The Handler is bound to the main Looper, so dispatches run on the UI thread whatever thread
     * calls in.
     */
    private FeedDataManager() {
        resetFeedList();
        mListeners = new HashMap();
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posts rather than calls, so listeners run later and see the lists as they are then. The
     * listener list is fetched inside the Runnable, so registrations or removals made before it
     * runs take effect.
     */
    private void dispatchToListener(final long key, final int type, final int position,
            final int size, final Object data) {
        if (mListeners == null) {
            return;
        }
        mUiHandler.post(new Runnable() {
            public void run() {
                List list = (List) mListeners.get(key);
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    FeedListener listener = (FeedListener) list.get(i);
                    if (listener != null) {
                        listener.onFeedDataChanged(type, position, size, data);
                    }
                }
            }
        });
    }

    /**
     * Puts a fresh ArrayList when the key is absent or mapped to null, then ensures the matching
     * id map, so callers can use get(key) on both maps afterwards.
     */
    private void ensureFeedListByKey(int key) {
        if (!mFeedItemLists.containsKey(Integer.valueOf(key))
                || mFeedItemLists.get(Integer.valueOf(key)) == null) {
            mFeedItemLists.put(key, new ArrayList());
        }
        ensureFeedMapByKey(key);
    }

    /**
     * Creates the map only when the key is absent.
     */
    private void ensureFeedMapByKey(int key) {
        if (!mFeedItemMaps.containsKey(Integer.valueOf(key))) {
            mFeedItemMaps.put(key, new HashMap());
        }
    }

    /**
     * Both the method modifier and the inner block lock the class object, so the null check and
     * creation happen once even with concurrent callers.
     */
    public static synchronized FeedDataManager inst() {
        FeedDataManager feedDataManager;
        synchronized (FeedDataManager.class) {
            if (sInstance == null) {
                sInstance = new FeedDataManager();
            }
            feedDataManager = sInstance;
        }
        return feedDataManager;
    }

    /**
     * Checks only the id map, so callers that go on to use the list call ensureFeedListByKey
     * first.
     */
    private boolean isKeyValidInMap(int key) {
        if (mFeedItemMaps.containsKey(Integer.valueOf(key))
                && mFeedItemMaps.get(Integer.valueOf(key)) != null) {
            return true;
        }
        return false;
    }

    /**
     * Replaces every data map with an empty one, dropping all lists, indexes and challenge
     * records; mListeners is left as it is.
     */
    private void resetFeedList() {
        mFeedItemLists = new HashMap();
        mFeedItemMaps = new HashMap();
        mUrlPairs = new HashMap();
        mChallengedGameCountsMap = new HashMap();
        mChallengedGameMap = new HashMap<>();
    }

    /**
     * Appends a page of items to the list for key, or replaces the list's contents when
     * shouldUpdateExtra is true, then notifies listeners. The id map is not touched. The holder's
     * own list is edited in place, because items already present are removed from it.
     */
    public void addFeedItemAndExtra(int key, FeedItemHolder feedItemHolder,
            boolean shouldUpdateExtra) {
        if (feedItemHolder == null || feedItemHolder.feedItems == null) {
            return;
        }
        List<FeedItem> feedItems;
        // Runs before the empty check, so even an empty page leaves a list in place for the key.
        ensureFeedListByKey(key);
        feedItems = feedItemHolder.feedItems;
        if (CollectionUtils.isEmpty(feedItems)) {
            return;
        }
        List<FeedItem> itemList = mFeedItemLists.get(key);
        // Clearing first means every incoming item counts as new in the step below.
        if (shouldUpdateExtra) {
            itemList.clear();
        }
        // drop incoming items that are already in the list
        for (FeedItem itemInList : itemList) {
            // Matching uses FeedItem.equals, that is, equal Media. Removing from feedItems while
            // iterating itemList is allowed because the iterated list is not the one changed.
            if (feedItems.contains(itemInList)) {
                feedItems.remove(itemInList);
            }
        }
        itemList.addAll(feedItems);
        // Example: 10 items already present and 5 new after the step above gives type 1, position
        // 15 and sum 5, because position is the size after appending, not the start index 10.
        dispatchToListener(key, 1, itemList.size(), feedItems.size(), null);
    }

    /**
     * Stores the caller's list object itself, replacing any list for the key; the id map is left
     * unchanged.
     */
    public void addFeedItemList(int key, List<FeedItem> itemList) {
        mFeedItemLists.put(key, itemList);
    }

    /**
     * Empties both the id map and the list for key but keeps the objects, and sends no notice; a
     * key with no id map is skipped even when it has a list.
     */
    public void clear(int key) {
        if (!isKeyValidInMap(key)) {
            return;
        }
        if (mFeedItemMaps.get(key) != null) {
            mFeedItemMaps.get(key).clear();
        }
        if (mFeedItemLists.get(key) != null) {
            mFeedItemLists.get(key).clear();
        }
    }

    /**
     * Empties only the id index; the list keeps its items, but id-based deletes no longer find
     * them.
     */
    public void clearMap(int key) {
        if (!isKeyValidInMap(key)) {
            return;
        }
        mFeedItemMaps.get(key).clear();
    }

    /**
     * Indexes one item under the given id without touching the list; an existing non-null entry
     * for that id is kept, so this never replaces.
     */
    public void createFeedItem(int key, long id, FeedItem feedItem) {
        if (feedItem == null) {
            return;
        }
        ensureFeedMapByKey(key);

        if (!mFeedItemMaps.get(key).containsKey(Long.valueOf(id))
                || mFeedItemMaps.get(key).get(Long.valueOf(id)) == null) {
            mFeedItemMaps.get(key).put(id, feedItem);
        }
    }

    /**
     * Deletes and notifies listeners through the three-argument form.
     */
    public void deleteFeedItem(int key, long id) {
        deleteFeedItem(key, id, true);
    }

    /**
     * Drops every item before the one with this id, keeping it and all after it, then rebuilds the
     * id map from what remains. Example: [A,B,C,D] with the id of C gives [C,D], and A and B leave
     * the map too. No listener is told.
     */
    public void deleteFeedItemPrevious(int key, long id) {
        if (!isKeyValidInMap(key)) {
            return;
        }
        ensureFeedListByKey(key);
        FeedItem feedItem = mFeedItemMaps.get(key).get(id);
        if (feedItem == null) {
            return;
        }
        List<FeedItem> feedItemList = mFeedItemLists.get(key);
        int feedItemIndex = feedItemList.indexOf(feedItem);
        if (feedItemIndex >= 0) {
            // subList gives a view backed by the old list rather than a copy, and that view is
            // what gets stored.
            List<FeedItem> newItemList = feedItemList.subList(feedItemIndex, feedItemList.size());
            mFeedItemLists.put(key, newItemList);
            // Clearing first leaves only the remaining items of the types storeToMap indexes.
            storeToMap(key, newItemList, true);
        }
    }

    /**
     * Removes the item with this id from the list and map of every key that indexed it, without
     * notifying listeners. Changing the inner maps is allowed during the outer key-set iteration
     * because the outer map itself is not changed.
     */
    public void deleteFeedItemsById(long id) {
        if (mFeedItemMaps != null && !mFeedItemMaps.isEmpty()) {
            Iterator keySetIt = mFeedItemMaps.keySet().iterator();
            while (true) {
                if (!keySetIt.hasNext()) {
                    break;
                }
                int key = ((Integer) keySetIt.next()).intValue();
                FeedItem feedItem = mFeedItemMaps.get(key).get(id);
                if (feedItem != null) {
                    if (mFeedItemLists.containsKey(key)) {
                        // Removes by equals, so the first item with an equal Media is the one
                        // removed.
                        mFeedItemLists.get(key).remove(feedItem);
                    }
                    mFeedItemMaps.get(key).remove(id);
                }else{
                    continue;
                }
            }
        }
    }

    /**
     * Returns null when the key has no id map or the id is not indexed.
     */
    public FeedItem getFeedItem(int key, long id) {
        if (!isKeyValidInMap(key)) {
            return null;
        }
        return mFeedItemMaps.get(key).get(id);
    }

    /**
     * Returns the stored list itself, or null for a key that was never created, so changes the
     * caller makes alter the manager's state.
     */
    public List<FeedItem> getFeedItemList(int key) {
        return mFeedItemLists.get(key);
    }

    public Map<Integer, List<FeedItem>> getFeedItemLists() {
        return mFeedItemLists;
    }

    /**
     * Collects the item with this id from each key's map where it is indexed, in HashMap key
     * order; the result is empty when no map has it.
     */
    public List<FeedItem> getFeedItems(long videoId) {
        List<FeedItem> resultList = new ArrayList();
        Iterator keySetIt = mFeedItemMaps.keySet().iterator();
        while (keySetIt.hasNext()) {
            int key = ((Integer) keySetIt.next()).intValue();
            FeedItem feedItem = mFeedItemMaps.get(key).get(videoId);
            if (feedItem == null) {
                continue;
            } else {
                resultList.add(feedItem);
            }
        }
        return resultList;
    }

    /**
     * Returns -1 when no count is stored for this game and user.
     */
    public int getGameVideoChallengeCount(long gId, long uId) {
        Map m = mChallengedGameCountsMap.get(Long.valueOf(gId));
        if (m != null && m.containsKey(Long.valueOf(uId))) {
            return ((Integer) m.get(Long.valueOf(uId))).intValue();
        }
        return -1;
    }

    /**
     * Returns -1 both when the list is absent and when the item is not in it; indexOf matches by
     * equals, so any FeedItem with an equal Media is found.
     */
    public int getIndexOfFeedItem(int listType, FeedItem feedItem) {
        if (mFeedItemLists.get(listType) == null) {
            return -1;
        }
        return mFeedItemLists.get(listType).indexOf(feedItem);
    }

    public UrlPair getUrlPairByKey(long key) {
        return mUrlPairs.get(Long.valueOf(key));
    }

    public boolean isChallengedGameVideo(long gameId, long uId) {
        Map m = mChallengedGameMap.get(Long.valueOf(gameId));
        if (m != null && m.containsKey(Long.valueOf(uId))) {
            return ((Boolean) m.get(Long.valueOf(uId))).booleanValue();
        }
        return false;
    }

    public void markGameVideoChallenged(long gId, long uId) {
        Map m = mChallengedGameMap.get(Long.valueOf(gId));
        if (m == null) {
            m = new HashMap();
            mChallengedGameMap.put(Long.valueOf(gId), m);
        }
        m.put(Long.valueOf(uId), Boolean.valueOf(true));
    }

    /**
     * Adds a listener once per key, so registering it twice keeps one entry; it stays referenced
     * until unRegisterListener removes it.
     */
    public void registerListener(long key, FeedListener listener) {
        if (listener == null) {
            return;
        }
        List<FeedListener> feedListenerList = mListeners.get(key);
        if (feedListenerList == null) {
            feedListenerList = new ArrayList();
            mListeners.put(key, feedListenerList);
        }
        if (!feedListenerList.contains(listener)) {
            feedListenerList.add(listener);
        }
    }

    /**
     * Keeps the highest count per game and user: the first value is stored as given, and later
     * ones only when larger. Example: stored 3, then 2 keeps 3, then 5 stores 5.
     */
    public void setGameVideoChallengeCount(long gId, long uId, int count) {
        Map m = mChallengedGameCountsMap.get(Long.valueOf(gId));
        if (m == null) {
            m = new HashMap();
            mChallengedGameCountsMap.put(Long.valueOf(gId), m);
        }
        if (m.containsKey(Long.valueOf(uId))) {
            int originCount = ((Integer) m.get(Long.valueOf(uId))).intValue();
            if (count > originCount) {
                m.put(Long.valueOf(uId), Integer.valueOf(count));
                return;
            }
            return;
        }
        m.put(Long.valueOf(uId), Integer.valueOf(count));
    }

    /**
     * Indexes items by their Media id, only for type codes 3, 4, 5 and 7, while the list argument
     * itself is not stored. A null element, or a null Media on an indexed type, throws
     * NullPointerException.
     */
    public void storeToMap(int key, List<FeedItem> feedItems, boolean shouldClear) {
        if (feedItems == null) {
            return;
        }
        ensureFeedListByKey(key);
        // Without shouldClear, ids already mapped are overwritten by later items with the same id
        // and all other entries remain.
        if (shouldClear && isKeyValidInMap(key)) {
            mFeedItemMaps.get(key).clear();
        }
        for (int i = 0; i < feedItems.size(); i++) {
            FeedItem feedItem = (FeedItem) feedItems.get(i);
            int type = feedItem.getType();
            if (type == 3 || type == 4 || type == 5 || type == 7) {
                ((ITLogService)ServiceManager.getService(ITLogService.class)).d(TAG, "store Media to Map");
                mFeedItemMaps.get(key).put(feedItem.getObject_2().getId(), feedItem);
            }
        }
    }

    /**
     * Removes by equals; the list stays under the key even when it becomes empty.
     */
    public void unRegisterListener(long key, FeedListener listener) {
        if (listener == null) {
            return;
        }
        List<FeedListener> feedListenerList = mListeners.get(key);
        if (feedListenerList == null) {
            return;
        }
        feedListenerList.remove(listener);
    }

    /**
     * Removes the item indexed under id from both the list and the map. The position is read
     * before removal so listeners learn where it was. Example: an item at index 4 gives type 3,
     * position 4, sum 1 and the item as data. An unknown key or id changes nothing and sends no
     * notice.
     */
    public void deleteFeedItem(int key, long id, boolean syncNotify) {
        if (!isKeyValidInMap(key)) {
            return;
        }
        ensureFeedListByKey(key);
        FeedItem feedItem = mFeedItemMaps.get(key).get(id);
        if (feedItem != null) {
            int index = mFeedItemLists.get(key).indexOf(feedItem);
            mFeedItemLists.get(key).remove(feedItem);
            mFeedItemMaps.get(key).remove(id);
            if (syncNotify) {
                dispatchToListener(key, 3, index, 1, feedItem);
            }
        }
    }
}
