/*
 * Static helpers shared by the short-video detail screens. They forward network checks and
 * mini-app calls to services from ServiceManager, and turn cell data into feed items registered
 * with FeedDataManager. They update DetailManager and then push a media's like, follow, comment
 * and play counts to VideoPlayController. They also build JSON describing cover images and their
 * on-screen rectangles, and answer small questions about categories and video orientation. A
 * process-wide static flag records whether the cellular-playback toast has been shown, so the
 * toast appears once until the flag is cleared.
 */
package com.ss.android.ugc.detail.detail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend;
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend;
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend;
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.ss.android.action.impression.ImpressionHelper;
import com.ss.android.action.impression.ImpressionSaveData;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.DetailManager;
import com.ss.android.ugc.detail.detail.model.CellData;
import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.detail.model.UGCVideoCell;
import com.ss.android.ugc.detail.detail.model.UrlInfo;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.detail.ui.TikTokParams;
import com.ss.android.ugc.detail.feed.FeedDataManager;
import com.ss.android.ugc.detail.feed.model.FeedItem;
import com.ss.android.ugc.detail.util.VideoPlayController;

import app.detail.control.DetailParams;
import app.detail.feed.holder.FeedItemHolder;
import app.detail.util.LorveTraUtils;
import app.feed.tiktok.ShortVideoCallbackTypes;
import app.settings.SmallVideoSettings;
import app.util2.StringLogUtils;
import d.c.d1.a.model.DetailLabel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TikTokUtils {
  private static final String TAG = TikTokUtils.class.getName();
  public static final int UPDATE_ON_TIKTOK_CHALLENGE = 1;
  public static final int LAYOUT_STYLE_STRONG_COMMENT = 2;
  public static final int LAYOUT_STYLE_EXTERNAL = 3;
  public static final String FROM_CLICK_SEARCH = "click_search";
  //标识是否已显示过移动网络下播放的提示(短视频)
  public static boolean isShownShortVideoCellularToast = false;

  public static boolean isWifi(Context context) {
    return ((ISmallVideoCommonDepend)ServiceManager.getService(ISmallVideoCommonDepend.class)).isWifi(context);
  }

  public static boolean isNetworkAvailable(Context context) {
    return ((ISmallVideoCommonDepend)ServiceManager.getService(ISmallVideoCommonDepend.class)).isNetworkAvailable(context);
  }

  public static void preLoadMiniApp(@NonNull Context context, @NonNull String appId, int scene) {
    ((ISmallVideoBaseDepend) ServiceManager.getService(ISmallVideoBaseDepend.class)).preLoadMiniApp(context, appId, scene);
  }

  public static void jumpToMicroApp(
      @NonNull Context context,
      @NonNull Media media,
      String originalId, String scheme, String autoOpenAppId, String from, String mediaId, String logExtra) {

    ((ISmallVideoBaseDepend) ServiceManager.getService(ISmallVideoBaseDepend.class))
        .jumpToMicroApp(context, media, originalId, scheme, autoOpenAppId, from, mediaId, logExtra);
  }

  /**
   * Takes the first non-empty value among recommend reason, verified-auth text and user
   * description. If all are empty, it returns the description as it is, which may be empty or
   * null; a null media gives null.
   */
  public static String getUserDescText(Media media) {
    if (media == null) return null;
    String data = media.getRecommendReason();
    if (TextUtils.isEmpty(data)) {
      data = media.getUserAuthVerifiedContent();
    }
    if (TextUtils.isEmpty(data)) {
      data = media.getUserDesc();
    }
    return data;
  }

  @Nullable
  public static List<FeedItem> generateFeedItemList(List<CellData> CellDataList, int
      feedTabCategory) {
    // Same as the three-argument form, but never uses the cell's own detail schema.
    return generateFeedItemList(CellDataList, feedTabCategory, false);
  }

  @Nullable
  public static List<FeedItem> generateFeedItemList(List<CellData> CellDataList, int
      feedTabCategory, boolean withCellRef) {
    // A null list gives null. A list with no usable cells gives an empty list and still registers
    // an empty holder with FeedDataManager.
    if (CellDataList == null) {
      return null;
    }

    List<FeedItem> mediaFeedItems = new ArrayList<>();

    for (int i = 0; i < CellDataList.size(); i++) {
      CellData cellData = CellDataList.get(i);

      // Cells with null raw_data are skipped, so the result can be shorter than the input.
      if (cellData != null && cellData.raw_data != null) {
        UGCVideoEntity UGCVideoEntity = new UGCVideoEntity(cellData.raw_data.group_id);
        UGCVideoEntity.raw_data = cellData.raw_data;
        Media media = new Media();
        media.transfer(UGCVideoEntity);
        Uri detailSchemaUri = Uri.parse(UGCVideoEntity.raw_data.detail_schema);
        // log_pb is read before withCellRef may replace the URI, so it always comes from
        // raw_data.detail_schema.
        String logPb = LorveTraUtils.getStringParam(detailSchemaUri, "log_pb");
        if (withCellRef && !TextUtils.isEmpty(cellData.detail_schema)) {
          detailSchemaUri = Uri.parse(cellData.detail_schema);
        }
        UrlInfo urlInfo = DetailSchemaTransferUtil.getUrlInfo(detailSchemaUri);
        media.setLogInfo(urlInfo);
        // The schema's log_pb is used only when the URL info did not already set one.
        if (media.getLog_pb() == null) {
          media.setLog_pb(logPb);
        }
        FeedItem feedItem = new FeedItem();
        feedItem.setType(3);
        feedItem.setObject(media);

        media.buildUGCInfo();
        media.buildFollowInfo(4, 8);
        mediaFeedItems.add(feedItem);
      }
    }
    // Copied before the holder is handed to FeedDataManager, so the returned list keeps the built
    // items and their order even if the manager changes the holder's list.
    ArrayList<FeedItem> mediaFeedItemsUnchanged = new ArrayList<FeedItem>(mediaFeedItems);

    FeedItemHolder feedItemHolder = new FeedItemHolder();
    feedItemHolder.feedItems = mediaFeedItems;

    FeedDataManager.inst().addFeedItemAndExtra(feedTabCategory, feedItemHolder, false);
    FeedDataManager.inst().storeToMap(feedTabCategory, feedItemHolder.feedItems, false);
    return mediaFeedItemsUnchanged;
  }

  /**
   * 发送位置信息给小视频
   */
  public static void sendLocationToShortVideoDetail(String location) {
    // Wraps the text in a DetailLabel and broadcasts it to callbacks registered for the location
    // type.
    DetailLabel label = new DetailLabel();
    label.text = location;
    CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeLocation, label);
  }

  /**
   * 将传入的enterFrom与详情类型以"_"拼接
   *
   * @param enterFrom 需要拼接的字段
   */
  public static String appendEnterFrom(String enterFrom, TikTokParams tikTokParams) {
    // For example, enterFrom "click_search" with a detail type printed as 2 gives
    // "click_search_2".
    return StringLogUtils.createBuilderPair(enterFrom, "_")
        .append(tikTokParams.getDetailType())
        .toString();
  }

  /**
   * 是否显示移动网络下播放的提示（短视频）
   *
   * @return 没有显示过提示返回true，其他返回false
   */
  public static boolean checkShowShortVideoCellularToast() {
    return !isShownShortVideoCellularToast;
  }

  public static void setShownShortVideoCellularToast(boolean isShown) {
    isShownShortVideoCellularToast = isShown;
  }

  /**
   * Shows the toast for 3000 ms only on the first call after the flag is cleared, and sets the
   * flag before showing it. Returns true for any non-null context, whether or not a toast was
   * shown.
   */
  public static boolean checkForUsingCellularToast(Context mContext) {
    if (mContext == null) {
      return false;
    }

    if (checkShowShortVideoCellularToast()) {
      TikTokUtils.setShownShortVideoCellularToast(true);
      ToastUtils.showToastWithDuration(mContext,
          mContext.getResources().getString(R.string.smallvideo_network_alert_shortvideo), 3000);
    }

    return true;
  }

  public static void saveLocalCardImpression(List<ImpressionSaveData> saveDataList) {
    // Null or empty lists return early, so the impression helper is never called with nothing to
    // save.
    if (saveDataList == null || saveDataList.isEmpty()) {
      return;
    }

    ImpressionHelper.getInstance().saveImpressionData(saveDataList);
  }

  public static ShortVideoDataSyncModel getSyncDataModel(UGCVideoCell ugcVideoCell) {

    // Only builds the model; it neither updates DetailManager nor pushes the model anywhere. Most
    // values come from a fresh Media transferred from the cell's entity, while the comment-publish
    // and digg-action counts come from the entity directly.
    if (ugcVideoCell.ugcVideoEntity == null) {
      return null;
    }

    Media media = new Media();
    media.transfer(ugcVideoCell.ugcVideoEntity);

    return new ShortVideoDataSyncModel()
        .setVideoID(media.getId())
        .setUserDigg(media.getUserDigg())
        .setIsFollow(media.getUserIsFollowing())
        .setDiggCount(media.getItemStats().getDiggCount())
        .setCommentCount(media.getItemStats().getCommentCount())
        .setPlayCount(media.getItemStats().getPlayCount())
        .setCategory(ugcVideoCell.getCategory())
        .setCommentPublishCount(ugcVideoCell.ugcVideoEntity.getCommentCount())
        .setDiggActionCount(ugcVideoCell.ugcVideoEntity.getDiggCount())
        .setUserRepin((int)media.getUserRepin())
        .setUserID(media.getUserId())
        .setFollowersCount(media.getUserFollowersCount())
        .setCheckChallenge(media.getTikTokCheckChallengeInfo())
        .setChallengeInfo(media.getTikTokChallegeInfo());
  }



  /**
   * Stores the media in DetailManager under the params' detail type first, then broadcasts its
   * current counts and flags through VideoPlayController. A missing URL info gives an empty
   * category.
   */
  public static void syncActivityAndPersistMediaData(
      final TikTokParams tiktokParams,
      @Nullable final Media media) {
    if (tiktokParams == null || media == null) return;
    DetailManager.inst().updateMedia(tiktokParams.getDetailType(), media);

    String categoryName = "";
    if (tiktokParams.getUrlInfo() != null) {
      categoryName = tiktokParams.getUrlInfo().getCategoryName();
    }
    VideoPlayController.onActionSync(new ShortVideoDataSyncModel()
        .setVideoID(media.getId())
        .setUserDigg(media.getUserDigg())
        .setIsFollow(media.getUserIsFollowing())
        .setDiggCount(media.getItemStats().getDiggCount())
        .setCommentCount(media.getItemStats().getCommentCount())
        .setPlayCount(media.getItemStats().getPlayCount())
        .setCategory(categoryName)
        .setCommentPublishCount(tiktokParams.getCommentPublishNum())
        .setHotsoonTab(tiktokParams.isOnHotsoonTab())
        .setSubTabName(tiktokParams.getSubTabName())
        .setUserRepin((int)media.getUserRepin())
        .setDetailType(tiktokParams.getDetailType())
        .setUserID(media.getUserId())
        .setCurPosition(tiktokParams.getCurIndex())
        .setCheckChallenge(media.getTikTokCheckChallengeInfo())
        .setChallengeInfo(media.getTikTokChallegeInfo())
    );
  }

  /**
   * Same sequence as syncActivityAndPersistMediaData, driven by DetailParams. Position and
   * comment-publish count come from the arguments, the hotsoon-tab flag is filled from autoPlay,
   * and the sub-tab name from source.
   */
  public static void syncAndPersistMediaData(
      final DetailParams detailParams, @Nullable final Media
      media, int curPosition, int commentPublishNum) {

    if (detailParams == null || media == null) return;
    DetailManager.inst().updateMedia(detailParams.detailType, media);

    UrlInfo urlInfo = detailParams.urlInfo;
    String categoryName = "";
    if (urlInfo != null) {
      categoryName = urlInfo.getCategoryName();
    }
    VideoPlayController.onActionSync(new ShortVideoDataSyncModel()
        .setVideoID(media.getId())
        .setUserDigg(media.getUserDigg())
        .setIsFollow(media.getUserIsFollowing())
        .setDiggCount(media.getItemStats().getDiggCount())
        .setCommentCount(media.getItemStats().getCommentCount())
        .setPlayCount(media.getItemStats().getPlayCount())
        .setCategory(categoryName)
        .setCommentPublishCount(commentPublishNum)
        .setHotsoonTab(detailParams.autoPlay)
        .setSubTabName(detailParams.source)
        .setUserRepin((int)media.getUserRepin())
        .setDetailType(detailParams.detailType)
        .setUserID(media.getUserId())
        .setCurPosition(curPosition)
        .setCheckChallenge(media.getTikTokCheckChallengeInfo())
        .setChallengeInfo(media.getTikTokChallegeInfo())
    );
  }

  public static String getFloatLayerImageUrlJsonString(
      ImageView imageView,
      Media media,
      int layerStyle,
      int extraHeight) {

    if (null == media) {
      return null;
    }

    JSONObject jo = new JSONObject();
    try {
      // Takes the first cover URL. A JSONException from any put is printed, and the partly filled
      // object is still returned.
      String coverPath = (String) media.getVideoModel().getCoverModel().getUrls().get(0);
      ServiceManager.getService(ITLogService.class).d(TAG, "coverPath = " + coverPath);
      if (!TextUtils.isEmpty(coverPath)) {
        jo.put("file_path", coverPath);
      }
      String avatarUrl = media.getUserAvatarUrl();
      if (!TextUtils.isEmpty(avatarUrl)) {
        jo.put("avatar_url", avatarUrl);
      }
      jo.put("width", media.getVideoModel().getWidth());
      jo.put("height", media.getVideoModel().getHeight());

      // Without an image view, only the file path, avatar and video size are included.
      if (imageView != null) {
        Rect globalVisibleRect = new Rect();
        imageView.getGlobalVisibleRect(globalVisibleRect);
        JSONObject enterJson = new JSONObject();
        enterJson.put("x_location", globalVisibleRect.left);
        enterJson.put("y_location", globalVisibleRect.top);
        // The entry size is the visible part of the view, while the exit size below uses the
        // view's full laid-out size.
        enterJson.put("width", globalVisibleRect.right - globalVisibleRect.left);
        enterJson.put("height", globalVisibleRect.bottom - globalVisibleRect.top);
        jo.put("enter_transition", enterJson);
        JSONObject exitJson = new JSONObject();
        exitJson.put("x_location", globalVisibleRect.left);
        exitJson.put("y_location", globalVisibleRect.top);
        exitJson.put("width", imageView.getWidth());
        exitJson.put("height", imageView.getHeight());
        // For the strong-comment style, the exit top moves up by the clipped height plus
        // extraHeight. For example, a 400 px view with 300 px visible at top 100 and extraHeight
        // 50 gives 100 - 100 - 50 = -50.
        if (layerStyle == LAYOUT_STYLE_STRONG_COMMENT) {
          int visibleHeight = globalVisibleRect.bottom - globalVisibleRect.top;
          int heightDelta = imageView.getHeight() - visibleHeight;
          exitJson.put("y_location", globalVisibleRect.top - heightDelta - extraHeight);
        }
        jo.put("exit_transition", exitJson);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jo.toString();
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found. Returns null when the chain ends in
   * a context that is not a wrapper.
   */
  public static Activity getActivity(View view) {
    Context context = view.getContext();
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  public static long getMediaId(Media media) {
    // -1 stands for a missing media.
    return media == null ? -1 : media.getId();
  }

  /**
   * A category counts as vertical only when it is non-empty and contains none of the listed
   * substrings. Matching is by substring, so "hotsoon_video" is already excluded by "video".
   */
  public static boolean isVerticalCategory(String param) {

    if (TextUtils.isEmpty(param)) {
      return false;
    }
    return !(param.contains("video")
        || param.contains("__all__")
        || param.contains("hotsoon_video")
        || param.contains("profile")
        || param.contains("fake")
        || param.contains("notification")
        || param.contains("__search__")
        || param.contains("favorite_tab")
        || param.contains(((ISmallVideoMainDepend) ServiceManager.getService(ISmallVideoMainDepend.class)).getVALUE_ENTER_FROM_PUSH_HISTORY())
        || param.contains("关注")
        || param.contains("read_history")
        || param.contains("my_favorites")
        || param.contains("my_comments")
        || param.contains("my_digg")
    );
  }

  public static void logD(String tag, String log) {
    if (isAllowedPrintDebugInfo()) {
      ((ITLogService) ServiceManager.getService(ITLogService.class)).i(tag, log);
    }
  }

  /**
   * True when the log service is in debug mode or the local test panel setting is on; logD then
   * logs at info level.
   */
  public static boolean isAllowedPrintDebugInfo() {
    return ((ITLogService) ServiceManager.getService(ITLogService.class)).debug()
        || SmallVideoSettings.tiktokLocalSetting.isOpenLocalTestPanel();
  }

  public static boolean isLandscapeMedia(Media media) {
    if (media == null) return false;
    // prefer the locally cached video size, fall back to the media's video model
    TiktokVideoCache tiktokVideoCache = DetailManager.inst().getLocalVideoInfo(media.getId());
    if (tiktokVideoCache != null) {
      // Square videos count as landscape because the comparison is >=. With no cache entry and a
      // null video model, the result is false.
      return tiktokVideoCache.getWidth() >= tiktokVideoCache.getHeight();
    } else {
      VideoModel videoModel = media.getVideoModel();
      return videoModel != null && videoModel.getWidth() >= videoModel.getHeight();
    }
  }
}
