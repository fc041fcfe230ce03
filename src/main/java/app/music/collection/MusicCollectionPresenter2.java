/*
 * Drives a music collection screen: a two-column grid of videos that share one music track, with a
 * header holding the track's info and a favorite toggle, a bottom view, and a footer showing
 * paging state. onCreate reads the music id, extra JSON and source group id, builds the header and
 * bottom interactors and the footer, and logs an entry event; configRecyclerView then wires the
 * grid and needs those objects to exist. fetchMusicList commits page requests to TaskManager using
 * totalCount as offset and lastGroupId as cursor, and handleMsg routes their results to
 * handleMusicMessage, which appends items and updates hasMore and the footer. Requests coded 1003
 * serve the detail page, whose results are passed to it as a DetailPlaylist through
 * CallbackCenter, tagged with startTime. Bus subscribers keep the listed items in step with digg
 * counts, deletions and follow changes made elsewhere.
 */
package app.music.collection;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.article.common.utils.WeakReferenceWrapper;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.smallvideo.depend.ISmallVideoCommonService;
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend;
import com.bytedance.smallvideo.plugin.R;
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.ActionData;
import com.bytedance.tiktok.base.model.base.User;
import com.bytedance.tiktok.base.model.base.UserInfo;
import com.bytedance.tiktok.base.model.base.UserRelation;
import com.bytedance.tiktok.base.util.TaskManager;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.collection.api.ICollectionApi;
import com.ss.android.ugc.detail.collection.model.AlbumResponse;
import com.ss.android.ugc.detail.collection.model.VideoResponse;
import com.ss.android.ugc.detail.detail.model.CellData;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.event.DeleteStatisticEvent;

import app.feed.tiktok.ShortVideoCallbackTypes;
import app.preload.ItemShowHelper;
import app.preload.ItemShowScrollListener;
import app.recycler.overscroll.HeaderFooterAdapter;
import app.smallvideo.musicheader.LoadMoreScrollListener;
import app.smallvideo.musicheader.LoadingFooter;
import app.smallvideo.musicheader.MusicCollectionHeader;
import app.smallvideo.musicheader.MusicCollectionView;
import app.topic.vote.video.GridSpacingDecoration;
import app.topic.vote.video.MusicCollectionAdapter;
import detail.model.DetailDataHolder;
import detail.model.DetailSyncHolder;
import d.c.d1.a.model.DetailMediaItem;
import d.c.d1.a.model.DetailPlaylist;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicCollectionPresenter2 extends MusicCollectionPresenter implements WeakHandler.IHandler, LoadMoreListener,
        MusicCollectionHeaderInteractor.HeaderListener {

    /**
     * Id of the music whose videos are listed; fetchMusicList sends nothing when it is zero or
     * negative, and throws instead when the log service reports debug.
     */
    public long musicId;
    public String extraJson;
    public MusicCollectionHeaderInteractor favorModel;
    public WeakHandler handler;
    /**
     * totalCount as it was at the last scroll-triggered fetch; onBottom compares against it so the
     * same offset is not requested twice while the grid stays at its bottom.
     */
    public int lastRequestCount = 0;
    /**
     * Taken from each page's has_more; once false, fetchMusicList sends no request and at most
     * tells the detail page that nothing is left.
     */
    public boolean hasMore = true;
    public MusicCollectionBottomInteractor viewBinder;
    /**
     * True while a favorite request is in flight; handleFavorBtnClick ignores clicks until
     * favorCallback clears it.
     */
    public boolean requesting;
    /**
     * Creation time of this screen, handed to the adapter, written as lastPlayedId into every
     * DetailPlaylist and compared with publishTime of DetailDataHolder events, so it marks the
     * exchange with the detail page as belonging to this presenter.
     */
    public long startTime;
    public LoadingFooter loadMoreView;
    public MusicCollectionAdapter adapter;
    /**
     * Sum of getTotal_number over all received pages; sent as the offset of the next request and
     * used by onBottom's duplicate check.
     */
    public int totalCount;
    /**
     * Cursor sent with the next page request, recomputed after each successful page in
     * handleMusicMessage.
     */
    public long lastGroupId;
    /**
     * Read from the launching bundle under extra_from_group_id and passed unchanged with every
     * page request.
     */
    public long fromGroupId = 0;
    public Activity activity;

    public MusicCollectionPresenter2(Activity activity) {
        super(activity);
        this.activity = activity;
        BusProvider.register(this);
    }

    @Override
    public boolean hasMvpView() {
        return false;
    }

    @Override
    public void onCreate(Bundle intentBundle, Bundle savedInstanceState) {
        super.onCreate(intentBundle, savedInstanceState);
        startTime = System.currentTimeMillis();
        // Saved state takes priority so a recreated screen keeps its music id, JSON and source
        // group; without it, intentBundle must be non-null.
        if (savedInstanceState != null) {
            musicId = savedInstanceState.getLong("extra_music_id");
            extraJson = savedInstanceState.getString("extra_json_str");
            fromGroupId = savedInstanceState.getLong("extra_from_group_id");
        } else {
            musicId = intentBundle.getLong("extra_music_id");
            extraJson = intentBundle.getString("extra_json_str");
            fromGroupId = intentBundle.getLong("extra_from_group_id");
        }

        // The handler holds this presenter weakly and delivers page results to handleMsg.
        handler = new WeakHandler(this);
        // The header interactor loads album info, owns the favorite flag and calls back here
        // through HeaderListener.
        favorModel = new MusicCollectionHeaderInteractor(activity, musicId);
        favorModel.listener = this;
        favorModel.musicTitle = extraJson;
        addInteractor(favorModel);
        viewBinder = new MusicCollectionBottomInteractor(activity, musicId);
        viewBinder.extraJson = extraJson;
        addInteractor(viewBinder);
        // The footer's view is added below the grid in configRecyclerView, and handleMusicMessage
        // sets its text and clickability from paging state.
        loadMoreView = new LoadingFooter(activity, this);
        // Follow results then arrive in onUserActionDone; if the service is absent nothing is
        // registered, and onDestroy checks the same way before unregistering.
        ISmallVideoUGCDepend appMusicDepend = ServiceManager.getService(ISmallVideoUGCDepend.class);
        if (appMusicDepend != null) {
            appMusicDepend.registerActionMonitor(activity, this);
        }
        appendEnterCategoryTrack(extraJson, musicId);
    }

    /**
     * Builds the show_publisher event from extraJson: category_name comes from category_id when
     * that key exists, else from category_name. If parsing extraJson throws, the event is still
     * sent, with a null extra object.
     */
    private void appendEnterCategoryTrack(String extraJson, long musicId) {
        JSONObject extraObject = null;
        try {
            JSONObject json = new JSONObject(extraJson);
            extraObject = new JSONObject();
            if (json.has("category_id")) {
                extraObject.put("category_name", json.opt("category_id"));
            } else {
                extraObject.put("category_name", json.opt("category_name"));
            }

            extraObject.put("entrance", "music");
            extraObject.put("concern_id", json.opt("concern_id"));
            extraObject.put("music", String.valueOf(musicId));
            extraObject.put("enter_group_id", json.opt("enter_group_id"));
            extraObject.put("enter_item_id", json.opt("enter_item_id"));
            extraObject.put("enter_group_source", json.opt("enter_group_source"));

            // optString yields an empty string for a missing key, so absent topic and position
            // fields are left out rather than written empty.
            String topicName = json.optString("topic_activity_name");
            if (!TextUtils.isEmpty(topicName)) {
                extraObject.put("topic_activity_name", topicName);
            }
            String activityPosition = json.optString("activity_position");
            if (!TextUtils.isEmpty(activityPosition)) {
                extraObject.put("activity_position", activityPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
            extraObject = null;
        }
        AppLogNewUtils.onEventV3("show_publisher", extraObject);
    }

    @Override
    public void onDestroy() {
        // Removing all pending messages keeps page results from reaching a destroyed screen; the
        // unregister calls mirror onCreate and the constructor.
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        ISmallVideoUGCDepend appMusicDepend = ServiceManager.getService(ISmallVideoUGCDepend.class);
        if (appMusicDepend != null) {
            appMusicDepend.unRegisterActionMonitor(activity, this);
        }
        BusProvider.unregister(this);
    }

    @Override
    public void configRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Relies on favorModel and loadMoreView from onCreate. Cells of the two-column vertical
        // staggered grid get 1dp spacing between and below them.
        GridSpacingDecoration.SpacingConfig config = new GridSpacingDecoration.SpacingConfig();
        config.bottomSpacing = (int) UIUtils.dip2Px(activity, 1);
        config.spacing = (int) UIUtils.dip2Px(activity, 1);
        GridSpacingDecoration decoration = new GridSpacingDecoration(config);
        final StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(decoration);

        adapter = new MusicCollectionAdapter(startTime);
        ItemShowHelper itemShowHelper = adapter.showTracker;
        // Show tracking is attached only if the list is visible at setup time; a hidden list gets
        // no ItemShowScrollListener.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            itemShowHelper.setRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new ItemShowScrollListener(itemShowHelper));
        }
        // The wrapper puts the header interactor's root view above the videos and the loading
        // footer after them.
        HeaderFooterAdapter footerAdapter = new HeaderFooterAdapter(null, null, adapter);
        footerAdapter.addHeaderView(((MusicCollectionHeader) favorModel.getMvpView()).rootView);
        footerAdapter.addFooterView(loadMoreView.loadingView);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(recyclerView) {
            public int[] firstVisiblePositions;

            @Override
            public void onBottom() {
                final int currCnt = totalCount;
                // Skips a fetch when totalCount has not changed since the last one. Example: after
                // the first page totalCount is 10 and lastRequestCount 0, so one fetch goes out
                // and lastRequestCount becomes 10; further bottom hits before the reply see 10 ==
                // 10 and return.
                if (currCnt != 0 && currCnt == lastRequestCount) {
                    return;
                }

                lastRequestCount = currCnt;
                fetchMusicList(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
                    if (firstVisiblePositions == null) {
                        firstVisiblePositions = new int[layoutManager.getSpanCount()];
                    }
                    layoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
                    // The smallest first visible position across the columns tells whether the
                    // list is at its top; for positions {2, 0} it is 0.
                    int firstVisiblePosition = firstVisiblePositions[0];
                    for (int pos : firstVisiblePositions) {
                        if (pos < firstVisiblePosition) {
                            firstVisiblePosition = pos;
                        }
                    }
                    View titleView = favorModel.headerHelper.titleView;
                    MusicCollectionHeader header = favorModel.getMvpView();
                    Rect rect = new Rect();
                    // the title is hidden while the header's music name is on screen (or empty) at the top of the list
                    boolean musicInfoVisible = header.musicInfoView.getGlobalVisibleRect(rect)
                            || TextUtils.isEmpty(header.musicInfoView.getText());
                    UIUtils.setViewVisibility(titleView,
                            musicInfoVisible && firstVisiblePosition <= 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        UIUtils.updateLayoutMargin(recyclerView, -3, (int) UIUtils.dip2Px(recyclerView.getContext(), 44), -3, -3);
    }

    @Override
    public void addBottomView(FrameLayout container) {
        if (null == container) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom interactor's view sits 15dp above the container's bottom edge, centered
        // horizontally; handleMusicMessage sets it visible after each successful page.
        layoutParams.bottomMargin = (int)UIUtils.dip2Px(container.getContext(), 15f);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(((MusicCollectionBottomInteractor.BottomViewHolder) viewBinder.getMvpView()).bottomView,
                layoutParams);
    }

    @Override
    public void handleFavorBtnClick() {
        // The flag is flipped before the request so the view updates at once; favorCallback undoes
        // it on any failure, and requesting blocks another toggle until the answer arrives.
        if (getMvpView() == null || requesting) {
            return;
        }
        favorModel.setFavorited(!favorModel.isFavorited());
        getMvpView().setVisible(favorModel.isFavorited());
        boolean favor = favorModel.isFavorited();
        // 基础统计
        JSONObject extra = new JSONObject();
        try {
            extra.put("music", musicId);
            extra.put("position", "music_collection");
        } catch (JSONException e) {
        }
        AppLogNewUtils.onEventV3(favor ? "favorite_music" : "unfavorite_music",
                extra);
        //开始网络请求
        ICollectionApi api = RetrofitUtils.createOkService(ServiceManager.getService(
                ISmallVideoCommonDepend.class).getAPI_URL_PREFIX_I(), ICollectionApi.class);
        // Action code 1 asks to favorite and 2 to unfavorite, chosen from the flag as already
        // flipped.
        api.doFavorMusic(musicId, favorModel.isFavorited() ? 1 : 2).enqueue(
                WeakReferenceWrapper.wrap(favorCallback));
        requesting = true;
    }

    @Override
    public void handleShareBtnClick() {
        // Sharing needs the share info of album info already loaded by the header interactor;
        // without it only a toast is shown.
        AlbumResponse albumResponse = favorModel.albumResponse;
        if (albumResponse == null || albumResponse.getData() == null
                || favorModel.albumResponse.getData().getShare_info() == null) {
            ToastUtils.showToast(activity, R.string.smallvideo_share_content_empty);
            return;
        }
        ServiceManager.getService(ISmallVideoCommonDepend.class).getSmallVideoMusicHelper(activity, extraJson, musicId,
                favorModel.albumResponse.getData().getShare_info()).onShare();
    }

    @Override
    public void loadMore() {
        fetchMusicList(false);
    }

    @Override
    public void handleRetryViewClick() {
        // Retry puts the view back into the state queryData starts from (not muted, playing) and
        // reloads both album info and the video list.
        if (getMvpView() == null) {
            return;
        }
        getMvpView().setMuted(false);
        getMvpView().setPlaying(true);
        if (favorModel != null) {
            favorModel.fetchAlbumInfo();
        }
        fetchMusicList(false);
    }

    @Override
    public void onUserLoaded(int tag, BaseUser user) {

    }

    @Override
    public void onUserActionDone(int tag, int actionType, BaseUser user) {
        // Copies the user's new follow state into every listed video whose author has that user
        // id, so all cards by one author agree; cells with a null video, author, info or relation
        // are skipped.
        if (user == null || adapter == null) {
            return;
        }
        for (CellData cellData : adapter.items) {
            if (cellData == null) {
                continue;
            }
            UGCVideoEntity.UGCVideo video = cellData.raw_data;
            if (video == null) {
                continue;
            }
            User videoUser = video.user;
            if (videoUser == null) {
                continue;
            }
            UserInfo info = videoUser.info;
            if (info != null && info.user_id == user.mUserId) {
                UserRelation relation = videoUser.relation;
                if (relation != null) {
                    relation.is_following = user.isFollowing() ? 1 : 0;
                }
            }
        }
    }

    /**
     * Clears requesting on every outcome. Failure toasts read the flag after rollbackFavor has
     * restored it, so they name the attempted action: if the user tried to unfavorite, the flag is
     * back to true and the unfavorite failure text appears.
     */
    public Callback<String> favorCallback = new Callback<String>() {
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            requesting = false;
            rollbackFavor(MusicCollectionPresenter2.this);
            if (getMvpView() != null) {
                ToastUtils.showToast(activity, favorModel.isFavorited() ? R.string.smallvideo_unfavor_music_fail :
                        R.string.smallvideo_favor_music_fail);
            }
        }

        @Override
        public void onResponse(Call<String> call, SsResponse<String> response) {
            requesting = false;
            boolean hasError;
            try {
                JSONObject obj = new JSONObject(response.body());
                // Any nonzero status_code counts as failure; code 2 with non-empty error_tips
                // shows the server's text, other codes the generic failure string. A body that is
                // not JSON also rolls back.
                hasError = obj.optInt("status_code", 0) != 0;
                if (hasError) {
                    rollbackFavor(MusicCollectionPresenter2.this);
                    if (getMvpView() != null) {
                        if (obj.optInt("status_code", 0) == 2 && !TextUtils.isEmpty(obj.optString("error_tips", ""))) {
                            ToastUtils.showToast(activity, obj.optString("error_tips"));
                        } else {
                            ToastUtils.showToast(activity, favorModel.isFavorited() ? R.string.smallvideo_unfavor_music_fail :
                                    R.string.smallvideo_favor_music_fail);
                        }
                    }
                } else {
                    if (getMvpView() != null) {
                        ToastUtils.showToast(activity, favorModel.isFavorited() ? R.string.smallvideo_favor_music_success :
                                R.string.smallvideo_unfavor_music_success);
                    }
                }
            } catch (JSONException e) {
                rollbackFavor(MusicCollectionPresenter2.this);
                if (getMvpView() != null) {
                    ToastUtils.showToast(activity, favorModel.isFavorited() ? R.string.smallvideo_unfavor_music_fail : R.string.smallvideo_favor_music_fail);
                }
            }
        }
    };

    /**
     * Inverts the flag again, undoing the flip made in handleFavorBtnClick, and updates the view
     * when one is attached.
     */
    public static void rollbackFavor(MusicCollectionPresenter2 presenter) {
        presenter.favorModel.setFavorited(!presenter.favorModel.isFavorited());
        if (presenter.getMvpView() != null) {
            presenter.getMvpView().setVisible(presenter.favorModel.isFavorited());
        }
    }

    /**
     * isNotifyNextLoad marks a request made for the detail page; it picks message code 1003
     * instead of 1002, which tells handleMusicMessage to forward the result.
     */
    public final void fetchMusicList(final boolean isNotifyNextLoad) {
        // With no pages left, only a detail page request gets an answer: an empty playlist telling
        // it that nothing more exists.
        if (!hasMore) {
            if (isNotifyNextLoad) {
                DetailPlaylist detailPlaylist = new DetailPlaylist();
                detailPlaylist.urls = new ArrayList<>();
                detailPlaylist.isShuffle = false;
                detailPlaylist.isLoop = false;
                detailPlaylist.playlistId = "notifyMusicCollectionLoadMoreData";
                detailPlaylist.lastPlayedId = startTime;
                CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn, detailPlaylist);
            }
            return;
        }
        if (musicId <= 0) {
            if (ServiceManager.getService(ITLogService.class).debug()) {
                throw new IllegalArgumentException("musicId can not be 0");
            }
            return;
        }
        // The callable reads paging state when it runs, not when it is committed, and asks for 10
        // items after offset totalCount, starting from lastGroupId. A null body or nonzero
        // status_code throws, so no VideoResponse is returned; handleMusicMessage treats any
        // message object that is not a VideoResponse as a failure.
        TaskManager.inst().commit(handler, new Callable() {
            @Override
            public Object call() throws Exception {
                final long musicId = MusicCollectionPresenter2.this.musicId;
                final long lastGroupId = MusicCollectionPresenter2.this.lastGroupId;
                final int offset = MusicCollectionPresenter2.this.totalCount;
                final long fromGroupId = MusicCollectionPresenter2.this.fromGroupId;
                ICollectionApi api = RetrofitUtils.createOkService(ServiceManager.getService(ISmallVideoCommonService.class).getVideoConstantsPrefix(), ICollectionApi.class);
                JSONObject jsonObject = new JSONObject();
                // The object filled by appendPlayUrlParam goes with the request as a JSON string.
                ServiceManager.getService(ISmallVideoCommonService.class).appendPlayUrlParam(jsonObject);
                Call<VideoResponse> requestCall = api.getAlbumVideoList(musicId, lastGroupId, offset, 10,
                        jsonObject.toString(),fromGroupId);
                VideoResponse response = requestCall.execute().body();
                if (response != null && response.getStatus_code() == 0) {
                    return response;
                }
                throw new IllegalStateException("VideoResponse Error");
            }
        }, isNotifyNextLoad ? 1003 : 1002);
    }

    @Subscriber
    private void onTiktokSyncData(DetailSyncHolder syncData) {
        if (syncData.model == null || adapter == null) {
            return;
        }
        ShortVideoDataSyncModel data = syncData.model;
        long groupId = data.getVideoID();
        int userDigg = data.getUserDigg();
        int digCount = data.getDiggCount();
        int commentCout = data.getCommentCount();
        int playerCount = data.getPlayCount();
        int userRepin = data.getUserRepin();
        int index = -1;
        int pos = -1;
        // index is advanced before the null check so it keeps equal to the item's list position
        // even when null cells are skipped.
        for (CellData item : adapter.items) {
            index++;
            if (item == null) {
                continue;
            }
            UGCVideoEntity.UGCVideo video = item.raw_data;
            if (video != null && video.group_id == groupId) {
                pos = index;
                break;
            }
        }

        if (pos < 0) {
            return;
        }

        ActionData action = adapter.items.get(pos).raw_data.action;
        if (action == null) {
            return;
        }

        action.user_digg = userDigg;
        action.comment_count = commentCout;
        action.play_count = playerCount;
        action.digg_count = digCount;
        action.user_repin = userRepin;
    }

    @Subscriber
    public void onDeleteVideo(DeleteStatisticEvent event) {
        if (event == null || event.media == null || adapter == null) {
            return;
        }

        Media media = event.media;
        long groupId = media.getId();
        if (adapter.items == null || adapter.items.isEmpty()) {
            return;
        }

        int pos = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            CellData cellData = adapter.items.get(i);
            if (cellData == null) {
                continue;
            }

            UGCVideoEntity.UGCVideo ugcVideo = cellData.raw_data;
            if (ugcVideo != null && ugcVideo.group_id == groupId) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            adapter.items.remove(pos);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * On success appends the page, advances hasMore, totalCount and lastGroupId, sets the footer
     * text and shows the bottom view; on failure turns the footer into a clickable retry. When
     * isLoadMore is set, either outcome is also reported to the detail page as a DetailPlaylist.
     */
    public final void handleMusicMessage(Message msg, boolean isLoadMore) {
        if (msg.obj instanceof VideoResponse) {
            VideoResponse response = (VideoResponse) msg.obj;
            List<CellData> data;
            hasMore = response.isHas_more();
            totalCount += response.getTotal_number();
            data = response.getData();
            if (data != null && !data.isEmpty()) {
                adapter.items.addAll(data);
                adapter.notifyDataSetChanged();
            }
            List<CellData> items = adapter.items;
            // lastGroupId is the cursor for the next page. It is 0 when the list is empty or its
            // last entry or that entry's video data is null.
            lastGroupId = items.isEmpty() || items.get(items.size() - 1) == null
                    || items.get(items.size() - 1).raw_data == null
                    ? 0 : items.get(items.size() - 1).raw_data.group_id;
            // The footer is unclickable in both success states; only the failure branch makes it
            // clickable for retry.
            if (hasMore) {
                loadMoreView.loadingView.setClickable(false);
                loadMoreView.loadingView.setText(loadMoreView.context.getString(R.string.smallvideo_ss_loading));
            } else {
                loadMoreView.loadingView.setClickable(false);
                loadMoreView.loadingView.setText(loadMoreView.context.getString(R.string.smallvideo_no_more_content));
            }
            UIUtils.setViewVisibility(((MusicCollectionBottomInteractor.BottomViewHolder) viewBinder.getMvpView()).bottomView, View.VISIBLE);
            if (getMvpView() != null) {
                getMvpView().setMuted(false);
                getMvpView().setPlaying(false);
            }
            if (isLoadMore) { //加载更多回调到详情页
                // An empty page gives the detail page an empty playlist; otherwise each item with
                // video data is serialized as a UGCVideoEntity carrying raw_data and log_pb, and
                // isLoop carries hasMore.
                if (response.getData() == null || response.getData().isEmpty()) {
                    DetailPlaylist detailPlaylist = new DetailPlaylist();
                    detailPlaylist.urls = new ArrayList<>();
                    detailPlaylist.isShuffle = false;
                    detailPlaylist.isLoop = false;
                    detailPlaylist.lastPlayedId = startTime;
                    detailPlaylist.playlistId = "notifyMusicCollectionLoadMoreData";
                    CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn, detailPlaylist);
                } else {
                    ArrayList<String> urls = new ArrayList<>();

                    for (CellData cellData : response.getData()) {
                        if (cellData == null || cellData.raw_data == null) {
                            continue;
                        }
                        UGCVideoEntity ugcVideoEntity = new UGCVideoEntity(cellData.raw_data.group_id);
                        ugcVideoEntity.raw_data = cellData.raw_data;
                        ugcVideoEntity.log_pb = cellData.log_pb;
                        String json = JSONConverter.toJson(ugcVideoEntity);
                        urls.add(json);
                    }
                    DetailPlaylist detailPlaylist = new DetailPlaylist();
                    detailPlaylist.urls = urls;
                    detailPlaylist.isShuffle = false;
                    detailPlaylist.isLoop = hasMore;
                    detailPlaylist.lastPlayedId = startTime;
                    detailPlaylist.playlistId = "notifyMusicCollectionLoadMoreData";
                    CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn, detailPlaylist);
                }
            }
        } else {
            // The failure playlist is empty with isShuffle true, which sets it apart from the
            // empty success playlist, whose isShuffle is false.
            loadMoreView.loadingView.setClickable(true);
            loadMoreView.loadingView.setText(loadMoreView.context.getString(R.string.smallvideo_retry_des));
            if (isLoadMore) { //加载更多失败要回调给详情页判断
                DetailPlaylist detailPlaylist = new DetailPlaylist();
                detailPlaylist.urls = new ArrayList<>();
                detailPlaylist.isShuffle = true;
                detailPlaylist.isLoop = hasMore;
                detailPlaylist.lastPlayedId = startTime;
                detailPlaylist.playlistId = "notifyMusicCollectionLoadMoreData";
                CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn, detailPlaylist);
            }
            if (getMvpView() != null) {
                // With no items at all the view is muted and the footer hidden; with items present
                // the footer stays visible showing the retry text.
                if (adapter.getItemCount() == 0) {
                    getMvpView().setMuted(true);
                    UIUtils.setViewVisibility(loadMoreView.loadingView, View.GONE);
                } else {
                    UIUtils.setViewVisibility(loadMoreView.loadingView, View.VISIBLE);
                }
                getMvpView().setPlaying(false);
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Results that arrive once the view is gone are dropped, detail page requests included, so
        // no playlist is sent for them.
        if (getMvpView() == null) {
            return;
        }

        switch (msg.what) {
            case 1002:
                handleMusicMessage(msg, false);
                break;
            case 1003:
                handleMusicMessage(msg, true);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null extraJson is saved as an empty string.
        if (outState != null) {
            outState.putLong("extra_music_id", musicId);
            outState.putString("extra_json_str", extraJson == null ? "" : extraJson);
            outState.putLong("extra_from_group_id", fromGroupId);
        }
    }

    @Subscriber
    public void onLoadMoreFronDetailPage(DetailDataHolder detailDataHolder) {
        DetailMediaItem data = detailDataHolder.data;
        if (data != null && adapter != null && data.publishTime == startTime && data.duration == 14) {
            // hand the items the detail page has not received yet over to it
            ArrayList<String> urls = new ArrayList<>();
            // lastPlayPosition marks how many items the detail page already holds, so only the rest are
            // sent. With 23 items and lastPlayPosition 20, three entries go out and lastPlayPosition becomes
            // the adapter's item count.
            for (int i = adapter.lastPlayPosition; i < adapter.items.size(); i++) {
                CellData cellData = adapter.items.get(i);
                if (cellData != null && cellData.raw_data != null) {
                    UGCVideoEntity ugcVideoEntity = new UGCVideoEntity(cellData.raw_data.group_id);
                    ugcVideoEntity.raw_data = cellData.raw_data;
                    ugcVideoEntity.log_pb = cellData.log_pb;
                    urls.add(JSONConverter.toJson(ugcVideoEntity));
                }
            }
            adapter.lastPlayPosition = adapter.getItemCount();
            // When every item was already handed over, a page is fetched for the detail page and
            // handleMusicMessage forwards it; if no pages remain, fetchMusicList answers with an
            // empty playlist.
            if (urls.isEmpty()) {
                fetchMusicList(true);
            } else {
                DetailPlaylist detailPlaylist = new DetailPlaylist();
                detailPlaylist.urls = urls;
                detailPlaylist.isShuffle = false;
                detailPlaylist.isLoop = hasMore;
                detailPlaylist.lastPlayedId = startTime;
                detailPlaylist.playlistId = "notifyMusicCollectionLoadMoreData";
                CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn, detailPlaylist);
            }
        }
    }

    /**
     * Initial load, which needs a non-null view: sets the white theme and the playing state, then
     * loads album info and the first page.
     */
    @Override
    public void queryData() {
        getMvpView().setTheme(MusicCollectionView.Theme.White);
        getMvpView().setPlaying(true);
        favorModel.fetchAlbumInfo();
        fetchMusicList(false);
    }

    @Override
    public View getTitleView() {
        // The header helper's root view; its titleView is the one whose visibility the grid's
        // scroll listener toggles.
        return favorModel.headerHelper.rootView;
    }

    @Override
    public void notifyDataChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
