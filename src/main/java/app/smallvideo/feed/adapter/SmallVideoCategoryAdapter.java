/*
 * Supplies the ViewPager of small-video category pages. Each CategoryItem in mCategoryList becomes
 * one fragment, picked by articleType and categoryName and given a Bundle of category arguments.
 * Item ids and fragment tags are keyed by category name, so a page keeps its fragment when the
 * list is reordered, and getItemPosition asks the pager to drop fragments whose category is gone.
 * setPrimaryItem drives selection: it notifies the old and new SelectablePage, updates the switch
 * state on the ShortVideoCategoryFragment behind mPageListener, reports the category entry and
 * sets the enter context before the base adapter runs. The list is held by reference from the
 * constructor, so a caller's edits to it show up here directly.
 */
package app.smallvideo.feed.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.article.common.model.feed.CategoryItem;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.mediachooser.utils.FragmentPagerAdapter;
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.fragment.ShortVideoCategoryFragment;
import com.bytedance.smallvideo.feed.widget.TikTokCategoryTabStrip;
import com.ss.android.night.NightModeManager;

import app.util2.StringLogUtils;
import app.kit.common.util.ImageSaveUtils;
import app.resume.ViewPagerResumeCallback;
import feedcore.pager.SelectablePage;
import app.feed.tiktok2.TiktokFeedFragment;
import app.eventlog.AppHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoCategoryAdapter extends FragmentPagerAdapter implements TikTokCategoryTabStrip.CategoryProvider {
    /**
     * getPageTitle, getItemId, makeFragmentTag and getCategory check positions against this list;
     * getItem does not.
     */
    public List<CategoryItem> mCategoryList;
    /**
     * Set by reflection in the constructor; it stays null if that lookup throws.
     */
    public Field mCurTransactionField = null;
    /**
     * Maps a category name to the id getItemId hands out; this class only adds entries, so a name
     * keeps its id for the adapter's life.
     */
    public HashMap<String, Integer> mItemIdMap = new HashMap<>();
    /**
     * When non-null this must be a ShortVideoCategoryFragment.CategoryPageListenerImpl, because
     * setPrimaryItem casts it to read and write its owner's switch state.
     */
    public CategoryPageListener mPageListener;
    /**
     * Last position passed to setPrimaryItem; it is -1 until the first call.
     */
    public int mPrimaryPosition = -1;
    /**
     * Weak, so the adapter does not keep the last selected page alive; it is compared by identity
     * to detect a real page change.
     */
    public WeakReference<Object> mPrimaryFragmentRef;
    public boolean mShowStreamTab;
    public boolean mShowVideoTab;
    /**
     * Next id for a newly seen category name; it starts at 1 because 0 is reserved for __all__.
     */
    public int mNextItemId = 1;
    /**
     * Used only by getCurrentFragment, which returns null when this is null.
     */
    public ViewPager mViewPager;

    /**
     * Declares no methods; setPrimaryItem reaches the owner fragment through a cast instead.
     */
    public interface CategoryPageListener {
    }

    /**
     * Stores the arguments as given; showStreamTab and showVideoTab only add flags to every page's
     * Bundle in getItem.
     */
    public SmallVideoCategoryAdapter(FragmentManager fm, List<CategoryItem> data, ViewPager viewPager, CategoryPageListener pageListener, boolean showStreamTab, boolean showVideoTab) {
        super(fm);
        this.mCategoryList = data;
        this.mViewPager = viewPager;
        this.mPageListener = pageListener;
        this.mShowVideoTab = showVideoTab;
        this.mShowStreamTab = showStreamTab;
        // The reflective lookup of the base class field mCurTransaction is best effort: any
        // exception is caught and the field stays null.
        try {
            this.mCurTransactionField = FragmentPagerAdapter.class.getDeclaredField("mCurTransaction");
            this.mCurTransactionField.setAccessible(true);
        } catch (Exception exception) {
            String t = "get mCurTransaction Field exception: " + exception;
        }
    }

    // Fills the tiktok feed arguments; the caller sets them on the fragment.
    @NonNull
    public final Fragment createTiktokFragment(CategoryItem categoryItem, Bundle args) {
        TiktokFeedFragment fragment = new TiktokFeedFragment();
        args.putString("category", categoryItem.categoryName);
        args.putBoolean("on_hotsoon_video_tab", true);
        args.putString("hotsoon_sub_tab", categoryItem.screenName);
        args.putLong("concern_id", ImageSaveUtils.parseLong(categoryItem.concernId, 0L));
        return fragment;
    }

    @Override
    public int getCount() {
        return this.mCategoryList.size();
    }

    /**
     * Builds a new fragment for the category at position, which must be in range because it is not
     * checked. Every Bundle carries category, category_article_type, category_id and concern_id,
     * plus on_video_tab or on_stream_tab when those flags are set.
     */
    @Override
    public Fragment getItem(int position) {
        CategoryItem categoryItem = this.mCategoryList.get(position);
        String categoryName = categoryItem.categoryName;
        Bundle args = new Bundle();
        args.putString("category", categoryItem.categoryName);
        args.putInt("category_article_type", categoryItem.articleType);
        args.putString("category_id", categoryItem.categoryId);
        args.putLong("concern_id", ImageSaveUtils.parseLong(categoryItem.concernId, 0));
        if (this.mShowVideoTab) {
            args.putBoolean("on_video_tab", true);
        }
        if (this.mShowStreamTab) {
            args.putBoolean("on_stream_tab", true);
        }
        int articleType = categoryItem.articleType;
        Fragment fragment;
        if (articleType == 4) {
            // got_talent, hotsoon_video and ugc_video_fake skip the name checks below and get a
            // plain TiktokFeedFragment with on_hotsoon_video_tab false. The first test calls
            // equals on categoryName itself, so a null name throws here.
            if (!categoryItem.categoryName.equals("got_talent") && !"hotsoon_video".equals(categoryItem.categoryName) && !"ugc_video_fake".equals(categoryItem.categoryName)) {
                // Any other name that contains ugc_video, for example ugc_video_hot, gets the
                // tiktok arguments from createTiktokFragment.
                if (categoryItem.categoryName.contains("ugc_video")) {
                    Logger.debug();
                    fragment = createTiktokFragment(categoryItem, args);
                } else if (categoryItem.categoryName.equals("关注")) {
                    fragment = ServiceManager.getService(ISmallVideoMainDepend.class).getFollowFragment();
                    args.putString("tab_name", "hotsoon_video");
                } else if (categoryItem.categoryName.equals("smallvideo_tab_live_sub")) {
                    fragment = ServiceManager.getService(ISmallVideoMainDepend.class).createArticleRecentFragment();
                    args.putString("tab_name", "hotsoon_video");
                } else {
                    reportCategoryError(categoryItem);
                    fragment = createTiktokFragment(categoryItem, args);
                }
            } else {
                fragment = new TiktokFeedFragment();
                args.putBoolean("on_hotsoon_video_tab", false);
            }
        } else if (articleType == 8) {
            Logger.debug();
            fragment = createTiktokFragment(categoryItem, args);
        } else {
            reportCategoryError(categoryItem);
            fragment = createTiktokFragment(categoryItem, args);
        }
        // Runs last, so arguments added inside any branch, such as tab_name or
        // on_hotsoon_video_tab, are part of what the fragment receives.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the item's name, screen name, concern id and article type under status 4 to
     * tt_tiktok_data_error. If building the JSON throws, the exception is printed and passed to
     * AppHelper.reportDataError with the same 4, and the monitor is not called.
     */
    public final void reportCategoryError(CategoryItem item) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("error_name", "STATUS_SUB_CATEGORY_ERROR");
            obj.put("categoryName", item.categoryName);
            obj.put("screenName", item.screenName);
            obj.put("concernId", item.concernId);
            obj.put("articleType", item.articleType);
            MonitorUtils.monitorStatusRate("tt_tiktok_data_error", 4, obj);
        } catch (JSONException e) {
            e.printStackTrace();
            AppHelper.reportDataError(4, e);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position yields an empty title instead of an exception.
        if (position < 0 || position >= this.mCategoryList.size()) {
            return "";
        }
        return this.mCategoryList.get(position).getDisplayName();
    }

    /**
     * Returns the current index of the first category whose name equals the page's
     * getCategoryName3, so a page that moved keeps its fragment at its new place. Pages that are
     * not ViewPagerResumeCallback, have an empty name, or whose category is no longer listed get
     * -2, ViewPager's POSITION_NONE, and the pager removes them.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof ViewPagerResumeCallback) {
            String categoryName = ((ViewPagerResumeCallback) object).getCategoryName3();
            if (!StringUtils.isEmpty(categoryName)) {
                int index = 0;
                Iterator<CategoryItem> it = this.mCategoryList.iterator();
                while (it.hasNext()) {
                    if (categoryName.equals(it.next().categoryName)) {
                        return index;
                    }
                    index++;
                }
            }
        }
        return -2;
    }

    /**
     * Ids follow category names, not positions. With the list [__all__, a, b] the ids are 0, 1 and
     * 2, and if a later moves to position 2 it still gets 1. A name seen for the first time takes
     * mNextItemId, which then grows by one. An out-of-range position returns the position itself.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= this.mCategoryList.size()) {
            return (long) position;
        }
        String categoryName = this.mCategoryList.get(position).categoryName;
        // __all__ always maps to 0 and is never stored in mItemIdMap.
        if ("__all__".equals(categoryName)) {
            return 0;
        }
        Integer id = this.mItemIdMap.get(categoryName);
        if (id != null) {
            return (long) id.intValue();
        }
        int newId = this.mNextItemId;
        this.mItemIdMap.put(categoryName, Integer.valueOf(newId));
        this.mNextItemId++;
        return (long) newId;
    }

    /**
     * Called by the pager with the page now in front. The first part runs only when the page
     * object changed; the second sets the enter context when the page differs from the base
     * class's current primary item.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Object primaryOld;
        this.mPrimaryPosition = position;
        if (object != null) {
            WeakReference<Object> weakReference = this.mPrimaryFragmentRef;
            primaryOld = weakReference != null ? weakReference.get() : null;
            // Only a page that really changed is told it was unselected, with the same 2 that
            // onSelected receives below.
            if (primaryOld != object && (primaryOld instanceof SelectablePage)) {
                ((SelectablePage) primaryOld).onUnselected(2);
            }
            // Listener work and the new weak reference happen only on a change, so repeated calls
            // for the same page do nothing here.
            if (primaryOld != object) {
                CategoryPageListener pageListener = this.mPageListener;
                if (pageListener != null) {
                    ShortVideoCategoryFragment.CategoryPageListenerImpl categoryPageListener = (ShortVideoCategoryFragment.CategoryPageListenerImpl) pageListener;
                    // A change that was not started by a click (style 1) and is not the first
                    // entry counts as a flip: style becomes 2 and is copied to mLastSwitchStyle.
                    if (!(categoryPageListener.owner.mCurSwitchStyle == 1 || categoryPageListener.owner.mIsFirstEnter)) {
                        categoryPageListener.owner.mCurSwitchStyle = 2;
                        ShortVideoCategoryFragment videoCategoryFragment = categoryPageListener.owner;
                        videoCategoryFragment.mLastSwitchStyle = videoCategoryFragment.mCurSwitchStyle;
                    }
                    // Outside the owner's list the reason is set to 0 and nothing is reported.
                    // Inside it, reason 1 is set and the first-entry flag is cleared, so later
                    // changes can be counted as flips.
                    if (position < 0 || position > categoryPageListener.owner.mCategoryList.size()) {
                        categoryPageListener.owner.mLastSwitchReason = 0;
                    } else {
                        categoryPageListener.owner.mLastSwitchReason = 1;
                        categoryPageListener.owner.mIsFirstEnter = false;
                        CategoryItem item = categoryPageListener.owner.mCategoryList.get(position);
                        // For smallgame_smallvideo, when Logger.debug() is false and the
                        // com.tt.appbrandplugin plugin is not installed, a download of that plugin
                        // is forced.
                        if ("smallgame_smallvideo".equals(item.categoryName) && !Logger.debug() && !ServiceManager.getService(ISmallVideoMainDepend.class).isPluginInstall("com.tt.appbrandplugin")) {
                            ServiceManager.getService(ISmallVideoMainDepend.class).forceDownloadPlugin("com.tt.appbrandplugin");
                        }
                        // Selecting the 关注 category with a non-zero switch style sets the
                        // follow-category selection flag.
                        if ("关注".equals(item.categoryName) && categoryPageListener.owner.mCurSwitchStyle != 0) {
                            ServiceManager.getService(ISmallVideoMainDepend.class).setIsOnPageSelectedFollowCategory(true);
                        }
                        // Preloads an ad for the new category, passing the current night mode.
                        ServiceManager.getService(IAdSmallVideoService.class).preloadAvailableAd(item.categoryName, NightModeManager.isNightMode());
                        // Style 2 is reported as flip; styles 0 and 1 are both reported as click.
                        if (categoryPageListener.owner.mCurSwitchStyle == 2) {
                            AppHelper.reportEnterCategory(item.categoryName, "flip");
                        } else {
                            AppHelper.reportEnterCategory(item.categoryName, "click");
                        }
                    }
                }
                this.mPrimaryFragmentRef = new WeakReference<>(object);
                if (object instanceof SelectablePage) {
                    ((SelectablePage) object).onSelected(2);
                }
            }
        } else {
            // A null object clears the reference, so the next non-null page counts as a change.
            this.mPrimaryFragmentRef = null;
        }
        // The enter context is set only when object differs from the inherited
        // mCurrentPrimaryItem, is non-null, is a UI screen context according to
        // ISmallVideoMainDepend, and a listener exists. The casts assume every page object is a
        // Fragment.
        if (!(((Fragment) object) == this.mCurrentPrimaryItem || object == null || !ServiceManager.getService(ISmallVideoMainDepend.class).isUIScreenContext((Fragment) object) || this.mPageListener == null)) {
            HashMap<String, String> enterContextExtras = new HashMap<>();
            int flag = 0;
            ShortVideoCategoryFragment.CategoryPageListenerImpl categoryPageListener = (ShortVideoCategoryFragment.CategoryPageListenerImpl) this.mPageListener;
            // Uses up the pending switch style: 1 gives enter_type click and 2 gives flip, and
            // either is saved to mLastSwitchStyle and reset to 0 so it applies once. With style 0
            // the extras stay empty.
            if (categoryPageListener.owner.mCurSwitchStyle == 1) {
                categoryPageListener.owner.mLastSwitchStyle = categoryPageListener.owner.mCurSwitchStyle;
                categoryPageListener.owner.mCurSwitchStyle = 0;
                flag = 1;
            } else if (categoryPageListener.owner.mCurSwitchStyle == 2) {
                categoryPageListener.owner.mLastSwitchStyle = categoryPageListener.owner.mCurSwitchStyle;
                categoryPageListener.owner.mCurSwitchStyle = 0;
                flag = 2;
            }
            if (flag == 1) {
                enterContextExtras.put("enter_type", "click");
            } else if (flag == 0) {
                enterContextExtras.clear();
            } else if (flag == 2) {
                enterContextExtras.put("enter_type", "flip");
            }
            ServiceManager.getService(ISmallVideoMainDepend.class).setEnterContext((Fragment) object, enterContextExtras);
        }
        // Called last, after the comparison with mCurrentPrimaryItem above.
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Tags follow category names, for example cate_hotsoon_video, so the fragment found for a name
     * stays with it after reordering. Out-of-range positions use the base tag.
     */
    @Override
    public String makeFragmentTag(int position) {
        if (position < 0 || position >= this.mCategoryList.size()) {
            return super.makeFragmentTag(position);
        }
        return StringLogUtils.createBuilderWithString("cate_").append(this.mCategoryList.get(position).categoryName).toString();
    }

    /**
     * Looks up the fragment by the name makeFragmentName gives for the pager id and the current
     * item. Returns null when there is no pager or no fragment has that tag.
     */
    public Fragment getCurrentFragment() {
        ViewPager viewPager = this.mViewPager;
        if (viewPager == null) {
            return null;
        }
        int curPosition = viewPager.getCurrentItem();
        String tag = makeFragmentName(this.mViewPager.getId(), curPosition);
        return this.mFragmentManager.findFragmentByTag(tag);
    }

    /**
     * Used by the tab strip; returns null for an out-of-range index.
     */
    @Override // com.bytedance.smallvideo.feed.widget.TikTokCategoryTabStrip.CategoryProvider
    public CategoryItem getCategory(int index) {
        if (index < 0 || index >= this.mCategoryList.size()) {
            return null;
        }
        return this.mCategoryList.get(index);
    }

    /**
     * After the base removal, the fragment is also removed through the inherited mCurTransaction
     * when one is open. Any exception from that step is caught and dropped.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof Fragment) {
            try {
                Fragment fragment = (Fragment) object;
                if (this.mCurTransaction != null) {
                    this.mCurTransaction.remove(fragment);
                }
            } catch (Exception exception) {
                String t = "destroyItem remove fragment exception: " + exception;
            }
        }
    }
}
