/*
 * Runs a comment list section. Setters fill a CommentListRequest. A presenter is created lazily
 * and loads pages. onCommentLoaded merges each page into the shared CommentListState (stick cells,
 * then ordinary cells, then a combined list) and pushes that combined list to an adapter and a
 * footer. Subclasses supply the concrete list view, adapter and scrolling through abstract
 * methods. Scroll and lifecycle callbacks drive stopwatches, one-time analytics events and
 * automatic load-more. Publish callbacks, message-bus events and stick/unstick actions edit the
 * three lists in place and then refresh the adapter. setGroupId must run before loading, or
 * loadComment returns without a request.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.IEnterCommentChecker;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.api.ICommentRetrofitApi;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListListener;
import com.bytedance.components.comment.service.ICommentDependLoadService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.ITipsDialogService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.service.dorvetia.CommentDiggManager;
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper;
import com.bytedance.components.comment.settings.CommentSettingsManager;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.font.api.FontSizeChangeListener;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.services.relation.api.IUserRelationService;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import app.common.util.CommentUtils;
import app.util2.StringLogUtils;
import comment.core.CommentViewHolder;
import app.comment.detail.adapter.CommentListView;
import app.comment.dialog.CommentCacheManager;
import comment.core.callback.CommentListListener;
import comment.callback.CommentCellCallback;
import comment.callback.CommentItemCallback;
import comment.core.config.CommentStyleConfig;
import app.comment.query.CommentDetailQueryPresenter;
import app.comment.query2.CommentListPresenter;
import app.comment.query2.CommentListState;
import comment.core.list.CommentPublishListener;
import app.comment.upload.CommentTaskManager;
import app.comment.detail.ui.CommentDetailFragment;
import app.comment.detail.ui.DetailArgs;
import app.common.json.DialogActionCallback;
import app.comment.event.BottomReportCommentDeleteEvent;
import comment.core.event.CommentActionEvent;
import comment.core.event.CommentState2;
import comment.core.event.CommentUpdateEvent;
import comment.core.event.ForwardIncreaseCommentEvent;
import app.comment.list.CommentFooterManager;
import app.comment.stay.CommentStayPageEventHelper;
import comment.core.stay.DurationTracker;
import app.comment.stay.StayCommentGroupTimeHelper;
import comment.core.stay.StopWatch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Base helper shared by every list variant. The three lists in mTabCommentListData are the single
 * source of truth: mergedComments is always rebuilt as stickComments followed by commentList, or
 * edited directly by the stick callbacks, before being handed to the adapter.
 */
public abstract class BaseCommentListHelper implements CommentPublishListener, ICommentListHelper {
    /**
     * Freshness window of 600000 ms (ten minutes). loadComment(true) compares it with
     * mTabCommentListData.updateTime to decide whether cached data can be redisplayed without a
     * new request.
     */
    public final long INFO_EXPIRE_TIME = 10 * 60 * 1000;
    /**
     * Stays null until getCommentListQueryPresenter is called with a positive request group id.
     * Many checks treat null as "nothing has ever been requested".
     */
    public CommentListPresenter mCommentListQueryPresenter;
    /**
     * Request parameters written by the setters (group, category, message id, stick ids, sort
     * type, counts) before the presenter is built from this object.
     */
    public CommentListRequest mCommentListRequest = new CommentListRequest();
    /**
     * Accumulated list state across pages. reset() clears it for a reload, and fromCache flips to
     * true after the first successful page.
     */
    public CommentListState mTabCommentListData = new CommentListState();
    public CommentListListener itemCallBack;
    public FragmentActivityRef fragmentActivityRef;
    public DetailPageType mDetailPageType;
    public CommentBanStateModel mForceBanState;
    public CommentStyleConfig commentUIConfig;
    public boolean mForceBanForward = false;
    public ICommentDialogHelper mCommentDialogHelper;
    public Context mContext;
    /**
     * Receives raw touch events through dispatchTouchEvent and the current Activity through
     * setContext.
     */
    public ICommentDiggViewHelper mCommentDiggViewHelper = CommentDiggManager.getDiggViewHelper();
    public CommentListView mCommentAdapter;
    public CommentFooterManager mCommentFooter;
    /**
     * Empty marker object handed to the adapter with the footer view. isEnterCommentView requires
     * it to be non-null before checking footer visibility.
     */
    public FooterShowObserver mCommentFooterShowObserver;
    public HalfScreenFragmentContainerGroup mHalfScreenFragmentContainerGroup;
    public boolean isVisibleToUser = true;
    public boolean isCommentHide = false;
    public boolean jumpToCommentEnable = false;
    public boolean needJumpToComment = false;
    public boolean showCommentDialogEnable = false;
    public boolean needShowCommentDialog = false;
    public boolean mAnchorToCommentEnable = true;
    /**
     * When true, the footer view is bound into the adapter as a header item. When false, it is
     * attached directly to the list view by the footer manager.
     */
    public boolean isFooterInAdapter = true;
    public boolean isAutoLoadMore = true;
    /**
     * When enabled, the footer uses state 2, automatic load-more is turned off, and a successful
     * publish opens the full comment list page.
     */
    public boolean appendRelatedPost = false; // 是否追加跟贴
    public boolean useRadiusBackground = false;
    public boolean isNightMode = false;
    public boolean commentHasLoad = false;
    /**
     * Set when openCommentListPage runs without a context. The next successful onCommentLoaded
     * retries the open and clears the flag.
     */
    public boolean waitOpenCommentPage = false;
    /**
     * Delays the first-page adapter refresh by the half-screen container's start animation
     * duration. It also stops scroll-triggered loading while the list has at most one row.
     */
    public boolean firstRefreshDelay = false;
    public boolean hasEnterCommentView = false; // 用来判断是否已经进入过评论 用来只发送一次enter_comment
    public boolean hasSentCommentRollDownEvent = false; // 用来判断是否发送过评论区下滑日志
    public boolean hasSentFoldCommentFooterShowEvent = false; // 是否发送过折叠评论查看全部按钮展现的日志
    /**
     * Incremented each time the folded-footer show event is sent. Both the show event and the
     * click events report it as "order", so the nth show pairs with the clicks that follow it.
     */
    public int foldCommentFooterShowCount = 0;
    public CommentListCallback callback;
    public ICommentListScrollEndListener mListScrollEndListener;
    /**
     * Registered with the font service in onCreate and removed in onDestroy. It holds only a weak
     * reference back to this helper.
     */
    public FontSizeChangeListener mFontSizeChangeListener = new CommentFontChangeListener(this);
    public long mGroupId;
    private CommentStayPageEventHelper mCommentStayPageEventHelper = new CommentStayPageEventHelper();
    private StayCommentGroupTimeHelper mStayCommentGroupTimeHelper = new StayCommentGroupTimeHelper();
    /**
     * Raised by the image preview listener just before an image screen opens. The following
     * onPause and onResume then leave both stopwatches untouched, so time spent viewing an image
     * is not counted as leaving the comments. onResume clears the flag.
     */
    private boolean isToViewImage = false;
    public IPreviewImageEnterListener mPreviewImageEnterListener = new IPreviewImageEnterListener() {
        @Override
        public void toEnterImageActivity() {
            isToViewImage = true;
        }
    };
    /**
     * Measures time during which the user is really in the comment area. It is started and stopped
     * by checkStayCommentTime and read by getStayCommentTimeAndReset.
     */
    public StopWatch mCommentDurationRecorder = new StopWatch();
    /**
     * In append mode only, measures time the comment list is on screen while no comment row
     * reaches below 40% of the screen height. It is reported as stay_40pct_coincide_time.
     */
    public StopWatch mComment0To40DurationRecorder = new StopWatch();
    public MediaCommentListListener mediaCommentListListener;
    private boolean hasSetCommentDialogMsgComment = false; // 是否将msgComment设置进过commentDialog了
    /**
     * Ensures the stick confirmation dialog is offered at most once per helper, whether the user
     * confirms or cancels.
     */
    private boolean hasStickToast = false;
    /**
     * Passed to the adapter and to the detail page. A value of 1 enables the special post-publish
     * message dialog in onPublishSuccess.
     */
    private int sceneType = 0;

    /**
     * Preloads optional comment dependencies when that service exists, then calls onCreate. Every
     * instance therefore registers on the message bus and with the font service at construction,
     * and onDestroy is needed to undo both.
     */
    public BaseCommentListHelper() {
        ICommentDependLoadService service = ServiceManager.getService(ICommentDependLoadService.class);
        if (service != null) {
            service.preload();
        }
        onCreate();
    }

    @NonNull
    public abstract CommentListView createCommentAdapter(Activity activity, FragmentActivityRef fragmentActivityRef,
                                                         DetailPageType detailPageType, int sceneType, List<Object> items, List<Object> otherCallbacks);

    /**
     * Writes the author id and follow state of the loaded group into the shared analytics bundle.
     * Both steps do nothing when groupInfo is null, for example when the server returned no group
     * block.
     */
    public void addBuryParams(GroupInfo groupInfo) {
        addToUserIdParam(groupInfo);
        addIsFollowParam(groupInfo);

    }

    /**
     * Maps the page type to the from_page analytics value. Any type not listed, including a null
     * page type, falls back to the article value.
     */
    private void addFromPageParam() {
        String fromPage;
        if (mDetailPageType == DetailPageType.POST) {
            fromPage = "detail_topic_comment";
        } else if (mDetailPageType == DetailPageType.TIKTOK) {
            fromPage = "detail_short_video_comment";
        } else if (mDetailPageType == DetailPageType.VIDEO) {
            fromPage = "detail_video_comment";
        } else if (mDetailPageType == DetailPageType.WENDA) {
            fromPage = "detail_wenda_comment";
        } else if (mDetailPageType == DetailPageType.WENDA_LIST) {
            fromPage = "list_wenda_comment";
        } else if (mDetailPageType == DetailPageType.POST_LIST) {
            fromPage = "list_topic_comment";
        } else if (mDetailPageType == DetailPageType.MICRO_APP) {
            fromPage = "detail_micro_app_comment";
        } else {
            fromPage = "detail_article_comment";
        }
        CommentBuryBundle.get(fragmentActivityRef).putValue("from_page", fromPage);
    }

    private void addToUserIdParam(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        CommentBuryBundle.get(fragmentActivityRef).putValue("to_user_id", groupInfo.userId);
    }

    /**
     * Stores is_follow as a long (1 or 0) rather than a boolean. It is skipped entirely when the
     * relation service is unavailable, so the key may be absent.
     */
    private void addIsFollowParam(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        IUserRelationService userRelationService = ServiceManager.getService(IUserRelationService.class);

        if (userRelationService != null) {
            boolean isFollow = userRelationService.userIsFollowing(groupInfo.userId);
            CommentBuryBundle.get(fragmentActivityRef).putValue("is_follow", isFollow ? 1l : 0l);
        }
    }

    /**
     * Inserts the published comment into the list state and removes any adapter cell with the same
     * id. The adapter cells are not reset here, so a later refreshLocalData or setCells is needed
     * to show the change.
     */
    public void addPublishedComment(CommentItem comment) {
        if (null == mTabCommentListData) {
            return;
        }
        mTabCommentListData.addNewComment(new CommentCell(comment));
        mCommentAdapter.removeById(comment.id);
    }

    /**
     * Sends comment_roll_down at most once per helper. It fires only while the list view is shown
     * and the first visible position is past the header rows. For example, with 2 headers,
     * position 2 is ignored and position 3 fires.
     */
    public void checkCommentScrollDown(View v, int position) {
        if (hasSentCommentRollDownEvent) {
            return;
        }
        if (!v.isShown()) {
            return;
        }
        if (position <= getHeaderViewsCount()) {
            return;
        }
        CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
        Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(aCommentBuryBundle);
        CommentAppLogManager.instance().onEventV3Bundle("comment_roll_down", bundle);

        hasSentCommentRollDownEvent = true;
    }

    /**
     * Resets the list state and, when an adapter exists, gives it the now-empty merged list so
     * stale rows disappear immediately.
     */
    @Override
    public void clearData() {
        mTabCommentListData.reset();
        if (mCommentAdapter != null) {
            mCommentAdapter.setCells(mTabCommentListData.mergedComments);
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards touches to the digg helper so it can track gestures. It returns false, meaning not
     * consumed, when no helper exists.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mCommentDiggViewHelper != null) {
            return mCommentDiggViewHelper.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Called for every scroll step. It first updates enter and stay state, then handles reaching
     * the list end. For example, with first=5, visible=6 and total=11, 5+6 >= 11 counts as the
     * end; a scroll-end listener that returns true consumes the event and skips load-more.
     * Otherwise needLoadDataWhenScroll decides whether to fetch the next page.
     */
    public void doOnScroll(int firstVisibleIndex, int visibleCount, int total) {
        tryUpdateCommentEnterState();
        checkCommentScrollDown(getListViewOrRecyclerView(), firstVisibleIndex);
        if (firstVisibleIndex + visibleCount >= total) {
            if (mListScrollEndListener != null && mListScrollEndListener.onScrollToListEnd()) {
                return;
            }
        }
        if (needLoadDataWhenScroll(total, firstVisibleIndex + visibleCount)) {
            loadComment();
        }
    }

    public void doOnScrollStateChanged() {
        tryUpdateCommentEnterState();
    }

    /**
     * Creates the footer manager once and then re-applies night mode and attachment on every call.
     * The initial footer state is 2 in append mode and 0 otherwise. Nothing happens before a
     * context is set.
     */
    public void ensureCommentFooter() {
        if (mContext == null) {
            return;
        }
        if (mCommentFooter == null) {
            mCommentFooter = new CommentFooterManager(mContext, getListViewOrRecyclerView(), mFooterCallBack, false, useNewFooterUI());
            mCommentFooter.footerState = appendRelatedPost ? 2 : 0;
        }
        if (isNightMode) {
            mCommentFooter.applyNightMode();
        }
        if (mCommentFooterShowObserver == null) {
            mCommentFooterShowObserver = new FooterShowObserver() {
            };
        }
        // Adapter mode binds the footer view through bindHeader and notifies the adapter. The
        // other mode attaches the footer to the list view directly.
        if (isFooterInAdapter) {
            mCommentFooter.attachedParent = getListViewOrRecyclerView();
            if (mCommentAdapter != null) {
                mCommentAdapter.bindHeader(mCommentFooter.footerView, mCommentFooterShowObserver);
                mCommentAdapter.notifyDataSetChanged();
            }
        } else {
            mCommentFooter.attachTo(getListViewOrRecyclerView());
        }
    }

    @Override
    public boolean getAppendRelatedEnable() {
        return appendRelatedPost;
    }

    @Override
    public int getCommentListDataCount() {
        return mTabCommentListData.mergedComments.size();
    }

    /**
     * Subclasses answer the layout questions below for their concrete list widget. Positions are
     * widget positions and include header rows.
     */
    public abstract int getFooterViewsCount();

    public abstract int getHeaderViewsCount();

    public abstract Object getItem(int index);

    public abstract int getItemCount();

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    public abstract ViewGroup getListViewOrRecyclerView();

    /**
     * Creates the presenter lazily and returns null while the request group id is not positive.
     * Its load listener routes every page into onCommentLoaded. The media listener is copied at
     * creation, and setMediaCommentListListener keeps it in sync afterwards.
     */
    public CommentListPresenter getCommentListQueryPresenter() {
        if (mCommentListQueryPresenter != null) {
            return mCommentListQueryPresenter;
        }
        if (mCommentListRequest.groupId <= 0) {
            return null;
        }
        mCommentListQueryPresenter = new CommentListPresenter(mContext, mCommentListRequest);
        mCommentListQueryPresenter.listener = new CommentListPresenter.CommentListListener() {
            @Override
            public void onCommentLoaded(CommentListState commentListState, boolean isFirstPage, int errorNo) {
                BaseCommentListHelper.this.onCommentLoaded(commentListState, isFirstPage, errorNo);
            }
        };
        mCommentListQueryPresenter.mediaListener = mediaCommentListListener;
        return mCommentListQueryPresenter;
    }


    /**
     * Collects the cell ids of mergedComments in display order. openCommentListPage sends them as
     * the zzids extra so the full list page knows which comments are already shown.
     */
    public long[] getCurrentCommentsArray() {
        long[] currentCommentsId = new long[mTabCommentListData.mergedComments.size()];
        for (int i = 0; i < mTabCommentListData.mergedComments.size(); i++) {
            currentCommentsId[i] = mTabCommentListData.mergedComments.get(i).cellId;
        }
        return currentCommentsId;
    }

    @Override
    public HalfScreenFragmentContainerGroup getHalfScreenFragmentContainerGroup() {
        return mHalfScreenFragmentContainerGroup;
    }

    /**
     * Finds the first on-screen comment written by the signed-in user. Item indexes exclude
     * headers, while child views are indexed from the first visible widget position. For example,
     * with headerCount 2, first 3 and last 8, indexes 1..6 are scanned and item i maps to child
     * i+2-3.
     */
    @Override
    public View getMyFirstVisibleCommentView() {
        if (mCommentAdapter == null) {
            return null;
        }
        ViewGroup mListView = getListViewOrRecyclerView();
        int headerCount = getHeaderViewsCount();
        int first = getFirstVisiblePosition();

        int last = getLastVisiblePosition();
        int min = Math.max(first - headerCount, 0);
        int max = last - headerCount;

        for (int i = min; i <= max && i < getItemCount(); i++) {
            Object item = getItem(i);
            if (item instanceof CommentCell) {
                CommentItem comment = ((CommentCell) item).comment;
                if (comment != null && comment.userId == CommentAccountManager.instance().getCurrentUserId()) {
                    View itemView = mListView.getChildAt(i + headerCount - first);
                    if (itemView != null) {
                        return itemView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stops the watch, takes its accumulated total, and then zeroes every field. The next start
     * therefore begins a fresh measurement instead of adding to time already reported.
     */
    @Override
    public long getStayCommentTimeAndReset() {
        long ret = 0;
        if (mCommentDurationRecorder != null) {
            mCommentDurationRecorder.stop();
            ret = mCommentDurationRecorder.totalDuration;
            mCommentDurationRecorder.startTime = 0L;
            mCommentDurationRecorder.pauseTime = 0L;
            mCommentDurationRecorder.totalDuration = 0L;
            mCommentDurationRecorder.resumeTime = 0L;
            mCommentDurationRecorder.running = false;
        }
        return ret;
    }

    /**
     * Reads the timestamp kept by the group-time helper. With reset, it first refreshes that
     * timestamp, returns it, and then clears it to 0. Without reset, it only reads.
     */
    @Override
    public long getStayNotCommentDetailPageTime(boolean reset) {
        StayCommentGroupTimeHelper commentGroupTimeHelper = mStayCommentGroupTimeHelper;
        if (reset) {
            commentGroupTimeHelper.updateTimestamp();
        }
        long duration = commentGroupTimeHelper.timestamp;
        if (reset) {
            commentGroupTimeHelper.timestamp = 0L;
        }

        return duration;
    }

    @Override
    public abstract void hideComment();

    /**
     * Rebuilds the adapter for a page type. It stores the type and from_page first, adopts the
     * activity as context, and pauses, clears and destroys any previous adapter before creating a
     * new one, so only one adapter stays live.
     */
    @Override
    public void initCommentAdapter(Activity activity, DetailPageType mDetailPageType) {
        this.mDetailPageType = mDetailPageType;
        addFromPageParam();
        //check context value
        if (activity != null) {
            setContext(activity);
        }

        //release
        if (mCommentAdapter != null) {
            mCommentAdapter.onPause();
            mCommentAdapter.clearCells();
            mCommentAdapter.onDestroy();
        }

        // Per-item callbacks, including the style config (defaulted when none was set), and the
        // adapter-level helpers are gathered into two lists. They are then passed to
        // createCommentAdapter in the argument order shown.
        List<Object> itemCallback = new ArrayList<>();
        itemCallback.add(mPreviewImageEnterListener);
        itemCallback.add(mCommentItemClickCallback);
        itemCallback.add(commentStickClickCallback);
        if (commentUIConfig == null) {
            commentUIConfig = CommentStyleConfig.createDefault();
        }
        itemCallback.add(commentUIConfig);
        List<Object> otherAdapter = new ArrayList<>();
        otherAdapter.add(mCommentDiggViewHelper);
        otherAdapter.add(mHalfScreenFragmentContainerGroup);

        mCommentAdapter = createCommentAdapter(activity, fragmentActivityRef, mDetailPageType, sceneType, otherAdapter, itemCallback);

        //auto bind the footer
        mCommentAdapter.bindFooter(getListViewOrRecyclerView());

        // Anchor scrolling is enabled only for article and video pages.
        mAnchorToCommentEnable = enableAnchorScroll(mDetailPageType);

        Log.d("comment_debug", "CommentListHelper: init adapter.");
    }

    /**
     * True only after a successful load (fromCache) that produced rows or reported more pages. A
     * loaded empty group with no more data therefore never counts as loaded, and the enter-comment
     * event never fires for it.
     */
    public boolean isDataLoaded() {
        return mTabCommentListData.fromCache && (mTabCommentListData.hasMore || mTabCommentListData.mergedComments.size() != 0);
    }

    /**
     * Two detection modes are chosen by a server setting. In mode 1, a visible footer may also
     * send the folded-footer show event once until loadMore clears the flag; then any child row
     * tagged with a CommentViewHolder that is locally visible counts as being in the comments.
     * Otherwise a custom checker decides, or, without one, the last visible position must reach
     * past the headers while the list is visible to the user.
     */
    public boolean isEnterCommentView() {
        ViewGroup commentListView = getListViewOrRecyclerView();
        int commentStayTimeFixEnable = CommentSettingsManager.instance().getCommentSettingData().commentStayTimeFixEnable;
        if (commentStayTimeFixEnable == 1) {
            final Rect globalRect = new Rect();
            // The footer counts as on screen only when it has a visible global rectangle with a
            // top edge below 0. Only a visible view-more or view-all control makes the show event
            // eligible.
            if (mCommentFooterShowObserver != null && mCommentFooter != null && mCommentFooter.footerView.getGlobalVisibleRect(globalRect) && globalRect.top > 0) {
                boolean needSend = (mCommentFooter.viewMoreLayout != null && mCommentFooter.viewMoreLayout.getVisibility() == View.VISIBLE)
                        || (mCommentFooter.viewAllText != null && mCommentFooter.viewAllText.getVisibility() == View.VISIBLE);
                if (needSend && !hasSentFoldCommentFooterShowEvent) {
                    foldCommentFooterShowCount++;
                    hasSentFoldCommentFooterShowEvent = true;
                    CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
                    Bundle bundle = CommentCommonDataWrapper.wrapCompleteDialogueListHolderParams(aCommentBuryBundle);
                    bundle.putInt("order", foldCommentFooterShowCount);
                    CommentAppLogManager.instance().onEventV3Bundle("comment_more_button_show", bundle);
                }
            }
            if (commentListView != null && commentListView.isShown()) {
                for (int i = 0; i < commentListView.getChildCount(); i++) {
                    View child = commentListView.getChildAt(i);
                    if (child != null && child.getTag() != null && child.getTag() instanceof CommentViewHolder) {
                        if (child.getLocalVisibleRect(globalRect)) {
                            return true;
                        }
                    }
                }
            }
        } else {
            if (mEnterCommentChecker != null) {
                return mEnterCommentChecker.isEnterCommentView();
            } else {
                if (isVisibleToUser && commentListView != null && commentListView.isShown()) {
                    return getLastVisiblePosition() >= getHeaderViewsCount();
                }
            }
        }
        return false;
    }

    public boolean isHalfScreenMode() {
        return mHalfScreenFragmentContainerGroup != null && !(mContext instanceof CommentListActivity);
    }

    /**
     * Threshold is 40% of the screen height. For example, on a 2000 px screen it is 800 px, and
     * the method returns true once any comment row's visible bottom lies below 800 px.
     */
    public boolean isOver40CommentView() {
        ViewGroup commentListView = getListViewOrRecyclerView();
        if (commentListView != null && commentListView.isShown()) {
            final Rect globalRect = new Rect();
            float screenHeight = UIUtils.getScreenHeight(mContext) * 0.4f;

            for (int i = 0; i < commentListView.getChildCount(); i++) {
                View child = commentListView.getChildAt(i);
                if (child != null && child.getTag() != null && child.getTag() instanceof CommentViewHolder) {
                    if (child.getGlobalVisibleRect(globalRect) && globalRect.bottom > screenHeight) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The first call only tries to create the presenter and returns whether that worked, without
     * checking more pages or network. Later calls refuse while a load is in progress, when no more
     * pages exist, or when the network is unavailable.
     */
    public boolean needLoadData() {
        if (mCommentListQueryPresenter == null) {
            getCommentListQueryPresenter();
            return mCommentListQueryPresenter != null;
        }
        //loading
        boolean isLoading = mCommentListQueryPresenter.request.isLoading || mCommentListQueryPresenter.loading;
        if (isLoading) {
            //Check if the queryPresenter is loading,if it is loading return false.
            return false;
        } else if (!mTabCommentListData.hasMore) {
            //has load all
            return false;
        } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
            //there is no network available
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in this order: auto load enabled, positive group id, end reached (last >= total),
     * more rows than headers plus footers, needLoadData, no request error, and the first-refresh
     * guard. For example, total 2 with one header and one footer is rejected. When needLoadData
     * returns true the presenter is guaranteed to exist, so the error read below cannot see a null
     * presenter.
     */
    public boolean needLoadDataWhenScroll(int total, int last) {
        if (!isAutoLoadMore) {
            return false;
        } else if (mGroupId <= 0) {
            return false;
        } else if (last < total) {
            return false;
        } else if (total <= getHeaderViewsCount() + getFooterViewsCount()) {
            return false;
        } else {
            if (!needLoadData()) {
                return false;
            } else {
                boolean hasError = mCommentListQueryPresenter.request.error != 0;
                if (hasError) {
                    return false;
                } else if (firstRefreshDelay && total <= 1) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Comment stay time is reported only when hosted by the full-screen comment list activity.
     */
    public boolean needSendStayCommentTime() {
        return mContext instanceof CommentListActivity;
    }

    //extend method
    public boolean useNewFooterUI() {
        return false;
    }

    /**
     * 更新评论数的逻辑
     *
     * @param commentListState 当前请求得到的数据
     * @param isFirstPage      是否首页数据
     * @param errorCode        错误码
     */
    public void onCommentLoaded(CommentListState commentListState, boolean isFirstPage, int errorCode) {
        // Marked before checking the error, so a failed load also counts as having loaded.
        commentHasLoad = true;
        mTabCommentListData.errorCode = errorCode;
        if (commentListState != null && errorCode == 0) {
            int oldSize = mTabCommentListData.mergedComments.size();

            //convert and add the list
            if (!mTabCommentListData.fromCache) {
                mTabCommentListData.firstPageData = commentListState.firstPageData;
            }
            mTabCommentListData.fromCache = true;
            // New cells are appended only if not already present (by CommentCell equality), so
            // overlapping pages do not duplicate rows. The merged list is then rebuilt as stick
            // cells followed by ordinary cells.
            for (CommentCell cell : commentListState.stickComments) {
                if (!mTabCommentListData.stickComments.contains(cell)) {
                    mTabCommentListData.stickComments.add(cell);
                }
            }
            for (CommentCell cell : commentListState.commentList) {
                if (!mTabCommentListData.commentList.contains(cell)) {
                    mTabCommentListData.commentList.add(cell);
                }
            }
            mTabCommentListData.mergedComments.clear();
            mTabCommentListData.mergedComments.addAll(mTabCommentListData.stickComments);
            mTabCommentListData.mergedComments.addAll(mTabCommentListData.commentList);
            mTabCommentListData.banComment = commentListState.banComment;
            mTabCommentListData.banFace = commentListState.banFace;
            mTabCommentListData.banPicComment = commentListState.banPicComment;
            mTabCommentListData.banGifSuggest = commentListState.banGifSuggest;
            mTabCommentListData.banForward = commentListState.banForward;
            mTabCommentListData.groupInfo = commentListState.groupInfo;
            mTabCommentListData.commentTips = commentListState.commentTips;
            mTabCommentListData.hasMore = commentListState.hasMore;
            // An empty page keeps the previous total rather than overwriting it with the server
            // value.
            if (!commentListState.mergedComments.isEmpty()) {
                mTabCommentListData.totalNumber = commentListState.totalNumber;
            }
            mTabCommentListData.hasFold = commentListState.hasFold;
            mTabCommentListData.foldCount = commentListState.foldCount;
            mTabCommentListData.updateTime = commentListState.updateTime;
            mTabCommentListData.errorCode = commentListState.errorCode;
            mTabCommentListData.sortType = commentListState.sortType;
            mTabCommentListData.stickToast = commentListState.stickToast;
            //check if the data has been broken or there has no new data.
            if (mTabCommentListData.mergedComments.size() <= oldSize) {
                mCommentListRequest.error = -1;
            }

            Log.d("comment_debug", "CommentListHelper onCommentLoaded: " + mGroupId + " " + mTabCommentListData.mergedComments.size() + " ");
            //add bury params
            addBuryParams(mTabCommentListData.groupInfo);
            if (mCommentAdapter != null) {
                mCommentAdapter.setGroupId(mGroupId);
            }

            //refresh data immediately or delay
            if (firstRefreshDelay && isFirstPage && getListViewOrRecyclerView() != null) {
                getListViewOrRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLocalData();
                    }
                }, HalfScreenFragmentContainer.ANIM_START_DURATION);
            } else {
                refreshLocalData();
            }

            // Runs before tryShowCommentDialog, because updateCommentDialog is what enables
            // showing the dialog and jumping to comments.
            updateCommentDialog();
            if (callback != null) {
                callback.onFinishLoading(isFirstPage, false);
                callback.updateCommentCount(mTabCommentListData.totalNumber);
                // Ban flags for the toolbar mirror the list state, except that face input is
                // forced off when the dependency service is missing or reports its extension
                // invalid.
                CommentBanStateModel commentBanStateModel = new CommentBanStateModel();
                commentBanStateModel.banFace = mTabCommentListData.banFace;
                commentBanStateModel.banPic = mTabCommentListData.banPicComment;
                commentBanStateModel.banGif = mTabCommentListData.banGifSuggest;
                ICommentDependLoadService service = ServiceManager.getService(ICommentDependLoadService.class);
                if (service == null || !service.isExtensionValid()) {
                    commentBanStateModel.banFace = true;
                }

                // The toolbar hint falls back to the default text unless the computed hint passes
                // canUpdateToolBarHint.
                String toolbarHint = getCommentHint();
                if (!canUpdateToolBarHint(toolbarHint)) {
                    toolbarHint = "写评论...";
                }
                callback.updateToolbarComment(toolbarHint, commentBanStateModel);
            }
            tryShowCommentDialog();
            //open comment list page
            if (waitOpenCommentPage) {
                openCommentListPage(null);
            }
        } else {
            // Error or null-state path. The footer reflects the error or no-network state, and the
            // callback gets onError with a null argument.
            updateCommentFooter();
            if (callback != null) {
                callback.onError(isFirstPage, null);
            }
        }

    }

    /**
     * Accepts a hint that begins with the reply prefix, or any non-empty hint shorter than 10
     * characters. For example, a 12-character hint without that prefix is rejected, and the caller
     * uses the default text instead.
     */
    private boolean canUpdateToolBarHint(String commentHint) {
        if (TextUtils.isEmpty(commentHint)) {
            return false;
        }
        if (commentHint.startsWith("回复") || commentHint.length() < 10) {
            return true;
        }
        return false;
    }

    /**
     * Sends enter_comment with the common parameters. An extra Bundle stored under
     * comment_event_extra_bundle is merged in last and can override common keys.
     */
    public void onEnterCommentEvent() {
        CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
        Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(aCommentBuryBundle);
        Object extra = aCommentBuryBundle.getValue("comment_event_extra_bundle");
        if (extra instanceof Bundle) {
            final Bundle extraBundle = (Bundle) extra;
            bundle.putAll(extraBundle);
        }
        CommentAppLogManager.instance().onEventV3Bundle("enter_comment", bundle);
    }

    private boolean enableAnchorScroll(DetailPageType detailPageType) {
        return detailPageType == DetailPageType.ARTICLE || detailPageType == DetailPageType.VIDEO;
    }

    /**
     * Fires at most once per helper, when data is loaded and the comment area is on screen. It
     * sends enter_comment, redraws the adapter, notifies the callback and lets the tips service
     * react.
     */
    private void checkFirstEnterComment() {
        if (hasEnterCommentView) return;
        if (isRealEnterComment()) {
            hasEnterCommentView = true;
            onEnterCommentEvent();
            if (mCommentAdapter != null) {
                mCommentAdapter.notifyDataSetChanged();
            }
            if (callback != null) {
                callback.beginShowComment();
            }
            ITipsDialogService iTipsDialogService = ServiceManager.getService(ITipsDialogService.class);
            if (iTipsDialogService != null) {
                iTipsDialogService.onEnterComment(mContext, this);
            }
        }
    }

    public boolean isRealEnterComment() {
        return isDataLoaded() && isEnterCommentView();
    }

    /**
     * Starts the main stopwatch while the user is really in the comments and stops it otherwise.
     * In append mode the 0-40 watch runs only while no comment row has passed 40% of the screen,
     * and it is also stopped whenever the user leaves.
     */
    private void checkStayCommentTime() {
        if (mCommentDurationRecorder != null) {
            if (isRealEnterComment()) {
                mCommentDurationRecorder.start();
                if (appendRelatedPost) {
                    if (isOver40CommentView()) {
                        mComment0To40DurationRecorder.stop();
                    } else {
                        mComment0To40DurationRecorder.start();
                    }
                }
            } else {
                mCommentDurationRecorder.stop();
                mComment0To40DurationRecorder.stop();
            }
        }
    }

    /**
     * Does nothing until jumpToCommentEnable is true, which updateCommentDialog sets after a
     * successful load. Scrolling to the header count lands on the first comment row.
     */
    @Override
    public void jumpToComment() {
        if (!jumpToCommentEnable) {
            return;
        }
        scrollToPosition(getHeaderViewsCount());

        if (callback != null) {
            callback.jumpToComment();
        }
        tryUpdateCommentEnterState();
    }

    public abstract void scrollToPosition(int index);

    /**
     * Plain load with no freshness check. It continues from the current offset, which the scroll
     * and footer load-more paths rely on.
     */
    @Override
    public void loadComment() {
        loadComment(false);
    }

    @Subscriber
    public void onBottomReportCommentDelete(BottomReportCommentDeleteEvent event) {
        if (mTabCommentListData != null && !mTabCommentListData.mergedComments.isEmpty() && event != null) {
            throw null;
        }
    }

    @Override
    public void onCreate() {
        BusProvider.register(this);
        IFontService fontService = ServiceManager.getService(IFontService.class);
        if (fontService != null) {
            fontService.registerFontSizeChangeListener(mFontSizeChangeListener);
        }
    }

    /**
     * Teardown order matters: adapter and digg helper are released, the shared hint cache is
     * cleared under its own lock, stay_page is sent, and enter state is updated. Only then is the
     * helper unregistered from the bus. The comment task queues cleared at the end are class-level
     * collections shared by every helper.
     */
    @Override
    public void onDestroy() {
        IFontService fontService = ServiceManager.getService(IFontService.class);
        if (fontService != null) {
            fontService.unregisterFontSizeChangeListener(mFontSizeChangeListener);
            fontService.unregisterFontSizeChangeListener(mFontSizeChangeListener);
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.onDestroy();
        }
        if (mCommentDiggViewHelper != null) {
            mCommentDiggViewHelper.onDestroy();
        }
        CommentCacheManager cacheManager = CommentCacheManager.getInstance();
        synchronized (cacheManager) {
            cacheManager.hintMap.clear();
        }

        sendOriginGarroRaPage();
        tryUpdateCommentEnterState();
        BusProvider.unregister(this);
        CommentTaskManager.uploadQueue.clear();
        CommentTaskManager.activeTasks.clear();
        CommentTaskManager.taskById.clear();

    }

    /**
     * Sends stay_page with comment stay time (only inside the list activity) plus detail time from
     * DurationTracker (skipped in half-screen mode). For example, 3000 ms in comments and 5000 ms
     * on the detail page give stay_time 8000. Nothing is sent unless onStop prepared the bundle
     * and at least one value is positive. The 0-40 watch is read and zeroed the same way as the
     * main one.
     */
    private void sendOriginGarroRaPage() {
        long stayCommentTime = 0L;
        if (needSendStayCommentTime()) {
            stayCommentTime = getStayCommentTimeAndReset();
        }
        long stayDetailTime = 0;

        if (!isHalfScreenMode()) {
            stayDetailTime = DurationTracker.resume(mGroupId, true);
        }

        long stayTime = stayCommentTime + stayDetailTime;
        mComment0To40DurationRecorder.stop();
        long stay40PctCoincideTime = mComment0To40DurationRecorder.totalDuration;
        mComment0To40DurationRecorder.startTime = 0L;
        mComment0To40DurationRecorder.pauseTime = 0L;
        mComment0To40DurationRecorder.totalDuration = 0L;
        mComment0To40DurationRecorder.resumeTime = 0L;
        mComment0To40DurationRecorder.running = false;
        CommentStayPageEventHelper helper = mCommentStayPageEventHelper;
        Bundle bundle = helper.bundle;
        if (bundle != null && (stayCommentTime > 0 || stayTime > 0 || stay40PctCoincideTime > 0)) {
            bundle.putLong("stay_comment_time", stayCommentTime);
            helper.bundle.putLong("stay_time", stayTime);
            helper.bundle.putLong("stay_40pct_coincide_time", stay40PctCoincideTime);
            CommentAppLogManager.instance().onEventV3Bundle("stay_page", helper.bundle);
        }
    }

    /**
     * Unless an image viewer is opening, both watches are paused. The main one is told whether the
     * user was in the comments, and the 0-40 one passes back its own pendingResume value,
     * presumably so onResume can restore the same running state.
     */
    @Override
    public void onPause() {
        if (!isToViewImage) {
            if (mCommentDurationRecorder != null) {
                mCommentDurationRecorder.pause(isRealEnterComment());
                mComment0To40DurationRecorder.pause(mComment0To40DurationRecorder.pendingResume);
            }
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.onPause();
        }
    }

    /**
     * Shows a just-submitted comment at the top of the stick section before the server confirms
     * it. A stick cell that findStickCell returns and that can still stick is appended after it.
     * The merged list is then rebuilt and pushed to the adapter. Outside append mode the list also
     * scrolls to the comments.
     */
    @Override
    public void onPublishClick(CommentItem comment) {
        if (mTabCommentListData == null || comment == null) {
            return;
        }

        CommentCell cell = new CommentCell(comment);
        mTabCommentListData.stickComments.add(0, cell);
        CommentCell lastStickCell = mTabCommentListData.findStickCell();
        if (lastStickCell != null && lastStickCell.comment.canStick) {
            mTabCommentListData.stickComments.add(lastStickCell);
        }

        mTabCommentListData.mergedComments.clear();
        mTabCommentListData.mergedComments.addAll(mTabCommentListData.stickComments);
        mTabCommentListData.mergedComments.addAll(mTabCommentListData.commentList);

        mCommentAdapter.setCells(mTabCommentListData.mergedComments);
        mCommentAdapter.notifyDataSetChanged();

        updateCommentFooter();
        if (!appendRelatedPost) { // 不是跟贴
            jumpToComment();
        }
    }

    @Override
    public void onPublishFailed(int restCount) {

    }

    /**
     * Replaces the pending cell with the confirmed one: the new cell gets the group info, is added
     * to the state, and any adapter cell with that id is removed before the merged list is pushed
     * again. Count and footer are refreshed. In append mode the full list page opens with the
     * published comment attached.
     */
    @Override
    public void onPublishSuccess(CommentItem comment) {
        if (mTabCommentListData == null || comment == null) {
            return;
        }
        CommentCell cell = new CommentCell(comment);
        cell.comment.group = mTabCommentListData.groupInfo;

        mTabCommentListData.addNewComment(cell);
        mCommentAdapter.removeById(comment.id);

        mCommentAdapter.setCells(mTabCommentListData.mergedComments);
        mCommentAdapter.notifyDataSetChanged();

        updateCommentFooter();

        if (callback != null) {
            callback.updateCommentCount(mTabCommentListData.totalNumber);
        }

        if (appendRelatedPost) {
            Bundle b = new Bundle();
            b.putSerializable("in_publish_comment", comment);
            openCommentListPage(b);
        }
        ITipsDialogService iTipsDialogService = ServiceManager.getService(ITipsDialogService.class);
        if (iTipsDialogService != null) {
            iTipsDialogService.onCommentPublished(mContext, this);
        }

        // Scene type 1 combined with one specific bottom message from the server shows the publish
        // message dialog, and only when the context is an Activity.
        if (sceneType == 1 && "小组内不展示".equals(comment.bottomMessage)) {
            if (mContext instanceof Activity) {
                CommentUtils.showPublishMessageDialog((Activity) mContext);
            }
        }
    }

    /**
     * Tracks upload tasks for cells matched by cellId; unmatched events are ignored. Action 4 sets
     * send state 1. Action 2 sets send state 2 and clears the failure text. Action 3 sets send
     * state 2, removes the task's cells from all three lists, and updates count and footer. Any
     * other action type does nothing.
     */
    @Subscriber
    public void onCommentTaskEvent(final CommentActionEvent event) {
        List<CommentCell> cells = mTabCommentListData.mergedComments;
        CommentCell findCell = null;
        if (event.commentId != 0 && cells != null && cells.size() > 0) {
            for (CommentCell cell : cells) {
                if (cell.cellId == event.commentId) {
                    findCell = cell;
                    break;
                }
            }
        }
        if (findCell == null) {
            return;
        }
        CommentState commentState = findCell.comment.commentState;
        if (event.actionType == 4) {
            commentState.sendState = 1;
            refreshLocalData();
        } else if (event.actionType == 2) {
            commentState.sendState = 2;
            commentState.sendFailedDesc = null;
            refreshLocalData();
        } else if (event.actionType == 3) {
            commentState.sendState = 2;
            mTabCommentListData.removeCellsByTask(mTabCommentListData.mergedComments, event.commentId);
            mTabCommentListData.removeCellsByTask(mTabCommentListData.commentList, event.commentId);
            mTabCommentListData.removeCellsByTask(mTabCommentListData.stickComments, event.commentId);
            if (callback != null) {
                callback.updateCommentCount(mTabCommentListData.totalNumber);
            }
            updateCommentFooter();
            refreshLocalData();
        }
    }

    /**
     * listType 2 with itemType 1 for this group adds a comment published elsewhere, unless a cell
     * with that message id already exists. listType 1 or 6 with itemType 2 on a non-empty list
     * removes a comment. Other combinations are ignored.
     */
    @Subscriber
    public void onCommentUpdate(CommentState2 event) {
        if (event == null) {
            return;
        }
        boolean isEmpty = mTabCommentListData == null || mTabCommentListData.mergedComments.isEmpty();
        int actionType = event.listType;
        if (actionType != 1 && actionType != 6) {
            // a comment was added to this group elsewhere
            if (actionType == 2 && event.itemType == 1 && event.groupId == mGroupId) {
                CommentItem comment = event.comment;
                if (comment != null) {
                    CommentCell findCell = null;
                    if (mTabCommentListData.mergedComments.size() > 0) {
                        for (CommentCell cell : mTabCommentListData.mergedComments) {
                            if (cell.comment != null && cell.comment.id == event.msgId) {
                                findCell = cell;
                                break;
                            }
                        }
                    }
                    if (findCell == null) {
                        CommentCell cell = new CommentCell(comment);
                        cell.comment.group = mTabCommentListData.groupInfo;
                        mTabCommentListData.addNewComment(cell);
                        mCommentAdapter.removeById(comment.id);
                        mCommentAdapter.setCells(mTabCommentListData.mergedComments);
                        mCommentAdapter.notifyDataSetChanged();
                        updateCommentFooter();
                    }
                }
            }
        } else if (!isEmpty && event.itemType == 2) {
            // a comment was deleted
            long commentId = event.msgId;
            // The total drops by the number of cells removed from the merged list and is clamped
            // at 0. For example, total 5 with one removal gives 4, while total 0 with one removal
            // would give -1 and is reset to 0.
            mTabCommentListData.totalNumber -= mTabCommentListData.removeCellsById(mTabCommentListData.mergedComments, commentId);
            if (mTabCommentListData.totalNumber <= 0) {
                mTabCommentListData.totalNumber = 0;
            }
            mTabCommentListData.removeCellsById(mTabCommentListData.commentList, commentId);
            mTabCommentListData.removeCellsById(mTabCommentListData.stickComments, commentId);
            if (callback != null) {
                callback.updateCommentCount(mTabCommentListData.totalNumber);
            }
            updateCommentFooter();
        }
    }

    /**
     * Refreshes the group-time timestamp on every resume. The watches resume unless returning from
     * the image viewer, and that flag is then cleared for the next pause.
     */
    @Override
    public void onResume() {
        if (mCommentAdapter != null) {
            mCommentAdapter.onResume();
        }
        mStayCommentGroupTimeHelper.updateTimestamp();
        if (!isToViewImage) {
            if (mCommentDurationRecorder != null) {
                mCommentDurationRecorder.resume();
                mComment0To40DurationRecorder.resume();
            }
        }
        isToViewImage = false;
    }

    /**
     * Prepares the stay_page bundle from the analytics values only when a positive group_id is
     * known. onDestroy later adds the durations and sends it.
     */
    @Override
    public void onStop() {
        if (mCommentAdapter != null) {
            mCommentAdapter.onStop();
        }
        if (mCommentFooter != null) {
            if (mCommentFooter.noDataView != null) {
                mCommentFooter.noDataView.onActivityStop();
            }
        }
        CommentBuryBundle buryBundle = CommentBuryBundle.get(fragmentActivityRef);
        long groupId = buryBundle.getLongValue("group_id", 0L);
        if (groupId > 0) {
            mCommentStayPageEventHelper.bundle = new Bundle();
            mCommentStayPageEventHelper.bundle.putLong("group_id", groupId);
            mCommentStayPageEventHelper.bundle.putString("category_name", buryBundle.getStringValue("category_name"));
            mCommentStayPageEventHelper.bundle.putString("enter_from", buryBundle.getStringValue("enter_from"));
            mCommentStayPageEventHelper.bundle.putString("log_pb", buryBundle.getStringValue("log_pb"));
        }
    }

    /**
     * Opens the full-screen list with all analytics values, fixed presentation extras and the
     * shown comment ids. A caller bundle is applied last and can override any of them. Without a
     * context the open is deferred through waitOpenCommentPage.
     */
    @Override
    public void openCommentListPage(Bundle bundle) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, CommentListActivity.class);
            intent.putExtras(CommentBuryBundle.get(fragmentActivityRef).getWholeValue());
            intent.putExtra("comment_enter_left_anim", false);
            intent.putExtra("comment_radius_background", true);
            intent.putExtra("zzids", getCurrentCommentsArray());
            intent.putExtra("position", "floating_layer");
            intent.putExtra("show_comment_digg_forward_title_bar", true);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            mContext.startActivity(intent);
            waitOpenCommentPage = false;
        } else {
            waitOpenCommentPage = true;
        }
    }

    /**
     * Updates the footer first, then gives the adapter the current merged list. Most list edits in
     * this class end here.
     */
    @Override
    public void refreshLocalData() {
        updateCommentFooter();
        if (mCommentAdapter != null) {
            mCommentAdapter.setCells(mTabCommentListData.mergedComments);
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshTextSize() {
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs a context, then only redraws. Theme resources are assumed to be read during binding.
     */
    @Override
    public void refreshTheme() {
        if (mContext == null) {
            return;
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restarts from offset 0 with counters and error reset and the list state cleared, then loads
     * the first page. Nothing happens while no presenter can be created.
     */
    @Override
    public void reloadComment() {
        if (getCommentListQueryPresenter() != null) {
            CommentListRequest request = mCommentListQueryPresenter.request;
            request.offset = 0;
            request.realCount = 0;
            request.error = -1;
            mTabCommentListData.reset();
            loadComment();
        }
    }

    /**
     * Removes from the adapter every cell whose id was passed in as a stick comment id.
     */
    @Override
    public void remarkStickComments() {
        if (mCommentListRequest.stickCommentIds == null) {
            return;
        }
        for (long id : mCommentListRequest.stickCommentIds) {
            mCommentAdapter.removeById(id);
        }
    }

    /**
     * Append mode and automatic load-more are mutually exclusive: enabling append sets footer
     * state 2 and turns auto load off, disabling sets state 0 and turns it back on.
     */
    @Override
    public void setAppendRelatedEnable(boolean enable) {
        Logger.d("Comment setAppendRelatedEnable", enable + "");
        appendRelatedPost = enable;
        if (mCommentFooter != null) {
            mCommentFooter.footerState = enable ? 2 : 0;
        }
        setAutoLoadMore(!enable);
    }

    @Override
    public void setAutoLoadMore(boolean enable) {
        isAutoLoadMore = enable;
    }

    @Override
    public void setCallback(CommentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCategoryName(String categoryName) {
        mCommentListRequest.categoryName = categoryName;
    }

    /**
     * ensureCommentDialogHelper re-applies the callbacks and ban settings to the new dialog
     * helper.
     */
    @Override
    public void setCommentDialogHelper(ICommentDialogHelper dialogHelper) {
        mCommentDialogHelper = dialogHelper;
        ensureCommentDialogHelper();
    }

    public void setCommentItemClickCallback(CommentListListener callback) {
        itemCallBack = callback;
    }

    /**
     * Item actions reach the dialog helper; the external item callback is notified of actions only
     * when a dialog helper exists. Item changes always open the detail page and then notify the
     * external callback.
     */
    public CommentItemCallback mCommentItemClickCallback = new CommentItemCallback() {
        @Override
        public void onAction(CommentUpdateEvent event) {
            if (mCommentDialogHelper != null) {
                mCommentDialogHelper.dealWriteCommentEvent(event);
                if (itemCallBack != null) {
                    itemCallBack.onCommentLoaded(event);
                }
            }
        }

        @Override
        public void onItemChanged(final CommentItem item, final boolean showFullScreenComment) {
            openCommentDetailPage(item, showFullScreenComment, mContext);
            if (itemCallBack != null) {
                itemCallBack.onCommentItemUpdated(item, showFullScreenComment);
            }
        }

        /**
         * 打开评论详情页
         */
        private void openCommentDetailPage(final CommentItem item, final boolean showFullScreenComment, Context context) {
            CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
            DetailArgs detailArgs = null;
            // A null context, a null item or a non-positive id leaves detailArgs null, and the
            // method returns without opening anything.
            if (context != null && item != null && item.id > 0) {
                String categoryName = "";
                String enterFrom = "";
                String fromPage = "";
                String extJson = "";
                String logPb = "";

                Object commentEventExtraParams = null;

                Object commentEventExtraBundle = null;

                long serviceId = 0l;
                if (aCommentBuryBundle != null) {
                    categoryName = aCommentBuryBundle.getValue("category_name") + "";
                    enterFrom = aCommentBuryBundle.getValue("enter_from") + "";
                    fromPage = aCommentBuryBundle.getValue("from_page") + "";
                    extJson = aCommentBuryBundle.getValue("ext_json") + "";
                    logPb = aCommentBuryBundle.getValue("log_pb") + "";
                    commentEventExtraParams = aCommentBuryBundle.getValue("comment_event_extra_params");
                    commentEventExtraBundle = aCommentBuryBundle.getValue("comment_event_extra_bundle");
                    serviceId = aCommentBuryBundle.getLongValue("service_id", 0);
                }
                String commentEnterFrom = item.commentEnterFrom;
                boolean showCommentDialog;

                UpdateItem updateItem = CommentUtils.toUpdateItem(item);
                CommentDetailQueryPresenter.getInstance().saveUpdateItem(updateItem);
                // The input dialog opens automatically for comments without replies or for stick
                // comments, but never in full-screen mode. For example, 3 replies, not stick, not
                // full screen gives false.
                if (item.replyCount > 0) {
                    showCommentDialog = false;
                } else {
                    showCommentDialog = true;
                }
                if (item.isStick) {
                    showCommentDialog = true;
                }
                if (showFullScreenComment) {
                    showCommentDialog = false;
                }
                StringBuilder builder = new StringBuilder();
                if (item.mReplyList != null) {
                    for (CommentItem aitem : item.mReplyList) {
                        builder.append(aitem.id).append(",");
                    }
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                detailArgs = new DetailArgs(context);
                if (item.id > 0) {
                    detailArgs.paramsBundle.putLong("comment_id", item.id);
                }
                detailArgs.paramsBundle.putLong("group_id", item.groupId);
                detailArgs.paramsBundle.putBoolean("show_comment_dialog", showCommentDialog);
                detailArgs.paramsBundle.putString("simple_stick_reply_id", builder.toString());
                detailArgs.paramsBundle.putString("gd_ext_json", extJson);
                // Values parsed from ext_json are written first. enter_from, category_name and
                // log_pb are then overwritten by the analytics values below, so only
                // list_entrance, group_source and to_user_id come from ext_json in the end. A
                // parse failure is logged and skipped.
                if (!TextUtils.isEmpty(extJson)) {
                    try {
                        JSONObject extJsonObj = new JSONObject(extJson);
                        detailArgs.paramsBundle.putString("list_entrance", extJsonObj.optString("list_entrance"));
                        detailArgs.paramsBundle.putString("category_name", extJsonObj.optString("category_name"));
                        detailArgs.paramsBundle.putString("enter_from", extJsonObj.optString("enter_from"));
                        detailArgs.paramsBundle.putString("group_source", extJsonObj.optString("group_source"));
                        detailArgs.paramsBundle.putString("to_user_id", extJsonObj.optString("to_user_id"));
                        if (extJsonObj.optJSONObject("log_pb") != null) {
                            detailArgs.paramsBundle.putString("log_pb", extJsonObj.optJSONObject("log_pb").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                detailArgs.paramsBundle.putString("enter_from", enterFrom);
                detailArgs.paramsBundle.putString("category_name", categoryName);
                detailArgs.paramsBundle.putString("from_page", fromPage);
                detailArgs.paramsBundle.putString("log_pb", logPb);
                detailArgs.paramsBundle.putLong("service_id", serviceId);
                detailArgs.paramsBundle.putString("comment_enter_from", commentEnterFrom);
                if (commentEventExtraParams instanceof Bundle) {
                    detailArgs.paramsBundle.putBundle("comment_event_extra_params", (Bundle) commentEventExtraParams);
                }
                if (commentEventExtraBundle instanceof Bundle) {
                    detailArgs.paramsBundle.putBundle("comment_event_extra_bundle", (Bundle) commentEventExtraBundle);
                }
            }

            if (detailArgs == null) {
                return;
            }
            boolean isFullScreenWrite = mCommentDialogHelper != null && mCommentDialogHelper.getNeedFullScreen();
            detailArgs.paramsBundle.putBoolean("is_full_screen", isFullScreenWrite);
            detailArgs.paramsBundle.putBoolean("force_ban_forward", mForceBanForward);
            detailArgs.paramsBundle.putSerializable("force_ban_config", mForceBanState);
            detailArgs.paramsBundle.putSerializable("comment_ui_config", commentUIConfig);
            if (mDetailPageType != null) {
                detailArgs.paramsBundle.putString("detail_page_type", mDetailPageType.toString());
            }
            detailArgs.paramsBundle.putBoolean("is_night_mode", isNightMode);
            detailArgs.paramsBundle.putInt("scene_type", sceneType);

            if (mContext instanceof CommentListActivity) {
                detailArgs.paramsBundle.putBoolean("comment_enter_left_anim", true);
            }

            // A half-screen container receives a fragment with a copy of the arguments and the
            // radius-background flag. Otherwise the detail activity is started by class name,
            // which needs a non-null context.
            if (mHalfScreenFragmentContainerGroup != null) {
                CommentDetailFragment fragment = new CommentDetailFragment();
                fragment.setArguments(new Bundle(detailArgs.paramsBundle));
                boolean radiusBackground = fragment.radiusBackground = useRadiusBackground;
                CommentDetailTitleBar titleBar = fragment.titleBar;
                if (titleBar != null) {
                    titleBar.setIsRadiusBackground(radiusBackground);
                }
                mHalfScreenFragmentContainerGroup.createAndAddContainerWithFragment(fragment, true);
            } else {
                if (detailArgs.context != null) {
                    Intent intent = new Intent();
                    intent.setClassName(detailArgs.context, "com.bytedance.components.comment.detail.CommentDetailActivity");
                    Bundle bundle = detailArgs.paramsBundle;
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    detailArgs.context.startActivity(intent);
                }
            }

        }

    };

    /**
     * Uses the cached hint for this group, or the default text when none is cached. A pending
     * reply target overrides both with the formatted reply string.
     */
    private String getCommentHint() {
        String toolbarHint = CommentCacheManager.getInstance().getHint(mGroupId);
        if (TextUtils.isEmpty(toolbarHint)) {
            toolbarHint = "写评论...";
        }
        CommentItem replyComment = mCommentDialogHelper != null ? mCommentDialogHelper.getReplyComment() : null;

        if (replyComment != null) {
            toolbarHint = String.format(mContext.getResources().getString(R.string.reply_comment_to), replyComment.userName);
        }
        return toolbarHint;
    }

    /**
     * An Activity context is also given to the digg helper and, only if none exists yet, wrapped
     * into a new FragmentActivityRef. An existing presenter switches to the new context.
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
        if (mContext instanceof Activity) {
            mCommentDiggViewHelper.setActivityContext((Activity) mContext);
        }
        if (mContext instanceof Activity && fragmentActivityRef == null) {
            fragmentActivityRef = new FragmentActivityRef((Activity) mContext);
        }
        if (mCommentListQueryPresenter != null) {
            mCommentListQueryPresenter.context = mContext;
        }
    }

    @Override
    public void setEnterCommentChecker(IEnterCommentChecker checker) {
        this.mEnterCommentChecker = checker;
    }

    /**
     * Optional override used by isEnterCommentView when the stay-time fix setting is off.
     */
    private IEnterCommentChecker mEnterCommentChecker;

    public void setFirstRefreshDelay(boolean firstRefreshDelay) {
        this.firstRefreshDelay = firstRefreshDelay;
    }

    @Override
    public void setFirstRequestCount(int firstRequestCount) {
        mCommentListRequest.firstLoadCount = firstRequestCount;
    }

    @Override
    public void setForceBanConfig(CommentBanStateModel forceBanState) {
        mForceBanState = forceBanState;
        ensureCommentDialogHelper();
    }

    /**
     * Pushes the current publish callback, item callback and ban settings into the dialog helper.
     * Calling it from each related setter keeps the helper consistent regardless of which setter
     * runs last.
     */
    private void ensureCommentDialogHelper() {
        if (mCommentDialogHelper != null) {
            mCommentDialogHelper.setCommentPublishCallback(this);
            mCommentDialogHelper.setCommentItemClickCallback(mCommentItemClickCallback);
            mCommentDialogHelper.setForceBanForward(mForceBanForward);
            mCommentDialogHelper.setForceBanConfig(mForceBanState);
        }
    }

    @Override
    public void setForceBanForward(boolean forceBanForward) {
        mForceBanForward = forceBanForward;
        ensureCommentDialogHelper();
    }

    @Override
    public void setFragmentActivityRef(FragmentActivityRef fragmentActivityRef) {
        this.fragmentActivityRef = fragmentActivityRef;
    }

    /**
     * Both fields must be set: loadComment checks the request's group id, while scroll loading and
     * analytics use mGroupId.
     */
    @Override
    public void setGroupId(long groupId) {
        mGroupId = groupId;
        mCommentListRequest.groupId = groupId;
    }

    /**
     * With an adapter present, its items are replaced by a list holding only the new container.
     */
    @Override
    public void setHalfScreenFragmentContainer(HalfScreenFragmentContainerGroup container) {
        mHalfScreenFragmentContainerGroup = container;
        if (mCommentAdapter != null) {
            List<Object> otherAdapterList = new ArrayList<>();
            otherAdapterList.add(mHalfScreenFragmentContainerGroup);
            mCommentAdapter.setItems(otherAdapterList);
        }
    }

    @Override
    public void setIsVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Setting the flag also retries any pending jump.
     */
    @Override
    public void setJumpToCommentEnable(boolean jumpToCommentEnable) {
        this.jumpToCommentEnable = jumpToCommentEnable;
        tryJumpToComment();
    }

    @Override
    public void setListScrollEndListener(ICommentListScrollEndListener listener) {
        mListScrollEndListener = listener;
    }

    @Override
    public void setMediaCommentListListener(MediaCommentListListener listener) {
        this.mediaCommentListListener = listener;
        if (mCommentListQueryPresenter != null) {
            mCommentListQueryPresenter.mediaListener = mediaCommentListListener;
        }

    }

    @Override
    public void setMsgId(long msgId) {
        mCommentListRequest.msgId = msgId;
    }

    /**
     * A pending jump runs immediately when jumping is already enabled; otherwise it waits for
     * setJumpToCommentEnable.
     */
    @Override
    public void setNeedJumpToComment(boolean needJumpToComment) {
        this.needJumpToComment = needJumpToComment;
        tryJumpToComment();
    }

    /**
     * Records the request and shows the dialog now if the list has already loaded.
     */
    @Override
    public void setNeedShowCommentDialog(boolean showCommentDialog) {
        this.needShowCommentDialog = showCommentDialog;
        tryShowCommentDialog();
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void setRadiusBackground(boolean useRadiusBackground) {
        this.useRadiusBackground = useRadiusBackground;
    }

    public void setSceneType(int sceenType) {
        this.sceneType = sceenType;
    }

    public void setCommentUIConfig(CommentStyleConfig config) {
        this.commentUIConfig = config;
    }

    @Override
    public void setServiceId(long serviceId) {
        mCommentListRequest.serviceId = serviceId;
    }

    public void setSortType(int sortType) {
        if (mCommentListRequest != null) {
            mCommentListRequest.sortType = sortType;
        }
    }

    @Override
    public void setStickCommentIds(long[] stickCommentIds) {
        mCommentListRequest.stickCommentIds = stickCommentIds;
    }

    @Override
    public void setZzIds(long[] zzids) {
        mCommentListRequest.zzIds = zzids;
    }

    /**
     * Opens the input dialog only after a load has enabled it and the dialog helper reports itself
     * enabled. The pending flag is cleared only when the dialog actually opens.
     */
    @Override
    public void showCommentDialog() {
        if (showCommentDialogEnable && mCommentDialogHelper != null && mCommentDialogHelper.isEnable()) {
            needShowCommentDialog = false;
            mCommentDialogHelper.writeComment();
        }
    }

    @Override
    public abstract boolean showComment();

    /**
     * When the server setting equals 1, automatic load-more is switched off, the footer takes
     * state 1, and the page size comes from settings.
     */
    public void tryDisableAutoLoadMore() {
        int canDisableAutoLoadMore = CommentSettingsManager.instance().getCommentSettingData().disableCommentAutoLoadMore;
        if (canDisableAutoLoadMore == 1) {
            if (mCommentFooter != null) {
                mCommentFooter.footerState = 1;
            }
            setAutoLoadMore(false);
            mCommentListRequest.count = CommentSettingsManager.instance().getCommentSettingData().commentRequestCount;
        }
    }

    /**
     * Both a pending request and permission are required. The request is cleared only after the
     * jump runs.
     */
    @Override
    public void tryJumpToComment() {
        if (!needJumpToComment) {
            return;
        }
        if (!jumpToCommentEnable) {
            return;
        }
        jumpToComment();
        needJumpToComment = false;
    }

    /**
     * Load that may reuse data fresher than INFO_EXPIRE_TIME instead of requesting again.
     */
    @Override
    public void tryLoadComments() {
        loadComment(true);
    }

    @Override
    public void tryShowCommentDialog() {
        if (!needShowCommentDialog) {
            return;
        }
        showCommentDialog();
    }

    @Override
    public void tryUpdateCommentEnterState() {
        checkFirstEnterComment();
        checkStayCommentTime();
    }

    @Override
    public void loadComment(boolean enableTryLoad) {
        // Without a positive group id, the monitor service records code 3001 and no request is
        // made.
        if (mCommentListRequest.groupId <= 0) {
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 3001, null);
            }
            return;
        }

        //update the request params.
        if (mDetailPageType == DetailPageType.VIDEO) {
            mCommentListRequest.requestFrom = 2;
        } else if (mDetailPageType == DetailPageType.TIKTOK) {
            mCommentListRequest.requestFrom = 3;
        } else if (mDetailPageType == DetailPageType.ARTICLE) {
            mCommentListRequest.requestFrom = 1;
        }

        // Freshness check: for example, 300000 ms since updateTime is within the 600000 ms window,
        // so cached rows are redisplayed and the method returns. At 700000 ms the presenter
        // request is rewound to offset 0 and the state is cleared before loading.
        if (enableTryLoad) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mTabCommentListData.updateTime <= INFO_EXPIRE_TIME) {
                refreshLocalData();
                //if the data has been loaded within the time range, return immediately.
                return;
            } else if (mCommentListQueryPresenter != null) {
                CommentListRequest request = mCommentListQueryPresenter.request;
                request.offset = 0;
                request.realCount = 0;
                request.error = -1;
            }
            mTabCommentListData.reset();
        }

        ensureCommentFooter();

        // When no load is allowed, for example during an in-flight load or with no more pages, the
        // current rows are redisplayed so the footer reflects the latest state.
        if (!needLoadData()) {
            refreshLocalData();
            return;
        }

        // The first page is detected by offset 0. comment_loadmore is sent only for later pages.
        boolean isFirstPage = mCommentListRequest.offset == 0;
        if (callback != null) {
            callback.onStartLoading(isFirstPage, false);
        }

        if (!isFirstPage) {
            CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
            Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(aCommentBuryBundle);
            bundle.putString("comment_position", "detail");
            CommentAppLogManager.instance().onEventV3Bundle("comment_loadmore", bundle);
        }

        // The loading flag is raised before the request starts, so updateCommentFooter below shows
        // the loading state and needLoadData rejects overlapping loads. The loader key combines
        // group id and offset.
        mCommentListQueryPresenter.loading = true;
        mCommentListQueryPresenter.startTime = System.currentTimeMillis();
        mCommentListQueryPresenter.request.next();
        mCommentListQueryPresenter.loader.loadData(mCommentListQueryPresenter.request.groupId + " "
                + mCommentListQueryPresenter.request.offset, mCommentListQueryPresenter.request, null, null);
        updateCommentFooter();
    }

    /**
     * 更新评论区域的响应布局。
     */
    private void updateCommentFooter() {
        // Footer states are chosen in priority order: loading (also used while no presenter
        // exists), error, no network, more pages with the total count, empty sofa, 10 or more rows
        // as "all shown", and otherwise a bare footer. For example, 4 rows with no more pages
        // hides every view and shows the empty view only when footerState is above 0 (append mode
        // or disabled auto-load).
        if (null == mCommentFooter) {
            return;
        }
        if (mCommentListQueryPresenter != null && !(mCommentListQueryPresenter.request.isLoading || mCommentListQueryPresenter.loading)) {
            if (mTabCommentListData.errorCode > 0) {
                //load error
                mCommentFooter.showNoData();
            } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
                //there is no network available
                mCommentFooter.showNoData();
            } else if (mTabCommentListData.hasMore) {
                //has more comment to load
                mCommentFooter.updateViewAllState(mTabCommentListData.totalNumber);
            } else if (mTabCommentListData.mergedComments.size() == 0) {
                //no comment
                mCommentFooter.showSofaLayout();
            } else if (mTabCommentListData.mergedComments.size() >= 10) {
                //all comments are loaded
                mCommentFooter.showView(mCommentFooter.allShownText);
            } else {
                //has comments but no more comment to load
                CommentFooterManager footer = mCommentFooter;
                footer.hideAllViews();
                if (footer.footerState > 0) UIUtils.setViewVisibility(footer.emptyView, View.VISIBLE);
            }
        } else {
            //loading
            mCommentFooter.showLoading();
        }
    }

    @Subscriber
    public void onForwardIncreaseComment(ForwardIncreaseCommentEvent event) {
        throw null;
    }

    /**
     * Marker with no methods. Its instance only has to exist for the footer bind and the footer
     * visibility check.
     */
    public interface FooterShowObserver {

    }

    /**
     * Weak reference so the font service's registration cannot keep a destroyed helper alive;
     * events arriving after collection are dropped.
     */
    public static class CommentFontChangeListener implements FontSizeChangeListener {
        private final WeakReference<BaseCommentListHelper> baseCommentListHelperRef;

        public CommentFontChangeListener(BaseCommentListHelper baseCommentListHelper) {
            this.baseCommentListHelperRef = new WeakReference<>(baseCommentListHelper);
        }

        @Override
        public void onFontSizeChanged(int fontSize) {
            BaseCommentListHelper baseCommentListHelper = baseCommentListHelperRef.get();
            if (baseCommentListHelper != null) {
                baseCommentListHelper.refreshTextSize();
            }
        }
    }

    /**
     * Runs after each successful load. It copies ban flags into the dialog, then enables jumping
     * and showing the dialog. When entering from a message (msgId > 0), the first merged cell
     * becomes the reply target, only once per helper and only when a row exists.
     */
    private void updateCommentDialog() {
        if (mCommentDialogHelper != null && mTabCommentListData != null) {
            CommentBanStateModel banState = new CommentBanStateModel();
            banState.banFace = mTabCommentListData.banFace;
            banState.banPic = mTabCommentListData.banPicComment;
            banState.banGif = mTabCommentListData.banGifSuggest;
            mCommentDialogHelper.setBanState(banState);

            mCommentDialogHelper.updateFaceStatus();
            showCommentDialogEnable = true;
            jumpToCommentEnable = true;

            if (!hasSetCommentDialogMsgComment && mCommentListRequest.msgId > 0) { // 从消息进入评论区并需要展开输入框时，设置回复项
                if (mTabCommentListData != null
                        && mTabCommentListData.mergedComments.size() > 0
                        && mTabCommentListData.mergedComments.get(0) != null) {
                    mCommentDialogHelper.setReplyComment(mTabCommentListData.mergedComments.get(0).comment);
                    hasSetCommentDialogMsgComment = true;
                }
            }

        }
    }

    public CommentCellCallback commentStickClickCallback = new CommentCellCallback() {
        // Unsticks a comment through the stick API, passing 0 as the stick id and the comment as
        // the one to cancel. Any response triggers the local update, and failures leave the list
        // unchanged.
        @Override
        public void onCellClick(CommentCell cell) {
            // unstick the comment and move it back into the list
            ICommentRetrofitApi commentRetrofitApi = RetrofitUtils.createOkService("https://comment.example", ICommentRetrofitApi.class);
            commentRetrofitApi.postStick(cell.comment.groupId, 0, cell.comment.id).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    // The cell is removed from the merged list, marked as not stickable and
                    // re-inserted at size/5+1. For example, 12 remaining rows give index 3; 2 rows
                    // give index 1; 1 row fails the size check and appends at the end.
                    mTabCommentListData.stickComments.clear();
                    Iterator<CommentCell> iterator = mTabCommentListData.mergedComments.iterator();
                    if (cell.comment != null) {
                        while (iterator.hasNext()) {
                            CommentCell next = iterator.next();
                            if (next.comment != null && next.comment.id == cell.comment.id) {
                                iterator.remove();
                            }
                        }
                        cell.comment.canStick = false;
                        if (mTabCommentListData.mergedComments.size() / 5 + 1 < mTabCommentListData.mergedComments.size()) {
                            mTabCommentListData.mergedComments.add(mTabCommentListData.mergedComments.size() / 5 + 1, cell);
                        } else {
                            mTabCommentListData.mergedComments.add(cell);
                        }
                    }

                    mCommentAdapter.setCells(mTabCommentListData.mergedComments);
                    mCommentAdapter.notifyDataSetChanged();

                    StringLogUtils.postCommentUpdate(1, "unstick_comment", StringLogUtils.createJsonWithLong("comment_id", cell.comment.id));
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        }

        // Long press sticks the pressed comment. The currently stuck cell, or the first row when
        // none is stuck, decides whether this replaces an existing stick. The confirmation dialog
        // appears only when replacing, the server's stickToast is 1, and the dialog has not been
        // shown before.
        @Override
        public void onCellLongClick(CommentCell cell) {
            if (mTabCommentListData == null || mTabCommentListData.mergedComments.size() == 0 || cell.comment == null) {
                return;
            }
            CommentCell findCell = mTabCommentListData.findStickCell();
            if (findCell == null) {
                findCell = mTabCommentListData.mergedComments.get(0);
            }
            if (findCell == null || findCell.comment == null) {
                return;
            }
            boolean canStick = findCell.comment.canStick;
            if (canStick && mTabCommentListData.stickToast == 1 && !hasStickToast) {
                CommentCell finalFindCell = findCell;
                CommentUtils.showConfirmDialog(mContext, new DialogActionCallback() {
                    @Override
                    public void mobEvent() {

                    }

                    @Override
                    public void confirm() {
                        doStick(cell, finalFindCell, true);
                        hasStickToast = true;
                    }

                    @Override
                    public void cancel() {
                        hasStickToast = true;
                    }
                }, -1, R.string.comment_stick_dialog_message, R.string.comment_stick_dialog_confirm, R.string.comment_cancel);
            } else {
                doStick(cell, findCell, canStick);
            }
        }
    };

    /**
     * Sticks cell through the API, also cancelling stickCell when cancelPrev is true; 0 means
     * nothing to cancel. On any response, the local reorder happens only when a current stick cell
     * is found or nothing is being replaced.
     */
    private void doStick(CommentCell cell, CommentCell stickCell, boolean cancelPrev) {
        ICommentRetrofitApi commentRetrofitApi = RetrofitUtils.createOkService("https://comment.example", ICommentRetrofitApi.class);
        commentRetrofitApi.postStick(cell.comment.groupId, cell.comment.id, cancelPrev ? stickCell.comment.id : 0).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                mTabCommentListData.stickComments.clear();
                CommentCell findCell = mTabCommentListData.findStickCell();

                Iterator<CommentCell> iterator = mTabCommentListData.mergedComments.iterator();
                // The new stick cell is removed from its old position and placed first in both
                // merged and ordinary lists. When replacing, the previous stick cell loses its
                // stick flag and is re-inserted at size/5+1, the same placement rule as
                // unsticking.
                if (cell.comment != null && (findCell != null || !cancelPrev)) {
                    while (iterator.hasNext()) {
                        CommentCell next = iterator.next();
                        if (next.comment != null && next.comment.id == cell.comment.id) {
                            iterator.remove();
                        }
                    }
                    cell.comment.canStick = true;
                    mTabCommentListData.mergedComments.add(0, cell);
                    mTabCommentListData.commentList.add(0, cell);

                    Iterator<CommentCell> copyIterator = mTabCommentListData.mergedComments.iterator();
                    if (cancelPrev) {
                        while (copyIterator.hasNext()) {
                            CommentCell next = copyIterator.next();
                            if (next.comment != null && next.comment.id == findCell.comment.id) {
                                copyIterator.remove();
                            }
                        }
                        findCell.comment.canStick = false;
                        if (mTabCommentListData.mergedComments.size() / 5 + 1 < mTabCommentListData.mergedComments.size()) {
                            mTabCommentListData.mergedComments.add(mTabCommentListData.mergedComments.size() / 5 + 1, findCell);
                        } else {
                            mTabCommentListData.mergedComments.add(findCell);
                        }
                    }
                }

                // After the adapter refresh, the list jumps to the comments and comment_pin
                // reports pin_replace "1" for a replacement and "0" otherwise.
                mCommentAdapter.setCells(mTabCommentListData.mergedComments);
                mCommentAdapter.notifyDataSetChanged();
                jumpToComment();
                Bundle bundle = CommentBuryBundle.get(fragmentActivityRef).getWholeValue();
                if (cancelPrev) {
                    bundle.putString("pin_replace", "1");
                } else {
                    bundle.putString("pin_replace", "0");
                }
                CommentAppLogManager.instance().onEventV3Bundle("comment_pin", bundle);

                StringLogUtils.postCommentUpdate(1, "stick_comment", StringLogUtils.createJsonWithLong("comment_id", cell.comment.id));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Footer actions. In append mode, load-more and view-all clicks are logged with the current
     * show order. Load-more also clears the sent flag so the next footer appearance logs a new
     * show event.
     */
    public CommentFooterManager.FooterActionListener mFooterCallBack = new CommentFooterManager.FooterActionListener.EmptyFooterActionListener() {

        @Override
        public void loadMore() {
            if (appendRelatedPost) {
                hasSentFoldCommentFooterShowEvent = false;
                CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
                Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(aCommentBuryBundle);
                bundle.putInt("order", foldCommentFooterShowCount);
                CommentAppLogManager.instance().onEventV3Bundle("comment_more_button_click", bundle);
            }
            loadComment();
        }

        @Override
        public void writeComment() {
            if (mCommentDialogHelper != null) {
                mCommentDialogHelper.writeComment();
            }
        }

        @Override
        public void onViewAll() {
            if (appendRelatedPost) {
                CommentBuryBundle aCommentBuryBundle = CommentBuryBundle.get(fragmentActivityRef);
                Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(aCommentBuryBundle);
                bundle.putInt("order", foldCommentFooterShowCount);
                CommentAppLogManager.instance().onEventV3Bundle("comment_more_button_click", bundle);
            }
            openCommentListPage(null);
        }
    };
}
