package com.ss.android.ugc.detail.refactor.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.apm.trace.fps.FpsTracer;
import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener;
import com.ss.android.ugc.detail.DetailHelper;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.model.DesImgInfo;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout;
import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.detail.utils.DetailLoadMoreHelper;
import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;
import com.ss.android.ugc.detail.detail.widget.guide.pro.AbsTikTokProGuider;
import com.ss.android.ugc.detail.util.VideoPlayController;
import com.ss.android.ugc.detail.video.PlayerManager;

import java.util.ArrayList;
import java.util.List;

import app.detail.control.DetailSwitches;
import app.detail.control.ScrollLockViewPager;
import app.detail.guide2.GuideManager;
import app.detail.guide2.TikTokPageChangeListener;
import app.detail.guide2.NavBarSpacer;
import app.detail.guide2.ScaleTouchListener;
import app.detail.host.DetailFragmentHost;
import app.detail.model.TimeRange;
import app.detail.refresh.PullRefreshHost;
import app.detail.stats.StatsCounter;
import app.detail.refresh.PullToRefreshController;
import app.detail.tiktok.view.DetailLoadListener;
import app.detail.util.DurationTracker;
import app.search.suggest.SearchPopupController;
import app.smallvideo.event.EventInteractor;
import app.smallvideo.landscape.DetailPagerAdapter;
import app.smallvideo.landscape.TikTokDetailViewHolder;
import app.tiktok.presenter.TikTokPresenter;
import d.a.a.b.a.prerender.PlayVisibilityHandler;
import d.a.a.b.a.prerender.SmallVideoPreRenderHelper;
import d.a.a.b.a.prerender.VolumeFader;
import d.c.d1.a.model.DetailHost;
import lib.app.feature.smallvideo.core.detail.gold.GoldViewHolder;
import video.feed.api.FeedEventListener;
import video.player.api.PlayerSeekControl;

/**
 * Host of the small-video detail pager: one page per media id, each a TikTokDetailFragment. It
 * owns the detail params, the pager and its adapter, the error and loading views, load-more and
 * pull-to-refresh, the slide guide and the play state, and the page, load and player listeners
 * call back into it. ImmerseCategoryFragment and ShortVideoDetailFragment are its tab variants.
 */
public class TikTokFragment extends SSMvpFragment<TikTokPresenter> implements MvpView, DetailFragmentHost,
        DetailLoadListener, PullRefreshHost, ScaleTouchListener.ScaleTouchCallback {

    // One params object for the whole pager; callers name it several ways.
    public final TikTokParams tikTokParams = new TikTokParams();
    public final TikTokParams tiktokParams = tikTokParams;
    public final TikTokParams params = tikTokParams;
    public final TikTokParams detailParams = tikTokParams;
    public final TikTokParams media = tikTokParams;

    public DetailPagerAdapter pagerAdapter;
    public DetailPagerAdapter adapter;
    public DetailPagerAdapter detailPagerAdapter;
    public DetailPagerAdapter mDetailPagerAdapter;
    public DetailPagerAdapter mediaIdList;
    public DetailPagerAdapter dataProvider;
    public ScrollLockViewPager viewPager;
    public TikTokDetailBaseViewPager.OnPageSelectedListener pagerListener;
    public TikTokRelativeLayout rootLayout;
    public ViewGroup rootView;
    public ViewGroup detailContainer;
    public NavBarSpacer navBarSpacer;
    public View loadingView;
    public View errorView;
    public ShortVideoDetailErrorLayout errorLayout;
    public ShortVideoDetailErrorLayout mErrorLayout;

    public DetailHost detailHost;
    public DetailHost currentHost;
    public GuideManager slideGuideHelper;
    public PullToRefreshController pullToRefreshHelper;
    public DetailLoadMoreHelper mLoadMoreHelper;
    public Object lifecycleHelper;
    public Object preRenderer;
    public Object detailLayoutHolder;
    public Object detailHolder;
    public Object detailTouchHelper;
    public Object detailFlingLayoutHolder;
    public Object redPacketCreator;
    public Object localTestPanel;
    public SearchPopupController searchPopupController;
    /** Whether the pager may take touches; the description's scroll view holds it off while it scrolls. */
    public boolean touchIntercepted = true;
    public ITiktokStateChangeListener stateChangeListener;
    public EventInteractor eventInteractor;
    public AbsTikTokProGuider proGuider;
    public GoldViewHolder goldViewHolder;
    public FeedEventListener luckyCatHolder;
    /** Frame rate of the pager while it scrolls: started on drag, reported when it goes idle. */
    public final FpsTracer scrollTracker = new FpsTracer("small_video_detail_scroll");
    public final StatsCounter statsCounter = new StatsCounter();
    public Bundle args;
    public VolumeFader volumeHelper;
    public ImmersedStatusBarHelper immersedStatusBarHelper;
    public final DurationTracker durationTracker = new DurationTracker();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = handler;
    public final Runnable delayedShowTask = () -> { if (isViewValid()) showPreparedState(); };
    public final Runnable pageChangeRunnable = () -> refreshCurrentCard();
    public final GuideCallbackImpl guideCallback = new GuideCallbackImpl(this);

    public final long createTime = System.currentTimeMillis();
    public long enterTime;
    public long searchClickTime;
    public long detailMediaId = DetailHelper.INVALID_MEDIA_ID;
    public long lastBitmapCacheSize;
    public String mutableField;
    public int currentPage;
    public int currentPosition;
    public int selectedPosition = -1;
    public int lastIndex;
    public int pageIndex;
    public int pendingIndex = -1;
    public int savedIndex = -1;
    public int maxIndexReached;
    public int recallIndex = -1;
    public int recallLoadIndex = -1;
    public int recallState;
    public int firstPlayCount;
    public int passListSize;
    public int videoListSize;
    public int loadedCount;
    public int currentRepeatCount;
    public int repeatCountBackup;
    public boolean loadingMore;
    public boolean hasMore = true;
    public boolean pullRefreshing;
    public boolean showRetry;
    public boolean insertTopNews;
    public boolean forceRefresh;
    public boolean preFetchEnabled;
    public boolean pushBackFeedEnabled;
    public boolean loadMoreEnabled = true;
    public boolean autoPlayEnabled = true;
    public boolean autoPlayStarted;
    public boolean cellularPromptEnabled = true;
    public boolean skipPlayCheck;
    public boolean loadingBlocked;
    public boolean localTestEnabled;
    public boolean isImmerseFragment;
    public boolean isImmerseCategory;
    public boolean isSingleEntrySmallVideo;
    public boolean isDrawDetail;
    public boolean isPreloadRequest;
    public boolean isSlideUpSupported;
    public boolean isAutoPauseEnabled;
    public boolean isPausedByScroll;
    public boolean isPausedByDrag;
    public boolean isPlaybackBlocked;
    public boolean isPageSelectBlocked;
    public boolean isDragging;
    public boolean isSwipingBackward;
    public boolean isCurrentVisible = true;
    public boolean isDetailResumed;
    public boolean isSwitchEnabled = true;
    public boolean isReportTryPlay;
    public boolean isResetting;
    public boolean isAnimatingOut;
    public boolean isSlideAnimating;
    public boolean isGuideAnimating;
    public boolean isPrimaryPage;
    public boolean isPageResumed;
    public boolean isCategoryActive;
    public boolean isPrivateApiEnabled;
    public boolean interactionBlocked;
    public boolean scaleInProgress;
    public boolean pendingSelect;
    public boolean hasSelectedOnce;
    public boolean hasShownDetailHint;
    public boolean hasLoadMoreToastShown;
    public boolean hasReportedStart;
    private boolean touchPaused;

    public TikTokFragment() {
    }

    @Override
    protected TikTokPresenter createPresenter(Context context) {
        return new TikTokPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.tiktok_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();
        args = getArguments();
        if (getPresenter() != null) {
            getPresenter().applyArguments(getArguments());
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rootLayout = (TikTokRelativeLayout) view;
        rootView = (ViewGroup) view;
        detailContainer = view.findViewById(R.id.detail_container);
        viewPager = view.findViewById(R.id.view_pager);
        loadingView = view.findViewById(R.id.loading_view);
        errorView = view.findViewById(R.id.error_layout);
        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), tikTokParams, this);
        adapter = detailPagerAdapter = mDetailPagerAdapter = mediaIdList = dataProvider = pagerAdapter;
        tikTokParams.setDetailPagerAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TikTokPageChangeListener(this));
        mLoadMoreHelper = new DetailLoadMoreHelper(getContext(), tikTokParams, this);
        eventInteractor = new EventInteractor(tikTokParams, this);
        lifecycleHelper = new PlayVisibilityHandler(this);
        preRenderer = new SmallVideoPreRenderHelper(this, "TikTokFragment", getCategoryName3());
        slideGuideHelper = new GuideManager(tikTokParams, (ViewStub) view.findViewById(R.id.guide_view_stub),
                isImmerseFragment, getActivity(), this, viewPager, guideCallback);
    }

    @Override
    protected void initActions(View view) {
    }

    @Override
    protected void initData() {
        initUserClient();
    }

    /** Starts the first load; the media ids come back through onLoadSucceeded. */
    public void initUserClient() {
        mLoadMoreHelper.initData();
        if (getPresenter() != null) {
            getPresenter().loadMore(false, tikTokParams.getDetailType(), false, true);
        }
    }

    // ---- host contract ----

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    public void startPlay() {
        updatePlayback(true, false);
    }

    @Override
    public void updatePlayState(int state) {
        if (state == 2) {
            pausePlay(false);
        } else if (state == 3) {
            resumePlay();
        }
    }

    @Override
    public void onDetailAction() {
        dismissGuides();
    }

    @Override
    public void onRefreshTriggered() {
        if (getPresenter() != null) {
            getPresenter().loadMore(true, tikTokParams.getDetailType(), true, false);
        }
    }

    // ---- load results ----

    @Override
    public void onLoadSucceeded(@Nullable List<Media> data, boolean hasData, boolean hasMore, boolean local, boolean push, boolean mute) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (data != null && pagerAdapter != null) {
            // The adapter holds no ids before its first list.
            List<Long> ids = pagerAdapter.mediaIds == null ? new ArrayList<>() : new ArrayList<>(pagerAdapter.mediaIds);
            for (Media item : data) {
                if (item != null && !ids.contains(item.getId())) {
                    DetailManager.inst().updateMedia(tikTokParams.getDetailType(), item);
                    ids.add(item.getId());
                }
            }
            loadedCount = ids.size();
            pagerAdapter.setMediaIds(ids, false, false);
        }
        updateErrorLayout(getErrorLayout());
        onLoadMoreFinished();
    }

    @Override
    public void onLoadFailed(@Nullable Exception error, boolean hasError, boolean hasCache, boolean failed, boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (pagerAdapter == null || pagerAdapter.getRealCount() == 0) {
            showRetry = true;
            getErrorLayout().showRetry();
        }
    }

    @Override
    public void onNewImageInfo(DesImgInfo imageInfo, String below) {
    }

    public void onLoadMoreFinished() {
        if (pullToRefreshHelper != null && pullRefreshing) {
            pullToRefreshHelper.mPullToRefreshLayout.onRefreshComplete();
        }
        pullRefreshing = false;
    }

    public boolean getLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** The loaded state passed with a load-more request: 1 once anything has loaded. */
    public int getRequestExtra() {
        return loadedCount > 0 ? 1 : 0;
    }

    public long getAdRerankDuration() {
        return 0L;
    }

    public String getAdRerankToken() {
        return null;
    }

    public boolean isNewDetailActivity() {
        return getActivity() instanceof NewTikTokDetailActivity;
    }

    /** Shows retry only when the pager has nothing to show; returns whether it did. */
    public boolean tryShowSafeRetry() {
        loadingMore = false;
        if (pagerAdapter != null && pagerAdapter.getRealCount() > 0) {
            return false;
        }
        showRetry = true;
        getErrorLayout().showRetry();
        return true;
    }

    public void retryLoad(int from) {
        showLoading();
        if (getPresenter() != null) {
            getPresenter().loadMore(true, tikTokParams.getDetailType(), false, true);
        }
    }

    public Media getLastValidMedia(int detailType) {
        if (pagerAdapter == null || pagerAdapter.mediaIds == null) return null;
        for (int i = pagerAdapter.mediaIds.size() - 1; i >= 0; i--) {
            Media m = DetailManager.inst().getMedia(detailType, pagerAdapter.mediaIds.get(i));
            if (m != null) return m;
        }
        return null;
    }

    public List<Media> getPreloadMedias(int count) {
        List<Media> result = new ArrayList<>();
        if (pagerAdapter == null || pagerAdapter.mediaIds == null) return result;
        for (int i = currentPosition + 1; i < pagerAdapter.mediaIds.size() && result.size() < count; i++) {
            Media m = DetailManager.inst().getMedia(tikTokParams.getDetailType(), pagerAdapter.mediaIds.get(i));
            if (m != null) result.add(m);
        }
        return result;
    }

    // ---- pages ----

    public DetailHost getCardAt(int position) {
        return pagerAdapter == null ? null : pagerAdapter.getFragmentAt(position);
    }

    public DetailHost getCurrentCard() {
        currentHost = getCardAt(viewPager == null ? currentPosition : viewPager.getCurrentItem());
        return currentHost;
    }

    public static void setCurrentCard(TikTokFragment fragment, DetailHost card) {
        fragment.currentHost = card;
        fragment.detailHost = card;
    }

    public static void bindDetailHost(TikTokFragment fragment, DetailHost host) {
        if (host != null) {
            host.setDetailListener(fragment);
            fragment.detailMediaId = host.getMediaId();
        }
    }

    public TikTokDetailFragment getCurrentDetailFragment() {
        DetailHost card = getCardAt(currentPosition);
        return card instanceof TikTokDetailFragment ? (TikTokDetailFragment) card : null;
    }

    public TikTokDetailViewHolder getCurrentDetailViewHolder() {
        TikTokDetailFragment f = getCurrentDetailFragment();
        return f == null || !(f.getPlayerController() instanceof TikTokDetailViewHolder) ? null
                : (TikTokDetailViewHolder) f.getPlayerController();
    }

    public TikTokDetailViewHolder getPlayer() {
        return getCurrentDetailViewHolder();
    }

    public TikTokDetailViewHolder getVideoController() {
        return getCurrentDetailViewHolder();
    }

    public int getCurrentIndex() {
        return tikTokParams.getCurIndex();
    }

    public long getCurrentMediaId() {
        return pagerAdapter == null ? DetailHelper.INVALID_MEDIA_ID : pagerAdapter.getMediaIdAt(currentPosition);
    }

    /** Whether the current page's media is already in DetailManager's cache. */
    public boolean hasMediaInCache() {
        return DetailManager.inst().getMedia(tikTokParams.getDetailType(), getCurrentMediaId()) != null;
    }

    public long getMediaId() {
        return tikTokParams.getMediaId();
    }

    public long getGroupId() {
        return tikTokParams.getDetailType();
    }

    public String getDetailTypeName() {
        return String.valueOf(tikTokParams.getDetailType());
    }

    public DetailSwitches getDetailSwitches() {
        return new DetailSwitches();
    }

    public PlayerSeekControl getSeekControl() {
        DetailHost card = getCardAt(currentPosition);
        return card instanceof PlayerSeekControl ? (PlayerSeekControl) card : null;
    }

    public PlayerSeekControl getBgmCardOrNull() {
        return isPlogDetailType() ? getSeekControl() : null;
    }

    public DetailHost getLiveCardContent() {
        return null;
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        return immersedStatusBarHelper;
    }

    public boolean isPlogDetailType() {
        return tikTokParams.getMedia() != null && tikTokParams.getMedia().getPlogLynxModel() != null;
    }

    public boolean isLiveOrAd() {
        Media m = tikTokParams.getMedia();
        return m != null && m.isDetailAd();
    }

    public boolean isPreRenderDisabled() {
        return preRenderer == null;
    }

    public boolean isSlideAnimating() {
        return isSlideAnimating;
    }

    public boolean isFloatLayerVisible() {
        return getErrorLayout().isRetryShowing();
    }

    public boolean isPlaying() {
        return PlayerManager.inst().isPlaying();
    }

    public void setPagerSelected(boolean selected, long mediaId) {
        if (selected) {
            detailMediaId = mediaId;
            currentPosition = viewPager == null ? 0 : viewPager.getCurrentItem();
        }
    }

    public void setScrollEnabled(boolean enabled) {
        if (viewPager != null) viewPager.setCanScroll(enabled);
    }

    public void setSlideEnabled(boolean enabled) {
        setScrollEnabled(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        setScrollEnabled(enabled);
    }

    public void setCardState(int state) {
        DetailHost card = getCardAt(currentPosition);
        if (card != null) card.updateVisibility(state != 4, false);
    }

    public void refreshCurrentCard() {
        getCurrentCard();
    }

    public void updateAdjacentPage(boolean visible) {
        DetailHost prev = getCardAt(currentPosition - 1);
        DetailHost next = getCardAt(currentPosition + 1);
        if (prev != null) prev.updateVisibility(!visible, false);
        if (next != null) next.updateVisibility(!visible, false);
    }

    public void updateLayoutIfReady() {
        if (viewPager != null && viewPager.getMeasuredHeight() > 0) viewPager.requestLayout();
    }

    public void onPageSelected(int mode) {
        isPrimaryPage = false;
        pausePlay(false);
    }

    public void onPageSelected2(int from) {
        isPrimaryPage = true;
        getCurrentCard();
    }

    public void onPageResume() {
        isPageResumed = true;
    }

    public void onItemShown(int mode) {
        isPrimaryPage = true;
    }

    public void onPrepareStage(int step) {
    }

    public void onPauseInternal() {
        isPageResumed = false;
        pausePlay(false);
    }

    public void onResumeInternal() {
        isPageResumed = true;
    }

    public String getEnterCategory() {
        return "";
    }

    public String getCategoryName3() {
        return tikTokParams.getCategoryName();
    }

    // ---- play ----

    public void prepareForPlay() {
        autoPlayStarted = true;
    }

    public void playWhenPrepared() {
        if (tikTokParams.getPrepared()) startPlay();
    }

    public void updatePlayback(boolean play, boolean fromUser) {
        if (play) resumePlay(); else pausePlay(fromUser);
    }

    public void pausePlay(boolean fromUser) {
        if (PlayerManager.inst().isPlaying()) PlayerManager.inst().pause();
    }

    public void resumePlay() {
        if (!PlayerManager.inst().isPlaying()) PlayerManager.inst().resume(tikTokParams.getMedia());
    }

    public void stopPlay(long mediaId, int detailType) {
        if (mediaId == getCurrentMediaId()) PlayerManager.inst().stop();
    }

    public void pauseTouch() {
        touchPaused = true;
    }

    public void resetWaitPrepare(String reason) {
        log("resetWaitPrepare", reason);
        tikTokParams.setPrepared(false);
    }

    public void checkNetworkAlert() {
    }

    public void startLiveCard(boolean start) {
    }

    public void startPlogBgm() {
        PlayerSeekControl bgm = getBgmCardOrNull();
        if (bgm != null) bgm.seekToStart();
    }

    public void reportPlayDuration(TimeRange range) {
        log("reportPlayDuration", String.valueOf(range));
    }

    public void reportCommentCount() {
    }

    public void reportDeversionShow() {
    }

    public void reportMediaImpression(int position) {
    }

    public void reportLoadIssue(String where, String message) {
        logState(where, message);
    }

    public void onNeedLocation(long mediaId) {
        DetailHelper.setImmerseSmallVideoMediaId(mediaId);
    }

    public void flushEvents() {
    }

    // ---- views ----

    public ShortVideoDetailErrorLayout getErrorLayout() {
        if (errorLayout == null && getView() != null) {
            errorLayout = getView().findViewById(R.id.error_layout);
            errorLayout.errorCallback = new TikTokFragment$ErrorLayoutCallback(this);
        }
        return errorLayout;
    }

    public ShortVideoDetailErrorLayout getErrorHolder() {
        return getErrorLayout();
    }

    public ShortVideoDetailErrorLayout getRetryView() {
        return getErrorLayout();
    }

    public void updateErrorLayout(ShortVideoDetailErrorLayout layout) {
        updateErrorState(layout);
    }

    public void updateErrorState(ShortVideoDetailErrorLayout layout) {
        if (layout == null) return;
        layout.hideAll();
        if (pagerAdapter == null || pagerAdapter.getRealCount() == 0) {
            if (showRetry) layout.showRetry(); else layout.showLoading();
        }
    }

    public void handleErrorViewClick() {
        closeActivity("error_view");
    }

    public void showLoading() {
        showRetry = false;
        getErrorLayout().showLoading();
    }

    public void showLoadingIfNeeded(boolean loading) {
        if (loadingView != null) loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public void showPreparedState() {
        hideLoading();
    }

    public void showLoadMoreToast() {
        hasLoadMoreToastShown = true;
    }

    public void showMediaDetail(long mediaId) {
        detailMediaId = mediaId;
    }

    public void onDetailVisible() {
        hideLoading();
    }

    public void onQueryFailed() {
        tryShowSafeRetry();
    }

    public void onCommentListShown() {
        dismissGuides();
    }

    public void onMoreClick() {
        dismissGuides();
    }

    public void handleBackPress() {
        closeActivity("android_back_button");
    }

    public void handleRefreshClick(int trigger) {
        onRefreshTriggered();
    }

    public void updateStatusBarOffsets() {
        if (immersedStatusBarHelper != null && tikTokParams.getNeedDecreaseStatusBarHeight() == 1) {
            tikTokParams.setNeedDecreaseStatusBarHeight(immersedStatusBarHelper.getStatusBarHeight());
        }
    }

    public void hideNavBarColor() {
        if (navBarSpacer != null) navBarSpacer.getOverlayView().setVisibility(View.GONE);
    }

    public void notifyScaleState(boolean scaling) {
        scaleInProgress = scaling;
        interactionBlocked = scaling;
    }

    public void dismissGuides() {
        if (slideGuideHelper != null) slideGuideHelper.setGuideEnabled(false);
    }

    public void onGuideDismissed(boolean byUser) {
        isGuideAnimating = false;
    }

    public boolean cancelGuideAnimation() {
        boolean was = isGuideAnimating;
        isGuideAnimating = false;
        return was;
    }

    public void resumeSlideGuide() {
        if (slideGuideHelper != null) slideGuideHelper.setGuideEnabled(true);
    }

    public void goToProfile(Media item, TikTokParams detailParams, boolean fromAvatar) {
        if (item != null && getActivity() != null) {
            UrlBuilder builder = new UrlBuilder("sslocal://profile");
            builder.addParam("uid", item.getUserId());
            builder.addParam("refer", detailParams.getCategoryName());
            ServiceManager.getService(ISmallVideoBaseDepend.class).startActivity(getActivity(), builder.build(), null);
        }
    }

    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void runDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public void postDelayedSafe(Runnable task, long delay) {
        if (isViewValid()) handler.postDelayed(task, delay);
    }

    public PlayVisibilityHandler lifecycleHelperOrNull() {
        return (PlayVisibilityHandler) lifecycleHelper;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchPaused && ev.getAction() == MotionEvent.ACTION_UP) {
            touchPaused = false;
        }
        return interactionBlocked;
    }

    public void closeActivity(String reason) {
        log("closeActivity", reason);
        Activity activity = getActivity();
        if (activity != null) {
            VideoPlayController.beforeActivityFinish(tikTokParams, stateChangeListener);
            activity.finish();
        }
    }

    public void finish() {
        closeActivity("fling");
    }

    public void log(String where, String message) {
        ServiceManager.getService(ITLogService.class).d("TikTokFragment", where + ": " + message);
    }

    public void logState(String where, String message) {
        log(where, message);
    }

    /** The slide guide's view of this fragment. */
    public static class GuideCallbackImpl implements GuideManager.GuideCallback {
        public final TikTokFragment fragment;

        public GuideCallbackImpl(TikTokFragment fragment) {
            this.fragment = fragment;
        }

        public boolean isGuideEnabled() {
            return fragment.loadMoreEnabled && !fragment.isSlideAnimating;
        }

        public boolean isGuideAllowed() {
            return isGuideEnabled() && fragment.isViewValid();
        }

        public void onGuideShown() {
            fragment.isGuideAnimating = true;
            if (fragment.slideGuideHelper != null) fragment.slideGuideHelper.getGuideShown().setValue(true);
        }
    }
}
