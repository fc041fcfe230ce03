/*
 * Declares the IService contract for short-video ad features. It covers feed rerank timers and
 * reranking of ad id lists, ad preload, click, webview, dial and form handling, and download
 * binding. It also covers event, MMA and stats reporting, and the detail, image, interaction and
 * comment fragments. Callers work only through these signatures, with Handler and Runnable
 * arguments passed in for timed callbacks.
 */
package com.bytedance.news.ad.api.service.smallvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.components.comment.commentlist.CommentListFragment;
import com.bytedance.news.ad.api.domain.BaseAdEventModel;
import com.bytedance.news.ad.api.domain.event.AdSendStatsData;
import com.bytedance.news.ad.api.domain.shortvideo.IShortVideoAd;
import com.bytedance.news.ad.api.event.AdEventModel;
import com.bytedance.news.common.service.manager.IService;

import adsdk.core.smallvideo.api.shortvideo.listener.AdVideoListener;
import com.ss.android.ugc.detail.detail.model.Media;
import adsdk.core.smallvideo.api.shortvideo.model.feed.FeedViewModel;
import shared.common.ad.api.data.base.AdModelBase;
import adsdk.core.smallvideo.api.shortvideo.rerank.PullReporter;

import java.util.List;

import org.json.JSONObject;

public interface IAdSmallVideoService extends IService {
    /**
     * Interface fields are implicitly public static final, so these five SHOW_TYPE values are
     * compile-time int constants with the distinct codes 0 to 4.
     */
    public int SHOW_TYPE_DEFAULT = 0;
    public int SHOW_TYPE_NO_REWARD = 1;
    public int SHOW_TYPE_ONLY_REWARD_LABEL = 2;
    public int SHOW_TYPE_REWARD_FADE_IN = 3;
    public int SHOW_TYPE_REWARD_BY_STEP = 4;

    boolean doDislike(Context context, long adId, String reason, int scene, JSONObject jsonObject);

    /**
     * This overload takes a feed item position and a PullReporter. The overload below takes a data
     * size plus the Handler and Runnable that the timer is tied to.
     */
    void startAdRerankTimer(int feedVideoReleaseItemPos, PullReporter reporter);

    void startAdRerankTimer(int dataSize, Handler handler, Runnable runnable);

    void cancelRerankTimer();

    /**
     * Takes the total size and the full list separately, and accepts a list of any element type.
     */
    void setAllFeedItemList(int dataSize, List<? extends Object> dataList);

    void setVideoDrawRequestTime(long time);

    void preloadAvailableAd(String direction, boolean force);

    void preloadInteractionAd(CellRef article);

    /**
     * The decision depends only on the two feed flags, whether more data exists and whether a load
     * is running.
     */
    boolean isNeedRerank(boolean hasMore, boolean isLoading);

    void recordRequestFail(boolean requestSuccess);

    /**
     * Takes a list of article ids and a center index and returns an int position.
     */
    int getLatestAdPosition(List<Long> articleIdList, int centerPosition);

    List<Long> getRerankDataIdList();

    int getFeedDrawAdVerticalGuideCount();

    int getFeedDrawAdHorizontalGuideCount();

    void updateCacheShowAd(long adId);

    /**
     * These three methods all work on lists of ad ids, either returning a reranked list or taking
     * a count or position alongside.
     */
    void tryHandleContiguousShortVideoAd(List<Long> videoAdIdList, int count);

    AdVideoListener getSmallVideoAdListener();

    List<Long> rerankCachedData(List<Long> videoAdIds);

    void saveFeedAdToMemory(List<Long> videoAdIds, int videoAdPosition);

    Fragment getDetailFragment(boolean isAllowRecreate);

    void updateMediaStatus(Media mediaStatusInfo, int index);

    String getAdDiscardShowPosition();

    void sendRewardShowEvent(@Nullable IShortVideoAd data);

    /**
     * The widest click entry, which passes the view model, the ad, the event model, the source and
     * click label, a Bundle and the item position together.
     */
    void handleShortVideoClick(Context context, FeedViewModel viewModel, IShortVideoAd ad, BaseAdEventModel event, String source, String click_label, Bundle bundle, int position);

    void openShortVideoWebview(Context context, IShortVideoAd ad, String source, String openUrl, String logExtra);

    /**
     * There are two sendEvent overloads: this one is keyed on an IShortVideoAd with logExtra, the
     * later one on a BaseAdEventModel.
     */
    void sendEvent(IShortVideoAd ad, String tag, String label, String logExtra);

    void sendMmaAppLog(List<String> urlList, long adId, String tag, String refer);

    void bindDownload(Context context, String packageName, String source, String orderId, String logExtra, int flags);

    void unbindDownload(String tag, int status);

    boolean isDownloading(Context context, String packageName);

    void onDialWithEvent(Context context, AdModelBase itemModel, BaseAdEventModel event, String source);

    void openFormWithEvent(Context context, IShortVideoAd ad, BaseAdEventModel event, String source);

    boolean shouldDeleteShortVideoAd(Context context, CellRef itemData);

    int getTiktokAdShowInterval();

    boolean isSupportInteraction();

    /**
     * These three lookups each read ad id, logExtra or expiry from a CellRef. The id comes back as
     * a boxed Long rather than a long.
     */
    Long getFeedAdIdFromFeedAd2(CellRef cellRef);

    String getLogExtraFromFeedAd2(CellRef cellRef);

    boolean isAdExpiredFromFeedAd2(CellRef cellRef);

    public void download(String url);

    public void setVideoSpeed(Object videoSpeed);

    public void sendAdsStats(AdSendStatsData data);

    public Fragment getImageRifleFragment();

    /**
     * Gets the auto-open flag together with the Handler and Runnable used for auto-open, so the
     * implementation can reach that callback when the view is destroyed.
     */
    public void onTikTokDestroyView(boolean autoOpenMode, IShortVideoAd shortVideoAd, Handler handler, Runnable autoOpenRunnable);

    public void sendEvent(BaseAdEventModel event, String tag, String label);

    public void sendShowAdEvent(BaseAdEventModel event, String adType);

    public Fragment getInteractionFragment();

    public Fragment getImageFragment();

    /**
     * The two onAdEvent overloads differ only by the extra adType int.
     */
    public void onAdEvent(AdEventModel event, int adType);

    public void onAdEvent(AdEventModel event);

    public CommentListFragment getAdCommentListFragment();
}
