/*
 * Converts load-more payloads and UGCVideoEntity lists into feed items for one detail page, stores
 * them in FeedDataManager under the page's detail type, and reports each outcome to the registered
 * MediaListCallback listeners. loadMoreCallback takes a DetailPlaylist whose playlistId picks a
 * parsing branch; coverCallback takes a DetailLabel whose cover JSON goes to the IExitView
 * listeners. notifyResult repeats the entity-to-Media conversion for entities that are already
 * parsed. Each path ends in at most one call per listener: onMediaList with a filtered list,
 * onMediaList with null for an empty page, or onError.
 */
package app.preload;

import android.net.Uri;

import detail.loadmore.exception.DetailLoadMoreException;
import app.detail.model.response.DetailResponse;
import app.detail.net.MediaListCallback;
import app.detail.util.LorveTraUtils;
import app.detail.feed.holder.FeedItemHolder;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.ss.android.common.callback.SSCallback;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.model.CellData;
import com.ss.android.ugc.detail.detail.model.DesImgInfo;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.TTCoverInfo;
import com.ss.android.ugc.detail.detail.presenter.IExitView;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.detail.utils.DetailSchemaTransferUtil;
import com.ss.android.ugc.detail.detail.utils.TikTokUtils;
import com.ss.android.ugc.detail.feed.FeedDataManager;
import com.ss.android.ugc.detail.feed.model.FeedItem;

import d.c.d1.a.model.DetailLabel;
import d.c.d1.a.model.DetailPlaylist;

import java.util.ArrayList;
import java.util.List;

public class DetailFeedLoader {
    public static final String TAG = "f";
    /**
     * Called from every result path of loadMoreCallback and notifyResult; coverCallback never
     * touches it.
     */
    public WeakContainer<MediaListCallback> listeners = new WeakContainer<>();
    /**
     * Only coverCallback notifies these, once each per cover payload, even when the payload could
     * not be parsed.
     */
    public WeakContainer<IExitView> exitViewListeners = new WeakContainer<>();
    public SSCallback loadMoreCallback = new SSCallback() {
        @Override
        public Object onCallback(Object... args) {
            // A missing or wrongly typed first argument is logged and dropped without telling any
            // listener.
            if (args == null || args.length == 0 || !DetailPlaylist.class.isInstance(args[0])) {
                ServiceManager.getService(ITLogService.class).e(TAG, "transinfo in is error");
                return null;
            }
            DetailPlaylist detailPlaylist = (DetailPlaylist) args[0];
            // playlistId carries the method name that selects a branch below; an empty one is
            // logged and dropped. A name matching no branch falls through to return null, also
            // without a listener call.
            String method = detailPlaylist.playlistId;
            if (StringUtils.isEmpty(method)) {
                ServiceManager.getService(ITLogService.class).e(TAG, "transinfo method is null");
                return null;
            }
            // The open URL's page_create_time defaults to -2 when absent. Trace: lastPlayedId -1
            // always passes; lastPlayedId 500 passes only when the URL carries
            // page_create_time=500, and with no such parameter -2 differs from 500, so the payload
            // is dropped.
            long pageCreateTime = LorveTraUtils.getLongParamOrDefault(Uri.parse(params.getOpenUrl()), "page_create_time", -2L);
            long lastPlayedId = detailPlaylist.lastPlayedId;
            // results bound to another page are ignored
            if (lastPlayedId != -1L && pageCreateTime != lastPlayedId) {
                return null;
            }
            // These three method names share one format: urls holds one UGCVideoEntity JSON string
            // per item.
            if ("notifyLoadMoreData".equals(method) || "notifyMusicCollectionLoadMoreData".equals(method) || "notifyProfileNativeLoadMoreData".equals(method)) {
                List<String> urls = detailPlaylist.urls;
                // A null or non-ArrayList urls value, or a shuffled playlist, sends onError to
                // each listener; an ArrayList that is empty sends onMediaList with a null list.
                if ((urls instanceof ArrayList) && !detailPlaylist.isShuffle) {
                    if (!urls.isEmpty()) {
                        FeedItemHolder feedItemHolder = new FeedItemHolder();
                        ArrayList feedItems = new ArrayList();
                        for (int i = 0; i < urls.size(); i++) {
                            String json = urls.get(i);
                            try {
                                // Entries that parse to null or lack raw_data are skipped
                                // silently, so three strings with one missing raw_data yield two
                                // feed items.
                                UGCVideoEntity entity = JSONConverter.fromJson(json, UGCVideoEntity.class);
                                if (entity != null && entity.raw_data != null) {
                                    // Builds the same Media and type-3 FeedItem as notifyResult:
                                    // transfer the entity, take log info from
                                    // raw_data.detail_schema, then build UGC and follow info.
                                    Media media = new Media();
                                    media.transfer(entity);
                                    media.setLogInfo(DetailSchemaTransferUtil.getUrlInfo(Uri.parse(entity.raw_data.detail_schema)));
                                    media.buildUGCInfo(1073741824);
                                    media.buildFollowInfo(1073741824);
                                    FeedItem feedItem = new FeedItem();
                                    feedItem.setType(3);
                                    feedItem.setObject(media);
                                    feedItems.add(feedItem);
                                }
                            } catch (Exception e) {
                                // One bad entry aborts the whole page: items parsed so far are
                                // discarded, nothing is stored, and each listener gets a single
                                // onError.
                                ExceptionMonitor.ensureNotReachHere(e, "parseLoadmoreData parse model error");
                                for (MediaListCallback listener : listeners) {
                                    listener.onError(new Exception("parseLoadmoreData parse model error"), detailPlaylist.isLoop, false, false, false);
                                }
                                return null;
                            }
                        }
                        // Listeners receive a filtered list built from this separate copy, not the
                        // list handed to FeedDataManager.
                        ArrayList copiedItems = new ArrayList();
                        copiedItems.addAll(feedItems);
                        feedItemHolder.feedItems = feedItems;
                        // Items are stored twice under the page's detail type, through
                        // addFeedItemAndExtra and storeToMap, before any listener is notified.
                        FeedDataManager.inst().addFeedItemAndExtra(params.getDetailType(), feedItemHolder, false);
                        FeedDataManager.inst().storeToMap(params.getDetailType(), feedItemHolder.feedItems, false);
                        for (MediaListCallback listener : listeners) {
                            // The third argument is the playlist's isLoop flag here and in every
                            // other call of this branch.
                            listener.onMediaList(DetailManager.inst().filterDataFromFeedList(copiedItems), true, detailPlaylist.isLoop, false, false, false);
                        }
                        return null;
                    }
                    for (MediaListCallback listener : listeners) {
                        listener.onMediaList(null, true, detailPlaylist.isLoop, false, false, false);
                    }
                } else {
                    for (MediaListCallback listener : listeners) {
                        listener.onError(new Exception("parseLoadmoreData data is not ArrayList || infoInModel.isError()"), detailPlaylist.isLoop, false, false, false);
                    }
                }
            } else if ("notifyProfileLoadMoreData".equals(method)) {
                // The profile branch reads only the first url, as a whole DetailResponse JSON; a
                // missing or empty first entry yields DetailLoadMoreException with code -2.
                String json = (detailPlaylist.urls == null || detailPlaylist.urls.isEmpty()) ? null : detailPlaylist.urls.get(0);
                if (StringUtils.isEmpty(json)) {
                    for (MediaListCallback listener : listeners) {
                        listener.onError(new DetailLoadMoreException("parseProfileLoadmoreData:data is empty", -2), detailPlaylist.isLoop, false, false, false);
                    }
                } else {
                    try {
                        DetailResponse detailResponse = JSONConverter.fromJson(json, DetailResponse.class);
                        // Only a response whose message equals "success" counts; anything else,
                        // including null from the parser, yields code -1. Success paths pass the
                        // response's hasMore as the third argument, while error paths keep isLoop.
                        if (detailResponse != null && "success".equals(detailResponse.message)) {
                            List<CellData> data = detailResponse.data;
                            if (data != null && data.size() != 0) {
                                // Unlike the other branch, these items go straight to listeners
                                // without being stored in FeedDataManager.
                                List<FeedItem> profileItems = TikTokUtils.generateFeedItemList(detailResponse.data, params.getDetailType());
                                for (MediaListCallback listener : listeners) {
                                    listener.onMediaList(DetailManager.inst().filterDataFromFeedList(profileItems), true, detailResponse.hasMore, false, false, false);
                                }
                            } else {
                                // A successful response with null or no data is an empty page, not
                                // an error.
                                for (MediaListCallback listener : listeners) {
                                    listener.onMediaList(null, true, detailResponse.hasMore, false, false, false);
                                }
                            }
                        } else {
                            for (MediaListCallback listener : listeners) {
                                listener.onError(new DetailLoadMoreException("parseProfileLoadmoreData:profileVideoModel == null or message is fail", -1), detailPlaylist.isLoop, false, false, false);
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any Throwable from parsing or conversion, errors included, is monitored,
                        // logged and reported as a plain Exception.
                        ExceptionMonitor.ensureNotReachHere(throwable, "parseProfileLoadmoreData load more error");
                        ServiceManager.getService(ITLogService.class).e(TAG, "func: parseProfileLoadmoreData, msg: parseProfileLoadmoreData load more error", throwable);
                        for (MediaListCallback listener : listeners) {
                            listener.onError(new Exception("parseProfileLoadmoreData load more error"), detailPlaylist.isLoop, false, false, false);
                        }
                    }
                }
            }
            return null;
        }
    };
    /**
     * Parses the DetailLabel's text as TTCoverInfo and passes its exit image info and image path
     * to every IExitView. A parse failure or null result leaves both values null, and listeners
     * are still called with the nulls, so they must accept them.
     */
    public SSCallback coverCallback = new SSCallback() {
        @Override
        public Object onCallback(Object... args) {
            // As in loadMoreCallback, a missing or wrongly typed argument is logged and dropped
            // before any listener runs.
            if (args == null || args.length == 0 || !DetailLabel.class.isInstance(args[0])) {
                ServiceManager.getService(ITLogService.class).e(TAG, "mLocationCallback in is error");
                return null;
            }
            DetailLabel detailLabel = (DetailLabel) args[0];
            TTCoverInfo coverInfo = null;
            try {
                coverInfo = JSONConverter.fromJson(detailLabel.text, TTCoverInfo.class);
            } catch (Exception e) {
                // unparsable cover info is treated as missing
            }
            DesImgInfo exitImageInfo;
            String imagePath;
            if (coverInfo != null) {
                exitImageInfo = coverInfo.getExitImageInfo();
                imagePath = coverInfo.getImagePath();
            } else {
                imagePath = null;
                exitImageInfo = null;
            }
            for (IExitView exitView : exitViewListeners) {
                exitView.onNewImageInfo(exitImageInfo, imagePath);
            }
            return null;
        }
    };
    /**
     * The callback fields above are created before the constructor assigns this, but they read it
     * only when invoked, after construction.
     */
    public final TikTokParams params;

    public DetailFeedLoader(TikTokParams tikTokParams) {
        this.params = tikTokParams;
    }

    /**
     * Same conversion as loadMoreCallback's list branch, but for entities already parsed. A null
     * list is an error and an empty list an empty page; otherwise entries that are null or lack
     * raw_data are skipped, and any exception during conversion aborts the page before anything is
     * stored. Example: [e1, null, e3] with both non-null entities valid stores and reports two
     * items.
     */
    public void notifyResult(List<UGCVideoEntity> list, boolean isLoop) {
        if (list == null) {
            for (MediaListCallback listener : this.listeners) {
                listener.onError(new Exception("notifyResult parse model error list == null"), isLoop, false, false, false);
            }
        } else if (list.isEmpty()) {
            for (MediaListCallback listener : this.listeners) {
                listener.onMediaList(null, true, isLoop, false, false, false);
            }
        } else {
            FeedItemHolder feedItemHolder = new FeedItemHolder();
            ArrayList feedItems = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                try {
                    UGCVideoEntity entity = list.get(i);
                    if (entity != null && entity.raw_data != null) {
                        Media media = new Media();
                        media.transfer(entity);
                        media.setLogInfo(DetailSchemaTransferUtil.getUrlInfo(Uri.parse(entity.raw_data.detail_schema)));
                        media.buildUGCInfo(1073741824);
                        media.buildFollowInfo(1073741824);
                        FeedItem feedItem = new FeedItem();
                        feedItem.setType(3);
                        feedItem.setObject(media);
                        feedItems.add(feedItem);
                    }
                } catch (Exception e) {
                    // Monitored and logged, then one onError per listener; the return keeps
                    // partial results out of FeedDataManager.
                    ExceptionMonitor.ensureNotReachHere(e, "notifyResult parse model error");
                    ServiceManager.getService(ITLogService.class).e(TAG, "func: notifyResult, msg: notifyResult parse model error", e);
                    for (MediaListCallback listener : this.listeners) {
                        listener.onError(new Exception("notifyResult parse model error"), isLoop, false, false, false);
                    }
                    return;
                }
            }
            // As in loadMoreCallback, listeners get a filtered list built from this copy, while
            // the original goes to FeedDataManager first.
            ArrayList copiedItems = new ArrayList();
            copiedItems.addAll(feedItems);
            feedItemHolder.feedItems = feedItems;
            FeedDataManager.inst().addFeedItemAndExtra(this.params.getDetailType(), feedItemHolder, false);
            FeedDataManager.inst().storeToMap(this.params.getDetailType(), feedItemHolder.feedItems, false);
            for (MediaListCallback listener : this.listeners) {
                listener.onMediaList(DetailManager.inst().filterDataFromFeedList(copiedItems), true, isLoop, false, false, false);
            }
        }
    }
}
