/*
 * Shows a scrollable comment list for one content group. It reads its settings from the router
 * arguments and hands them to a CommentListHelper, which loads and renders the comments, with a
 * bottom input bar and a comment dialog helper wired around the list. Creation runs parseParams,
 * then initCommentUtils, then tryLoadComments, so loading starts before any view exists; the list
 * view is only bound later, in onViewCreated. Callers register their own scroll listeners and
 * CommentListCallbacks in lists, and one dispatcher object of each kind fans every event out to
 * all registered entries. Inside a HalfScreenFragmentContainerGroup, show, hide and child-count
 * events pause or resume the helper, and the digg/forward list can be pushed onto the same group.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.fragment.AbsFragment;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.ICommentListFragment.ICommentListContainerListener;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.headerbar.CommentDiggForwardHeaderBar;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.service.IDiggForwardListService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer.IHalfScreenContainerListener;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer.IHalfScreenContainerObservable;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer.IHalfScreenContainerObserver;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup.IContainerCountChangeListener;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver;

import comment.core.CommentState;
import comment.core.config.CommentStyleConfig;
import app.comment.dialog.CommentDialogHelperImpl;
import comment.digg.header.DiggForwardData;
import app.comment.bar.CommentBottomBar;
import app.comment.bar.CommentInputBar;
import app.common.json.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends AbsFragment implements ICommentListFragment, IHalfScreenContainerObservable {
    /**
     * Pushes the latest comment, digg and repost counts into the digg/forward header bar whenever
     * the group's live data changes. It is registered only in showCommentDiggForwardTitleBar,
     * after the header bar field has been looked up, so that field is set whenever doChanged runs.
     */
    public class UgcInfoObserver extends SimpleUGCLiveDataObserver {
        public UgcInfoObserver() {
        }

        @Override
        public void doChanged(@NonNull SimpleUGCLiveData ugcData) {
            // The cast holds because the only registration passes the UGCInfoLiveData fetched for
            // this group id.
            UGCInfoLiveData ugcInfoData = (UGCInfoLiveData) ugcData;
            CommentListFragment.this.commentDiggForwardTitleBar.updateCounts(ugcInfoData.commentNum, ugcInfoData.diggNum, ugcInfoData.repostNum);
        }
    }

    public CommentDiggForwardHeaderBar commentDiggForwardTitleBar;
    private CommentStyleConfig commentUIConfig;
    /**
     * Set true at the start of initCommentUtils and false in onDestroy; tryPreLoadComment checks
     * it to avoid parsing, initialising and loading a second time.
     */
    public boolean isCommentHelperInit;
    public Activity mActivity;
    public CommentInputBar mBottomBar;
    public String mCategoryName;
    public ListView mCommentListView;
    public HalfScreenFragmentContainerGroup mContainerGroup;
    public ICommentListContainerListener mContainerListener;
    public ViewGroup mDetailToolbar;
    /**
     * Optional; when present, four of its values are copied into the dialog helper each time a
     * dialog is created, both in initCommentUtils and in writeComment.
     */
    public CommentState mDialogShowCallback;
    /**
     * Comes from the "force_ban_config" argument, but parseParams replaces it with a ban-all state
     * when "ban_comment_write_function_all" is true.
     */
    private CommentBanStateModel mForceBanState;
    public long mGroupId;
    public IHalfScreenContainerObserver mHalfScreenContainerObserver;
    public long mMsgId;
    public ViewGroup mRootView;
    public long mServiceId;
    public long[] mStickCommentIds;
    /**
     * Keeps the last count reported through updateSelfCommentCount, so a count that arrives before
     * the title bar exists is still shown when onCreateView builds the title.
     */
    private int mTempCommentCount;
    public CommentDetailTitleBar mTitleBar;
    public long[] mZzIds;
    private boolean needShowCommentDialog;
    public String stickUserIds;
    public ViewGroup titleBarRoot;
    /**
     * Becomes true only at the end of onCreateView and is never reset in this class.
     */
    private boolean viewHasInit = false;
    public DetailPageType mDetailPageType = DetailPageType.ARTICLE;
    /**
     * Starts at 2 and is overwritten by parseParams only for VIDEO, TIKTOK or ARTICLE. Because
     * mDetailPageType defaults to ARTICLE, a bundle without "detail_page_type" still yields 22;
     * only a null bundle leaves 2.
     */
    public int detailType = 2;
    /**
     * Gates jumpToComment: when false, the helper's request to jump to comments does not open this
     * fragment in the container.
     */
    public boolean autoOpen = true;
    private boolean mForceBanAll = false;
    private boolean mForceBanForward = false;
    private boolean isNightMode = false;
    /**
     * -1 until parsed; the result of comparing it with the current user is passed into
     * DiggForwardData.
     */
    private long authorId = -1;
    /**
     * Read only inside onCreateView, so hideTitleBarAndToolBar must be called before the view is
     * created to take effect.
     */
    private boolean hideTitleBarAndToolBar = false;
    private boolean showCommentDiggForwardTitleBar = false;
    /**
     * Resumes the helper when the container group reports exactly one child and pauses it for any
     * other count, e.g. 2 after the digg/forward list is pushed on top, or 0. The isInitOrRemove
     * flag is ignored.
     */
    public IContainerCountChangeListener mContainerGroupCountListener = new IContainerCountChangeListener() {
        @Override
        public void onChildrenCountUpdate(int count, boolean isInitOrRemove) {
            if (count == 1) {
                CommentListFragment.this.mCommentListHelper.onResume();
            } else {
                CommentListFragment.this.mCommentListHelper.onPause();
            }
        }
    };
    /**
     * Attached to the container that tryShowInContainer creates for this fragment. On show it
     * resumes the helper and re-marks stick comments. On hide it pauses the helper, notifies the
     * container listener and empties the group, so the next tryShowInContainer starts from an
     * empty group.
     */
    public IHalfScreenContainerListener mHalfScreenContainerListener = new IHalfScreenContainerListener() {
        @Override
        public void onShow() {
            CommentListFragment.this.mCommentListHelper.onResume();
            CommentListFragment.this.mCommentListHelper.remarkStickComments();
            if (CommentListFragment.this.mContainerListener != null) {
                CommentListFragment.this.mContainerListener.onContainerShow();
            }
        }

        @Override
        public void onHided(boolean byDrag) {
            CommentListFragment.this.mCommentListHelper.onPause();
            if (CommentListFragment.this.mContainerListener != null) {
                CommentListFragment.this.mContainerListener.onContainerHide();
            }
            if (CommentListFragment.this.mContainerGroup != null) {
                CommentListFragment.this.mContainerGroup.removeAllViews();
            }
        }
    };
    /**
     * Both helpers are created with the fragment, so setters that run before onCreate, such as
     * setAppendRelatedEnable, setUseRadiusBackground or setHalfScreenFragmentContainerGroup,
     * already have a target.
     */
    public CommentDialogHelperImpl mCommentDialogHelper = new CommentDialogHelperImpl();
    public CommentListHelper mCommentListHelper = new CommentListHelper();
    /**
     * Headers are kept here so they can be re-applied to a new list view; needResetListViewHeaders
     * marks that the list view is out of date with this list.
     */
    public List<View> mListViewHeaders = new ArrayList();
    public boolean needResetListViewHeaders = true;
    public boolean isRadiusBackground = false;
    public boolean useBackIcon = false;
    public List<OnScrollListener> mOriginScrollListener = new ArrayList();
    /**
     * The helper receives only this one listener in bindListView. Because the list is read on
     * every event, listeners added after binding still get events; adding or removing a listener
     * from inside a callback would make the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (OnScrollListener listener : CommentListFragment.this.mOriginScrollListener) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for (OnScrollListener listener : CommentListFragment.this.mOriginScrollListener) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
    public List<CommentListCallback> mOriginCommentListCallback = new ArrayList();
    /**
     * Handed to the helper through setCallback in initCommentUtils, so every helper event reaches
     * each callback registered with addCommentListCallback, in the order they were added.
     */
    public CommentListCallback mCommentListCallback = new CommentListCallback() {
        @Override
        public void onStartLoading(boolean sticky, boolean isLoadMore) {
            for (CommentListCallback commentListCallback : CommentListFragment.this.mOriginCommentListCallback) {
                commentListCallback.onStartLoading(sticky, isLoadMore);
            }
        }

        @Override
        public void onFinishLoading(boolean sticky, boolean hasMore) {
            for (CommentListCallback commentListCallback : CommentListFragment.this.mOriginCommentListCallback) {
                commentListCallback.onFinishLoading(sticky, hasMore);
            }
        }

        @Override
        public void updateToolbarComment(String text, CommentBanStateModel banState) {
            // The bottom bar is built only in onCreateView while loading can already report in
            // onCreate, hence the null check; the bar is updated before the registered callbacks.
            if (CommentListFragment.this.mBottomBar != null) {
                CommentListFragment.this.mBottomBar.updateBanState(text, banState);
            }
            for (CommentListCallback callback : CommentListFragment.this.mOriginCommentListCallback) {
                callback.updateToolbarComment(text, banState);
            }
        }

        @Override
        public void onError(boolean sticky, Throwable t) {
            for (CommentListCallback commentListCallback : CommentListFragment.this.mOriginCommentListCallback) {
                commentListCallback.onError(sticky, t);
            }
        }

        @Override
        public void updateCommentCount(int commentCount) {
            // The fragment's own title is updated first, then the count is forwarded.
            CommentListFragment.this.updateSelfCommentCount(commentCount);
            for (CommentListCallback callback : CommentListFragment.this.mOriginCommentListCallback) {
                callback.updateCommentCount(commentCount);
            }
        }

        // Not forwarded here; tryShowInContainer forwards jumpToComment to the registered
        // callbacks only when it actually adds this fragment.
        @Override
        public void jumpToComment() {
            if (CommentListFragment.this.autoOpen) {
                CommentListFragment.this.tryShowInContainer();
            }
        }

        @Override
        public void beginShowComment() {
            for (CommentListCallback callback : CommentListFragment.this.mOriginCommentListCallback) {
                callback.beginShowComment();
            }
        }
    };

    /**
     * Builds a full-width (-1) bar that is 46dp tall and shares this fragment's dialog helper and
     * activity. mDialogShowCallback must be set before onCreateView for the bar to get it.
     */
    private void buildBottomBar() {
        this.mBottomBar = new CommentBottomBar(this.mActivity);
        this.mBottomBar.setDialogShowCallback(this.mDialogShowCallback);
        this.mBottomBar.setLayoutParams(new LayoutParams(-1, (int) UIUtils.dip2Px(getContext(), 46.0f)));
        this.mBottomBar.dialog = this.mCommentDialogHelper;
        this.mBottomBar.activity = this.mActivity;
    }

    /**
     * Copies the router arguments into fields. With no bundle it returns and every field keeps its
     * current value. The whole bundle is also stored in this fragment's CommentBuryBundle, which
     * showCommentDiggForwardTitleBar later reads for log parameters.
     */
    private void parseParams() {
        SmartBundle bundle = SmartRouter.smartBundle(getArguments());
        if (bundle == null) {
            return;
        }
        this.mGroupId = bundle.getLong("group_id", 0);
        this.authorId = bundle.getLong("author_id", -1);
        this.needShowCommentDialog = bundle.getBoolean("show_comment_dialog", false);
        this.mForceBanForward = bundle.getBoolean("force_ban_forward", false);
        this.mForceBanState = (CommentBanStateModel) bundle.getSerializable("force_ban_config");
        this.mForceBanAll = bundle.getBoolean("ban_comment_write_function_all", false);
        // The ban-all flag overrides whatever "force_ban_config" supplied.
        if (this.mForceBanAll) {
            this.mForceBanState = CommentBanStateModel.newBanAllStateMode();
        }
        this.mCategoryName = bundle.getString("category_name");
        this.mServiceId = bundle.getLong("service_id", 0);
        this.mZzIds = bundle.getLongArray("zzids");
        this.mMsgId = bundle.getLong("msg_id", 0);
        this.mStickCommentIds = bundle.getLongArray("stick_comment_ids");
        this.stickUserIds = bundle.getString("stick_user_ids");
        this.isNightMode = bundle.getBoolean("is_night_mode", false);
        this.commentUIConfig = (CommentStyleConfig) bundle.getSerializable("comment_ui_config");
        this.showCommentDiggForwardTitleBar = bundle.getBoolean("show_comment_digg_forward_title_bar", false);
        // The instanceof test also rejects an absent value, keeping the previous page type.
        if (bundle.getSerializable("detail_page_type") instanceof DetailPageType) {
            this.mDetailPageType = (DetailPageType) bundle.getSerializable("detail_page_type");
        }
        // Maps the page type to detailType, e.g. TIKTOK gives 6; any other type keeps the earlier
        // value.
        if (this.mDetailPageType == DetailPageType.VIDEO) {
            this.detailType = 23;
        } else if (this.mDetailPageType == DetailPageType.TIKTOK) {
            this.detailType = 6;
        } else if (this.mDetailPageType == DetailPageType.ARTICLE) {
            this.detailType = 22;
        }
        CommentBuryBundle.get(this).putWholeValue(bundle.getBundle());
    }

    /**
     * Swaps the plain title bar for the digg/forward header. If no live data exists for the group,
     * it returns before changing anything and the plain title bar stays visible.
     */
    private void showCommentDiggForwardTitleBar() {
        UGCInfoLiveData ugcInfoLiveData = UGCInfoLiveData.getByGroupId(this.mGroupId);
        if (ugcInfoLiveData == null) {
            return;
        }
        this.mTitleBar.setVisibility(View.GONE);
        this.commentDiggForwardTitleBar.setVisibility(View.VISIBLE);
        this.commentDiggForwardTitleBar.setIsRadiusBackground(this.isRadiusBackground);
        this.mRootView.findViewById(R.id.comment_digg_forward_titlebar_divider).setVisibility(View.VISIBLE);
        new UgcInfoObserver().register(this, ugcInfoLiveData);
        // Starts from the stored bury values. The extra params and then the raw arguments are
        // merged only when both exist, and because each putAll overwrites equal keys, argument
        // values win.
        Bundle params = new Bundle();
        params.putAll(CommentBuryBundle.get(this).getWholeValue());
        if (!(CommentBuryBundle.get(this).getWholeValue().getBundle("comment_event_extra_params") == null || getArguments() == null)) {
            params.putAll(CommentBuryBundle.get(this).getWholeValue().getBundle("comment_event_extra_params"));
            params.putAll(getArguments());
        }
        // The header starts from the live data's current counts; later changes arrive through the
        // observer registered above.
        this.commentDiggForwardTitleBar.bindData(new DiggForwardData(ugcInfoLiveData.commentNum, ugcInfoLiveData.diggNum, ugcInfoLiveData.repostNum, this.mGroupId, this.mMsgId, CommentAccountManager.instance().isCurrentUser(this.authorId), this.detailType, 0, 128));
        this.commentDiggForwardTitleBar.setLogParams(params.getString("category_name"), params.getString("enter_from"), params.getString("article_type"), params.getString("log_pb"));
        this.commentDiggForwardTitleBar.getCloseIcon().setVisibility(View.VISIBLE);
        // The close icon forwards to the same observer as the plain title bar's close button.
        this.commentDiggForwardTitleBar.getCloseIcon().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentListFragment.this.mHalfScreenContainerObserver != null) {
                    CommentListFragment.this.mHalfScreenContainerObserver.onClickClose();
                }
            }
        });
        // Opens the digg/forward list on top of this one with an opening animation.
        this.commentDiggForwardTitleBar.setJumpClickCallback(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListFragment.this.jumpToDiggForwardList(true);
            }
        });
    }

    @Override
    public void addCommentListCallback(CommentListCallback callback) {
        this.mOriginCommentListCallback.add(callback);
    }

    /**
     * Headers may be added before the view exists; enableListHeaders applies them at once if the
     * list view is present, otherwise onCreateView applies them.
     */
    @Override
    public void addListViewHeader(View header) {
        this.mListViewHeaders.add(header);
        this.needResetListViewHeaders = true;
        enableListHeaders();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        this.mOriginScrollListener.add(listener);
    }

    /**
     * Runs only when a reset is pending and the list view exists, and clears the flag first. It
     * removes every known header and then adds them all back in list order, so repeated calls
     * neither duplicate headers nor change their order.
     */
    public void enableListHeaders() {
        if (!(!this.needResetListViewHeaders || this.mCommentListView == null || this.mCommentListView == null)) {
            this.needResetListViewHeaders = false;
            for (View view : this.mListViewHeaders) {
                this.mCommentListView.removeHeaderView(view);
            }
            for (View view2 : this.mListViewHeaders) {
                this.mCommentListView.addHeaderView(view2);
            }
        }
    }

    public CommentInputBar getCommentBottomBar() {
        return this.mBottomBar;
    }

    @Override
    @NonNull
    public ICommentDialogHelper getCommentDialogHelper() {
        return this.mCommentDialogHelper;
    }

    @Override
    @Deprecated
    public ICommentListHelper getCommentListHelper() {
        return this.mCommentListHelper;
    }

    public List<View> getCommentListViewHeaders() {
        return this.mListViewHeaders;
    }

    public ViewGroup getDetailToolbar() {
        return this.mDetailToolbar;
    }

    @Override
    public ListView getMainListView() {
        return this.mCommentListView;
    }

    public CommentDetailTitleBar getTitleBar() {
        return this.mTitleBar;
    }

    public boolean getViewHasInit() {
        return this.viewHasInit;
    }

    public void hideTitleBarAndToolBar() {
        this.hideTitleBarAndToolBar = true;
    }

    /**
     * Must run after parseParams, since it reads the group id, ban settings, UI config and page
     * type parsed there. It creates the dialog with request id 1400, gives both helpers the same
     * FragmentActivityRef, and sets the callback dispatcher so helper events reach registered
     * callbacks.
     */
    public void initCommentUtils() {
        this.isCommentHelperInit = true;
        FragmentActivityRef activityRef = new FragmentActivityRef(this);
        this.mCommentDialogHelper.pageGroupId = this.mGroupId;
        if (this.mDialogShowCallback != null) {
            this.mCommentDialogHelper.showDanmaku = this.mDialogShowCallback.canShowImpression();
            this.mCommentDialogHelper.updateDialogState();
            this.mCommentDialogHelper.enableDanmaku = this.mDialogShowCallback.isDeletable();
            this.mCommentDialogHelper.updateDialogState();
            this.mCommentDialogHelper.videoPlayPosition = this.mDialogShowCallback.getStableId();
            this.mCommentDialogHelper.checkDanmaku = this.mDialogShowCallback.isReplyAllowed();
            this.mCommentDialogHelper.updateDialogState();
        }
        this.mCommentDialogHelper.createDialog(this.mActivity, 1400);
        this.mCommentDialogHelper.activityRef = activityRef;
        this.mCommentDialogHelper.updateDialogState();
        this.mCommentListHelper.setContext(this.mActivity);
        this.mCommentListHelper.setFragmentActivityRef(activityRef);
        this.mCommentListHelper.setForceBanForward(this.mForceBanForward);
        this.mCommentListHelper.setForceBanConfig(this.mForceBanState);
        this.mCommentListHelper.setCommentDialogHelper(this.mCommentDialogHelper);
        this.mCommentListHelper.setCommentUIConfig(this.commentUIConfig);
        this.mCommentListHelper.initCommentAdapter(this.mActivity, this.mDetailPageType);
        this.mCommentListHelper.setCallback(this.mCommentListCallback);
        this.mCommentListHelper.setNeedShowCommentDialog(this.needShowCommentDialog);
    }

    /**
     * Does nothing unless both the digg/forward service and a container group exist. The new
     * fragment gets a copy of this fragment's arguments, with the extra params merged over them
     * and detail type and stick user ids added. Its close click pops the top container. Without
     * arguments, the fragment is created but never added.
     */
    public void jumpToDiggForwardList(boolean animationOpen) {
        IDiggForwardListService diggforwardListService = (IDiggForwardListService) ServiceManager.getService(IDiggForwardListService.class);
        if (diggforwardListService != null && this.mContainerGroup != null) {
            Fragment diggforwardFragment = diggforwardListService.getDiggForwardFragment(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommentListFragment.this.mContainerGroup != null) {
                        CommentListFragment.this.mContainerGroup.pop();
                    }
                }
            });
            if (getArguments() != null) {
                Bundle arguments = new Bundle(getArguments());
                Bundle params = getArguments().getBundle("comment_event_extra_params");
                if (params != null) {
                    arguments.putAll(params);
                }
                arguments.putInt("detail_type", this.detailType);
                arguments.putString("stick_user_ids", this.stickUserIds);
                diggforwardFragment.setArguments(arguments);
                this.mContainerGroup.createAndAddContainerWithFragment(diggforwardFragment, true, animationOpen);
            }
        }
    }

    /**
     * mActivity is set only for an Activity context; setActivity can supply it otherwise.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }

    /**
     * The helper's onCreate comes first; parseParams, initCommentUtils and tryLoadComments then
     * start loading while there is no view, and results are shown once onViewCreated binds the
     * list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mCommentListHelper.onCreate();
        parseParams();
        initCommentUtils();
        tryLoadComments();
    }

    /**
     * Inflates the layout, builds and attaches the bottom bar, styles the title bar, and seeds the
     * title with any count already received.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_comment_list, container, false);
        this.mTitleBar = (CommentDetailTitleBar) this.mRootView.findViewById(R.id.comment_list_titlebar);
        this.commentDiggForwardTitleBar = (CommentDiggForwardHeaderBar) this.mRootView.findViewById(R.id.comment_digg_forward_titlebar);
        this.mCommentListView = (ListView) this.mRootView.findViewById(R.id.comment_listview);
        this.titleBarRoot = (ViewGroup) this.mRootView.findViewById(R.id.title_bar);
        this.mDetailToolbar = (ViewGroup) this.mRootView.findViewById(R.id.layout_bottom_bar);
        buildBottomBar();
        this.mDetailToolbar.addView(this.mBottomBar);
        this.mTitleBar.setUseBackClose(this.useBackIcon);
        this.mTitleBar.setIsRadiusBackground(this.isRadiusBackground);
        // The radius variant uses a drawable background; otherwise a flat color is set.
        if (this.isRadiusBackground) {
            this.titleBarRoot.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_float_layer_title));
        } else {
            this.titleBarRoot.setBackgroundColor(getContext().getResources().getColor(R.color.ssxinmian4));
        }
        this.mTitleBar.setTitleText(CommentStringHelper.getCommentCountTitle(getContext(), this.mTempCommentCount, false));
        // The throttled listener keeps rapid repeated taps from sending several close requests to
        // the observer.
        this.mTitleBar.getCloseButton().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (CommentListFragment.this.mHalfScreenContainerObserver != null) {
                    CommentListFragment.this.mHalfScreenContainerObserver.onClickClose();
                }
            }
        });
        if (this.hideTitleBarAndToolBar) {
            // 8 is View.GONE, so both bars take no space.
            UIUtils.setViewVisibility(this.mTitleBar, 8);
            UIUtils.setViewVisibility(this.mDetailToolbar, 8);
        }
        if (this.showCommentDiggForwardTitleBar) {
            showCommentDiggForwardTitleBar();
        }
        setNightMode();
        // The flag is forced because the list view was just inflated and holds none of the stored
        // headers yet.
        this.needResetListViewHeaders = true;
        enableListHeaders();
        this.viewHasInit = true;
        return this.mRootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag means a later tryPreLoadComment would parse, initialise and load
        // again.
        super.onDestroy();
        this.isCommentHelperInit = false;
        this.mCommentListHelper.onDestroy();
        if (this.mCommentDialogHelper != null) {
            this.mCommentDialogHelper.onActivityDestroyed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mCommentListHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mCommentListHelper.onResume();
        this.mCommentDialogHelper.onActivityResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mCommentListHelper.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mCommentListHelper.bindListView(this.mCommentListView, this.mScrollListener);
        // The enter-state check is posted to the list view's queue and runs 1000 ms after the view
        // is created.
        this.mCommentListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommentListFragment.this.mCommentListHelper.tryUpdateCommentEnterState();
            }
        }, 1000);
    }

    /**
     * Re-runs parsing, initialisation and loading whether or not the helper was already
     * initialised.
     */
    public void reloadComment() {
        parseParams();
        initCommentUtils();
        tryLoadComments();
    }

    /**
     * Null is ignored; removing a callback that was never added leaves the list unchanged.
     */
    public void removeCommentListCallback(CommentListCallback callback) {
        if (callback != null) {
            this.mOriginCommentListCallback.remove(callback);
        }
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        if (listener != null) {
            this.mOriginScrollListener.remove(listener);
        }
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Must be called before tryLoadComments to take effect, because the category name is passed to
     * the helper only when this is enabled at load time.
     */
    @Override
    public void setAppendRelatedEnable(boolean isEnable, int bottomAdapterViewTypeCount) {
        this.mCommentListHelper.setAppendRelatedEnable(isEnable);
        this.mCommentListHelper.preSetBottomAdapterViewTypeCount(bottomAdapterViewTypeCount);
    }

    public void setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
    }

    /**
     * Both close controls, on the plain title bar and on the digg/forward header, call this
     * observer.
     */
    @Override
    public void setCloseObserver(IHalfScreenContainerObserver observer) {
        this.mHalfScreenContainerObserver = observer;
    }

    public void setCommentDialogShowCallback(CommentState callback) {
        this.mDialogShowCallback = callback;
    }

    @Override
    public void setContainerListener(ICommentListContainerListener listener) {
        this.mContainerListener = listener;
    }

    public void setFirstRefreshDelay(boolean firstRefreshDelay) {
        this.mCommentListHelper.setFirstRefreshDelay(firstRefreshDelay);
    }

    /**
     * The group gets a drag shadow and this fragment's count listener; the helper is told about
     * the group even when it is null.
     */
    @Override
    public void setHalfScreenFragmentContainerGroup(HalfScreenFragmentContainerGroup containerGroup) {
        this.mContainerGroup = containerGroup;
        if (containerGroup != null) {
            containerGroup.setDragShadow(true);
            containerGroup.setCountChangeListener(this.mContainerGroupCountListener);
        }
        this.mCommentListHelper.setHalfScreenFragmentContainer(this.mContainerGroup);
    }

    /**
     * Acts only when the "is_night_mode" argument was true, and needs the views built in
     * onCreateView. It recolors the views, switches the helper to night mode and then runs
     * reloadComment.
     */
    public void setNightMode() {
        if (this.isNightMode) {
            this.mRootView.setBackgroundColor(getResources().getColor(R.color.night_black));
            this.mTitleBar.setNightMode();
            this.mCommentListView.setBackgroundColor(getResources().getColor(R.color.night_black));
            this.mDetailToolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.comment_tool_bar_bg_night));
            this.mBottomBar.applyNightTheme();
            this.mCommentListHelper.setNightMode(true);
            reloadComment();
        }
    }

    /**
     * The flag is inverted: asking for a close icon sets useBackIcon to false. It applies now if
     * the title bar exists, otherwise in onCreateView.
     */
    @Override
    public void setUseCloseIcon(boolean isCloseIcon) {
        this.useBackIcon = !isCloseIcon;
        if (this.mTitleBar != null) {
            this.mTitleBar.setUseBackClose(this.useBackIcon);
        }
    }

    @Override
    public void setUseRadiusBackground(boolean radiusBackground) {
        this.isRadiusBackground = radiusBackground;
        this.mCommentListHelper.setRadiusBackground(radiusBackground);
        if (this.mTitleBar != null) {
            this.mTitleBar.setIsRadiusBackground(this.isRadiusBackground);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mCommentListHelper.setIsVisibleToUser(isVisibleToUser);
    }

    /**
     * Passes the parsed ids to the helper, starts loading, and then, if the arguments carry a
     * non-null "in_publish_comment" item, adds it to the list as a published comment.
     */
    public void tryLoadComments() {
        this.mCommentListHelper.setGroupId(this.mGroupId);
        if (this.mCommentListHelper.getAppendRelatedEnable()) {
            this.mCommentListHelper.setCategoryName(this.mCategoryName);
        }
        this.mCommentListHelper.setMsgId(this.mMsgId);
        this.mCommentListHelper.setStickCommentIds(this.mStickCommentIds);
        this.mCommentListHelper.setZzIds(this.mZzIds);
        this.mCommentListHelper.setServiceId(this.mServiceId);
        this.mCommentListHelper.tryLoadComments();
        if (getArguments() != null && getArguments().containsKey("in_publish_comment")) {
            CommentItem publishItem = (CommentItem) getArguments().getSerializable("in_publish_comment");
            if (publishItem != null) {
                this.mCommentListHelper.addPublishedComment(publishItem);
            }
        }
    }

    /**
     * Lets writeComment or an outside caller start loading before onCreate has run; it is skipped
     * once the helper is initialised.
     */
    public void tryPreLoadComment() {
        if (!this.isCommentHelperInit) {
            parseParams();
            initCommentUtils();
            tryLoadComments();
        }
    }

    /**
     * Returns false when there is no group, when this fragment is already added, or when the group
     * already holds it. Otherwise it notifies every registered callback, adds this fragment in a
     * new container with the show/hide listener attached, and returns true.
     */
    public boolean tryShowInContainer() {
        if (this.mContainerGroup == null || isAdded() || this.mContainerGroup.hasFragment(this)) {
            return false;
        }
        for (CommentListCallback e : this.mOriginCommentListCallback) {
            e.jumpToComment();
        }
        this.mContainerGroup.createAndAddContainerWithFragment(this, true).setHalfScreenContainerListener(this.mHalfScreenContainerListener);
        return true;
    }

    /**
     * The count is stored even when the title bar is missing, so onCreateView can show it later.
     */
    public void updateSelfCommentCount(int commentCount) {
        this.mTempCommentCount = commentCount;
        if (this.mTitleBar != null) {
            this.mTitleBar.setTitleText(CommentStringHelper.getCommentCountTitle(this.mTitleBar.getContext(), commentCount, false));
        }
    }

    /**
     * Needs an activity. It makes sure loading has been set up, refreshes the dialog state from
     * mDialogShowCallback, recreates the dialog with the caller's request id and then acts as a
     * write-comment click.
     */
    @Override
    public void writeComment(int requestID) {
        if (this.mActivity != null) {
            tryPreLoadComment();
            if (this.mDialogShowCallback != null) {
                this.mCommentDialogHelper.showDanmaku = this.mDialogShowCallback.canShowImpression();
                this.mCommentDialogHelper.updateDialogState();
                this.mCommentDialogHelper.enableDanmaku = this.mDialogShowCallback.isDeletable();
                this.mCommentDialogHelper.updateDialogState();
                this.mCommentDialogHelper.videoPlayPosition = this.mDialogShowCallback.getStableId();
                this.mCommentDialogHelper.checkDanmaku = this.mDialogShowCallback.isReplyAllowed();
                this.mCommentDialogHelper.updateDialogState();
            }
            this.mCommentDialogHelper.createDialog(this.mActivity, requestID);
            this.mCommentDialogHelper.clickWriteCommentButton(false);
        }
    }
}
