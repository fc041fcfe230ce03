/*
 * Handles the results of a media-list request for a vertical video detail pager, updating the host
 * fragment's loading flags, its retry placeholder and the pager's list of ids. onMediaList returns
 * at once when the fragment's view is invalid; onError sends its monitor event first and then
 * makes the same check. After that check, both call finishLoadMore to clear the loading flag and
 * end any pull-to-refresh animation. A recall state on the fragment (0, 1 or 2) decides whether
 * running out of items triggers one more loadMore call and keeps a retry slot. New ids are merged
 * into the adapter's mediaIds without duplicates, and INVALID_MEDIA_ID serves as a single trailing
 * retry placeholder.
 */
package app.detail.loadmore;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager;
import com.ss.android.ugc.detail.detail.utils.DecoupleStrategyHelper;
import com.ss.android.ugc.detail.detail.utils.DetailLoadMoreHelper;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.util.DetailEventUtil;
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils;
import com.ss.android.ugc.detail.util.VideoPlayController;
import com.tt.android.qualitystat.UserStat;

import app.smallvideo.landscape.DetailPagerAdapter;
import app.detail.net.MediaListCallback;
import app.detail.refresh.PullToRefreshController;
import app.deeplink.SlideUpConfigManager;
import app.scene.DetailScene;
import app.scene.ShortVideoChannelScene;
import app.settings.SmallVideoSettings;
import d.a.a.b.a.prerender.PlayVisibilityHandler;
import detail.loadmore.exception.DetailLoadMoreException;
import app.detail.control.DetailParams;
import d.c.d1.a.model.DetailHost;
import d.c.d1.a.model.SmallVideoLynxModel;
import app.util2.StringLogUtils;
import app.tiktok.presenter.TikTokPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载更多事件监听
 */
public class TikTokLoadMoreListener implements MediaListCallback {
    public TikTokFragment fragment;
    /**
     * Once true it stays true for this listener's lifetime, because the check before it is updated
     * only runs while it is false, so the load-more toast appears at most once per listener.
     */
    public boolean hasShownLoadMoreToast;

    public TikTokLoadMoreListener(TikTokFragment fragment) {
        this.fragment = fragment;
        this.hasShownLoadMoreToast = false;
    }

    /**
     * showRetry is copied to the fragment. isPullRefresh ends the pull-to-refresh animation, but
     * only when a controller exists.
     */
    public final void finishLoadMore(boolean showRetry, boolean isPullRefresh) {
        // Every caller in this class passes hasMore as showRetry, so a retry slot is requested
        // exactly when the server reported that more items exist.
        TikTokFragment tiktokFragment = this.fragment;
        tiktokFragment.loadingMore = false;
        tiktokFragment.showRetry = showRetry;
        PullToRefreshController pullToRefreshController = tiktokFragment.pullToRefreshHelper;
        if (isPullRefresh && pullToRefreshController != null) {
            pullToRefreshController.pullToRefreshLayout.onRefreshComplete();
        }
    }

    // 回流状态下，记录列表最后一项的位置
    public final void syncRecallIndex() {
        // Records the last pager position only while recallState is 1; for a list of 8 ids
        // recallIndex becomes 7, and an empty list gives -1.
        if (this.fragment.recallState == 1 && this.fragment.pagerAdapter != null && this.fragment.pagerAdapter.mediaIds != null) {
            this.fragment.recallIndex = this.fragment.pagerAdapter.mediaIds.size() - 1;
        }
    }

    @Override
    public void onError(Exception e, boolean hasMore, boolean hasMorePre, boolean isLoadPre, boolean isPullRefresh) {
        int errCode;
        String errorName;
        // The monitor event is sent before the view check, so failures are counted even after the
        // fragment's view is gone.
        HashMap<String, String> params = StringLogUtils.createSingleEntryMap("error_name", "detail_loadmore_error");
        params.put("category_name", fragment.params.getCategoryName());
        params.put("has_more", String.valueOf(hasMore));
        params.put("decouple", String.valueOf(DetailLoadMoreHelper.supportDecoupleStrategy(fragment.params)));
        ShortVideoMonitorUtils.monitorTiktokNetError(4, params, e);

        if (!fragment.isViewValid()) {
            return;
        }
        DetailEventUtil.mocActivityNormalEvent(fragment.params.getMedia(), fragment.params, "video_draw_fail");
        finishLoadMore(hasMore, isPullRefresh);
        finishLoadMore(hasMore, isPullRefresh);

        // A JSONException only stops the remaining fields from being added; the event is still
        // logged with whatever was put before it.
        JSONObject extra = new JSONObject();
        try {
            extra.put("error_name", "onLoadMoreError");
            extra.put("exception", String.valueOf(e));
            if (fragment.getCurrentDetailFragment() != null) {
                extra.put("current_media_id", fragment.getCurrentDetailFragment().getMediaId());
            }
            extra.put("has_more", String.valueOf(hasMore));
            extra.put("detail_type", fragment.getDetailTypeName());
            extra.put("is_pull_to_refresh", isPullRefresh);
        } catch (JSONException t) {
            t.printStackTrace();
        }
        AppLogNewUtils.onEventV3("tiktok_video_load_error", extra);

        // With no valid media id in the params, the retry view is shown, the failure is recorded
        // and the loading view is hidden; otherwise, when no items remain, the recall and
        // placeholder rules below apply.
        if (fragment.params.isInvalidMediaId()) {
            fragment.getRetryView().show();
            UserStat.onEventEndWithError(DetailScene.ShortVideo, "Display", TikTokUtils.isNetworkAvailable(fragment.getContext()),
                    TikTokUtils.appendEnterFrom("show_retry(load_more_error)", fragment.params));
            fragment.showRetry = true;
            UIUtils.setViewVisibility(fragment.loadingView, View.GONE);
        } else if (!hasMore) {
            // The demand config decides whether reaching the end of the list still leaves a retry
            // slot.
            SmallVideoSettings settings = SmallVideoSettings.INSTANCE;
            if (SmallVideoSettings.tiktokAppSettings.getDemandConfig().enableEndRetry && !fragment.params.isInvalidMediaId()) {
                // 已加载到了本组列表的末尾
                fragment.showRetry = true;
            }
            //加载失败时，兜底逻辑
            if (DecoupleStrategyHelper.isRecallRecomment(fragment.params)) {
                // In recall mode, state 0 with shouldCheckRecallLoad true, or state 1, keeps the
                // retry slot and returns early, so the error report at the end of this method is
                // skipped.
                int recallState = fragment.recallState;
                if (recallState == 0) {
                    if (DetailLoadMoreHelper.shouldCheckRecallLoad(fragment.params)) {
                        fragment.showRetry = true;
                        syncRecallIndex();
                        //保留回流
                        return;
                    }
                } else if (recallState == 1) {
                    //保留回流
                    fragment.showRetry = true;
                    return;
                }
            } else {
                // Outside recall mode, an exhausted list drops its placeholder ids from the
                // adapter.
                fragment.pagerAdapter.removeInvalidIds();
            }
        }

        // Defaults to true when the network is unavailable; for a DetailLoadMoreException the code
        // alone decides: 12 through 15 force true and any other code forces false, whatever the
        // connectivity.
        boolean networkCheck = !TikTokUtils.isNetworkAvailable(fragment.getContext());
        if (e == null) {
            errorName = "load_more_error(null)";
        } else if (e instanceof DetailLoadMoreException) {
            errCode = ((DetailLoadMoreException) e).getErrorCode();
            if (errCode != 12 && errCode != 13 && errCode != 14 && errCode != 15) {
                networkCheck = false;
            } else {
                networkCheck = true;
            }
            // For example, code 13 yields "load_more_error(13)" with the network flag true, while
            // an IOException yields "load_more_error(IOException)" and keeps the connectivity
            // result.
            errorName = StringLogUtils.createBuilderPair("load_more_error", "(").append(errCode).append(")").toString();

        } else {
            errorName = StringLogUtils.createBuilderPair("load_more_error", "(").append(e.getClass().getSimpleName()).append(")").toString();
        }
        UserStat.reportError(ShortVideoChannelScene.Feed, "Display", networkCheck, TikTokUtils.appendEnterFrom(errorName, fragment.params));

    }

    @Override
    public void onMediaList(List<Media> localItem, boolean isLocalRet, boolean hasMore, boolean hasMorePre, boolean isLoadPre, boolean isPullRefresh) {
        // Returning here skips finishLoadMore, so loadingMore keeps whatever value it had before
        // this response.
        if (!fragment.isViewValid()) {
            return;
        }

        if (ServiceManager.getService(ITLogService.class).debug()) {
            ServiceManager.getService(ITLogService.class).d("TikTokLoadMoreListener", "onLoadMoreSuccess:" + isLocalRet + ", hasMore="
                    + hasMore + ", hasMorePre=" + hasMorePre + ", isLoadPre=" + isLoadPre + ", isPullToRefresh = " + isPullRefresh);
        }
        // The delayed show is scheduled only when the pager already has a valid current media id.
        if (fragment.lifecycleHelper != null && fragment.getCurrentMediaId() != DetailHelper.INVALID_MEDIA_ID) {
            ((PlayVisibilityHandler) fragment.lifecycleHelper).scheduleDelayedShow();
        }
        // Loading flags are reset before onLoadMoreFinished runs, so the fragment sees the updated
        // showRetry.
        finishLoadMore(hasMore, isPullRefresh);
        fragment.onLoadMoreFinished();
        boolean isRecallRecom = DecoupleStrategyHelper.isRecallRecomment(fragment.params);
        if (isRecallRecom) {

            // State 0 with no more items and shouldCheckRecallLoad true moves to state 1 and keeps
            // a retry slot; if this response is also empty, another loadMore is issued and the
            // method returns, while a non-empty response falls through to be merged.
            if (!hasMore && fragment.recallState == 0) {
                int categoryType = fragment.params.getDetailType();
                if (DetailLoadMoreHelper.shouldCheckRecallLoad(fragment.params)) {
                    fragment.recallState = 1;
                    fragment.showRetry = true;
                    if (CollectionUtils.isEmpty(localItem)) {
                        syncRecallIndex();
                        ((TikTokPresenter) fragment.getPresenter()).loadMore(true, categoryType, false, false);
                        return;
                    }
                }
            } else {
                // Any later response that arrives in state 1 (more items, or a state other than 0)
                // ends the recall round by moving to state 2.
                if (fragment.recallState == 1) {
                    fragment.recallState = 2;
                    if (fragment.params.isInvalidMediaId() && !hasShownLoadMoreToast) {
                        hasShownLoadMoreToast = DetailLoadMoreHelper.shouldShowLoadmoreToast(hasShownLoadMoreToast, fragment.params);
                        if (hasShownLoadMoreToast) {
                            fragment.showLoadMoreToast();
                        }
                    }
                }
            }
        }
        // When no more items exist, placeholders are trimmed; with no valid media id and an empty
        // response, the retry view is also hidden.
        if (!hasMore && !fragment.params.isInvalidMediaId()) {
            fragment.pagerAdapter.removeInvalidIds();
        } else if (!hasMore && fragment.params.isInvalidMediaId() && CollectionUtils.isEmpty(localItem)) {
            fragment.pagerAdapter.removeInvalidIds();
            if (fragment.getRetryView() != null) {
                fragment.getRetryView().hide();
            }
        }
        // An empty response, unless tryShowSafeRetry handled it, leaves exactly one placeholder at
        // the end when showRetry is set: [5, 9, INVALID, 7] becomes [5, 9, 7, INVALID].
        if (CollectionUtils.isEmpty(localItem)) {
            // 如果加载更多失败，处理策略
            if (!fragment.tryShowSafeRetry()) {
                DetailPagerAdapter pagerAdapter = fragment.pagerAdapter;
                boolean needRetry = fragment.showRetry;
                Objects.requireNonNull(pagerAdapter);
                if (DetailPagerAdapter.DEBUG_LOG) {
                    ServiceManager.getService(ITLogService.class).d("DetailPagerAdapter", "addRetryData");
                }
                if (needRetry) {
                    if (pagerAdapter.mediaIds.contains(DetailHelper.INVALID_MEDIA_ID)) {
                        Iterator<Long> iterator = pagerAdapter.mediaIds.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next() == DetailHelper.INVALID_MEDIA_ID) {
                                iterator.remove();
                            }
                        }
                    }
                    pagerAdapter.mediaIds.add(DetailHelper.INVALID_MEDIA_ID);
                    pagerAdapter.refreshItems();
                }
            }
        } else {
            if (fragment.getRetryView() != null) {
                fragment.getRetryView().hide();
            }

            // Ids are collected in response order, and Lynx models are kept by id for the merge
            // below.
            final HashMap<Long, SmallVideoLynxModel> smallVideoLynxModelHashMap = new HashMap<>();
            ArrayList<Long> arrayList = new ArrayList<>();
            for (Media media : localItem) {
                SmallVideoLynxModel smallVideoLynxModel = media.getLynxModel();
                if (smallVideoLynxModel != null) {
                    smallVideoLynxModelHashMap.put(media.getId(), smallVideoLynxModel);
                }
                arrayList.add(media.getId());
            }
            long currentId = localItem.get(0).getId();
            Media media = localItem.get(0);

            // An id of 0 falls back to the group id: a first item with id 0 and group 42 gives 42.
            long firsetMediaId = currentId == 0 ? media.getGroupID() : media.getId();
            // With no valid media id, the current page's host is read again from the adapter and
            // given the first id; if there is no current detail fragment the method returns before
            // merging anything.
            if (fragment.params.isInvalidMediaId()) {
                fragment.currentHost = fragment.pagerAdapter.getFragmentAt(fragment.viewPager.getCurrentItem());
                if (fragment.getCurrentDetailFragment() == null) {
                    return;
                }
                fragment.getCurrentDetailFragment().getDetailController().groupId = firsetMediaId;
                if (fragment.params.getUrlInfo() != null) {
                    VideoPlayController.onEnterEnd(fragment.params, firsetMediaId, 1,
                            false, fragment.params.getCurIndex(), fragment.stateChangeListener);
                }
                // For detail type 5, the next page also takes the second item's id (or its group
                // id) when its groupId is still INVALID and the response has at least two items.
                if (fragment.params.getDetailType() == 5) {
                    if (fragment.pagerAdapter.getFragmentAt(fragment.viewPager.getCurrentItem() + 1) != null) {
                        DetailHost h = fragment.pagerAdapter.getFragmentAt(fragment.viewPager.getCurrentItem() + 1);
                        if (h != null && h.getDetailController().groupId == DetailHelper.INVALID_MEDIA_ID && localItem.size() > 1) {
                            DetailParams tp = h.getDetailController();
                            tp.groupId = localItem.get(1).getId() == 0 ? localItem.get(1).getGroupID() : localItem.get(1).getId();
                        }

                    }
                }
            } else if (fragment.params.getCurIndex() == 0 && fragment.pagerAdapter.getFragmentAt(1) != null && fragment.params.getUrlInfo() != null
                    && "profile".equals(fragment.params.getUrlInfo().getCategoryName())) {
                fragment.pagerAdapter.getFragmentAt(1).getDetailController().groupId = firsetMediaId;
            } else if (fragment.params.getCurIndex() == 1 && fragment.pagerAdapter.getFragmentAt(2) != null && fragment.params.getDetailType() == 5) {
                fragment.pagerAdapter.getFragmentAt(2).getDetailController().groupId = firsetMediaId;
            }

            // This reads the adapter's list before it is changed below; the flag is true when the
            // slot just before the current position holds the placeholder, e.g. position 4 with
            // index 3 INVALID.
            final List<Long> oldMediaIds = fragment.pagerAdapter.mediaIds;
            boolean shouldReportLoadmore = false;
            if (!CollectionUtils.isEmpty(oldMediaIds) && DetailHelper.getCurrentPos() > 1 &&
                    DetailHelper.getCurrentPos() - 1 < oldMediaIds.size() &&
                    oldMediaIds.get(DetailHelper.getCurrentPos() - 1) == DetailHelper.INVALID_MEDIA_ID) {
                shouldReportLoadmore = true;
            }

            // Computed before deduplication, so in the append path a response whose ids were all
            // already present later triggers data error 7.
            final boolean oldMediaIdsNotEmpty = !CollectionUtils.isEmpty(arrayList);
            ISmallVideoMainDepend mainService = ServiceManager.getService(ISmallVideoMainDepend.class);
            mainService.getReportModelManager().addMediaList(localItem);

            // Pull-to-refresh replaces the whole list and jumps to page 0; pullRefreshing stays
            // true only during the swap, and a synthetic onPageSelected(0) is bracketed by
            // setPagerSelected with the previous id and then INVALID.
            if (isPullRefresh && !CollectionUtils.isEmpty(arrayList)) {
                fragment.pullRefreshing = true;
                long currentId2 = fragment.getCurrentMediaId();
                fragment.viewPager.setCurrentItem(0);
                fragment.pagerAdapter.setMediaIds(arrayList, fragment.showRetry, true);
                fragment.pullRefreshing = false;
                if (fragment.pagerListener != null) {
                    fragment.setPagerSelected(true, currentId2);
                    fragment.pagerListener.onPageSelected(0);
                    fragment.setPagerSelected(false, DetailHelper.INVALID_MEDIA_ID);
                }
            } else {
                DetailPagerAdapter pagerAdapter2 = fragment.pagerAdapter;
                boolean needRetry2 = fragment.showRetry;
                int i = fragment.viewPager.getCurrentItem();
                TikTokDetailBaseViewPager.OnPageSelectedListener listener = fragment.pagerListener;
                // Appending holds the adapter's lock so the list is not changed elsewhere between
                // reading the current id and refreshing.
                synchronized (pagerAdapter2) {
                    if (arrayList.size() > 0) {
                        Long curMediaId;
                        // An adapter without items gets a fresh list and a current id of INVALID,
                        // which later triggers onPageSelected for the current index.
                        if (pagerAdapter2.mediaIds == null || pagerAdapter2.mediaIds.size() == 0) {
                            ServiceManager.getService(ITLogService.class).e("DetailPagerAdapter", "addData mItems == null? " + (pagerAdapter2.mediaIds == null));
                            pagerAdapter2.mediaIds = new ArrayList<>();
                            curMediaId = DetailHelper.INVALID_MEDIA_ID;
                        } else {
                            curMediaId = pagerAdapter2.mediaIds.get(i);
                        }
                        if (DetailPagerAdapter.DEBUG_LOG) {
                            ServiceManager.getService(ITLogService.class).d("DetailPagerAdapter", "addData curIdx: " + i + ", curMediaId: " + curMediaId);
                        }
                        // Old placeholders are removed before appending, so the retry slot can
                        // only be at the end.
                        if (pagerAdapter2.mediaIds.contains(DetailHelper.INVALID_MEDIA_ID)) {
                            Iterator<Long> it = pagerAdapter2.mediaIds.iterator();
                            while (it.hasNext()) {
                                if (it.next() == DetailHelper.INVALID_MEDIA_ID) {
                                    it.remove();
                                }
                            }
                        }

                        if (pagerAdapter2.mediaIds == null) {
                            pagerAdapter2.mediaIds = arrayList;
                        } else {
                            // Ids already in the adapter are dropped from the new batch: adapter
                            // [1, 2, 3] and response [3, 4] become [1, 2, 3, 4].
                            for (Long id : pagerAdapter2.mediaIds) {
                                if (arrayList.contains(id)) {
                                    arrayList.remove(id);
                                }
                            }

                            pagerAdapter2.mediaIds.addAll(arrayList);
                        }
                        // The placeholder goes after the new ids, keeping a retry slot at the end
                        // of the list.
                        if (needRetry2) {
                            pagerAdapter2.mediaIds.add(DetailHelper.INVALID_MEDIA_ID);
                        }
                        // The time spent on the pass over Lynx models is logged only when debug
                        // logging is on.
                        if (!smallVideoLynxModelHashMap.isEmpty()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            for (Map.Entry<Long, SmallVideoLynxModel> entry : smallVideoLynxModelHashMap.entrySet()) {
                                int indexOfItem = pagerAdapter2.mediaIds.indexOf(entry.getKey());
                                if (indexOfItem > 0) {
                                    Long id2 = pagerAdapter2.mediaIds.get(indexOfItem - 1);
                                    Objects.requireNonNull(entry.getValue());
                                }
                            }
                            long currentTimeMillis2 = System.currentTimeMillis();
                            if (DetailPagerAdapter.DEBUG_LOG) {
                                ServiceManager.getService(ITLogService.class).d("DetailPagerAdapter", "set smallVideoLynxModelMap lastGroupId cost time = " + (currentTimeMillis2 - currentTimeMillis));
                            }
                        }
                        // The pager is refreshed only if new ids remain after deduplication; when
                        // it had no items before, the current page is selected again and the
                        // primary view's translation is reset if the slide-up config asks for it.
                        if (!CollectionUtils.isEmpty(arrayList)) {
                            pagerAdapter2.refreshItems();
                            if (curMediaId == DetailHelper.INVALID_MEDIA_ID && listener != null) {
                                ServiceManager.getService(ITLogService.class).d("DetailPagerAdapter", "addData onPageSelected curIdx: " + i + ", curMediaId: " + curMediaId);
                                listener.onPageSelected(i);
                                Fragment primaryFragment = pagerAdapter2.primaryFragment;
                                if (primaryFragment != null && primaryFragment.getView() != null
                                        && SlideUpConfigManager.getInstance().shouldResetTranslation()) {
                                    pagerAdapter2.primaryFragment.getView().setTranslationX(0);
                                    pagerAdapter2.primaryFragment.getView().setTranslationY(0);
                                }
                            }
                        }

                    }
                }
            }
            // No new ids after merging: report data error 7 if the response had ids, and show the
            // retry view when neither the params nor the current fragment has a valid media id.
            boolean isEmpty = CollectionUtils.isEmpty(arrayList);
            if (isEmpty) {
                if (oldMediaIdsNotEmpty) {
                    ShortVideoMonitorUtils.monitorTiktokDataError(7, (Exception) null);
                }
                if (fragment.params.isInvalidMediaId()) {
                    if (fragment.params.getCurrentFragmentMediaId() == DetailHelper.INVALID_MEDIA_ID) {
                        fragment.getRetryView().show();
                        fragment.reportLoadIssue("processLoadMore", "loadmore list is empty and current id is invalid");
                        UserStat.onEventEndWithError(DetailScene.ShortVideo, "Display", TikTokUtils.isNetworkAvailable(fragment.getContext()),
                                TikTokUtils.appendEnterFrom("show_retry(load_more)", fragment.params));
                        UIUtils.setViewVisibility(fragment.loadingView, View.GONE);
                    }
                }
            } else {
                // New ids moved the end of the list, so the recall index is updated, and the
                // detail event is sent when the earlier position held a placeholder.
                syncRecallIndex();
                if (shouldReportLoadmore) {
                    DetailEventUtil.mocVideoGoDetailEvent(fragment.params.getMedia(), fragment.params, 274);
                }
            }
        }
        // When the fragment inserted top news and the top-2 insert setting is on, the settings
        // service records that the insert has happened.
        if (fragment.insertTopNews) {
            ISmallVideoSettingsDepend settingsService = (ISmallVideoSettingsDepend) ServiceManager.getService(ISmallVideoSettingsDepend.class);
            if (settingsService != null && settingsService.isTop2InsertNews()) {
                settingsService.setHasInsertTopNews(true);
            }
        }
    }
}
