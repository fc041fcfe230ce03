/*
 * Runs a comment detail screen. It loads the comment item through the shared
 * CommentDetailQueryPresenter and its replies through a ReplyListPresenter, then feeds both into a
 * CommentDetailListAdapter, a header CommentDetailSlice and the DiggListView. The constructor
 * wires these parts together. onCreate reads route arguments, starts the item query and the first
 * reply page, and registers on the message bus; onDestroy undoes this and sends close logs and
 * saved impressions. The shown count is commentCount from the server plus pendingReplyCount for
 * locally sent replies that are not yet confirmed, and bus events adjust both. onStart and onStop
 * add up time on screen, and a trip into image preview counts as part of that time.
 */
package app.comment.detail3;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateCell;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.IImpressionManagerCreateService;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.service.dorvetia.CommentDiggManager;
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.services.relation.api.IUserRelationService;
import com.bytedance.ugc.comment.R;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import app.util2.StringLogUtils;
import app.common.util.CommentUtils;
import comment.action3.CommentActionListener;
import app.comment.detail.adapter.CommentDetailListAdapter;
import comment.callback.ReplyCallback;
import app.comment.list.type.CommentListType;
import comment.core.stay.DurationTracker;
import comment.core.config.CommentStyleConfig;
import d.c.p.a.r.digg.DiggRequest;
import comment.core.list.ReplyActionListener;
import app.comment.query.CommentDetailQueryPresenter;
import comment.reply.list.ReplyListPresenter;
import comment.reply.list.ReplyListRequest;
import comment.reply.list.ReplyListResult;
import app.comment.detail.ui.DiggListView;
import app.comment.detail.ui.FollowPreListener;
import app.comment.detail.ui.ReplyCellCache;
import app.comment.dialog.CommentDialogHelperImpl;
import app.comment.detail.event.AccountUpdateEvent;
import comment.core.event.CommentActionEvent;
import comment.event.CommentEvent;
import app.core.comment.module.event.CommentShareEvent;
import comment.core.event.CommentState2;
import comment.core.event.CommentUpdateEvent;
import app.common.json.CommentReplyActions;
import app.comment.ui.reply.CommentDetailSlice;
import app.core.comment.module.view.slice.SliceDataHelper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the reply-list listener, the item-query listener, the image-preview listener and the
 * reply-publish callback for the dialog helper, so most state changes arrive through the callbacks
 * below.
 */
public class CommentDetailPresenter extends AbsMvpPresenter<DiggListView> implements ReplyActionListener, IPreviewImageEnterListener, CommentDetailQueryPresenter.UpdateItemListener, ReplyListPresenter.CommentResponseListener {
    public Activity activity;
    public Fragment fragment;
    public DetailPageType detailPageType;
    public CommentDetailSlice detailSlice;
    public UpdateItem updateItem;
    public UpdateCell updateCell;
    /**
     * True until a reply page loads without error, and gates first-page-only behaviour such as the
     * message-reply hint and cached-reply injection.
     */
    public boolean firstLoad = true;
    public boolean hasMore = true;
    /**
     * Set when the request fails, or when a merge adds no cells while the server still reports
     * more pages.
     */
    public boolean loadError = false;
    public boolean fromGoDetail = false;
    public boolean needShowOrigin;
    public boolean showCommentDialog;
    /**
     * Taken from the comment_id route argument. A value of zero or below skips the item query and
     * the reply load and sends monitor reports instead.
     */
    public long commentId;
    /**
     * Starts as the group_id route argument and is replaced by bindUpdateItem when the item has a
     * group. It keys both impression groups and the DurationTracker start and pause calls.
     */
    public long groupId;
    /**
     * Created eagerly so the constructor can configure it before onCreate supplies group and ban
     * settings.
     */
    public ICommentDialogHelper commentDialogHelper = new CommentDialogHelperImpl();
    public boolean viewComments;
    public boolean forceBanForward;
    public boolean banAllWriteFunction;
    public CommentBanStateModel forceBanConfig;
    public CommentStyleConfig uiConfig;
    public boolean nightMode;
    public FragmentActivityRef fragmentActivityRef;
    public CommentDetailListAdapter commentAdapter;
    /**
     * True after a reply cell from ReplyCellCache was put into an empty first page. It is cleared
     * when a server reply with the same taskId arrives.
     */
    public boolean hasCachedReply = false;
    public int sceneType = 0;
    /**
     * Shared with replyListPresenter, so the id, msgId and sticky-reply id set in onCreate decide
     * what loadReplies fetches; a non-zero offset marks a load-more.
     */
    public ReplyListRequest replyListRequest = new ReplyListRequest();
    public CommentActionListener actionListener;
    public ICommentDiggViewHelper diggViewHelper = CommentDiggManager.getDiggViewHelper();
    public boolean fromImagePreview = false;
    /**
     * Wall-clock milliseconds of the last counted onStart; 0 means no span is open.
     */
    public long startTime = 0;
    /**
     * Milliseconds on screen, summed over start and stop spans.
     */
    public long stayTime;
    public String gdExtJson;
    public String commentEnterFrom;
    public int position;
    public FollowPreListener followPreListener;
    /**
     * Once set, onPause reports commentCount instead of the item's own count.
     */
    public boolean commentCountChanged = false;
    public ReplyListPresenter replyListPresenter;

    /**
     * Server total of replies, then raised or lowered by bus events as replies are confirmed,
     * deleted or disliked.
     */
    public volatile int commentCount = 0;
    /**
     * Locally sent replies not yet confirmed by a listType 2 event. For example, server total 5
     * with one reply pending gives a shown count of 6.
     */
    public volatile int pendingReplyCount = 0;
    public CommentDetailQueryPresenter queryPresenter;
    /**
     * Stays null when no IImpressionManagerCreateService is registered, and every use checks for
     * this.
     */
    public ImpressionManager impressionManager;

    /**
     * Impression group tagged as the main comment. Its key is groupId as text, read at call time,
     * so it follows later changes to groupId.
     */
    public ImpressionGroup commentImpressionGroup = new ImpressionGroup() {
        @Override
        public JSONObject getExtra() {
            // Returns null instead of throwing if building the extra JSON fails.
            try {
                JSONObject extra = new JSONObject();
                extra.put("comment_position", "comment_detail");
                extra.put("comment_type", "comment");
                return extra;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String getKeyName() {
            return StringLogUtils.appendToString(new StringBuilder(), groupId, "");
        }

        @Override
        public int getListType() {
            return 27;
        }
    };

    /**
     * Same as commentImpressionGroup except for the comment_reply type; this is the group given to
     * the adapter for reply impressions.
     */
    public ImpressionGroup replyImpressionGroup = new ImpressionGroup() {
        @Override
        public JSONObject getExtra() {
            try {
                JSONObject extra = new JSONObject();
                extra.put("comment_position", "comment_detail");
                extra.put("comment_type", "comment_reply");
                return extra;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String getKeyName() {
            return StringLogUtils.appendToString(new StringBuilder(), groupId, "");
        }

        @Override
        public int getListType() {
            return 27;
        }
    };

    /**
     * Field initializers, replyCallback among them, run before this body, so replyCallback is
     * already non-null when it is passed to the adapter below.
     */
    public CommentDetailPresenter(Activity activity, Fragment fragment) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        // The query presenter is one shared instance, so this listener must be removed in
        // onDestroy, and onUpdateItemLoaded filters by comment id.
        queryPresenter = CommentDetailQueryPresenter.getInstance();

        queryPresenter.addUpdateItemListener(this);
        replyListPresenter = new ReplyListPresenter(this.activity, replyListRequest);
        // Without this assignment reply pages would load but onRepliesLoaded would never run.
        replyListPresenter.listener = this;
        IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
        if (service != null) {
            this.impressionManager = service.create();
        }

        fragmentActivityRef = new FragmentActivityRef(fragment);
        // Makes this presenter the target of reply-publish callbacks, so onReplySuccess and
        // onReplyUpdated receive replies sent from the dialog.
        commentDialogHelper.createDialog(activity, 2200);
        commentDialogHelper.setFragmentActivityRef(fragmentActivityRef);
        commentDialogHelper.setReplyPublishCallback(this);
        // One action listener is shared by the header slice, the adapter and the digg and bury
        // requests sent from toggleDigg and toggleBury.
        actionListener = CommentUtils.commentFacadeFallback;
        diggViewHelper.setActivityContext(this.activity);
        detailSlice = new CommentDetailSlice(activity);
        // The slice receives its typed data here; onCreate and bindUpdateItem add the bundle,
        // config, item and follow listener later.
        SliceDataHelper.INSTANCE.bindSliceData(detailSlice.getSliceData());
        detailSlice.viewType = 1;
        detailSlice.putTypedData(CommentListType.COMMENT_DETAIL);
        detailSlice.putTypedData(this.activity);
        detailSlice.putTypedData(fragmentActivityRef);
        detailSlice.putTypedData(actionListener);
        detailSlice.putTypedData(diggViewHelper);
        commentAdapter = new CommentDetailListAdapter(this.activity, fragmentActivityRef, actionListener, diggViewHelper,
                replyCallback, impressionManager, replyImpressionGroup);
        commentAdapter.setOnPreviewListener(this);
    }

    /**
     * Ignores reply actions while the view is inactive. Type 4 opens a reply to the given reply on
     * the current item, and type 3 opens a reply to the comment itself.
     */
    public ReplyCallback replyCallback = new ReplyCallback() {
        @Override
        public void onReplyAction(CommentUpdateEvent event) {
            if (!CommentDetailPresenter.this.getMvpView().isActive()) {
                return;
            }
            if (event.type == 4) {
                commentDialogHelper.replyReply(updateItem, event.reply, false);
            } else if (event.type == 3) {
                updateComment(false);
            }

        }

        @Override
        public void onReplyChanged(ReplyItem replyItem) {
            // Opens the reply detail view, with the page type and scene read from the route in
            // onCreate.
            if (hasMvpView()) {
                getMvpView().openReplyDetail(replyItem, detailPageType, sceneType);
            }
        }
    };

    @Override
    public void onRepliesLoaded(ReplyListResult data, int errCode) {
        if (errCode == 0) {
            loadError = false;

            // On the first page a server total of 0 does not overwrite a positive count already
            // held. For example, commentCount 3 and totalCount 0 keeps 3; a later page with
            // totalCount 7 sets 7.
            if (firstLoad && data.totalCount == 0 && commentCount > 0) {
                commentCountChanged = true;
            } else if (data.totalCount >= 0) {
                commentCount = data.totalCount;
                commentCountChanged = true;
            }

            // 仅首页发消息评论框消息提示
            if (firstLoad) {
                // The first sticky reply becomes the dialog's reply target, which also changes the
                // input hint shown below.
                if (data.stickReplies != null && !data.stickReplies.isEmpty()) {
                    commentDialogHelper.setMsgReply(data.stickReplies.get(0).replyItem);
                }
            }
            // The cell count before merging, used to spot a page that added nothing.
            int lastSize = commentAdapter.getReplyCount();

            // 没有评论的旧数据。需要添加上次发送的一条评论
            if (firstLoad && commentCount == 0 && data.replies.isEmpty() && data.stickReplies.isEmpty()
                    && data.hotReplies.isEmpty() && lastSize == 0) {
                ReplyCell cell = ReplyCellCache.getInstance().getReplyCell(commentId);
                if (cell != null) {
                    data.stickReplies.add(0, cell);
                    pendingReplyCount++;
                    hasCachedReply = true;
                }
            }
            commentAdapter.mergeCells(data.replies, data.hotReplies, data.stickReplies);
            // 如果一样多
            if (commentAdapter.getReplyCount() <= lastSize && data.hasMore) {
                loadError = true;
            }
            hasMore = data.hasMore;
        } else {
            loadError = true;
        }

        if (hasMvpView()) {
            // The count is pushed to the view only on success; an error leaves the shown count
            // unchanged.
            if (loadError) {
                getMvpView().onError(firstLoad, null);
            } else {
                onUpdateCommentCount();
                getMvpView().onFinishLoading(firstLoad, false);
            }
            // Shows a fixed placeholder hint unless the dialog has a message reply with a user, in
            // which case the hint is the reply_comment_to string formatted with that user's name.
            getMvpView().showMessage(commentDialogHelper == null || commentDialogHelper.getMsgReply() == null ||
                    commentDialogHelper.getMsgReply().user == null
                    ? "写评论..." : String.format(activity.getResources().getString(R.string.reply_comment_to),
                    commentDialogHelper.getMsgReply().user.name));
            // One-shot route flag: only the first load that reaches the view triggers it.
            if (viewComments) {
                viewComments = false;
                getMvpView().showActionError(0);
            }
        }

        if (!loadError) {
            firstLoad = false;
        }

    }


    @Override
    public void onReplySuccess(ReplyItem replyItem) {
        commentAdapter.addReply(new ReplyCell(replyItem));
        if (hasMvpView()) {
            getMvpView().showActionError(Math.max(commentAdapter.indexOfReplyTo(replyItem), 0));
        }
        pendingReplyCount++;
        onUpdateCommentCount();
    }

    @Override
    public void onReplyUpdated(ReplyItem replyItem) {
        if (sceneType == 1 && "\u5c0f\u7ec4\u5185\u4e0d\u5c55\u793a".equals(replyItem.bottomMessage)
                && getContext() instanceof Activity) {
            CommentUtils.showBottomMessageTip((Activity) getContext());
        }
    }


    /**
     * The view gets the server count plus pending replies, while the item stores only the server
     * count. For example, 5 and 1 shows 6 but writes 5 to the item.
     */
    public final void onUpdateCommentCount() {
        if (hasMvpView()) {
            getMvpView().setCommentCount(commentCount + pendingReplyCount);
        }
        if (updateItem != null) {
            updateItem.commentCount = commentCount;
        }
        detailSlice.update();
    }

    @Override
    public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        super.onCreate(bundle, savedInstanceState);
        SmartBundle smartBundle = SmartRouter.smartBundle(bundle);
        CommentBuryBundle buryBundle;
        if (smartBundle != null) {
            buryBundle = CommentBuryBundle.get(fragment);
            CommentCommonDataWrapper.putCommonParams(smartBundle, buryBundle);
            commentId = smartBundle.getLong("comment_id", 0L);
            showCommentDialog = smartBundle.getBoolean("show_comment_dialog", false);
            int sourceType = smartBundle.getInt("source_type", 0);
            try {
                // An unknown or malformed page type is swallowed and leaves detailPageType null.
                String detailPageTypeStr = smartBundle.getString("detail_page_type", null);
                if (detailPageTypeStr != null) {
                    detailPageType = DetailPageType.valueOf(detailPageTypeStr);
                }
            } catch (Throwable e) {
            }
            sceneType = smartBundle.getInt("scene_type", 0);
            // Source type 9 enables the go_detail and stay_page logs, and types 6, 7 and 9 ask the
            // query for the original content.
            fromGoDetail = sourceType == 9;
            needShowOrigin = sourceType == 7 || sourceType == 9 || sourceType == 6;
            viewComments = smartBundle.getBoolean("view_comments", false);
            forceBanForward = smartBundle.getBoolean("force_ban_forward", false);
            forceBanConfig = (CommentBanStateModel) smartBundle.getSerializable("force_ban_config");
            banAllWriteFunction = smartBundle.getBoolean("ban_comment_write_function_all", false);
            // The ban-all flag replaces any ban config passed in the route.
            if (banAllWriteFunction) {
                forceBanConfig = CommentBanStateModel.newBanAllStateMode();
            }
            groupId = smartBundle.getLong("group_id");
            gdExtJson = smartBundle.getString("gd_ext_json");
            commentEnterFrom = smartBundle.getString("comment_enter_from");
            // The position in the list is logged as "order" in the comment_close and comment_enter
            // events.
            position = smartBundle.getInt("position_in_list");
            commentDialogHelper.setGroupId(groupId);
            commentDialogHelper.setForceBanForward(forceBanForward);
            commentDialogHelper.setForceBanConfig(forceBanConfig);
            if (smartBundle.getBoolean("is_full_screen")) {
                commentDialogHelper.setNeedFullScreen();
            }
            replyListRequest.id = commentId;
            replyListRequest.msgId = smartBundle.getLong("msg_id", 0L);
            replyListRequest.simpleStickReplyId = smartBundle.getString("simple_stick_reply_id");
            nightMode = smartBundle.getBoolean("is_night_mode", false);
            uiConfig = (CommentStyleConfig) smartBundle.getSerializable("comment_ui_config");
            // Fills in the default config and writes it back into the route bundle, so the slice,
            // which gets that bundle below, sees a config that is not null.
            if (uiConfig == null) {
                uiConfig = CommentStyleConfig.createDefault();
            }
            smartBundle.putSerializable("comment_ui_config", uiConfig);
            commentAdapter.setNightMode(nightMode).setFooterUiConfig(uiConfig).setDetailPageType(detailPageType)
                    .setSceneInfo(sceneType);

        }
        commentAdapter.setItemId(commentId);
        // Binds a cached item at once so the header can show before the network query returns.
        UpdateItem cachedUpdateItem = CommentDetailQueryPresenter.getInstance().getUpdateItem(commentId);
        if (cachedUpdateItem != null) {
            bindUpdateItem(cachedUpdateItem);
        }
        commentAdapter.setItemId(commentId);
        detailSlice.putTypedData(bundle);
        detailSlice.putData(Boolean.class, "need_show_origin", needShowOrigin);
        detailSlice.putData(Boolean.class, "is_night_mode", nightMode);
        detailSlice.putTypedData(uiConfig);
        detailSlice.putData(Integer.class, "scene_type", sceneType);
        // An invalid id skips the query and sends a monitor report; loadComments below then sends
        // its own report too.
        if (commentId <= 0) {
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 4001, null);
            }
        } else if (queryPresenter != null) {
            CommentDetailQueryPresenter.QueryParams queryParams = new CommentDetailQueryPresenter.QueryParams();
            queryParams.showOrigin = needShowOrigin ? 1 : 0;
            if (commentId > 0) queryPresenter.queryComment(commentId, queryParams);
        }

        loadComments();
        // Registration comes last so that bus events arrive only once the adapter, the request and
        // the slice data are set up.
        BusProvider.register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (impressionManager != null) {
            if (commentAdapter != null) {
                // Gives each cell its 1-based position before the impressions are packed; the
                // first cell gets 1.
                for (int i = 0; i < commentAdapter.getCells().size(); i++) {
                    ReplyCell replyCell = commentAdapter.getCells().get(i);
                    replyCell.positionOrder = i + 1;
                }
            }
            IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
            if (service != null) {
                // Impressions are packed and cleared only when the create service is present.
                List<?> json = impressionManager.packAndClearImpressions();
                service.saveImpressionData(json);
            }
        }

        if (diggViewHelper != null) {
            diggViewHelper.onDestroy();
        }
        Bundle bundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(detailSlice.getSliceData());
        bundle.putInt("order", position);
        // The logged stay time is stayTime minus the value DurationTracker.resume returns for this
        // comment.
        bundle.putLong("stay_time", stayTime - DurationTracker.resume(commentId, true));
        bundle.putString("comment_enter_from", commentEnterFrom);
        CommentAppLogManager.instance().onEventV3Bundle("comment_close", bundle);
        // The go-detail screen also sends stay_page with the raw stayTime.
        if (fromGoDetail) {
            Bundle stayBoudle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(detailSlice.getSliceData());
            stayBoudle.putLong("stay_time", stayTime);
            CommentAppLogManager.instance().onEventV3Bundle("stay_page", stayBoudle);
        }

        queryPresenter.removeUpdateItemListener(this);

        BusProvider.unregister(this);
        commentDialogHelper.onActivityDestroyed();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (updateItem != null) {
            CommentState2 commentUpdateEvent = new CommentState2(13, 2, 0L, updateItem.id);
            if (commentCountChanged) {
                commentUpdateEvent.commentCount = commentCount;
            } else {
                commentUpdateEvent.commentCount = updateItem.commentCount;
            }
            commentUpdateEvent.replyPosition = updateItem.forwardNum;
            commentUpdateEvent.expanded = updateItem.diggCount > 0;
            commentUpdateEvent.stateFlag = updateItem.buryCount;
            commentUpdateEvent.isSubscribed = updateItem.userDigg;
            commentUpdateEvent.showParticipation = updateItem.userBury ? 1 : -1;
            BusProvider.post(commentUpdateEvent);
        }
        // Impression timing is paused here and resumed in onResume.
        if (impressionManager != null) {
            impressionManager.pauseImpressions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateItem == null) {
            updateItem = CommentDetailQueryPresenter.getInstance().getUpdateItem(commentId);
            if (updateItem != null) {
                bindUpdateItem(updateItem);
            }
        }
        if (detailSlice.getRootView() != null) {
            detailSlice.update();
        }
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
        commentDialogHelper.onActivityResume();
        if (impressionManager != null) {
            impressionManager.resumeImpressions();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!fromImagePreview) {
            startTime = System.currentTimeMillis();
            DurationTracker.startTimes.put(groupId, System.currentTimeMillis());
        }
        fromImagePreview = false;
        if (hasMvpView()) {
            if (nightMode) {
                getMvpView().setNightMode();
            }
            getMvpView().setDataModel(uiConfig);

            if (updateItem != null) {
                getMvpView().updateItemCount(sceneType, updateItem.buryStyle);
            }
        }
    }

    @Override
    public void onStop() {
        // For example, a start at 1000 and a stop at 6000 add 5000 to stayTime; a span that
        // started during preview stays open.
        if (!fromImagePreview) {
            if (startTime > 0) {
                stayTime += System.currentTimeMillis() - startTime;
            }
            startTime = 0;
            DurationTracker.pause(groupId);
        }
        super.onStop();
    }

    /**
     * 发送评论
     */
    public void updateComment(boolean bottom) {
        commentDialogHelper.replyUpdateComment(updateItem, bottom);
    }

    /**
     * Can run more than once (from the cache in onCreate, in onResume and on query results). It
     * reuses the follow listener and only points it at the new item.
     */
    public void bindUpdateItem(@NonNull UpdateItem updateItem) {
        this.updateItem = updateItem;
        this.updateCell = new UpdateCell(updateItem);
        if (followPreListener == null) {
            followPreListener = new FollowPreListener(fragmentActivityRef, this.updateItem);
        } else {
            followPreListener.updateItem = this.updateItem;
        }

        // Writes the group, author and follow state into the shared log bundle; is_follow is 0
        // when the relation service is missing.
        CommentBuryBundle bundle = CommentBuryBundle.get(fragment);
        if (updateItem.group != null) {
            groupId = updateItem.group.groupId;
            commentDialogHelper.setGroupId(groupId);
            bundle.putValue("group_id", groupId);
            long toUserId = updateItem.group.userId;
            bundle.putValue("to_user_id", toUserId);
            IUserRelationService service = ServiceManager.getService(IUserRelationService.class);
            boolean isFollowing = service != null ? service.userIsFollowing(toUserId) : false;
            bundle.putValue("is_follow", isFollowing ? 1L : 0L);
        }
        if (updateItem.logParam != null) {
            bundle.putValue("group_source", updateItem.logParam.groupSource);
        }
        // Changes the passed item itself, so a forced forward ban also hides the repost entry from
        // everything that reads this item.
        if (forceBanForward) {
            updateItem.repostWeitoutiaoEntry = false;
        }
        commentDialogHelper.setBanState(updateItem.banStateModel);
        if (hasMvpView()) {
            getMvpView().bindUpdateItem(updateItem);
        }
        detailSlice.putTypedData(updateItem);
        detailSlice.putTypedData(followPreListener);
        // The slice refresh waits until its root view exists; onResume refreshes it again later.
        if (detailSlice.getRootView() != null) {
            detailSlice.update();
        }
    }

    @Override
    public void onReplyFailed(int from) {

    }

    /**
     * Logs comment_loadmore for any page after the first. That log casts the view to a Fragment,
     * so the view must be one when the offset is non-zero.
     */
    public void loadComments() {
        if (replyListRequest.offset != 0) {
            Bundle bundle = CommentCommonDataWrapper.wrapCommonParams(CommentBuryBundle.get((Fragment) getMvpView()));
            bundle.putString("comment_position", "comment_detail");
            CommentAppLogManager.instance().onEventV3Bundle("comment_loadmore", bundle);
        }
        if (getMvpView() != null) {
            // Tells the view whether this is the first page, so it can choose between a
            // full-screen and a footer loading state.
            getMvpView().onStartLoading(replyListRequest.offset == 0, false);
        }
        if (commentId <= 0) {
            ICommentMonitorService service = ServiceManager.getService(ICommentMonitorService.class);
            if (service != null) {
                service.onCommentCommonMonitor("ugc_comment_status", 5001, null);
            }
        } else {
            replyListPresenter.loadReplies();
        }

    }


    @Override
    public void toEnterImageActivity() {
        fromImagePreview = true;
    }

    @Subscriber
    public void onAccountUpdate(AccountUpdateEvent accountUpdateEvent) {
        throw new NullPointerException();
    }

    @Subscriber
    public void onCommentEvent(final CommentEvent commentEvent) {
        if (commentEvent != null) {
            throw new NullPointerException();
        }
    }

    @Subscriber
    public void onCommentTaskEvent(CommentActionEvent event) {
        if (commentAdapter != null && commentAdapter.getCells() != null && !commentAdapter.getCells().isEmpty()) {
            ReplyCell cell = commentAdapter.findBottomCell(event.commentId);
            ReplyItem replyItem = cell != null ? cell.replyItem : null;
            if (replyItem != null && cell != null && cell.replyItem != null && cell.replyItem.id == cell.replyItem.taskId) {
                CommentState commentState = replyItem.commentState;
                if (event.actionType == 4) {
                    commentState.sendState = 1;
                    commentAdapter.notifyDataSetChanged();
                } else if (event.actionType == 2) {
                    commentState.sendState = 2;
                    commentState.sendFailedDesc = null;
                    commentAdapter.notifyDataSetChanged();
                } else if (event.actionType == 3) {
                    commentAdapter.removeByTaskId(event.commentId);
                    commentAdapter.removedTaskIds.add(event.commentId);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
        // Action 3 lowers the pending count whether or not a cell matched, but never below 0.
        if (event.actionType == 3 && pendingReplyCount > 0) {
            pendingReplyCount--;
            onUpdateCommentCount();
        }
    }

    @Subscriber
    public void onCommentDetailShareAction(CommentShareEvent commentShareStatusEvent) {
        throw new NullPointerException();
    }

    @Subscriber
    public void onCommentUpdateEvent(CommentState2 event) throws JSONException {
        switch (event.listType) {
            case 2:
                // Swaps the local copy for the server reply. It removes by taskId and by id to
                // avoid duplicates, then moves one reply from pending to counted: for example,
                // count 5 and pending 1 become 6 and 0, so the shown total stays 6.
                if (event.itemType == 2 && event.groupId == commentId) {
                    ReplyItem item = event.reply;
                    if (item != null) {
                        ReplyItem netReply = item.copyBasicType();
                        if (netReply != null) {
                            // Drops the cached reply injected by onRepliesLoaded once its server
                            // copy arrives, so it is not shown again on a later first load.
                            if (hasCachedReply) {
                                ReplyCell cachedNetReplyCell = ReplyCellCache.getInstance().getReplyCell(commentId);
                                if (cachedNetReplyCell != null && cachedNetReplyCell.replyItem != null && cachedNetReplyCell.replyItem.taskId ==
                                        netReply.taskId) {
                                    hasCachedReply = false;
                                    ReplyCellCache.getInstance().removeReplyCell(commentId);
                                }
                            }
                            commentAdapter.removeByTaskId(netReply.taskId);
                            commentAdapter.removeReply(netReply.id);
                            commentAdapter.addReply(new ReplyCell(netReply));
                            pendingReplyCount--;
                            if (pendingReplyCount < 0) {
                                pendingReplyCount = 0;
                            }
                            commentCount++;
                            onUpdateCommentCount();
                            if (hasMvpView()) {
                                getMvpView().showActionError(Math.max(commentAdapter.indexOfReplyTo(netReply), 0));
                            }
                        }
                    }
                }
                break;
            case 14:
                switch (event.itemType) {
                    case 2:
                        // Header digg change for this comment. toggleDigg and toggleBury post
                        // events with listType 14 and itemType 2 in this shape, and a zero offset
                        // causes no refresh.
                        if (event.msgId != commentId) {
                            //不是当前评论，不处理
                            return;
                        }
                        if (event.offset != 0) {
                            detailSlice.update();
                            if (getMvpView() != null && updateItem != null) {
                                getMvpView().updateLoadState(updateItem.userDigg, updateItem.userBury);
                            }
                        }
                        break;
                    case 3:
                        // A digg change on one reply: the first bottom cell with that id gets
                        // offset added to its digg count and level added to its bury count. For
                        // example, offset 1 and level -1 give one more digg, userDigg true, one
                        // less bury and userBury false.
                        if (event.groupId != commentId) {
                            //不属于评论主消息，不处理
                            return;
                        }
                        if (event.offset != 0 || event.level != 0) {
                            CommentDetailListAdapter adapter = commentAdapter;
                            long replyId = event.msgId;
                            int offset = event.offset;
                            int level = event.level;
                            List<ReplyCell> replies = adapter.getBottomCells();
                            Iterator<ReplyCell> iterator = replies.iterator();

                            while (iterator.hasNext()) {
                                ReplyCell replyCell = iterator.next();
                                if (replyCell != null && replyCell.replyItem != null && replyCell.replyItem.id == replyId) {
                                    ReplyItem replyItem = replyCell.replyItem;
                                    replyItem.diggCount += offset;
                                    replyItem.userDigg = offset > 0;
                                    replyItem.buryCount += level;
                                    // Levels other than -1 and 1 change buryCount but leave
                                    // userBury as it is.
                                    if (level == -1) {
                                        replyItem.userBury = false;
                                    } else if (level == 1) {
                                        replyItem.userBury = true;
                                    }
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                // Dislikes: for the comment itself only an update is logged. For a reply, the cell
                // is removed and the count lowered when both ids are positive, and dislikeReply is
                // called in either case.
                JSONObject jsonObject2;
                if (event.itemType == 2) {
                    jsonObject2 = StringLogUtils.createJsonWithLong("comment_id", event.msgId);
                    StringLogUtils.postCommentUpdate(1, "dislike_comment", jsonObject2);
                } else if (event.itemType == 3) {
                    if (event.groupId > 0 && event.msgId > 0) {
                        commentAdapter.removeReply(event.msgId);
                        commentCount--;
                        onUpdateCommentCount();
                    }
                    CommentReplyActions.dislikeReply(event.groupId, event.msgId);
                }
                break;
            case 1:
                // 删评论成功之后的通知
                if (event.itemType == 2) {
                    if (event.msgId == commentId && commentId > 0) {
                        if (hasMvpView()) {
                            getMvpView().showEmpty();
                        }
                    }
                    jsonObject2 = StringLogUtils.createJsonWithLong("comment_id", event.msgId);
                    StringLogUtils.postCommentUpdate(1, "delete_comment", jsonObject2);
                } else if (event.itemType == 3) {
                    if (event.groupId > 0 && event.msgId > 0) {
                        commentAdapter.removeReply(event.msgId);
                        commentCount--;
                        onUpdateCommentCount();
                    }
                    CommentReplyActions.deleteReply(event.groupId, event.msgId);
                }
                break;
        }
    }

    /**
     * Sends the digg or cancel request, then updates the item at once without waiting for the
     * result. Digging also clears an existing bury; for example, a buried item that is digged ends
     * with userBury false and both counts passed through CommentUtils.adjustCount.
     */
    public void toggleDigg(String impressionId) {
        if (updateItem != null && commentId > 0) {
            boolean isAlradyDigg = updateItem.userDigg;
            String action = !isAlradyDigg ? "digg" : "cancel_digg";
            DiggRequest request = new DiggRequest(action, commentId);
            if (updateItem.group != null) {
                request.groupId = updateItem.group.groupId;
            }
            if (actionListener != null) {
                actionListener.onTextAction(detailSlice, request, impressionId);
            }
            updateItem.userDigg = !isAlradyDigg;
            updateItem.diggCount = CommentUtils.adjustCount(!isAlradyDigg, updateItem.diggCount);
            if (updateItem.userBury && !isAlradyDigg) { //与踩取消互斥
                updateItem.userBury = false;
                updateItem.buryCount = CommentUtils.adjustCount(false, updateItem.buryCount);
            }
            CommentState2 event = new CommentState2(14, 2, 0L, commentId);
            event.offset = isAlradyDigg ? -1 : 1;
            BusProvider.post(event);
        }

    }

    /**
     * Burying clears an existing digg. The posted offset comes from the digg state after the
     * update, so it is -1 whenever the item ends up not digged.
     */
    public void toggleBury(String impressionId, boolean isBury) {
        if (updateItem != null && commentId > 0) {
            String action = isBury ? "bury" : "cancel_bury";
            DiggRequest request = new DiggRequest(action, commentId);
            if (updateItem.group != null) {
                request.groupId = updateItem.group.groupId;
            }
            if (actionListener != null) {
                actionListener.onTextAction(detailSlice, request, impressionId);
            }
            updateItem.userBury = isBury;
            updateItem.buryCount = CommentUtils.adjustCount(isBury, updateItem.buryCount);
            if (updateItem.userDigg && isBury) {
                updateItem.userDigg = false;
                updateItem.diggCount = CommentUtils.adjustCount(false, updateItem.diggCount);
            }
            CommentState2 event = new CommentState2(14, 2, 0L, commentId);
            event.offset = !updateItem.userDigg ? -1 : 1;
            BusProvider.post(event);
        }


    }

    @Override
    public void onUpdateItemLoaded(long commentId, final UpdateItem cachedUpdateItem) {
        if(commentId!=this.commentId){
            return;
        }
        bindUpdateItem(cachedUpdateItem);
        if (hasMvpView()) {
            getMvpView().updateItemCount(sceneType, cachedUpdateItem.buryStyle);
        }
        if (showCommentDialog) {
            showCommentDialog = false;
            updateComment(false);
        }
        Bundle appLogBundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(detailSlice.getSliceData());
        appLogBundle.putInt("order", position);
        appLogBundle.putString("comment_enter_from", commentEnterFrom);
        // Copies each key of gd_ext_json into the comment_enter log as text. Malformed JSON is
        // printed and the event is still sent without those keys.
        if (gdExtJson != null) {
            try {
                JSONObject json = new JSONObject(gdExtJson);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    appLogBundle.putString(key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CommentAppLogManager.instance().onEventV3Bundle("comment_enter", appLogBundle);
        // The go-detail screen also sends go_detail, and this happens on every matching item load.
        if (fromGoDetail) {
            Bundle appBundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(detailSlice.getSliceData());
            CommentAppLogManager.instance().onEventV3Bundle("go_detail", appBundle);
        }


    }
}
