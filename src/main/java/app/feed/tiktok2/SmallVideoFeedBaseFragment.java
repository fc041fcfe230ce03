/*
 * Base fragment for a staggered-grid small-video feed: it owns the pull-to-refresh list, its
 * adapter, the loading and no-data views, a sliding notify bar with a spacer header, a list footer
 * and the dislike menu. initViews wires the view stubs, list, spacer and footer, and later calls
 * read those fields. refreshList either rebuilds the adapter items from mTmpCellRefList or just
 * notifies the adapter. While the list is over-scrolling or laying out, it posts itself to
 * mHandler as a delayed message instead. showNotifyView and hideNotifyView share mNotifyHelper and
 * the auto-hide runnable, and onDestroyView drains mHandler and the spacer animator so that
 * nothing runs after the view is gone.
 */
package app.feed.tiktok2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.ui.LoadingFlashView;
import com.bytedance.article.common.ui.NoDataView;
import com.bytedance.article.common.ui.NoDataViewFactory;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.R;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshStaggeredGridRecyclerView;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.article.dislike.model.DislikeDialogCallback;
import com.ss.android.common.animate.CubicBezierInterpolator;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;
import com.ss.android.videoupload.entity.IMediaEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.feed.card.FeedCardClickHandler;
import video.feed.card.FeedCardHost;
import video.feed.card.FeedCardMarkerC;
import app.feed.adapter.TiktokFeedAdapter;
import app.shortvideo.category.ShortVideoCellUtils;
import app.feed.presenter.TiktokFeedPresenter;
import article.base.data.network.DataManager;
import article.base.dislike.DislikeDialog;
import ui.widget.PullToRefreshLoadingLayout;
import article.base.tips.banner.ErrorBanner;
import common.base.group.GroupModifyClient;
import app.ui.digg.StatusViewHolder;
import common.base.notify.NotifyAnimatorListener;
import common.base.notify.NotifyHelper;
import common.base.notify.NotifyUpdateListener;
import app.resume.api.ViewPagerResumeApi;
import pull.widget.recycler.EmptyViewLayouts;
import app.recycler.overscroll.OverScrollRecyclerView;
import app.eventlog.AppHelper;

public abstract class SmallVideoFeedBaseFragment extends SSMvpFragment<TiktokFeedPresenter> implements FeedListContext, WeakHandler.IHandler, GroupModifyClient, EmptyViewLayouts.ScrollListener {
    public LoadingFlashView mLoadingFlash;
    public NoDataView mNoDataView;
    public boolean isPendingRefresh;
    public ErrorBanner mRefreshTipController;
    public ViewGroup mContentView;
    public OverScrollRecyclerView mRecyclerView;
    public PullToRefreshStaggeredGridRecyclerView mRefreshRecyclerView;
    public TiktokFeedAdapter mFeedAdapter;

    public DislikeDialog mDislikeDialog;
    public FeedCardClickHandler mDislikeManager;
    public View mDislikeAnchorView;
    public DislikeDialogCallback mDislikeCallback = null;
    public CellRef mCurrentCellRef = null;

    public Context mContext;
    public View mNotifyView;
    public RelativeLayout mNotifyViewTextWrapper;
    public ImageView mNoWifiImg;
    public boolean mIsListInitialized;
    public TextView mFooterText;
    public TextView mFooterMoreText;
    public View mRootView;
    /**
     * Source list for the reset path of refreshList. It must be non-null whenever refreshList is
     * called with resetData true.
     */
    public List<CellRef> mTmpCellRefList;
    public PullToRefreshLoadingLayout mFeedHelper;
    public long mLastRefreshTime = 0L;
    public boolean mIsFirstLoad = false;
    public boolean mIsRefreshing = false;
    public ViewStub mNotifyViewStub;
    public ViewStub mEmptyLoadViewStub;
    public TextView mNotifyText;
    public NotifyHelper mNotifyHelper;
    public View mNotifyExpandBg;
    public int mNotifyTag = 1;
    /**
     * Bound to the main looper with this fragment as its IHandler. It carries deferred refreshList
     * messages and the notify auto-hide runnable, and onDestroyView clears both.
     */
    public WeakHandler mHandler = new WeakHandler(Looper.getMainLooper(), this);
    public boolean isDislikeEnabled = false;
    public int mScrollState = 0;
    public ArticleListData articleListData;

    public boolean mIsShowingNotify = false;
    public boolean mIsShowingFooter = false;
    /**
     * Reads the tag when it runs, not when it is posted, so it hides whichever notify is showing
     * at that moment. showNotifyView posts it only when autoHide is set, and showNotifyView,
     * hideNotifyView and showDislikeMenu each remove any pending copy.
     */
    public Runnable mHideNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            int tag = getNotifyTag();
            hideNotifyView(tag);
        }
    };
    /**
     * Empty implementations handed to the dislike manager in showDislikeMenu's old-config path.
     */
    public ViewPagerResumeApi mViewPagerResumeApi = new ViewPagerResumeApi() {
    };
    public FeedCardHost mFeedCardHost = new FeedCardHost() {
    };

    public DataManager dataManager;
    public boolean isDataLoading;
    public FooterHolder footerHolder;
    public View mTopSpaceView;

    /**
     * changed says whether the adapter must be notified and resetData whether its item list is
     * rebuilt. The work happens only when the recycler is idle; otherwise the same two flags are
     * re-sent after a delay.
     */
    public final void refreshList(boolean changed, boolean resetData) {
        if (mRecyclerView == null) {
            return;
        }
        // Changing adapter items while the RecyclerView is computing layout is rejected by
        // RecyclerView, and over-scroll is treated the same way. Both cases fall to the delayed
        // retry below.
        if (!mRecyclerView.isOverScrolling() && !mRecyclerView.isComputingLayout()) {
            if (resetData) {
                TiktokFeedAdapter adapter = this.mFeedAdapter;
                List<CellRef> cellRefs = this.mTmpCellRefList;
                // The new list is built apart from adapter.mItems and swapped in at the end, so
                // the adapter's list is never left half rebuilt.
                ArrayList<TiktokFeedAdapter.Item> items = new ArrayList<>();
                int index = 0;
                // Leading upload entries are kept and leading stale items dropped, up to the first other item
                while (index < adapter.mItems.size()) {
                    TiktokFeedAdapter.Item item = adapter.mItems.get(index);
                    Object data = item.data;
                    if (data instanceof IMediaEntity) {
                        IMediaEntity entity = (IMediaEntity) data;
                        items.add(new TiktokFeedAdapter.MediaItem(entity, null));
                        index++;
                        continue;
                    }
                    if (adapter.isStaleItem(item)) {
                        index++;
                        continue;
                    }
                    break;
                }
                // Every fresh cell follows the kept upload entries. Example: mItems [upload A,
                // stale S, cell X] with mTmpCellRefList [Y, Z] gives [A, Y, Z] before extras are
                // inserted; X is dropped because it is never copied.
                for (int i = 0; i < cellRefs.size(); i++) {
                    items.add(new TiktokFeedAdapter.CellItem(cellRefs.get(i), null));
                }
                // Extra items and positions are computed on the new list before it replaces
                // mItems.
                adapter.insertExtraItems(items);
                adapter.updateItemPositions(items);
                // The clear and addAll run under the lock of mItems, so code that also
                // synchronizes on that list never sees it empty between the two calls.
                synchronized (adapter.mItems) {
                    adapter.mItems.clear();
                    adapter.mItems.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                // The size is read after the swap, so the monitor gets the final item count with
                // status 0. A JSONException only skips the report.
                JSONObject object = new JSONObject();
                try {
                    object.put("refresh_list", adapter.mItems.size());
                    MonitorToutiao.monitorStatusRate("hotsoon_video_refresh_list", 0, object);
                } catch (JSONException e) {
                }
            } else {
                TiktokFeedAdapter adapter = this.mFeedAdapter;
                // insertExtraItems is attempted only when changed is true, and positions are
                // recomputed only if it reports that it inserted something.
                if (changed && adapter.insertExtraItems(adapter.mItems)) {
                    adapter.updateItemPositions(adapter.mItems);
                }
                if (changed) {
                    adapter.notifyDataSetChanged();
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("refresh_list", adapter.mItems.size());
                    MonitorToutiao.monitorStatusRate("hotsoon_video_refresh_list", 0, object);
                } catch (JSONException e) {
                }
            }
            // The loading animation is hidden only when new data actually arrived.
            if (UIUtils.isViewVisible(this.mLoadingFlash) && changed) {
                this.mLoadingFlash.setVisibility(View.GONE);
            }
            // With an ad-free adapter and no network the no-network view is shown; in every other
            // case the no-data view is hidden.
            if (this.mFeedAdapter.isWithoutAds() && !NetworkUtils.isNetworkAvailable(this.getActivity())) {
                showNoNetworkView();
            } else {
                hideNoDataView();
            }
        } else {
            // Deferred path: message what 1 with bundle keys "changed" and "reset_data", delivered
            // after 500 ms. Each busy call queues its own message, so repeated calls can stack
            // retries, and a null handler drops the request.
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("changed", changed);
            bundle.putBoolean("reset_data", resetData);
            msg.setData(bundle);
            if (this.mHandler != null) {
                this.mHandler.sendMessageDelayed(msg, 500L);
            }
        }
    }

    /**
     * Creates the no-data view once, under getView(), with wrap-content margin params (-2). It
     * then stops and hides the loading flash and shows the no-data view on top of the list.
     */
    public void showNoNetworkView() {
        if (this.mNoDataView == null) {
            Context context = this.getActivity();
            NoDataViewFactory.ImgOption imgOption = NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_NETWORK);
            this.mNoDataView = NoDataViewFactory.createView(context, this.getView(), imgOption, NoDataViewFactory.TextOption.buildWithParams(this.getString(R.string.not_network_retry_tip), new ViewGroup.MarginLayoutParams(-2, -2)), null);
        }

        // Inflating the stub fires the listener set in initNotifyAndList, which assigns
        // mLoadingFlash.
        if (this.mLoadingFlash == null && this.mEmptyLoadViewStub != null) {
            this.mEmptyLoadViewStub.inflate();
        }

        if (UIUtils.isViewVisible(this.mLoadingFlash)) {
            if (this.mLoadingFlash == null && this.mEmptyLoadViewStub != null) {
                this.mEmptyLoadViewStub.inflate();
            }

            if (this.mLoadingFlash != null) {
                this.mLoadingFlash.stopAnim();
            }

            UIUtils.setViewVisibility(this.mLoadingFlash, 8);
        }

        // The day/night refresh runs on every show, not only on creation, so a view created
        // earlier picks up the current mode.
        this.mNoDataView.onDayNightModeChanged();
        UIUtils.setViewVisibility(this.mNoDataView, 0);
        // bringToFront makes it draw above the list that shares its parent.
        this.mNoDataView.bringToFront();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initNotifyAndList(view);
    }

    /**
     * Requires mRootView and mContentView to be set before initViews runs. The notify stub is only
     * configured here; showNotifyView inflates it on first use.
     */
    public void initNotifyAndList(View view) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        this.mNotifyViewStub = mRootView.findViewById(R.id.notify_view_stub);
        this.mNotifyViewStub.setLayoutResource(R.layout.new_notify_view_layout);
        this.mNotifyViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                // Runs once, on first inflation; it caches the notify subviews that showNotifyView
                // and hideNotifyView rely on.
                mNotifyView = view.findViewById(R.id.notify_view);
                mNotifyExpandBg = mNotifyView.findViewById(R.id.notify_expand_bg);
                UIUtils.setViewBackgroundWithPadding(mNotifyView, getResources(), R.color.transparent);
                UIUtils.updateLayout(mNotifyView, -3, getResources().getDimensionPixelSize(R.dimen.new_style_notify_view_height_old));
                if (mNotifyExpandBg != null) {
                    mNotifyExpandBg.setVisibility(View.GONE);
                }
                mNotifyViewTextWrapper = (RelativeLayout) mNotifyView.findViewById(R.id.notify_view_text_wrapper);
                mNoWifiImg = mNotifyView.findViewById(R.id.no_network_warning_icon);
                mNotifyText = (TextView) mNotifyView.findViewById(R.id.notify_view_text);
                // The tag is read before hiding and then passed to onNotifyClick.
                mNotifyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNotifyView == null) {
                            return;
                        }
                        int tag = getNotifyTag();
                        hideNotifyView(tag);
                        onNotifyClick(tag);
                    }
                });
            }
        });
        // The empty-load stub may still be uninflated, in which case mLoadingFlash is null until
        // showNoNetworkView inflates it and this listener sets it.
        this.mEmptyLoadViewStub = mRootView.findViewById(R.id.empty_load_view_stub);
        this.mEmptyLoadViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mLoadingFlash = (LoadingFlashView) inflated;
            }
        });
        this.mLoadingFlash = this.mContentView.findViewById(R.id.empty_load_view);
        this.mRefreshRecyclerView = this.mContentView.findViewById(R.id.pull_refresh_recycler_view);
        // Lets the user keep scrolling the list while a refresh is running.
        this.mRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);
        mRecyclerView = (OverScrollRecyclerView) mRefreshRecyclerView.getRefreshableView();
        this.mNotifyHelper = new NotifyHelper(mRootView.getContext(), mHandler);
        NotifyHelper notifyHelper = this.mNotifyHelper;
        ExtendRecyclerView recyclerView = mRecyclerView;
        // Zero-height header that makes room for the notify bar
        if (notifyHelper.spacerView == null) {
            notifyHelper.spacerView = new View(notifyHelper.context);
            notifyHelper.spacerView.setBackgroundColor(notifyHelper.spacerView.getResources().getColor(com.bytedance.news.feedbiz.R.color.ssxinmian4));
            notifyHelper.spacerView.setLayoutParams(new AbsListView.LayoutParams(-1, 0));
            notifyHelper.spacerView.setVisibility(View.GONE);
        }
        recyclerView.addHeaderView(notifyHelper.spacerView);
        this.mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                ShortVideoCellUtils.sDefaultCellType = mRecyclerView.getHeight();
            }
        });
        // Routes scroll changes to onViewScrollChanged.
        this.mRefreshRecyclerView.setOnViewScrollListener(this);
        // The footer is inflated without being attached to the list, then added as a footer view.
        // footerHolder wraps only the inner content and starts in the idle state.
        View footerView = inflater.inflate(R.layout.list_footer, mRecyclerView, false);
        this.mFooterText = (TextView) footerView.findViewById(R.id.ss_text);
        this.mFooterMoreText = (TextView) footerView.findViewById(R.id.ss_more);
        View footerContent = footerView.findViewById(R.id.ss_footer_content);
        this.footerHolder = new FooterHolder(footerContent);
        this.mRecyclerView.addFooterView(footerView);
        this.footerHolder.setIdle();
    }

    @Override
    public void onViewScrollChanged(int left, int top, int oldLeft, int oldTop) {
        NotifyHelper notifyHelper = this.mNotifyHelper;
        if (notifyHelper == null) {
            return;
        }
        PullToRefreshBase refreshView = this.mRefreshRecyclerView;
        if (refreshView != null && oldTop == 0 && top != 0) {
            int spacerHeight = notifyHelper.getSpacerHeight();
            if (spacerHeight > 0) {
                if (refreshView.getState() != PullToRefreshBase.State.MANUAL_REFRESHING) {
                    refreshView.pullOffset(-spacerHeight);
                }
                notifyHelper.collapseSpacer(false);
            }
        }
    }

    public void onNotifyClick(int tag) {
        if (this.isViewValid()) {
            this.getActivity();
        }
    }

    /**
     * Any pending auto-hide is cancelled first, so a later runnable cannot hide a notify shown
     * after this call.
     */
    public void hideNotifyView(int tag) {
        if (isViewValid() && mNotifyView != null) {
            if (this.mHandler != null) {
                mHandler.removeCallbacks(this.mHideNotifyRunnable);
            }

            NotifyHelper notifyHelper = this.mNotifyHelper;
            View notifyView = this.mNotifyView;
            NotifyHelper.NotifyAnimListener listener = new NotifyHelper.NotifyAnimListener() {
            };
            boolean animate;
            // Animation is used only when the notify and spacer are both visible, the spacer is
            // attached and no legacy view Animation is running. Otherwise the hide is immediate.
            if (UIUtils.isViewVisible(notifyView) && UIUtils.isViewVisible(notifyHelper.spacerView) && notifyHelper.spacerView.getParent() != null
                    && notifyView.getAnimation() == null) {
                animate = true;
            } else {
                animate = false;
            }
            // Three cases: notify already hidden, where only the spacer collapses; visible but not
            // animatable, where the spacer collapses and the view goes GONE at once; and the
            // animated slide below.
            if (!UIUtils.isViewVisible(notifyView)) {
                notifyHelper.collapseSpacer(animate);
            } else if (!animate) {
                notifyHelper.collapseSpacer(animate);
                UIUtils.setViewVisibility(notifyView, 8);
            } else {
                // Slides the bar up by notifyHeight over 200 ms with a linear curve, while the
                // spacer animator shrinks alongside it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(notifyView, "translationY", new float[]{-notifyHelper.notifyHeight});
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(200L);
                animator.addListener(new NotifyAnimatorListener(notifyHelper, notifyView, listener));
                animator.addUpdateListener(new NotifyUpdateListener(notifyHelper, listener));
                notifyView.clearAnimation();
                // The spacer animator must be prepared before it is added to the set on the next
                // lines.
                notifyHelper.setupSpacerAnimator();
                AnimatorSet set = new AnimatorSet();
                set.play(animator).with(notifyHelper.spacerAnimator);
                set.start();
            }
        }
    }

    /**
     * Shows the bar with text, or with textId when text is null, tags it with tag, and optionally
     * schedules a hide after autoHideDelay ms.
     */
    public void showNotifyView(int tag, String text, int textId, boolean autoHide, long autoHideDelay, boolean autoClickNextWithoutUre, int extra) {
        if (isViewValid()) {
            View notifyView = this.mNotifyView;
            // Needs either the inflated view or its stub. The stub is inflated before the text
            // check, so a call with no text still inflates it.
            if (notifyView != null || this.mNotifyViewStub != null) {
                if (notifyView == null) {
                    this.mNotifyViewStub.inflate();
                }

                if (text == null && textId <= 0) {
                    return;
                }

                // Hides the pull-to-refresh arrow, progress, subtitle and animation so they do not
                // show alongside the notify.
                if (this.mFeedHelper != null) {
                    this.mFeedHelper.hideIndicators();
                    PullToRefreshLoadingLayout feedHelper = this.mFeedHelper;
                    UIUtils.setViewVisibility(feedHelper.arrowView, 8);
                    UIUtils.setViewVisibility(feedHelper.progressBar, 8);
                    UIUtils.setViewVisibility(feedHelper.subtitleView, 8);
                    UIUtils.setViewVisibility(feedHelper.lottieView, 8);
                }

                // getNotifyTag reads this tag back later, including for the auto-hide and click
                // handlers.
                this.mNotifyView.setTag(Integer.valueOf(tag));
                if (this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.mHideNotifyRunnable);
                }

                if (text != null) {
                    this.mNotifyText.setText(text);
                } else {
                    this.mNotifyText.setText(textId);
                }

                View textWrapper;
                // Network state chooses the text colour, the no-wifi icon and the wrapper
                // background. dataManager must be set before this call.
                if (!this.dataManager.isNetworkAvailable()) {
                    this.mNotifyText.setTextColor(this.getResources().getColor(R.color.new_notify_text_color_no_network));
                    UIUtils.setViewVisibility(this.mNoWifiImg, View.VISIBLE);
                    textWrapper = this.mNotifyViewTextWrapper;
                    Drawable noNetworkBackground = this.getResources().getDrawable(R.drawable.new_notify_view_background_no_network);
                    if (textWrapper != null) {
                        textWrapper.setBackgroundDrawable(noNetworkBackground);
                    }
                } else {
                    this.mNotifyText.setTextColor(this.getResources().getColor(R.color.new_notify_text_color));
                    UIUtils.setViewVisibility(this.mNoWifiImg, View.GONE);
                    textWrapper = this.mNotifyViewTextWrapper;
                    Drawable background = this.getResources().getDrawable(R.drawable.new_notify_view_background);
                    if (textWrapper != null) {
                        textWrapper.setBackgroundDrawable(background);
                    }
                }

                NotifyHelper notifyHelper = this.mNotifyHelper;
                View shownView = this.mNotifyView;
                TextView notifyText = this.mNotifyText;
                if (notifyText != null && shownView != null) {
                    UIUtils.setViewVisibility(notifyText, 0);
                    UIUtils.setViewVisibility(shownView, 0);
                    shownView.clearAnimation();
                    // Entry animation: alpha starts at 0 and the bar slides from 40 dp below to 0
                    // over 500 ms, while the fade to 1 runs from 100 ms to 200 ms.
                    shownView.setAlpha(0.0F);
                    ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(shownView, "translationY",
                            new float[]{UIUtils.dip2Px(notifyHelper.context, 40.0F), 0.0F});
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(shownView, "alpha", new float[]{0.0F, 1.0F});
                    translateAnimator.setInterpolator(new CubicBezierInterpolator(17));
                    translateAnimator.setDuration(500L);
                    alphaAnimator.setInterpolator(new LinearInterpolator());
                    alphaAnimator.setStartDelay(100L);
                    alphaAnimator.setDuration(100L);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(translateAnimator, alphaAnimator);
                    set.start();
                    // The spacer is expanded through showSpacerRunnable, posted on the helper's
                    // handler if present, or else on the spacer's own queue. Removing it first
                    // leaves at most one pending.
                    View spacerView = notifyHelper.spacerView;
                    if (spacerView != null) {
                        Handler handler = notifyHelper.handler;
                        if (handler != null) {
                            handler.removeCallbacks(notifyHelper.showSpacerRunnable);
                            notifyHelper.handler.post(notifyHelper.showSpacerRunnable);
                        } else {
                            spacerView.removeCallbacks(notifyHelper.showSpacerRunnable);
                            notifyHelper.spacerView.post(notifyHelper.showSpacerRunnable);
                        }
                    }
                }
                // The hide runnable was removed above, so only this newest delay is pending.
                if (autoHide) {
                    if (this.mHandler != null) {
                        this.mHandler.postDelayed(this.mHideNotifyRunnable, autoHideDelay);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the bar is not inflated or its tag is not an Integer.
     */
    public int getNotifyTag() {
        if (this.mNotifyView != null) {
            Object tag = this.mNotifyView.getTag();
            if (tag instanceof Integer) {
                return (Integer) tag;
            }
        }

        return 0;
    }

    @Override
    public void onItemAction(int position, View view, int action) {
        if (ServiceManager.getService(ISmallVideoFeedService.class).isDislikeNewConfig() || mDislikeManager != null) {
            TiktokFeedAdapter adapter = this.mFeedAdapter;
            if (adapter != null) {
                Object item = adapter.getItemAt(position);
                CellRef cellRef = null;
                if (item instanceof CellRef) {
                    cellRef = (CellRef) item;
                }

                if (cellRef != null) {
                    this.mCurrentCellRef = cellRef;
                    // For actions 47 and 49 the cell is cast to UGCVideoCell, which throws for any
                    // other CellRef type. The click is reported only when the entity and its
                    // raw_data are present.
                    if (action == 47 || action == 49) {
                        UGCVideoCell cell = (UGCVideoCell) cellRef;
                        UGCVideoEntity entity = cell.ugcVideoEntity;
                        if (entity != null) {
                            UGCVideoEntity.UGCVideo rawData = entity.raw_data;
                            if (rawData != null) {
                                int groupSource = rawData.group_source;
                                AppHelper.reportVideoCardClick("dislike_menu_no_reason", cell, entity, "main_tab");
                            }
                        }
                    }

                    this.showDislikeMenu(view, cellRef, position, null);
                }

            }
        }
    }

    /**
     * Stores the anchor, cell and callback in fields before choosing a path. Both paths cast this
     * to SmallVideoFeedFragment for the category name, so that cast must hold.
     */
    public void showDislikeMenu(View anchorView, CellRef cellRef, int position, DislikeDialogCallback callback) {
        this.mCurrentCellRef = cellRef;
        this.mDislikeAnchorView = anchorView;
        this.mDislikeCallback = callback;
        // Old config: the cell's filter words, taken with stashPopList, go to the dislike manager.
        // New config: the dislike is delegated to ISmallVideoMainDepend with a fresh
        // DislikeCallbackImpl.
        if (!ServiceManager.getService(ISmallVideoFeedService.class).isDislikeNewConfig()) {
            if (this.mDislikeManager != null) {
                List filterWords = null;
                if (cellRef != null) {
                    filterWords = cellRef.stashPopList(FilterWord.class);
                }

                this.mDislikeManager.onCardClick(this.getActivity(), anchorView, filterWords, cellRef.getKey(), 0L, this.isPublishing(), this.mViewPagerResumeApi, this.mFeedCardHost, ((SmallVideoFeedFragment) this).eventParams.mCategoryName, true, cellRef, position);
            }
        } else {
            ServiceManager.getService(ISmallVideoMainDepend.class).showDislike(this.getActivity(), anchorView, ((SmallVideoFeedFragment) this).eventParams.mCategoryName, cellRef, new DislikeCallbackImpl());
        }

        // On either path any pending notify auto-hide is cancelled.
        if (this.mHandler != null) {
            mHandler.removeCallbacks(this.mHideNotifyRunnable);
        }

    }

    /**
     * Passed as the publishing flag to onCardClick; subclasses can override it.
     */
    public boolean isPublishing() {
        return true;
    }

    public void hideNoDataView() {
        UIUtils.setViewVisibility(this.mNoDataView, View.GONE);
    }

    /**
     * Runs the teardown after the superclass's onDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ErrorBanner tipController = this.mRefreshTipController;
        // The dismissed flag makes the banner teardown run only once.
        if (tipController != null && !tipController.dismissed) {
            tipController.handler.removeCallbacks(tipController.dismissRunnable);
            tipController.hide();
            tipController.dismissed = true;
        }

        ISmallVideoMainDepend mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
        if (mainDepend != null) {
            mainDepend.unregisterGroupModifyClient(this);
        }

        // A null token removes every message and callback, which drops deferred refreshes and the
        // notify auto-hide.
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }

        NotifyHelper notifyHelper = this.mNotifyHelper;
        if (notifyHelper != null) {
            ValueAnimator spacerAnimator = notifyHelper.spacerAnimator;
            if (spacerAnimator != null) {
                // Listeners are removed before cancel, so cancelling does not invoke their cancel
                // or end callbacks after the view is destroyed.
                spacerAnimator.removeAllUpdateListeners();
                notifyHelper.spacerAnimator.removeAllListeners();
                notifyHelper.spacerAnimator.cancel();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the main dependency to initialise its sound pool helper on every resume.
        ServiceManager.getService(ISmallVideoMainDepend.class).tryInitSoundPoolHelper();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onFeedReady() {
    }

    /**
     * Subclasses start continuous impression tracking here; stopImpressions is its counterpart.
     */
    public abstract void impressContinuously();

    public abstract void stopImpressions();

    /**
     * Inner holder for the list footer content. initNotifyAndList creates it and sets it idle.
     */
    public class FooterHolder extends StatusViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }

    /**
     * Callback passed to the new-config dislike path. Its private constructor is used only from
     * within this class.
     */
    public class DislikeCallbackImpl implements FeedCardMarkerC {
        private DislikeCallbackImpl() {
        }
    }
}
