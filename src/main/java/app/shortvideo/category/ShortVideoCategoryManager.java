/*
 * Keeps the short-video category list in two ordered maps: mCategories, the locally stored base
 * list, and mDisplayCategories, the list listeners see. The constructor reads stored categories
 * synchronously, falls back to the all entry plus defaults when none exist, and starts an async
 * local load. That load posts to a main-looper handler, which rebuilds both maps, notifies
 * listeners and starts a network fetch. The fetch thread saves the raw array to preferences and
 * posts a result tagged with a request id. handleMsg applies only the latest result, to the
 * display map.
 */
package app.shortvideo.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;

import com.bytedance.article.common.model.feed.CategoryItem;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.NetUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.SharedPrefHelper;

import app.category.model.CategoryDefaults;
import app.category.model.CategoryFetchResult;
import app.misc.FastConfigManager;
import video.smallvideo.tab.CategoryRefreshListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoCategoryManager implements WeakHandler.IHandler {
    /**
     * This shared-preference key in the category file holds the raw JSON array from the last
     * successful fetch; loadLocalCategories reads it back.
     */
    private static final String CATEGORY_LIST_SP_KEY = "short_video_category_list";
    public static final String UGC_CATEGORY_URL = FastConfigManager.buildUrl("/category/get_ugc_video/2/");

    /**
     * Message codes posted by the fetch thread; both carry a CategoryFetchResult and share the
     * handling after the switch.
     */
    private static final int FETCH_CATEGORY_SUCCESS_MSG = 10;
    private static final int FETCH_CATEGORY_FAIL_MSG = 11;

    public Context mContext;
    public Map<String, CategoryItem> mCategories;
    /**
     * Each accepted network result replaces this map while mCategories keeps the local list, so
     * the two can differ after a fetch.
     */
    public Map<String, CategoryItem> mDisplayCategories;
    public WeakContainer<CategoryRefreshListener> mListeners;
    public WeakHandler mHandler;
    public static volatile ShortVideoCategoryManager sInstance;
    /**
     * Together these make loadLocalCategoriesAsync run at most once per instance, since after
     * construction mLocalLoaded is only ever set to true.
     */
    public boolean mLocalLoaded;
    public boolean mLocalLoading;
    /**
     * This is taken from the accepted result, so a failed fetch, whose fetchTime stays 0, resets
     * it to 0.
     */
    public long mLastFetchTime  = 0;
    /**
     * This is stamped only when the network is reported available, though the fetch is started
     * either way.
     */
    public long mLastRequestTime  = 0;
    /**
     * Blocks a second fetch until handleMsg receives the result carrying the current request id.
     */
    public boolean mFetching;
    private static final int LOAD_LOCAL_SUCCESS_MESSAGE = 100;
    /**
     * Bumped on each fetch so handleMsg can ignore results from earlier requests.
     */
    public int mRequestId = 0;

    /**
     * Loads stored categories on the calling thread so the maps are filled at once. The all entry
     * is put first unless the stored list already has it, so stored [a, b] becomes [all, a, b]
     * while stored [a, all] keeps its order.
     */
    public ShortVideoCategoryManager() {
        mCategories = new LinkedHashMap<>();
        mDisplayCategories = new LinkedHashMap<>();
        mListeners = new WeakContainer<>();
        mContext = AbsApplication.getInst();
        // Bound to the main looper, so handleMsg runs there whichever thread posts the message.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        mLocalLoaded = false;
        mLocalLoading = false;
        Map<String, CategoryItem> categoryItems = loadLocalCategories();
        if (categoryItems.isEmpty()) {
            mCategories.put(CategoryDefaults.CATEGORY_ALL_ID,
                    new CategoryItem(8, CategoryDefaults.CATEGORY_ALL_ID, mContext.getString(R.string.category_all), ""));
            addDefaultCategories();
        } else {
            if (!categoryItems.containsKey(CategoryDefaults.CATEGORY_ALL_ID)) {
                mCategories.put(CategoryDefaults.CATEGORY_ALL_ID,
                        new CategoryItem(8, CategoryDefaults.CATEGORY_ALL_ID, mContext.getString(R.string.category_all), ""));
            }
            mCategories.putAll(categoryItems);
        }
        mDisplayCategories.putAll(mCategories);
        // The async load's completion is what starts the first network fetch, through handleMsg.
        loadLocalCategoriesAsync();
    }
    /**
     * Appends three fixed entries after any existing ones; callers put the all entry first so it
     * leads the list.
     */
    public final void addDefaultCategories() {
        mCategories.put(
                "ugc_video_local",
                new CategoryItem(8, "ugc_video_local", mContext.getString(R.string.tiktok_default_text_nearby), "")
        );
        mCategories.put(
                "ugc_video_activity",
                new CategoryItem(8, "ugc_video_activity", mContext.getString(R.string.tiktok_default_text_activity), "")
        );
        mCategories.put(
                "smallgame_smallvideo",
                new CategoryItem(8, "smallgame_smallvideo", mContext.getString(R.string.tiktok_small_game_small_video), "")
        );
    }

    /**
     * Returns an empty map when nothing is stored, or when parsing throws, since the exception is
     * swallowed before categories is reassigned. Otherwise it returns whatever parseCategoryList
     * builds with its flag false.
     */
    public final Map<String, CategoryItem> loadLocalCategories() {
        Map<String, CategoryItem> categories = new LinkedHashMap<>();
        String categoryData = SharedPrefHelper.getInstance().getString("category", CATEGORY_LIST_SP_KEY, null);
        if (!StringUtils.isEmpty(categoryData)) {
            try {
                JSONArray jsonArray = new JSONArray(categoryData);
                ISmallVideoMainDepend smallVideoMainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
                categories = smallVideoMainDepend.parseCategoryList(jsonArray, false);
            } catch (Exception e) {
                e.toString();
            }
        }
        return categories;
    }

    /**
     * Every non-null listener gets the same call, and its second argument is always false; callers
     * pass true only for network data.
     */
    public final void notifyCategoryListeners(boolean refreshFromRemote) {
        for (CategoryRefreshListener l : mListeners) {
            if (l != null) {
                l.onCategoryListRefreshed(refreshFromRemote, false);
            }
        }
    }

    /**
     * Returns at once if a fetch is in flight, without queueing another.
     */
    public void fetchCategoriesFromNetwork() {
        if (mFetching) {
            return;
        }
        // The id is taken before the thread starts, so its result can be matched against the
        // newest request.
        mRequestId++;
        final CategoryFetchResult result = new CategoryFetchResult(mRequestId);
        final String url = UGC_CATEGORY_URL;

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mLastRequestTime = System.currentTimeMillis();
        }
        mFetching = true;
        Runnable task = new Runnable() {

            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    Logger.debug();
                    // Any failure below ends in the catch and then the failure message, including
                    // a missing message key or a data value that is not an object.
                    String response = NetworkUtils.executeGet(-1, url);
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject jsonObj = new JSONObject(response);

                        String message = jsonObj.getString("message");
                        if ("success".equals(message) && jsonObj.has("data")) {
                            JSONObject dataObject = jsonObj.optJSONObject("data");
                            if (dataObject.has("data")) {
                                // parse json to Category list
                                JSONArray dataArray = dataObject.optJSONArray("data");
                                ISmallVideoMainDepend smallVideoMainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
                                result.categories = smallVideoMainDepend.parseCategoryList(dataArray, true);
                                // save category list data to sp
                                SharedPrefHelper sharedPref = SharedPrefHelper.getInstance();
                                SharedPreferences.Editor editor = sharedPref.getEditor("category");
                                // The raw array is saved rather than the parsed map, so the next
                                // local load re-parses it with parseCategoryList's flag false.
                                editor.putString(SharedPrefHelper.getMigrateKey("category", CATEGORY_LIST_SP_KEY), dataArray.toString());
                                SharedPrefsEditorCompat.apply(editor);
                                result.fetchTime = System.currentTimeMillis();
                                // Success posts and returns, so each run ends by posting one
                                // message: success here or failure below.
                                mHandler.obtainMessage(FETCH_CATEGORY_SUCCESS_MSG, result).sendToTarget();
                                return;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    NetUtils.checkApiException(mContext, throwable);
                }
                mHandler.obtainMessage(FETCH_CATEGORY_FAIL_MSG, result).sendToTarget();
            }
        };
        new ThreadPlus(task, "CategoryList-Thread", true).start();
    }

    /**
     * Does nothing when a load has finished or is under way.
     */
    public final void loadLocalCategoriesAsync() {
        if (mLocalLoaded) {
            return;
        }
        if (mLocalLoading) {
            return;
        }
        mLocalLoading = true;

        Runnable task = new Runnable() {

            @Override
            public void run() {
                Map<String, CategoryItem> categoryItems = loadLocalCategories();
                // The map goes to the main thread; an empty one makes handleMsg fall back to the
                // defaults.
                mHandler.obtainMessage(LOAD_LOCAL_SUCCESS_MESSAGE, categoryItems).sendToTarget();
            }
        };
        new ThreadPlus(task, " ShortVideoCategory-LoadLocalData-Thread", false).start();
    }

    @Override
    public void handleMsg(Message msg) {
        boolean success = false;
        switch (msg.what) {
            case FETCH_CATEGORY_SUCCESS_MSG:
                success = true;
                break;
            case FETCH_CATEGORY_FAIL_MSG:
                success = false;
                break;
            case LOAD_LOCAL_SUCCESS_MESSAGE:
                Object localResult = msg.obj;
                Map<String, CategoryItem> categoryItems = null;
                if (localResult instanceof Map) {
                    categoryItems = (Map<String, CategoryItem>) localResult;
                }
                // An empty or missing local list drops everything, including any earlier display
                // list, and rebuilds all plus the three defaults.
                if (categoryItems == null || categoryItems.isEmpty()) {
                    mDisplayCategories.clear();
                    mCategories.clear();
                    mCategories.put(CategoryDefaults.CATEGORY_ALL_ID, new CategoryItem(8, CategoryDefaults.CATEGORY_ALL_ID, mContext.getString(R.string.category_all), ""));
                    addDefaultCategories();
                    mDisplayCategories.putAll(mCategories);
                } else if (mCategories != null) {
                    mDisplayCategories.clear();
                    mCategories.clear();
                    // As in the constructor, the all entry leads only when the stored list lacks
                    // it.
                    if (!categoryItems.containsKey(CategoryDefaults.CATEGORY_ALL_ID)) {
                        mCategories.put(CategoryDefaults.CATEGORY_ALL_ID, new CategoryItem(8, CategoryDefaults.CATEGORY_ALL_ID, mContext.getString(R.string.category_all), ""));
                    }
                    mCategories.putAll(categoryItems);
                    mDisplayCategories.putAll(mCategories);
                }
                mLocalLoaded = true;
                mLocalLoading = false;
                notifyCategoryListeners(false);
                // Every completed local load starts a network fetch, which is skipped if one is
                // already running.
                fetchCategoriesFromNetwork();
                return;
            default:
                return;
        }
        Object fetchResult = msg.obj;
        if (fetchResult instanceof CategoryFetchResult) {
            CategoryFetchResult result = (CategoryFetchResult) fetchResult;
            // Results with any other request id are dropped without clearing mFetching or touching
            // the maps.
            if (result != null && result.requestId == this.mRequestId) {
                // Cleared for success and failure alike, so a failed fetch lets the next call
                // proceed.
                mFetching = false;
                mLastFetchTime = result.fetchTime;
                // A failure or an empty list leaves the display map as it was and notifies no one.
                if (success && result.categories != null && !result.categories.isEmpty()) {
                    // A server list that already has the all entry keeps it wherever the server
                    // placed it.
                    if (!result.categories.containsKey(CategoryDefaults.CATEGORY_ALL_ID)) {
                        Map<String, CategoryItem> categories = result.categories;
                        if (categories != null && !result.categories.isEmpty()) {
                            // insert the "all" category first, or right after a leading follow category
                            Map.Entry<String, CategoryItem> firstEntry = categories.entrySet().iterator().next();
                            // LinkedHashMap cannot insert at a position, so the map is emptied and
                            // refilled. For example, [relation, x, y] becomes [relation, all, x,
                            // y], and [x, relation] becomes [all, x, relation].
                            if (categories.containsKey(CategoryDefaults.CATEGORY_RELATION_ID) && CategoryDefaults.CATEGORY_RELATION_ID.equals(firstEntry.getKey())) {
                                CategoryItem followNode = categories.remove(CategoryDefaults.CATEGORY_RELATION_ID);
                                Map<String, CategoryItem> other = new LinkedHashMap<>(categories);
                                categories.clear();
                                categories.put(CategoryDefaults.CATEGORY_RELATION_ID, followNode);
                                categories.put(
                                        CategoryDefaults.CATEGORY_ALL_ID,
                                        new CategoryItem(8, CategoryDefaults.CATEGORY_ALL_ID, mContext.getString(R.string.category_all), "")
                                );
                                categories.putAll(other);
                                other.clear();
                            } else {
                                Map<String, CategoryItem> other2 = new LinkedHashMap<>(categories);
                                categories.clear();
                                categories.put(
                                        CategoryDefaults.CATEGORY_ALL_ID,
                                        new CategoryItem(8, CategoryDefaults.CATEGORY_ALL_ID, mContext.getString(R.string.category_all), "")
                                );
                                categories.putAll(other2);
                                other2.clear();
                            }
                        }
                    }
                    // Only the display map takes the network list; mCategories is left unchanged.
                    mDisplayCategories.clear();
                    mDisplayCategories.putAll(result.categories);
                    notifyCategoryListeners(true);
                }
            }
        }
    }

}
