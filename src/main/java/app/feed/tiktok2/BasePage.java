package app.feed.tiktok2;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.ui.LoadingFlashView;
import com.bytedance.article.common.ui.NoDataView;
import com.bytedance.article.common.ui.NoDataViewFactory;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;

import java.util.List;

import app.feed.adapter.TiktokFeedAdapter;
import app.recycler.overscroll.OverScrollListener;
import app.recycler.overscroll.OverScrollRecyclerView;
import app.recycler.overscroll.PullRecyclerBase;
import app.resume.ViewPagerResumeCallback;
import app.resume.api.ViewPagerResumeApi;
import common.base.group.GroupModifyClient;
import ui.feed.FeedActionHelper;
import ui.feed.header.CategoryHeaderLayout;
import ui.network.NetworkStatusMonitor;
import ui.toast.ToastDialog;
import video.feed.card.FeedCardClickHandler;
import video.feed.card.FeedCardHost;
import video.feed.card.FeedCardMarkerC;

/**
 * Base of a paging feed page: a pull-to-refresh grid list with a footer for load-more progress, a
 * notice bar (with a spacer header in the list that makes room for it), a loading animation for
 * the empty list and a no-network page. Subclasses load the data; the page tells them when the
 * user pulls, reaches the end of the list or taps an item or the notice.
 */
public abstract class BasePage<P extends MvpPresenter> extends SSMvpFragment<P>
        implements WeakHandler.IHandler, ViewPagerResumeCallback, GroupModifyClient, FeedListContext {

    public TiktokFeedAdapter feedAdapter;
    public OverScrollRecyclerView listView;
    public PullRecyclerBase<OverScrollRecyclerView> pullRefreshView;
    /** Set while the running (or next) load is a refresh from the top rather than a next page. */
    public boolean isPullRefresh;
    public boolean isLoading;
    public WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper(), this);
    public ArticleListData listData;
    public List<CellRef> cellList;
    public ListFooter footer;
    public TextView footerText;
    public TextView footerMoreText;
    public View rootView;
    public ViewGroup contentView;
    public View pullRefreshContainer;
    public View notifyView;
    public TextView notifyText;
    public ViewStub notifyStub;
    public ViewStub loadingStub;
    public LoadingFlashView loadingFlashView;
    public NoDataView noDataView;
    public TipsController tipsController;
    public ToastDialog toastDialog;
    public Context pageContext;
    public NetworkStatusMonitor networkMonitor;
    public FeedActionHelper actionHelper;
    public FeedCardClickHandler dislikeDialogManager;
    public CategoryHeaderLayout headerLayout;
    public boolean isNightMode;
    /** Set when the page comes back from a detail page it opened; the next show skips auto refresh. */
    public boolean backFromDetail;
    public boolean isOnHotsoonTab;
    public boolean isOnStreamTab;
    public boolean isOnVideoTab;
    public boolean isOnLocalChannelTab;
    public int referType = 1;
    /** When the last next-page load ended; a refresh sets it back to 0. */
    public long lastLoadMoreTime;
    public int scrollState;
    /** Source of the notice on show, 0 when none is shown. */
    public int tipSource;

    public Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            hideTip(tipSource);
        }
    };

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setupViews(view);
    }

    /**
     * Finds the list, the notice and loading stubs under root and adds the spacer header and the
     * footer to the list.
     */
    public void setupViews(View root) {
        if (rootView == null) {
            rootView = root;
        }
        pullRefreshView = root.findViewById(R.id.pull_refresh_recycler_view);
        // Lets the user keep scrolling the feed while a refresh is running.
        pullRefreshView.setScrollingWhileRefreshingEnabled(true);
        listView = pullRefreshView.getRefreshableView();

        notifyStub = root.findViewById(R.id.notify_view_stub);
        if (notifyStub != null) {
            notifyStub.setLayoutResource(R.layout.new_notify_view_layout);
            notifyStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    notifyView = inflated;
                    notifyText = inflated.findViewById(R.id.notify_view_text);
                }
            });
        }
        loadingStub = root.findViewById(R.id.empty_load_view_stub);
        if (loadingStub != null) {
            loadingStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    loadingFlashView = (LoadingFlashView) inflated;
                }
            });
        }
        // Null while the loading view is still behind its stub.
        loadingFlashView = root.findViewById(R.id.empty_load_view);

        // The spacer is the list's first row, so a shown notice does not cover the first items.
        tipsController = new TipsController(listView,
                root.getResources().getDimensionPixelSize(R.dimen.new_style_notify_view_height_old));
        listView.addHeaderView(tipsController.getTipsView());

        View footerView = LayoutInflater.from(root.getContext()).inflate(R.layout.list_footer, listView, false);
        footerText = footerView.findViewById(R.id.ss_text);
        footerMoreText = footerView.findViewById(R.id.ss_more);
        footer = new ListFooter(footerView.findViewById(R.id.ss_footer_content), footerText, footerMoreText);
        listView.addFooterView(footerView);
        footer.hide();

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // A list that settles at its end pages in the next batch, unless a load runs or
                // neither the server nor the local store has more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !isLoading
                        && feedAdapter != null && !feedAdapter.isDataEmpty()
                        && listData != null && (listData.mHasMore || listData.mLocalHasMore)) {
                    onPullUpLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();
                int visible = first < 0 || last < first ? 0 : last - first + 1;
                onListScroll(scrollState, first, visible, listView.getCount());
                if (tipsController != null) {
                    tipsController.onListScrolled();
                }
            }
        });
        // An over-scroll past the top (a negative distance) is the start of a pull.
        listView.addOverScrollListener(new OverScrollListener() {
            @Override
            public void onOverScrollStart(int distance) {
                if (distance < 0) {
                    onPullStarted();
                }
            }

            @Override
            public void onOverScrollEnd(int distance) {
            }
        });
        onListAttached();
    }

    /** Called on every scroll of the list with its visible window. */
    public void onListScroll(int scrollState, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** Called when the end of the list is reached and the next page should load. */
    public void onPullUpLoadMore() {
    }

    /** Called when the user starts pulling the list down from its top. */
    public void onPullStarted() {
    }

    /** Called once the list is set up; onListDetached undoes what was added here. */
    public void onListAttached() {
    }

    public void onListDetached() {
    }

    @Override
    public void onItemAction(int position, View view, int actionType) {
        onListItemEvent(position, view, actionType);
    }

    /**
     * An action on a list item (its dislike button): opens the dislike menu for the item's cell,
     * through the main depend with the new dislike config, else through dislikeDialogManager.
     * Items that are not a CellRef are ignored.
     */
    public void onListItemEvent(int position, View view, int type) {
        Object data = feedAdapter != null ? feedAdapter.getItemData(position) : null;
        if (!(data instanceof CellRef)) {
            return;
        }
        CellRef cellRef = (CellRef) data;
        if (ServiceManager.getService(ISmallVideoFeedService.class).isDislikeNewConfig()) {
            ServiceManager.getService(ISmallVideoMainDepend.class).showDislike(getActivity(), view, getCategoryName(), cellRef,
                    new FeedCardMarkerC() {
                    });
        } else if (dislikeDialogManager != null) {
            dislikeDialogManager.onCardClick(getActivity(), view, null, cellRef.getKey(), 0L, isPublishing(),
                    new ViewPagerResumeApi() {
                    }, new FeedCardHost() {
                    }, getCategoryName(), true, cellRef, position);
        }
        // The notice stays as it is while the menu is open.
        weakHandler.removeCallbacks(hideTipRunnable);
    }

    /** Opens the item at position; bundle carries the tap's extras (comment id, open url, ...). */
    @Override
    public void handleItemClick(int position, View view, Bundle bundle) {
    }

    /**
     * Ends the running load: clears the load flags, ends the pull spinner and the loading
     * animation, shows "no more" in the footer when the server has nothing after this page, and
     * redraws the list.
     */
    public void finishLoading(boolean changed, boolean hasMore) {
        if (!isPullRefresh) {
            lastLoadMoreTime = System.currentTimeMillis();
        } else {
            lastLoadMoreTime = 0;
        }
        isLoading = false;
        isPullRefresh = false;
        if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
        if (loadingFlashView != null) {
            loadingFlashView.stopAnim();
            loadingFlashView.setVisibility(View.GONE);
        }
        if (footer != null) {
            if (hasMore || feedAdapter == null || feedAdapter.isDataEmpty()) {
                footer.hide();
            } else {
                footer.showText(R.string.no_more_content);
            }
        }
        refreshList(changed, false);
    }

    /**
     * Redraws the list: resetData rebinds every row, changed redraws the rows in place. While the
     * list lays out or over-scrolls, the redraw is retried 500 ms later through message 1.
     */
    public void refreshList(boolean changed, boolean resetData) {
        if (listView == null || feedAdapter == null) {
            return;
        }
        if (listView.isInOverScroll() || listView.isComputingLayout()) {
            Message msg = Message.obtain();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("changed", changed);
            bundle.putBoolean("reset_data", resetData);
            msg.setData(bundle);
            weakHandler.sendMessageDelayed(msg, 500L);
            return;
        }
        if (resetData) {
            feedAdapter.notifyDataSetChanged();
        } else if (changed) {
            feedAdapter.notifyItemRangeChanged(0, feedAdapter.getItemCount());
        }
        if (changed && UIUtils.isViewVisible(loadingFlashView)) {
            loadingFlashView.setVisibility(View.GONE);
        }
        // The no-network page is for an empty list without a connection only.
        if (feedAdapter.isDataEmpty() && networkMonitor != null && !networkMonitor.isNetworkOn()) {
            showNoNetworkView();
        } else {
            UIUtils.setViewVisibility(noDataView, View.GONE);
        }
    }

    /** Shows the no-network page over the list, creating it on first use. */
    public void showNoNetworkView() {
        if (noDataView == null) {
            noDataView = NoDataViewFactory.createView(getActivity(), pullRefreshContainer != null ? pullRefreshContainer : getView(),
                    NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.TextOption.buildWithParams(getString(R.string.not_network_retry_tip),
                            new ViewGroup.MarginLayoutParams(-2, -2)), null);
        }
        if (loadingFlashView != null) {
            loadingFlashView.stopAnim();
            loadingFlashView.setVisibility(View.GONE);
        }
        noDataView.onDayNightModeChanged();
        UIUtils.setViewVisibility(noDataView, View.VISIBLE);
        noDataView.bringToFront();
    }

    /**
     * Shows text (or the icon alone) in the notice bar. tipType is kept as the tip source until
     * the notice hides; autoHide hides it after duration ms; a clickable notice hides on tap and
     * reports the tap to onTipClick.
     */
    public void showNotify(int tipType, String text, int iconRes, boolean autoHide, long duration, boolean clickable, int style) {
        if (!isViewValid()) {
            return;
        }
        if (notifyView == null && notifyStub != null) {
            notifyStub.inflate();
        }
        if (notifyView == null || (text == null && iconRes <= 0)) {
            return;
        }
        weakHandler.removeCallbacks(hideTipRunnable);
        tipSource = tipType;
        if (notifyText != null) {
            notifyText.setText(text);
            notifyText.setCompoundDrawablesWithIntrinsicBounds(iconRes > 0 ? iconRes : 0, 0, 0, 0);
        }
        if (clickable) {
            notifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int source = tipSource;
                    hideTip(source);
                    onTipClick(source);
                }
            });
        } else {
            notifyView.setOnClickListener(null);
            notifyView.setClickable(false);
        }
        notifyView.setVisibility(View.VISIBLE);
        if (tipsController != null) {
            tipsController.show();
        }
        if (autoHide) {
            weakHandler.postDelayed(hideTipRunnable, duration);
        }
    }

    /** Hides the notice bar and its spacer, and drops a pending auto-hide. */
    public void hideTip(int source) {
        weakHandler.removeCallbacks(hideTipRunnable);
        UIUtils.setViewVisibility(notifyView, View.GONE);
        if (tipsController != null) {
            tipsController.hide();
        }
        tipSource = 0;
    }

    public int getTipSource() {
        return tipSource;
    }

    /** Called when a clickable notice is tapped, with the source it was shown with. */
    public void onTipClick(int source) {
    }

    /** Redraws what depends on the day/night mode after isNightMode changed. */
    public void onNightModeChanged() {
        if (noDataView != null) {
            noDataView.onDayNightModeChanged();
        }
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    /** The page runs no publish of its own. */
    public boolean isPublishing() {
        return false;
    }

    /** A finished publish redraws the list, so a published video shows. */
    public void onPublishFinished() {
        refreshList(true, false);
    }

    /** Shows the refresh spinner without starting a refresh. */
    public void showRefreshingState() {
        if (pullRefreshView != null && !pullRefreshView.isRefreshing()) {
            pullRefreshView.setRefreshingWithoutListener();
        }
    }

    /** A refresh click scrolls to the top and refreshes unless a load runs. */
    @Override
    public void handleRefreshClick(int clickType) {
        if (!isViewValid()) {
            return;
        }
        listView.scrollToPosition(0);
        if (!isLoading) {
            pullRefreshView.setRefreshing();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 1 && isViewValid() && msg.getData() != null) {
            refreshList(msg.getData().getBoolean("changed"), msg.getData().getBoolean("reset_data"));
        }
    }

    @Override
    public abstract String getCategoryName();

    @Override
    public String getCategoryName3() {
        return getCategoryName();
    }

    public String getCurrentCategory() {
        return getCategoryName();
    }

    /** Whether this page is the one the user sees in its pager. */
    public boolean isPrimaryPage() {
        return getUserVisibleHint();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onItemShown(int position) {
    }

    @Override
    public void onDestroyView() {
        if (listView != null) {
            onListDetached();
        }
        super.onDestroyView();
        ISmallVideoMainDepend mainDepend = ServiceManager.getService(ISmallVideoMainDepend.class);
        if (mainDepend != null) {
            mainDepend.unregisterGroupModifyClient(this);
        }
        // Pending redraws, auto-hides and deferred loads must not touch the destroyed views.
        weakHandler.removeCallbacksAndMessages(null);
    }

    /** The list footer: a loading state, a text line, or hidden. */
    public static class ListFooter {
        public final View content;
        public final TextView text;
        public final TextView more;

        public ListFooter(View content, TextView text, TextView more) {
            this.content = content;
            this.text = text;
            this.more = more;
        }

        public void showLoading() {
            UIUtils.setViewVisibility(content, View.VISIBLE);
            UIUtils.setViewVisibility(text, View.VISIBLE);
            UIUtils.setViewVisibility(more, View.GONE);
        }

        public void showText(int resId) {
            UIUtils.setViewVisibility(content, View.VISIBLE);
            if (text != null) {
                text.setText(resId);
            }
            UIUtils.setViewVisibility(text, View.VISIBLE);
            UIUtils.setViewVisibility(more, View.GONE);
        }

        public void hide() {
            UIUtils.setViewVisibility(content, View.GONE);
        }
    }

    /**
     * The spacer row at the top of the list that makes room for the notice bar. It collapses once
     * the list scrolls away from its top.
     */
    public static class TipsController {
        public final RecyclerView list;
        public final View tipsView;
        public final int tipsHeight;

        public TipsController(RecyclerView list, int tipsHeight) {
            this.list = list;
            this.tipsHeight = tipsHeight;
            tipsView = new View(list.getContext());
            tipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            tipsView.setVisibility(View.GONE);
        }

        public View getTipsView() {
            return tipsView;
        }

        public void show() {
            UIUtils.updateLayout(tipsView, -3, tipsHeight);
            tipsView.setVisibility(View.VISIBLE);
        }

        public void hide() {
            UIUtils.updateLayout(tipsView, -3, 0);
            tipsView.setVisibility(View.GONE);
        }

        public void onListScrolled() {
            if (tipsView.getVisibility() == View.VISIBLE && list.canScrollVertically(-1)) {
                hide();
            }
        }
    }
}
