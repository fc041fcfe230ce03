/*
 * Keeps the short-video tab strip and pager in step with the shared ShortVideoCategoryManager, the
 * login state and a recommend on/off switch. onCreate gets the manager singleton and registers
 * this presenter as a category listener, an account listener and a switch observer; onDestroy
 * removes the first two. Category refreshes rebuild the visible list through doRefreshCategoryList
 * at once when the view is active, or mark it pending so onResume applies it. The rebuild filters
 * categories, swaps them into the view's list, keeps the pager on the same category and may jump
 * to the hotsoon_video channel. Other methods pass page, refresh and search events on to the
 * current fragment or the search screen.
 */
package com.bytedance.smallvideo.feed.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.android.bytedance.search.dependapi.SearchDependApi;
import com.bytedance.article.common.model.feed.CategoryItem;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.account.api.OnAccountRefreshListener;
import com.bytedance.smallvideo.depend.IRecommendSwitchDepend;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.ss.android.common.util.NetworkUtils;

import video.feed.api.RecommendSwitchListener;
import video.smallvideo.tab.CategoryRefreshListener;
import app.feed.tiktok2.TiktokFeedFragment;
import app.shortvideo.category.ShortVideoCategoryManager;
import app.category.CategoryView;
import app.resume.ViewPagerResumeCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ShortVideoCategoryPresenter extends AbsMvpPresenter<CategoryView> implements CategoryRefreshListener,
        OnAccountRefreshListener {

    private static final String TAG = ShortVideoCategoryPresenter.class.getName();

    /**
     * Cleared only inside doRefreshCategoryList after the first jump to hotsoon_video, so onResume
     * keeps using the one-hour interval until that jump happens.
     */
    private boolean mIsFirstResume = true;
    private ShortVideoCategoryManager mCategoryManager;

    /**
     * Set when a refresh arrives while the view is inactive; onResume replays it and
     * doRefreshCategoryList clears it.
     */
    private boolean mPendingCategoryRefresh;

    /**
     * Held in a field so the same listener instance is the one registered with the switch service
     * in onCreate.
     */
    private final RecommendSwitchListener mRecommendSwitchChangedListener = new RecommendSwitchListener() {
        @Override
        public void onRecommendSwitchChanged(boolean isOpen) {
            ShortVideoCategoryPresenter.this.onRecommendSwitchChanged(isOpen);
        }
    };

    /**
     * Starts open and is overwritten from IRecommendSwitchDepend in onCreate when that service
     * exists.
     */
    private boolean mIsRecommendSwitchOpened = true;
    /**
     * Set when the switch turns back on, so the next rebuild jumps to hotsoon_video.
     */
    private boolean mIsSwitchToHotSoonVideo = false;

    public ShortVideoCategoryPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCategoryListRefreshed(boolean on, boolean success) {
        // Refreshes for an invalid view are dropped without being marked pending.
        if (hasMvpView() && getMvpView().isViewValid()) {
            if (getMvpView().isActive()) {
                doRefreshCategoryList();
            } else {
                mPendingCategoryRefresh = true;
            }
        }
    }

    private void doRefreshCategoryList() {
        // Off the main thread it reports a RuntimeException through Logger.throwException and
        // collects the stack into a JSONObject, then still goes on with the rebuild below.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Throwable throwable = new RuntimeException("This method should be run in UI thread.");
            Logger.throwException(throwable);
            JSONObject jo = new JSONObject();
            try {
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement element: throwable.getStackTrace()) {
                    sb.append(element.toString());
                }
                jo.put("stack", sb.toString());

            } catch (Exception ex) {
                // ignore;
            }
        }
        if (hasMvpView() && getMvpView().isViewValid() && mCategoryManager != null) {
            List<CategoryItem> categories = new ArrayList<>();
            // Works on a copy, so the filtering below never alters the manager's display map;
            // order follows that map's iteration order.
            categories.addAll(mCategoryManager.mDisplayCategories.values());
            IAccountService accountService = ServiceManager.getService(IAccountService.class);
            //非登录情况下过滤掉“我的”分类
            boolean isLogin = accountService != null && accountService.getSpipeData().isLogin();
            if (!isLogin && !categories.isEmpty()) {
                Iterator<CategoryItem> iterator = categories.iterator();
                while (iterator.hasNext()) {
                    CategoryItem categoryItem = iterator.next();
                    if ("ugc_video_mine".equals(categoryItem.categoryName)) {
                        // Removing through the list and not the iterator is allowed here only
                        // because the loop breaks right away.
                        categories.remove(categoryItem);
                        break;
                    }
                }
            }
            // hide the "live" and "recommend" tabs while the recommend switch is off
            if (!mIsRecommendSwitchOpened) {
                Iterator<CategoryItem> iterator = categories.iterator();
                while (iterator.hasNext()) {
                    CategoryItem categoryItem = iterator.next();
                    if ("直播".equals(categoryItem.screenName)
                            || "推荐".equals(categoryItem.screenName)) {
                        iterator.remove();
                    }
                }
            }
            if (hasMvpView()) {
                getMvpView().updateCategoryListLayout(categories.size());
            }
            CategoryItem currentCategory = null;
            // The current, next and selected categories must be read before the view's list is
            // overwritten: current and next come from the old list, selected from the new list at
            // the same pager position.
            if (getMvpView().getCategoryList() != null && !getMvpView().getCategoryList().isEmpty() && getMvpView().getViewPager() != null) {
                currentCategory = getMvpView().getCategoryList().get(getMvpView().getViewPager().getCurrentItem());
            }
            CategoryItem nextCategory = null;
            // Example: old list [A,B,C] on index 0 and new list [B,C]: next is old[1]=B and
            // selected is new[0]=B, so the names match.
            int nextIndex = getMvpView().getViewPager().getCurrentItem() + 1;
            if (nextIndex >= 0 && nextIndex < getMvpView().getCategoryList().size()) {
                nextCategory = getMvpView().getCategoryList().get(nextIndex);
            }
            CategoryItem selectedCategory = null;
            int selectedIndex = getMvpView().getViewPager().getCurrentItem();
            if (selectedIndex >= 0 && selectedIndex < categories.size()) {
                selectedCategory = categories.get(selectedIndex);
            }

            getMvpView().getCategoryList().clear();
            getMvpView().getCategoryList().addAll(categories);

            // The tab strip and adapter are rebuilt only after the view's list holds the new
            // categories.
            getMvpView().getCategoryTabStrip().populate();
            getMvpView().getCateAdapter().notifyDataSetChanged();

            // position of the "hotsoon_video" category in the shown list, -1 if absent
            int index = -1;
            if (mCategoryManager.mDisplayCategories.containsKey("hotsoon_video")) {
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i) != null && "hotsoon_video".equals(categories.get(i).categoryName)) {
                        index = i;
                        break;
                    }
                }
            }
            // Index 0 means the channel is already first, so no jump is needed.
            if(mIsFirstResume && index > 0){
                getMvpView().jumpToDefaultChannel(index);
                mIsFirstResume = false;
            }
            mPendingCategoryRefresh = false;
            // Matching names mean the category after the old position has moved into the current
            // slot, so the pager stays put and the current fragment is told it is shown. Otherwise
            // the old current category is searched in the new list: old [A,B,C] on B, new
            // [X,A,B,C] gives next C and selected A, so B is found at 2 and the pager moves there.
            if (nextCategory != null && selectedCategory != null && StringUtils.equal(nextCategory.categoryName, selectedCategory.categoryName)) {
                if (getMvpView().isActive()) {
                    Fragment fragment = getMvpView().getCateAdapter().getCurrentFragment();
                    if (fragment instanceof ViewPagerResumeCallback) {
                        ((ViewPagerResumeCallback) fragment).onItemShown(1);
                    }
                }
            } else {
                int showIndex = -1;
                for (int i = 0; i < categories.size(); i++) {
                    CategoryItem category = categories.get(i);
                    if (category != null && currentCategory != null && currentCategory.categoryName.equals(category.categoryName)) {
                        showIndex = i;
                        break;
                    }
                }
                // If the old current category was removed, the pager is left where it is.
                if (showIndex >= 0) {
                    getMvpView().getViewPager().setCurrentItem(showIndex);
                }
            }
            if (mIsSwitchToHotSoonVideo) {
                mIsSwitchToHotSoonVideo = false;
                // Runs after the first-resume jump, so a first rebuild after the switch reopens
                // can call jumpToDefaultChannel twice with the same index.
                if (index > 0) {
                    getMvpView().jumpToDefaultChannel(index);
                }
            }

        }
    }

    /**
     * A TiktokFeedFragment gets the given index; the follow fragment class from
     * ISmallVideoMainDepend gets a fixed 1, and only if it also implements
     * ViewPagerResumeCallback.
     */
    public void setAsPrimaryPage(int index) {

        if (!hasMvpView() || !getMvpView().isActive()) {
            return;
        }

        Fragment fragment = getMvpView().getCateAdapter().getCurrentFragment();
        if (TiktokFeedFragment.class.isInstance(fragment)) {
            ((TiktokFeedFragment) fragment).onItemShown(index);
        } else {
            ISmallVideoMainDepend mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
            if (mainDepend != null && mainDepend.getFollowFragmentClass().isInstance(fragment) && ViewPagerResumeCallback.class.isInstance(fragment)) {
                ((ViewPagerResumeCallback) fragment).onItemShown(1);
            }
        }
    }

    /**
     * Mirrors setAsPrimaryPage, but it calls onPageSelected with the given index on both kinds of
     * fragment.
     */
    public void onUnSetAsPrimaryPage(int index) {

        if (!hasMvpView() || !getMvpView().isActive()) {
            return;
        }

        Fragment fragment = getMvpView().getCateAdapter().getCurrentFragment();
        if (TiktokFeedFragment.class.isInstance(fragment)) {
            ((TiktokFeedFragment) fragment).onPageSelected(index);
        } else {
            ISmallVideoMainDepend mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
            if (mainDepend != null && mainDepend.getFollowFragmentClass().isInstance(fragment) && ViewPagerResumeCallback.class.isInstance(fragment)) {
                ((ViewPagerResumeCallback) fragment).onPageSelected(index);
            }
        }
    }

    public void onCategoryBadgeChanged() {
        // do nothing
    }

    public void onCategorySubscribed(CategoryItem categoryItem) {
    }

    /**
     * mCategoryManager is only assigned in onCreate, so this must not be called before it.
     */
    public void refreshCategoryManager() {
        mCategoryManager.notifyCategoryListeners(false);
    }

    public void handleRefreshClick(int soValue) {
        if (!hasMvpView()) {
            return;
        }
        Fragment fragment = getMvpView().getCateAdapter().getCurrentFragment();
        if (fragment instanceof ViewPagerResumeCallback) {
            ((ViewPagerResumeCallback) fragment).handleRefreshClick(soValue);
        }
    }

    public void onSearchClick() {
        SearchDependApi searchDepend = ServiceManager.getService(SearchDependApi.class);
        if (searchDepend != null) {
            // Extras mark the search screen as opened from hotsoon_video with tips hidden and the
            // new entry animation.
            Intent intent = searchDepend.getSearchIntent(getContext());
            intent.putExtra("from", "hotsoon_video");
            intent.putExtra("extra_hide_tips", true);
            intent.putExtra("init_from", "hotsoon_video");
            intent.putExtra("use_new_animation_when_enter_search_activity", true);
            getContext().startActivity(intent);
        }
    }

    public void onCategoryRecommendRefreshed() {
        // ignore the categories refreshing operation
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle persistedState) {
        super.onCreate(savedInstanceState, persistedState);
        // Double-checked lazy creation under the class lock, so every presenter shares one manager
        // instance.
        if (ShortVideoCategoryManager.sInstance == null) {
            synchronized (ShortVideoCategoryManager.class) {
                if (ShortVideoCategoryManager.sInstance == null) {
                    ShortVideoCategoryManager.sInstance = new ShortVideoCategoryManager();
                }
            }
        }
        mCategoryManager = ShortVideoCategoryManager.sInstance;
        // From here on, manager notifications reach onCategoryListRefreshed.
        mCategoryManager.mListeners.add(this);
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if (accountService != null) {
            accountService.getSpipeData().addAccountListener(this);
        }
        IRecommendSwitchDepend recommendSwitchDepend =
                ServiceManager.getService(IRecommendSwitchDepend.class);
        if (recommendSwitchDepend != null) {
            // The current switch state is read before observing, so a rebuild made before the
            // first change already filters correctly.
            mIsRecommendSwitchOpened = recommendSwitchDepend.isRecommendSwitchOpened();
            recommendSwitchDepend.observeRecommendSwitchChanged(mRecommendSwitchChangedListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCategoryManager != null) {
            mCategoryManager.mListeners.remove(this);
        }
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if (accountService != null) {
            accountService.getSpipeData().removeAccountListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: on first resume with the last fetch 90 minutes ago, 5400000 ms is at least
        // 3600000 ms, so it may fetch; later resumes need two hours.
        if (mCategoryManager != null) {
            long now = System.currentTimeMillis();
            // refresh interval: one hour on the first resume, two hours afterwards
            long interval = mIsFirstResume ? 3600000L : 7200000L;
            if (now - mCategoryManager.mLastFetchTime >= interval) {
                // A further 60000 ms, one minute, must have passed since the last request. Without
                // a network it still proceeds if local data is not loaded, because loading the
                // local copy needs no network.
                if (now - mCategoryManager.mLastRequestTime >= 60000L
                        && (NetworkUtils.isNetworkAvailable(mCategoryManager.mContext) || !mCategoryManager.mLocalLoaded)) {
                    if (!mCategoryManager.mLocalLoaded) {
                        mCategoryManager.loadLocalCategoriesAsync();
                    } else {
                        mCategoryManager.fetchCategoriesFromNetwork();
                    }
                }
            }
        }
        // Applies a refresh that arrived while the view was inactive.
        if (mPendingCategoryRefresh) {
            doRefreshCategoryList();
        }
    }

    @Override
    public void onAccountRefresh(boolean success, int info) {
        if (mCategoryManager != null) {
            mCategoryManager.fetchCategoriesFromNetwork();
        }
    }

    private void onRecommendSwitchChanged(boolean isOpen) {
        // Repeated reports of the same state do nothing. Turning off rebuilds without the hidden
        // tabs; turning on rebuilds with them and asks for a jump to hotsoon_video.
        if (mIsRecommendSwitchOpened != isOpen) {
            mIsRecommendSwitchOpened = isOpen;
            if (isOpen) {
                mIsSwitchToHotSoonVideo = true;
            }
            doRefreshCategoryList();
        }
    }
}
