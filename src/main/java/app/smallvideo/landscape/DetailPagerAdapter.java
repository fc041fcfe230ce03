/*
 * Supplies the pages of a ViewPager-style pager over a list of media ids, building one detail
 * fragment per position and tracking it in a position-indexed list with null gaps. Pages are
 * created and torn down through a single shared FragmentTransaction, which each step commits at
 * once with state loss allowed and then clears. Detail fragments whose layout style is 2 are
 * hidden and queued on removal rather than removed, and later creations of that type take them
 * back, showing them instead of adding them. setMediaIds and removeInvalidIds edit the id list and
 * then call refreshItems, which updates the top and bottom times in params before telling the
 * pager the data changed.
 */
package app.smallvideo.landscape;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.ad.api.domain.shortvideo.IShortVideoAd;
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.UrlInfo;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils;

import app.detail.control.BasePagerAdapter;
import app.detail.host.DetailFragmentHost;
import video.player.FragmentType;
import video.player.api.PlayerAudioControl;
import d.c.d1.a.model.DetailHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DetailPagerAdapter extends BasePagerAdapter {

    /**
     * Read once when the class loads, so a later change in the log service's debug setting does
     * not affect this adapter.
     */
    public static final boolean DEBUG_LOG = ServiceManager.getService(ITLogService.class).debug();

    private static final String TAG = "DetailPagerAdapter";

    /**
     * When false, saveState returns null and restoreState ignores its input, so pages are rebuilt
     * from the id list rather than restored.
     */
    public boolean stateSaveEnabled = false;
    public int currentIndex = -1;
    /**
     * Set only when a cached fragment is reused, so the next placement step shows the
     * already-added fragment instead of adding it again; cleared right after that step.
     */
    public boolean pendingShow = false;
    /**
     * Pending transaction shared by instantiateItem, removeItem and finishUpdate; null means
     * nothing is pending, and each user creates it lazily.
     */
    public FragmentTransaction transaction = null;
    /**
     * Slot i holds the fragment for pager position i, or null when none is live; the list only
     * grows, padded with nulls, and slots are nulled on removal.
     */
    public ArrayList<androidx.fragment.app.Fragment> fragments = new ArrayList<>();

    /**
     * Current page as last given to setPrimaryItem; it is the only fragment with menu visibility
     * and the user-visible hint on.
     */
    public Fragment primaryFragment = null;
    public int primaryPosition;
    public final FragmentManager fragmentManager;
    /**
     * Hidden style-2 detail fragments still attached to the fragment manager, reused first-in
     * first-out by instantiateItem.
     */
    public LinkedList<TikTokDetailFragment> cachedFragments = new LinkedList<>();

    public final TikTokParams params;
    public DetailFragmentHost listener;
    public List<Long> mediaIds;
    /**
     * When true, getItemPosition reports POSITION_NONE for every page; setMediaIds sets it only
     * for the length of its refreshItems call.
     */
    public boolean preserveNewest;
    /**
     * When true, getItemPosition keeps only the primary fragment and moves it to primaryPosition,
     * and instantiateItem puts it back in that slot.
     */
    public boolean keepFragments;

    /**
     * Copied from params once; a negative value means the MusicCollectionEntranceStyle argument is
     * left out of new fragments' arguments.
     */
    public final int musicCollectionStyle;

    public DetailPagerAdapter(FragmentManager fm, TikTokParams params, DetailFragmentHost listener) {
        super();
        this.fragmentManager = fm;
        this.params = params;
        this.musicCollectionStyle = params.getMusicCollectionEntranceStyle();
        this.listener = listener;
    }

    /**
     * Wraps removeItem so a failure is printed and reported with monitor code 4 instead of
     * crashing, except on the "local_test" channel, where the exception is rethrown.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            removeItem(position, object);
        } catch (Exception e) {
            e.printStackTrace();
            ShortVideoMonitorUtils.monitorTiktokStatusError(4);
            if ("local_test".equalsIgnoreCase(ServiceManager.getService(AppCommonContext.class).getChannel())) {
                throw e;
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Commits whatever an earlier step left pending and clears it, so the next step begins
            // a fresh transaction.
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // One page per id, including any trailing invalid placeholder; zero while no list has been
        // set.
        return mediaIds == null ? 0 : mediaIds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the PagerAdapter constants: -2 is POSITION_NONE, so the pager destroys and
        // recreates the page, and -1 is POSITION_UNCHANGED; objects that are not DetailHost, and
        // every object while preserveNewest is set, get -2.
        if (object instanceof DetailHost && !preserveNewest) {
            DetailHost df = (DetailHost) object;

            //设置过mediaId和media的才返回POSITION_UNCHANGED
            if (df.getMediaId() == DetailHelper.INVALID_MEDIA_ID ||
                    df.getMedia() == null) {
                return -2;
            }

            // Every page except the primary one is dropped, and the primary one is reported at
            // primaryPosition.
            if (keepFragments) {
                if (df != primaryFragment) {
                    return -2;
                } else {
                    // clear all slots and keep only the primary fragment at its position
                    for (int i = 0; i < fragments.size()
                            || fragments.size() <= primaryPosition; i++) {
                        if (i < fragments.size()) {
                            fragments.set(i, null);
                        } else {
                            fragments.add(null);
                        }
                    }
                    fragments.set(primaryPosition, (Fragment) object);
                    return primaryPosition;
                }
            }
            return -1;
        }
        return -2;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Puts the primary fragment back in its slot, since getItemPosition in keepFragments mode
        // may have nulled the list.
        if (keepFragments && primaryPosition >= 0 && primaryPosition < fragments.size()) {
            fragments.set(primaryPosition, primaryFragment);
        }
        Fragment fragment = null;
        // A slot that still holds a fragment is returned as is; only an empty slot leads to
        // creating one.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
        }
        if (fragment == null) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // May be null when the detail manager has no media for this id, such as the trailing
            // placeholder; each branch below checks m before using it.
            Media m = DetailManager.inst().getMedia(params.getDetailType(), mediaIds.get(position));
            Bundle args = new Bundle();
            if (musicCollectionStyle >= 0) {
                args.putInt("MusicCollectionEntranceStyle", musicCollectionStyle);
            }

            UrlInfo urlInfo = params.getUrlInfo();

            // from_type comes, in order of preference, from the UGC raw data, then the media's log
            // info, and only for position 0 from the activity's UrlInfo; if none applies, the
            // argument is left out.
            if (m != null && m.getUgcVideoEntity() != null && m.getUgcVideoEntity().raw_data != null) {
                args.putInt("from_type", m.getUgcVideoEntity().raw_data.fromType);
                args.putInt("voice_comment_enable", m.getUgcVideoEntity().raw_data.voiceCommentEnable);
            } else if (m != null && m.getLogInfo() != null) {
                args.putInt("from_type", m.getLogInfo().getFromType());
            } else if (urlInfo != null && position == 0) {
                args.putInt("from_type", urlInfo.getFromType());
            }

            // 较陌生的参数在此处补充初始化
            DetailInitDataEntity data = new DetailInitDataEntity();
            data.setOpenUrl(params.getOpenUrl());
            data.setHotsoonSubTabName(params.getSubTabName());
            data.setShowCommentType(params.getShowComment());
            data.setStickCommentsIdStr(params.getStickCommentsIdStr());
            data.setOnHotsoonTab(params.isOnHotsoonTab());
            data.setOnVideoTab(params.isOnVideoTab());
            data.setMediaId(mediaIds.get(position));
            data.setDetailType(params.getDetailType());
            data.setMsgId(params.getMsgId());
            data.setShowDiggForwardList(params.getShowDiggForwardList());
            data.setStickUserIds(params.getStickUserIds());
            data.setAlbumID(params.getAlbumID());
            data.setUrlInfoOfActivity(urlInfo);
            data.setNeedDecreaseStatusBarHeight(params.getNeedDecreaseStatusBarHeight());
            data.setNeedDecreaseCommentBarHeight(params.getNeedDecreaseCommentBarHeight());
            data.setNeedDecreaseNavigationBarHeight(params.getNeedDecreaseNavigationBarHeight());
            data.setUseUnderBottomBar(params.isUseUnderBottomBar());

            args.putSerializable(DetailInitDataEntity.DETAIL_INIT_DATA, data);

            String adLog;
            IAdSmallVideoService adSmallVideoService = ServiceManager.getService(IAdSmallVideoService.class);
            // Chooses the fragment kind in a fixed order: interaction ad, plog, image ad, rifle
            // image ad, live card, tab ad of type 0, lynx card, and last the plain detail
            // fragment. An earlier match wins, so a media that is both an image ad and a live card
            // gets the image ad fragment.
            if (m != null && m.isDetailAd() && "interaction".equals(m.getShortVideoAd().getType()) && adSmallVideoService.isSupportInteraction()) {
                IShortVideoAd videoAd = m.getShortVideoAd();
                args.putString("bundle_download_app_log_extra", videoAd.getDrawLogExtra());
                args.putLong("ad_id", videoAd.getId());
                args.putString("bundle_url", videoAd.getWebUrl());
                args.putBoolean("enable_pull_refresh", false);
                args.putBoolean("auto_load_url", false);
                fragment = adSmallVideoService.getInteractionFragment();
                fragment.setArguments(args);
                adLog = "DETAIL TYPE_INTERACTION AD";
            } else if (m != null && m.getPlogLynxModel() != null) {
                fragment = ServiceManager.getService(ISmallVideoCommonDepend.class).createFragment(FragmentType.PLOG_BETWEEN_VIDEOS, args, m);
                adLog = "DETAIL PLOG";
            } else if (m != null && m.isShortImageAd()) {
                fragment = adSmallVideoService.getImageFragment();
                fragment.setArguments(args);
                adLog = "DETAIL IMAGE AD";
            } else if (m != null && m.isShortRifleImageAd()) {
                fragment = adSmallVideoService.getImageRifleFragment();
                fragment.setArguments(args);
                adLog = "DETAIL IMAGE RIFLE AD";
            } else if (m != null && m.isLiveCard()) {
                fragment = ServiceManager.getService(ISmallVideoCommonDepend.class).createFragment(FragmentType.SMALL_VIDEO_XIGUA_LIVE, args, m);
                adLog = "XIGUA_LIVE";
            } else if (m != null && m.getShortVideoAd() != null && m.getShortVideoAd().getTabAdType() == 0 && adSmallVideoService != null) {
                fragment = adSmallVideoService.getDetailFragment(m.getShortVideoAd().getAdLiveModel() == null ? false : m.getShortVideoAd().getAdLiveModel().a());
                fragment.setArguments(args);
                adLog = "AD TYPE 0";
            } else if (m != null && m.getLynxModel() != null) {
                fragment = ServiceManager.getService(ISmallVideoCommonDepend.class).createFragment(FragmentType.SMALL_VIDEO_LYNX, args, m);
                adLog = "LYNX QUES";
            } else {
                // is detail use cache
                if (TikTokDetailFragment.getDetailType(args) == 2) {
                    if (cachedFragments.size() != 0) {
                        fragment = cachedFragments.removeFirst();
                        // The reused fragment's argument bundle is cleared and refilled in place
                        // so no keys from its previous media remain.
                        if (fragment.getArguments() != null) {
                            fragment.getArguments().clear();
                            fragment.getArguments().putAll(args);
                        } else {
                            fragment.setArguments(args);
                        }
                        ((TikTokDetailFragment) fragment).setLayoutStyle(TikTokDetailFragment.getDetailType(args));
                        pendingShow = true;
                        adLog = "TIKTOK CACHE INSTANCE";
                    } else {
                        fragment = new TikTokDetailFragment();
                        fragment.setArguments(args);
                        ((TikTokDetailFragment) fragment).setLayoutStyle(TikTokDetailFragment.getDetailType(args));
                        adLog = "TIKTOK NEW INSTANCE";
                    }
                } else {
                    fragment = new TikTokDetailFragment();
                    fragment.setArguments(args);
                    ((TikTokDetailFragment) fragment).setLayoutStyle(TikTokDetailFragment.getDetailType(args));
                    adLog = "TIKTOK NEW INSTANCE";
                }
                ((TikTokDetailFragment) fragment).rawItems = params.getRawItems();
            }
            if (fragment instanceof DetailHost) {
                ((DetailHost) fragment).setDetailListener(listener);
            }
            // Only logs the creation path; the steps below still use the fragment.
            if (fragment == null) {
                ServiceManager.getService(ITLogService.class).i("DetailPagerAdapter", "fragment == null ,createPath = " + adLog);
            }
            if (DEBUG_LOG) {
                Log.v(TAG, "Adding item #" + position + ": f=" + fragment);
            }
            // Pads the slot list with nulls so that set(position) below is in range.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragment.setMenuVisibility(false); // Not currently visible
            fragment.setUserVisibleHint(false); // Not currently visible
            fragments.set(position, fragment);

            // A reused fragment is still attached to the manager and only hidden, so it is shown;
            // a new one is added into the container, which is why startUpdate requires the
            // container to have an id.
            if (pendingShow) {
                if (fragment == primaryFragment) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                transaction.show(fragment);
                pendingShow = false;
            } else {
                transaction.add(container.getId(), fragment);
            }
            try {
                // Committed now, not left for finishUpdate, so the fragment is attached before it
                // is returned; on failure the transaction stays pending and finishUpdate commits
                // it.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            } catch (Exception e) {
                ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
            }
        }

        // Runs for cached and newly built fragments alike, so a detail fragment always knows its
        // latest position and a player fragment gets its position as the audio stream type.
        if (fragment instanceof TikTokDetailFragment) {
            ((TikTokDetailFragment) fragment).lastPosition = position;
        } else if (fragment instanceof PlayerAudioControl) {
            ((PlayerAudioControl) fragment).setAudioStreamType(position);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // A page belongs to a fragment when the page view is that fragment's root view.
        return ((Fragment) object).getView() == v;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        if (!stateSaveEnabled) {
            return;
        }
        // Reads the keys written by saveState: "f3" is parsed to slot 3. Keys not starting with
        // "f" are skipped, and a key whose fragment cannot be found is logged and leaves its slot
        // empty.
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(classLoader);
            fragments.clear();
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = null;
                    try {
                        f = fragmentManager.getFragment(bundle, key);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ServiceManager.getService(ITLogService.class).e(TAG, "func: restoreState, msg: fragment key=" + key, e);
                    }
                    if (f != null) {
                        // Grows the list so that the parsed index is a valid slot.
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        ServiceManager.getService(ITLogService.class).w(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    @Override
    public Parcelable saveState() {
        if (!stateSaveEnabled) {
            return null;
        }
        Bundle state = null;
        // Only fragments still added to the manager are saved, each under "f" plus its slot; if
        // none are, null is returned rather than an empty bundle.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only on a change of page, moving menu visibility and the user-visible hint from the
        // old primary fragment to the new one, then recording both the fragment and its position.
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
            primaryPosition = position;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Nullable
    public DetailHost getFragmentAt(int position) {
        // Null when the position is out of range, the slot is empty, or its fragment is not a
        // DetailHost, such as an ad or lynx fragment.
        if (position >= 0 && position < fragments.size()) {
            Fragment f = fragments.get(position);
            if (f instanceof DetailHost) {
                return (DetailHost) f;
            }
        }
        return null;
    }

    public int getRealCount() {
        int count = 0;
        // Leaves out the trailing invalid placeholder that setMediaIds may append. Example: ids
        // [10, 20, INVALID] give 2, while getCount gives 3.
        if (!CollectionUtils.isEmpty(mediaIds)) {
            if (mediaIds.get(mediaIds.size() - 1) == DetailHelper.INVALID_MEDIA_ID) {
                count = mediaIds.size() - 1;
            } else {
                count = mediaIds.size();
            }
        }
        return count;
    }

    public long getMediaIdAt(int position) {
        // -1 stands for both an out-of-range position and a null entry.
        if (position >= 0 && mediaIds != null && position < mediaIds.size()) {
            Long mediaId = mediaIds.get(position);
            return mediaId != null ? mediaId : -1L;
        }
        return -1L;
    }

    public void removeItem(int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (DEBUG_LOG) {
            Log.v(TAG, "Removing item #" + position + ": f=" + object + " v=" + ((Fragment) object).getView());
        }
        // Empties the slot before detaching, so the position is rebuilt the next time it is
        // instantiated.
        fragments.set(position, null);

        Fragment fragment = (Fragment) object;
        if (fragment instanceof TikTokDetailFragment) {
            // single-detail fragments are hidden and cached for reuse instead of being removed
            if (((TikTokDetailFragment) fragment).getLayoutStyle() == 2) {
                transaction.hide(fragment);
                cachedFragments.add((TikTokDetailFragment) fragment);
            } else {
                transaction.remove(fragment);
            }
        } else {
            transaction.remove(fragment);
        }

        try {
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).e(TAG, e.toString());
        }
    }

    public void refreshItems() {
        if (DEBUG_LOG) {
            ServiceManager.getService(ITLogService.class).d(TAG, "notifyDataSetChanged");
        }
        long start = System.currentTimeMillis();
        if (!CollectionUtils.isEmpty(mediaIds)) {
            int frontIndex = 0;
            int endIndex = mediaIds.size() - 1;
            // Skips invalid ids at each end to find the outermost real items. Example: [INVALID,
            // 5, 7, INVALID] gives frontIndex 1 and endIndex 2. If every id is invalid, both scans
            // stop on an invalid id and neither time is updated.
            while (mediaIds.get(frontIndex) == DetailHelper.INVALID_MEDIA_ID && frontIndex < mediaIds.size() - 1) {
                frontIndex++;
            }

            while (mediaIds.get(endIndex) == DetailHelper.INVALID_MEDIA_ID && endIndex > 0) {
                endIndex--;
            }
            //更新最新的推荐时间到topTime bottom time
            if (mediaIds.get(frontIndex) != DetailHelper.INVALID_MEDIA_ID) {
                Media media = DetailManager.inst().getMedia(params.getDetailType(), mediaIds.get(frontIndex));
                if (media != null) {
                    params.setTopTime(media.getBeHotTime());
                }
            }

            if (mediaIds.get(endIndex) != DetailHelper.INVALID_MEDIA_ID) {
                Media media = DetailManager.inst().getMedia(params.getDetailType(), mediaIds.get(endIndex));
                if (media != null) {
                    params.setBottomTime(media.getBeHotTime());
                }
            }
        }
        // The pager's data-changed handling follows, which queries getItemPosition for the
        // existing pages.
        super.notifyDataSetChanged();
        if (DEBUG_LOG) {
            ServiceManager.getService(ITLogService.class).e(TAG, "notifyDataSetChanged cost time is " + (System.currentTimeMillis() - start));
        }
    }

    public void removeInvalidIds() {
        if (DEBUG_LOG) {
            ServiceManager.getService(ITLogService.class).d(TAG, "removeInvalidId");
        }
        // List.remove(Object) removes only the first matching element, so a refresh follows one
        // removal.
        if (mediaIds.contains(DetailHelper.INVALID_MEDIA_ID)) {
            mediaIds.remove(Long.valueOf(DetailHelper.INVALID_MEDIA_ID));
            refreshItems();
        }
    }

    public void setMediaIds(List<Long> list, boolean needNewMediaId, boolean preserveNewest) {
        // A null or empty list is ignored and the current ids are kept.
        if (list != null && !list.isEmpty()) {
            // The caller's list becomes the adapter's own and is changed in place: invalid ids are
            // taken out and a placeholder may be appended.
            mediaIds = list;
            if (list.contains(DetailHelper.INVALID_MEDIA_ID)) {
                Iterator<Long> it = mediaIds.iterator();
                while (it.hasNext()) {
                    if (it.next() == DetailHelper.INVALID_MEDIA_ID) {
                        it.remove();
                    }
                }
            }
            // Appends one invalid id as a trailing placeholder page; getRealCount excludes it and
            // refreshItems skips it when it takes the bottom time.
            if (needNewMediaId) {
                mediaIds.add(Long.valueOf(DetailHelper.INVALID_MEDIA_ID));
            }
            this.preserveNewest = preserveNewest;
            refreshItems();
            // preserveNewest applies only to this refresh, so later data changes use the normal
            // getItemPosition rules.
            this.preserveNewest = false;//set false after refresh
        }
    }
}
