/*
 * Converts UGCVideoEntity.UGCVideo objects to and from JSON in three ways. An org.json tree reader
 * runs through fromNorteMex and then fromJSONObject. A streaming android.util.JsonReader reader
 * runs through fromJsonReader and then reader. A tree writer, toJSONObject, is turned into text by
 * toNorteMex and toJson. Each path walks the same payload keys and hands every nested object or
 * list element to the matching per-type NorteMexInfo helper's fromJSONObject, reader or
 * toJSONObject. Every method builds a fresh result and keeps no state between calls, so calls may
 * come in any order.
 */
package com.bytedance.tiktok.base.model;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bytedance.tiktok.base.model.base.ActionData$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.AppDownload$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.AwemeHotSpot;
import com.bytedance.tiktok.base.model.base.ChallengeInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.CheckChallenge$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.ControlMeta$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Deversion$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Diversion$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Diversion_AppDownloadInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.DuetInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Forum$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.bytedance.tiktok.base.model.base.ImageUrl$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.InteractiveData$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.MoreActionItem;
import com.bytedance.tiktok.base.model.base.MoreActionItem;
import com.bytedance.tiktok.base.model.base.Music$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Reason$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Share$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.ShareInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Status$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.TabActivityInfo;
import com.bytedance.tiktok.base.model.base.TabActivityInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.TiktokEffect$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.TiktokParty$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.TiktokShootInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.User$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.Video$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.VideoSourceInfo;
import com.bytedance.tiktok.base.model.topic.ForumInfo$NorteMexInfo;
import com.ss.android.ugc.detail.detail.model.bottominfo.BottomBarInfo;
import com.ss.android.ugc.detail.detail.model.bottominfo.CommentCardInfo;
import com.ss.android.ugc.detail.detail.model.solberia.SmallVideoSolbeRiaInfo;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the work is done in static methods, and an instance is needed only for the two
 * NorteMexAdapter overrides, neither of which reads a field. Adding a payload field means adding
 * the same key string to fromJSONObject, reader and toJSONObject, or the three paths stop
 * agreeing.
 */
public class UGCVideoEntity_UGCVideo$NorteMexInfo implements NorteMexAdapter {
	/**
	 * Records UGCVideo.class as handled by this adapter's runtime class. Map.put replaces any
	 * earlier entry for UGCVideo.class, so if several adapters register the same model class, the
	 * last one called wins.
	 */
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(UGCVideoEntity.UGCVideo.class, this.getClass());
	}

	/**
	 * Returns null, after printing the stack trace, when the text cannot be parsed as a JSON
	 * object, so callers must check for null. The streaming entry fromJsonReader behaves
	 * differently and never returns null.
	 */
	public static UGCVideoEntity.UGCVideo fromNorteMex(String json) {
		try {
			// The JSONObject constructor throws JSONException for text that is not an object, for
			// example "[1,2]" or "abc", and that exception ends in the catch below.
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This line is reached only after a JSONException, because a successful parse returns from
		// inside the try.
		return null;
	}

	/**
	 * Fills a new UGCVideo from an already parsed tree. jo must not be null, since the first
	 * jo.has call would throw NullPointerException. Each key is tested with has, so a missing key
	 * leaves its field at whatever the UGCVideo constructor set, and unknown keys are ignored. A
	 * JSONObject holds one value per key, so the order of the checks below does not change the
	 * result.
	 */
	public static UGCVideoEntity.UGCVideo fromJSONObject(JSONObject jo) {
		UGCVideoEntity.UGCVideo generatedInstance = new UGCVideoEntity.UGCVideo();
		// Object-valued keys follow one pattern. optJSONObject returns null when the value is not
		// an object, so "share_info": null or "share_info": "x" passes the has test but leaves
		// shareInfo untouched rather than clearing it.
		if (jo.has("share_info")) {
			JSONObject jo$shareInfo = jo.optJSONObject("share_info");
			if (jo$shareInfo != null) {
				generatedInstance.shareInfo = ShareInfo$NorteMexInfo.fromJSONObject(jo$shareInfo);
			}
		}
		if (jo.has("animated_image_list")) {
			// optJSONArray returns null unless the value is an array, so a string or JSON null
			// here leaves animated_image_list as it was. An empty array still produces an empty
			// list, not null.
			JSONArray ja$animatedImageList = jo.optJSONArray("animated_image_list");
			if (ja$animatedImageList != null) {
				java.util.List<ImageUrl> list$generatedInstance$animatedImageList =
					new java.util.ArrayList<ImageUrl>();
				// The loop runs once per element, from index 0 to length minus 1, so the list
				// keeps the array's order and size. optJSONObject(i) yields null for an element
				// that is not an object, and that null is passed on unchanged. For [{...}, 7] the
				// element parser is called twice, the second time with null.
				for (int i = 0; ja$animatedImageList != null && i < ja$animatedImageList.length(); i++) {
					list$generatedInstance$animatedImageList.add(ImageUrl$NorteMexInfo
						.fromJSONObject(ja$animatedImageList.optJSONObject(i)));
				}
				generatedInstance.animated_image_list = list$generatedInstance$animatedImageList;
			}
		}
		if (jo.has("banner_type")) {
			// org.json optInt coerces its input: 3 and 3.9 both give 3, and the string "3" also
			// gives 3, while "abc" or JSON null give 0. Since has already matched, a present but
			// unusable value still overwrites bannerType with 0. The other optInt keys below read
			// the same way.
			generatedInstance.bannerType = jo.optInt("banner_type");
		}
		if (jo.has("more_action_item_list")) {
			JSONArray ja$moreActionItemList = jo.optJSONArray("more_action_item_list");
			if (ja$moreActionItemList != null) {
				java.util.List<MoreActionItem> list$generatedInstance$moreActionItemList =
					new java.util.ArrayList<MoreActionItem>();
				for (int i = 0; ja$moreActionItemList != null && i < ja$moreActionItemList.length(); i++) {
					// Elements are parsed by the nested class MoreActionItem.NorteMexInfo, not by
					// a sibling class with a dollar sign in its name like the image helpers.
					list$generatedInstance$moreActionItemList.add(MoreActionItem.NorteMexInfo
						.fromJSONObject(ja$moreActionItemList.optJSONObject(i)));
				}
				generatedInstance.moreActionItemList = list$generatedInstance$moreActionItemList;
			}
		}
		if (jo.has("publish_reason")) {
			JSONObject jo$publishReason = jo.optJSONObject("publish_reason");
			if (jo$publishReason != null) {
				generatedInstance.publish_reason = Reason$NorteMexInfo.fromJSONObject(jo$publishReason);
			}
		}
		if (jo.has("local_video_info")) {
			JSONObject jo$localVideoInfo = jo.optJSONObject("local_video_info");
			if (jo$localVideoInfo != null) {
				// UGCVideoEntity_LocalVideoInfoForFlutter$NorteMexInfo is not imported, so it
				// resolves from this package. The same holds for
				// ShortVideoEventInfoModelForFlutter$NorteMexInfo and
				// UGCVideoEntity_Extra$NorteMexInfo further down.
				generatedInstance.localVideoInfo = UGCVideoEntity_LocalVideoInfoForFlutter$NorteMexInfo
					.fromJSONObject(jo$localVideoInfo);
			}
		}
		if (jo.has("douhuo_download_info")) {
			JSONObject jo$douhuoDownloadInfo = jo.optJSONObject("douhuo_download_info");
			if (jo$douhuoDownloadInfo != null) {
				generatedInstance.douhuoDownloadInfo = Diversion_AppDownloadInfo$NorteMexInfo
					.fromJSONObject(jo$douhuoDownloadInfo);
			}
		}
		if (jo.has("music")) {
			JSONObject jo$music = jo.optJSONObject("music");
			if (jo$music != null) {
				generatedInstance.music = Music$NorteMexInfo.fromJSONObject(jo$music);
			}
		}
		if (jo.has("text_comment_count")) {
			generatedInstance.textCommentCount = jo.optInt("text_comment_count");
		}
		if (jo.has("shoot")) {
			JSONObject jo$shoot = jo.optJSONObject("shoot");
			if (jo$shoot != null) {
				generatedInstance.shootInfo = TiktokShootInfo$NorteMexInfo.fromJSONObject(jo$shoot);
			}
		}
		if (jo.has("label_style")) {
			generatedInstance.labelStyle = jo.optInt("label_style");
		}
		if (jo.has("control_meta")) {
			JSONObject jo$controlMeta = jo.optJSONObject("control_meta");
			if (jo$controlMeta != null) {
				generatedInstance.mControlMeta = ControlMeta$NorteMexInfo.fromJSONObject(jo$controlMeta);
			}
		}
		if (jo.has("biz_id")) {
			// optInt narrows a larger number with intValue, so a biz_id of 3000000000 wraps to
			// -1294967296 instead of failing.
			generatedInstance.bizId = jo.optInt("biz_id");
		}
		if (jo.has("action")) {
			JSONObject jo$action = jo.optJSONObject("action");
			if (jo$action != null) {
				generatedInstance.action = ActionData$NorteMexInfo.fromJSONObject(jo$action);
			}
		}
		// The JSON key and the field name differ here: app_download_deprecated is read into
		// app_download. The key is what the payload uses, so renaming the field does not change
		// it. The same applies to shoot and shootInfo, activity and party, solberia and
		// solbeRiaInfo, native_event_info and eventInfoModelForFlutter, is_ad and isAdVideo, and
		// visual_search_enable and visionSearchEnable.
		if (jo.has("app_download_deprecated")) {
			JSONObject jo$appDownload = jo.optJSONObject("app_download_deprecated");
			if (jo$appDownload != null) {
				generatedInstance.app_download = AppDownload$NorteMexInfo.fromJSONObject(jo$appDownload);
			}
		}
		if (jo.has("large_image_list")) {
			JSONArray ja$largeImageList = jo.optJSONArray("large_image_list");
			if (ja$largeImageList != null) {
				java.util.List<ImageUrl> list$generatedInstance$largeImageList =
					new java.util.ArrayList<ImageUrl>();
				for (int i = 0; ja$largeImageList != null && i < ja$largeImageList.length(); i++) {
					list$generatedInstance$largeImageList.add(ImageUrl$NorteMexInfo
						.fromJSONObject(ja$largeImageList.optJSONObject(i)));
				}
				generatedInstance.large_image_list = list$generatedInstance$largeImageList;
			}
		}
		if (jo.has("first_frame_image_list")) {
			JSONArray ja$firstFrameImageList = jo.optJSONArray("first_frame_image_list");
			if (ja$firstFrameImageList != null) {
				java.util.List<ImageUrl> list$generatedInstance$firstFrameImageList =
					new java.util.ArrayList<ImageUrl>();
				for (int i = 0; ja$firstFrameImageList != null && i < ja$firstFrameImageList.length(); i++) {
					list$generatedInstance$firstFrameImageList.add(ImageUrl$NorteMexInfo
						.fromJSONObject(ja$firstFrameImageList.optJSONObject(i)));
				}
				generatedInstance.first_frame_image_list = list$generatedInstance$firstFrameImageList;
			}
		}
		if (jo.has("smart_image_list")) {
			JSONArray ja$smartImageList = jo.optJSONArray("smart_image_list");
			if (ja$smartImageList != null) {
				java.util.List<ImageUrl> list$generatedInstance$smartImageList =
					new java.util.ArrayList<ImageUrl>();
				for (int i = 0; ja$smartImageList != null && i < ja$smartImageList.length(); i++) {
					list$generatedInstance$smartImageList.add(ImageUrl$NorteMexInfo
						.fromJSONObject(ja$smartImageList.optJSONObject(i)));
				}
				generatedInstance.smartImageList = list$generatedInstance$smartImageList;
			}
		}
		if (jo.has("publish_time")) {
			// Four keys, publish_time, create_time, item_id and group_id, go through
			// CommentUtils.optLong instead of jo.optInt, so they avoid the int conversion shown at
			// biz_id. How a non-numeric value is handled is decided in that helper. The streaming
			// path reads the same four keys with readLongSafe.
			generatedInstance.publishTime = CommentUtils.optLong(jo, "publish_time");
		}
		if (jo.has("challenge_info")) {
			JSONObject jo$challengeInfo = jo.optJSONObject("challenge_info");
			if (jo$challengeInfo != null) {
				generatedInstance.challengeInfo = ChallengeInfo$NorteMexInfo.fromJSONObject(jo$challengeInfo);
			}
		}
		if (jo.has("create_time")) {
			generatedInstance.create_time = CommentUtils.optLong(jo, "create_time");
		}
		if (jo.has("album_label")) {
			// optString returns a string value unchanged and turns a number into its text, so
			// "album_label": 5 is stored as "5".
			generatedInstance.album_label = jo.optString("album_label");
		}
		if (jo.has("animated_cover_image_looping")) {
			generatedInstance.animatedCoverLooping = jo.optInt("animated_cover_image_looping");
		}
		if (jo.has("solberia_rank")) {
			generatedInstance.solberiaRank = jo.optInt("solberia_rank");
		}
		if (jo.has("group_source")) {
			generatedInstance.group_source = jo.optInt("group_source");
		}
		if (jo.has("voice_comment_enable")) {
			generatedInstance.voiceCommentEnable = jo.optInt("voice_comment_enable");
		}
		if (jo.has("recommand_reason")) {
			generatedInstance.recommand_reason = jo.optString("recommand_reason");
		}
		if (jo.has("deversion")) {
			JSONObject jo$deversion = jo.optJSONObject("deversion");
			if (jo$deversion != null) {
				generatedInstance.deversion = Deversion$NorteMexInfo.fromJSONObject(jo$deversion);
			}
		}
		if (jo.has("is_ad")) {
			// is_ad is read as an int, so under optInt's coercion a JSON boolean true gives 0
			// rather than 1.
			generatedInstance.isAdVideo = jo.optInt("is_ad");
		}
		if (jo.has("animated_cover_image_list")) {
			JSONArray ja$animatedCoverImageList = jo.optJSONArray("animated_cover_image_list");
			if (ja$animatedCoverImageList != null) {
				java.util.List<ImageUrl> list$generatedInstance$animatedCoverImageList =
					new java.util.ArrayList<ImageUrl>();
				for (int i = 0; ja$animatedCoverImageList != null && i < ja$animatedCoverImageList.length(); i++) {
					list$generatedInstance$animatedCoverImageList.add(ImageUrl$NorteMexInfo
						.fromJSONObject(ja$animatedCoverImageList.optJSONObject(i)));
				}
				generatedInstance.animatedCoverImageList = list$generatedInstance$animatedCoverImageList;
			}
		}
		if (jo.has("thumb_image_list")) {
			JSONArray ja$thumbImageList = jo.optJSONArray("thumb_image_list");
			if (ja$thumbImageList != null) {
				java.util.List<ImageUrl> list$generatedInstance$thumbImageList =
					new java.util.ArrayList<ImageUrl>();
				for (int i = 0; ja$thumbImageList != null && i < ja$thumbImageList.length(); i++) {
					list$generatedInstance$thumbImageList.add(ImageUrl$NorteMexInfo
						.fromJSONObject(ja$thumbImageList.optJSONObject(i)));
				}
				generatedInstance.thumb_image_list = list$generatedInstance$thumbImageList;
			}
		}
		if (jo.has("effect")) {
			JSONObject jo$effect = jo.optJSONObject("effect");
			if (jo$effect != null) {
				generatedInstance.effect = TiktokEffect$NorteMexInfo.fromJSONObject(jo$effect);
			}
		}
		if (jo.has("solberia")) {
			JSONObject jo$solbeRiaInfo = jo.optJSONObject("solberia");
			if (jo$solbeRiaInfo != null) {
				// SmallVideoSolbeRiaInfo keeps its helper as a nested NorteMexInfo class, as do
				// CommentCardInfo, VideoSourceInfo, BottomBarInfo and AwemeHotSpot below.
				generatedInstance.solbeRiaInfo = SmallVideoSolbeRiaInfo.NorteMexInfo.fromJSONObject(jo$solbeRiaInfo);
			}
		}
		if (jo.has("diversion")) {
			JSONObject jo$diversion = jo.optJSONObject("diversion");
			if (jo$diversion != null) {
				generatedInstance.diversion = Diversion$NorteMexInfo.fromJSONObject(jo$diversion);
			}
		}
		if (jo.has("forum")) {
			JSONObject jo$forum = jo.optJSONObject("forum");
			if (jo$forum != null) {
				generatedInstance.mForum = Forum$NorteMexInfo.fromJSONObject(jo$forum);
			}
		}
		if (jo.has("activity")) {
			JSONObject jo$activity = jo.optJSONObject("activity");
			if (jo$activity != null) {
				generatedInstance.party = TiktokParty$NorteMexInfo.fromJSONObject(jo$activity);
			}
		}
		if (jo.has("status")) {
			JSONObject jo$status = jo.optJSONObject("status");
			if (jo$status != null) {
				generatedInstance.status = Status$NorteMexInfo.fromJSONObject(jo$status);
			}
		}
		if (jo.has("ocr_location")) {
			generatedInstance.ocrLocation = jo.optString("ocr_location");
		}
		if (jo.has("native_event_info")) {
			JSONObject jo$eventInfoModelForFlutter = jo.optJSONObject("native_event_info");
			if (jo$eventInfoModelForFlutter != null) {
				generatedInstance.eventInfoModelForFlutter = ShortVideoEventInfoModelForFlutter$NorteMexInfo
					.fromJSONObject(jo$eventInfoModelForFlutter);
			}
		}
		if (jo.has("duet_info")) {
			JSONObject jo$duetInfo = jo.optJSONObject("duet_info");
			if (jo$duetInfo != null) {
				generatedInstance.duetInfo = DuetInfo$NorteMexInfo.fromJSONObject(jo$duetInfo);
			}
		}
		if (jo.has("video_story_back_ground")) {
			// The key video_story_back_ground must be spelled exactly like this in all three
			// paths, even though the field is named videoStoryBackground.
			generatedInstance.videoStoryBackground = jo.optString("video_story_back_ground");
		}
		if (jo.has("distance")) {
			generatedInstance.distance = jo.optString("distance");
		}
		if (jo.has("interactive_data")) {
			JSONObject jo$interactiveData = jo.optJSONObject("interactive_data");
			if (jo$interactiveData != null) {
				generatedInstance.interactiveData = InteractiveData$NorteMexInfo.fromJSONObject(jo$interactiveData);
			}
		}
		if (jo.has("comment_card_info")) {
			JSONObject jo$commentCardInfo = jo.optJSONObject("comment_card_info");
			if (jo$commentCardInfo != null) {
				generatedInstance.commentCardInfo = CommentCardInfo.NorteMexInfo.fromJSONObject(jo$commentCardInfo);
			}
		}
		if (jo.has("video")) {
			JSONObject jo$video = jo.optJSONObject("video");
			if (jo$video != null) {
				generatedInstance.video = Video$NorteMexInfo.fromJSONObject(jo$video);
			}
		}
		if (jo.has("title")) {
			generatedInstance.title = jo.optString("title");
		}
		if (jo.has("visual_search_enable")) {
			generatedInstance.visionSearchEnable = jo.optInt("visual_search_enable");
		}
		if (jo.has("title_rich_span")) {
			generatedInstance.title_rich_span = jo.optString("title_rich_span");
		}
		if (jo.has("video_cell_style")) {
			generatedInstance.videoCellStyle = jo.optInt("video_cell_style");
		}
		if (jo.has("video_source_info")) {
			JSONObject jo$videoSourceInfo = jo.optJSONObject("video_source_info");
			if (jo$videoSourceInfo != null) {
				generatedInstance.videoSourceInfo = VideoSourceInfo.NorteMexInfo.fromJSONObject(jo$videoSourceInfo);
			}
		}
		if (jo.has("detail_schema")) {
			generatedInstance.detail_schema = jo.optString("detail_schema");
		}
		if (jo.has("from_type")) {
			generatedInstance.fromType = jo.optInt("from_type");
		}
		if (jo.has("video_source_from")) {
			generatedInstance.videoSourceFrom = jo.optInt("video_source_from");
		}
		if (jo.has("preload_web")) {
			generatedInstance.preload_web = jo.optInt("preload_web");
		}
		if (jo.has("extra")) {
			JSONObject jo$extra = jo.optJSONObject("extra");
			if (jo$extra != null) {
				// The tree path builds extra with UGCVideoEntity_Extra$NorteMexInfo. The streaming
				// path reads the same key through UGCVideoEntity.StringToExtraJsonAdapter instead.
				generatedInstance.extra = UGCVideoEntity_Extra$NorteMexInfo.fromJSONObject(jo$extra);
			}
		}
		if (jo.has("intimacy_label")) {
			generatedInstance.intimacyLabel = jo.optString("intimacy_label");
		}
		if (jo.has("bottom_bar")) {
			JSONObject jo$bottomBarInfo = jo.optJSONObject("bottom_bar");
			if (jo$bottomBarInfo != null) {
				generatedInstance.bottomBarInfo = BottomBarInfo.NorteMexInfo.fromJSONObject(jo$bottomBarInfo);
			}
		}
		if (jo.has("video_forum_info")) {
			JSONObject jo$forumInfo = jo.optJSONObject("video_forum_info");
			if (jo$forumInfo != null) {
				// video_forum_info fills forumInfo through the topic package helper, separately
				// from the forum key that fills mForum above, so one payload can set both.
				generatedInstance.forumInfo = ForumInfo$NorteMexInfo.fromJSONObject(jo$forumInfo);
			}
		}
		if (jo.has("share")) {
			JSONObject jo$share = jo.optJSONObject("share");
			if (jo$share != null) {
				generatedInstance.share = Share$NorteMexInfo.fromJSONObject(jo$share);
			}
		}
		if (jo.has("topbar_ui_style")) {
			generatedInstance.topBarUiStyle = jo.optInt("topbar_ui_style");
		}
		if (jo.has("item_id")) {
			// item_id and group_id are read independently of each other, and nothing here checks
			// that either one is nonzero.
			generatedInstance.item_id = CommentUtils.optLong(jo, "item_id");
		}
		if (jo.has("local_channel_position")) {
			generatedInstance.local_channel_position = jo.optString("local_channel_position");
		}
		if (jo.has("app_schema")) {
			generatedInstance.app_schema = jo.optString("app_schema");
		}
		if (jo.has("bury_style_show")) {
			generatedInstance.buryStyleShow = jo.optInt("bury_style_show");
		}
		if (jo.has("interact_label")) {
			generatedInstance.interact_label = jo.optString("interact_label");
		}
		if (jo.has("in_feed_action")) {
			generatedInstance.inFeedAction = jo.optInt("in_feed_action");
		}
		if (jo.has("voice_comment_count")) {
			generatedInstance.voiceCommentCount = jo.optInt("voice_comment_count");
		}
		if (jo.has("label")) {
			generatedInstance.label = jo.optString("label");
		}
		if (jo.has("label_for_list")) {
			generatedInstance.label_for_list = jo.optString("label_for_list");
		}
		if (jo.has("aweme_hot_spot")) {
			JSONObject jo$awemeHotSpot = jo.optJSONObject("aweme_hot_spot");
			if (jo$awemeHotSpot != null) {
				generatedInstance.awemeHotSpot = AwemeHotSpot.NorteMexInfo.fromJSONObject(jo$awemeHotSpot);
			}
		}
		if (jo.has("group_id")) {
			generatedInstance.group_id = CommentUtils.optLong(jo, "group_id");
		}
		if (jo.has("channel_req_from")) {
			generatedInstance.channelReqFrom = jo.optString("channel_req_from");
		}
		if (jo.has("album_list")) {
			JSONArray ja$albumList = jo.optJSONArray("album_list");
			if (ja$albumList != null) {
				java.util.List<TabActivityInfo> list$generatedInstance$albumList =
					new java.util.ArrayList<TabActivityInfo>();
				for (int i = 0; ja$albumList != null && i < ja$albumList.length(); i++) {
					// Elements of album_list are TabActivityInfo objects, parsed in the same way
					// as the image lists, with a non-object element handed on as null.
					list$generatedInstance$albumList.add(TabActivityInfo$NorteMexInfo
						.fromJSONObject(ja$albumList.optJSONObject(i)));
				}
				generatedInstance.albumList = list$generatedInstance$albumList;
			}
		}
		if (jo.has("user")) {
			JSONObject jo$user = jo.optJSONObject("user");
			if (jo$user != null) {
				generatedInstance.user = User$NorteMexInfo.fromJSONObject(jo$user);
			}
		}
		if (jo.has("local_channel_distance")) {
			generatedInstance.local_channel_distance = jo.optString("local_channel_distance");
		}
		if (jo.has("check_challenge")) {
			JSONObject jo$checkChallenge = jo.optJSONObject("check_challenge");
			if (jo$checkChallenge != null) {
				generatedInstance.checkChallenge = CheckChallenge$NorteMexInfo.fromJSONObject(jo$checkChallenge);
			}
		}
		// The result is never null. Even an empty object {} yields a fresh UGCVideo with every
		// field at its default.
		return generatedInstance;
	}

	/**
	 * Returns an empty UGCVideo for null text instead of null. Unlike fromNorteMex, a parse error
	 * here does not lead to null either, because reader returns whatever it had filled.
	 */
	public static UGCVideoEntity.UGCVideo fromJsonReader(String json) {
		UGCVideoEntity.UGCVideo videoEntity = new UGCVideoEntity.UGCVideo();
		if (json == null) {
			return videoEntity;
		}
		StringReader stringReader = new StringReader(json);
		// The JsonReader wraps the whole string, but reader consumes only the first top-level
		// object, so any text after it is never read.
		JsonReader jsonReader = new JsonReader(stringReader);
		return reader(jsonReader);
	}

	/**
	 * Reads one JSON object from a reader that may sit inside a larger document. The next token
	 * must be the start of an object, and on a normal return the reader stands just after the
	 * closing brace. A null reader gives an empty UGCVideo.
	 */
	public static UGCVideoEntity.UGCVideo reader(android.util.JsonReader reader) {
		UGCVideoEntity.UGCVideo generatedInstance = new UGCVideoEntity.UGCVideo();
		if (reader == null) {
			return generatedInstance;
		}
		try {
			// Android's JsonReader throws IllegalStateException when the next token is not
			// BEGIN_OBJECT, for example on a top-level array. That exception is not an
			// IOException, so the catch below does not handle it and it reaches the caller.
			reader.beginObject();
			while (reader.hasNext()) {
				// Keys are handled in the order the payload gives them. If a key repeats, the
				// later value overwrites the earlier one, and a repeated list key replaces the
				// list rather than adding to it.
				String _key = reader.nextName();
				if ("share_info".equals(_key)) {
					// peek only looks at the next token. A value that is not an object, such as
					// null or a string, is consumed with skipValue so that the next nextName call
					// lines up, and shareInfo keeps its previous value.
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.shareInfo = ShareInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("animated_image_list".equals(_key)) {
					// The list is created before the value is inspected and assigned afterwards,
					// so a non-array value such as null still sets animated_image_list to an empty
					// list. fromJSONObject leaves the field untouched in that case, so the two
					// paths give different results for the same input.
					java.util.List<ImageUrl> list$generatedInstance$animatedImageList =
						new java.util.ArrayList<ImageUrl>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							// Each element call must consume exactly one array value. hasNext
							// turns false at the closing bracket, which endArray then consumes.
							list$generatedInstance$animatedImageList.add(ImageUrl$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.animated_image_list = list$generatedInstance$animatedImageList;
				} else if ("banner_type".equals(_key)) {
					// Scalar keys are delegated to CommentUtils.readIntSafe, readLongSafe and
					// readStringSafe. Whatever a helper does with an unexpected type, it must
					// consume the value, or the following nextName call would not line up.
					generatedInstance.bannerType = CommentUtils.readIntSafe(reader);
				} else if ("more_action_item_list".equals(_key)) {
					java.util.List<MoreActionItem> list$generatedInstance$moreActionItemList =
						new java.util.ArrayList<MoreActionItem>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$moreActionItemList.add(MoreActionItem.NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.moreActionItemList = list$generatedInstance$moreActionItemList;
				} else if ("publish_reason".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.publish_reason = Reason$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("local_video_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.localVideoInfo = UGCVideoEntity_LocalVideoInfoForFlutter$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("douhuo_download_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.douhuoDownloadInfo = Diversion_AppDownloadInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("music".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.music = Music$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("text_comment_count".equals(_key)) {
					generatedInstance.textCommentCount = CommentUtils.readIntSafe(reader);
				} else if ("shoot".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.shootInfo = TiktokShootInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("label_style".equals(_key)) {
					generatedInstance.labelStyle = CommentUtils.readIntSafe(reader);
				} else if ("control_meta".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.mControlMeta = ControlMeta$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("biz_id".equals(_key)) {
					generatedInstance.bizId = CommentUtils.readIntSafe(reader);
				} else if ("action".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.action = ActionData$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("app_download_deprecated".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.app_download = AppDownload$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("large_image_list".equals(_key)) {
					java.util.List<ImageUrl> list$generatedInstance$largeImageList =
						new java.util.ArrayList<ImageUrl>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$largeImageList.add(ImageUrl$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.large_image_list = list$generatedInstance$largeImageList;
				} else if ("first_frame_image_list".equals(_key)) {
					java.util.List<ImageUrl> list$generatedInstance$firstFrameImageList =
						new java.util.ArrayList<ImageUrl>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$firstFrameImageList.add(ImageUrl$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.first_frame_image_list = list$generatedInstance$firstFrameImageList;
				} else if ("smart_image_list".equals(_key)) {
					java.util.List<ImageUrl> list$generatedInstance$smartImageList =
						new java.util.ArrayList<ImageUrl>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$smartImageList.add(ImageUrl$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.smartImageList = list$generatedInstance$smartImageList;
				} else if ("publish_time".equals(_key)) {
					generatedInstance.publishTime = CommentUtils.readLongSafe(reader);
				} else if ("challenge_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.challengeInfo = ChallengeInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("create_time".equals(_key)) {
					generatedInstance.create_time = CommentUtils.readLongSafe(reader);
				} else if ("album_label".equals(_key)) {
					generatedInstance.album_label = CommentUtils.readStringSafe(reader);
				} else if ("animated_cover_image_looping".equals(_key)) {
					generatedInstance.animatedCoverLooping = CommentUtils.readIntSafe(reader);
				} else if ("solberia_rank".equals(_key)) {
					generatedInstance.solberiaRank = CommentUtils.readIntSafe(reader);
				} else if ("group_source".equals(_key)) {
					generatedInstance.group_source = CommentUtils.readIntSafe(reader);
				} else if ("voice_comment_enable".equals(_key)) {
					generatedInstance.voiceCommentEnable = CommentUtils.readIntSafe(reader);
				} else if ("recommand_reason".equals(_key)) {
					generatedInstance.recommand_reason = CommentUtils.readStringSafe(reader);
				} else if ("deversion".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.deversion = Deversion$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("is_ad".equals(_key)) {
					// is_ad goes through readIntSafe here, so how a boolean is treated depends on
					// that helper, not on optInt as in fromJSONObject.
					generatedInstance.isAdVideo = CommentUtils.readIntSafe(reader);
				} else if ("animated_cover_image_list".equals(_key)) {
					java.util.List<ImageUrl> list$generatedInstance$animatedCoverImageList =
						new java.util.ArrayList<ImageUrl>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$animatedCoverImageList.add(ImageUrl$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.animatedCoverImageList = list$generatedInstance$animatedCoverImageList;
				} else if ("thumb_image_list".equals(_key)) {
					java.util.List<ImageUrl> list$generatedInstance$thumbImageList =
						new java.util.ArrayList<ImageUrl>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$thumbImageList.add(ImageUrl$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.thumb_image_list = list$generatedInstance$thumbImageList;
				} else if ("effect".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.effect = TiktokEffect$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("solberia".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.solbeRiaInfo = SmallVideoSolbeRiaInfo.NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("diversion".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.diversion = Diversion$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("forum".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.mForum = Forum$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("activity".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.party = TiktokParty$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("status".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.status = Status$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("ocr_location".equals(_key)) {
					generatedInstance.ocrLocation = CommentUtils.readStringSafe(reader);
				} else if ("native_event_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.eventInfoModelForFlutter = ShortVideoEventInfoModelForFlutter$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("duet_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.duetInfo = DuetInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("video_story_back_ground".equals(_key)) {
					generatedInstance.videoStoryBackground = CommentUtils.readStringSafe(reader);
				} else if ("distance".equals(_key)) {
					generatedInstance.distance = CommentUtils.readStringSafe(reader);
				} else if ("interactive_data".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.interactiveData = InteractiveData$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("comment_card_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.commentCardInfo = CommentCardInfo.NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("video".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.video = Video$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("title".equals(_key)) {
					generatedInstance.title = CommentUtils.readStringSafe(reader);
				} else if ("visual_search_enable".equals(_key)) {
					generatedInstance.visionSearchEnable = CommentUtils.readIntSafe(reader);
				} else if ("title_rich_span".equals(_key)) {
					generatedInstance.title_rich_span = CommentUtils.readStringSafe(reader);
				} else if ("video_cell_style".equals(_key)) {
					generatedInstance.videoCellStyle = CommentUtils.readIntSafe(reader);
				} else if ("video_source_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.videoSourceInfo = VideoSourceInfo.NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("detail_schema".equals(_key)) {
					generatedInstance.detail_schema = CommentUtils.readStringSafe(reader);
				} else if ("from_type".equals(_key)) {
					generatedInstance.fromType = CommentUtils.readIntSafe(reader);
				} else if ("video_source_from".equals(_key)) {
					generatedInstance.videoSourceFrom = CommentUtils.readIntSafe(reader);
				} else if ("preload_web".equals(_key)) {
					generatedInstance.preload_web = CommentUtils.readIntSafe(reader);
				} else if ("extra".equals(_key)) {
					// failures of the extra adapter are logged and parsing goes on
					try {
						// The extra adapter is created by reflection each time the key appears.
						// newInstance needs an accessible no-argument constructor, and any failure
						// is caught below, leaving extra at its default. This path uses
						// StringToExtraJsonAdapter, while the tree path and the writer use
						// UGCVideoEntity_Extra$NorteMexInfo.
						UGCVideoEntity.StringToExtraJsonAdapter adapter = UGCVideoEntity.StringToExtraJsonAdapter.class.newInstance();
						generatedInstance.extra = adapter.readExtra(reader);
					} catch (Exception ex) {
						// Because Exception is caught, an IOException thrown inside readExtra is
						// handled here and does not end the outer loop, as it would for any other
						// key.
						ex.printStackTrace();
					}
				} else if ("intimacy_label".equals(_key)) {
					generatedInstance.intimacyLabel = CommentUtils.readStringSafe(reader);
				} else if ("bottom_bar".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.bottomBarInfo = BottomBarInfo.NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("video_forum_info".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.forumInfo = ForumInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("share".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.share = Share$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("topbar_ui_style".equals(_key)) {
					generatedInstance.topBarUiStyle = CommentUtils.readIntSafe(reader);
				} else if ("item_id".equals(_key)) {
					generatedInstance.item_id = CommentUtils.readLongSafe(reader);
				} else if ("local_channel_position".equals(_key)) {
					generatedInstance.local_channel_position = CommentUtils.readStringSafe(reader);
				} else if ("app_schema".equals(_key)) {
					generatedInstance.app_schema = CommentUtils.readStringSafe(reader);
				} else if ("bury_style_show".equals(_key)) {
					generatedInstance.buryStyleShow = CommentUtils.readIntSafe(reader);
				} else if ("interact_label".equals(_key)) {
					generatedInstance.interact_label = CommentUtils.readStringSafe(reader);
				} else if ("in_feed_action".equals(_key)) {
					generatedInstance.inFeedAction = CommentUtils.readIntSafe(reader);
				} else if ("voice_comment_count".equals(_key)) {
					generatedInstance.voiceCommentCount = CommentUtils.readIntSafe(reader);
				} else if ("label".equals(_key)) {
					generatedInstance.label = CommentUtils.readStringSafe(reader);
				} else if ("label_for_list".equals(_key)) {
					generatedInstance.label_for_list = CommentUtils.readStringSafe(reader);
				} else if ("aweme_hot_spot".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.awemeHotSpot = AwemeHotSpot.NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("group_id".equals(_key)) {
					generatedInstance.group_id = CommentUtils.readLongSafe(reader);
				} else if ("channel_req_from".equals(_key)) {
					generatedInstance.channelReqFrom = CommentUtils.readStringSafe(reader);
				} else if ("album_list".equals(_key)) {
					// album_list follows the same always-assign rule as the image lists, so any
					// non-array value leaves albumList as an empty list.
					java.util.List<TabActivityInfo> list$generatedInstance$albumList =
						new java.util.ArrayList<TabActivityInfo>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							list$generatedInstance$albumList.add(TabActivityInfo$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					generatedInstance.albumList = list$generatedInstance$albumList;
				} else if ("user".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.user = User$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("local_channel_distance".equals(_key)) {
					generatedInstance.local_channel_distance = CommentUtils.readStringSafe(reader);
				} else if ("check_challenge".equals(_key)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						generatedInstance.checkChallenge = CheckChallenge$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else {
					// Unknown keys are skipped whole. skipValue consumes a nested value in one
					// call, so "foo": {"a": [1, 2]} is passed over without its parts being read.
					reader.skipValue();
				}
			}
			// Consumes the closing brace, so a caller reading a larger document continues after
			// this object.
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The result is never null, whether parsing finished or stopped early.
		return generatedInstance;
	}

	/**
	 * Serializes through toJSONObject and returns compact text. A null instance makes toJSONObject
	 * return null, and the toString call then throws NullPointerException.
	 */
	public static String toNorteMex(UGCVideoEntity.UGCVideo instance) {
		return toJSONObject(instance).toString();
	}

	/**
	 * Builds a fresh tree from the instance and returns null for a null instance. Keys are written
	 * in a fixed order, numeric fields such as banner_type are written even when 0, and the key
	 * strings match the ones both readers look for.
	 */
	public static JSONObject toJSONObject(UGCVideoEntity.UGCVideo instance) {
		if (instance == null) {
			return null;
		}
		JSONObject jo = new JSONObject();
		try {
			// In org.json, put with a null value stores nothing under that key and removes any
			// existing mapping, so whenever a nested helper returns null, the key is absent from
			// the output.
			jo.put("share_info", ShareInfo$NorteMexInfo.toJSONObject(instance.shareInfo));
			// Each list follows one pattern. The array is built first but attached only when the
			// list is not null, so a null list leaves the key out, while an empty list writes []
			// and fromJSONObject reads that back as an empty list.
			JSONArray ja$animatedImageList = new JSONArray();

			List<ImageUrl> animated_image_list = instance.animated_image_list;

			if (animated_image_list != null) {
				// The loop indexes the list by position, so the output keeps the list's order and
				// length, one converted entry per element.
				for (int i = 0; i < instance.animated_image_list.size(); i++) {
					ja$animatedImageList.put(ImageUrl$NorteMexInfo.toJSONObject(instance.animated_image_list.get(i)));
				}
				jo.put("animated_image_list", ja$animatedImageList);
			}

			// Numeric fields are always written, so a value of 0 appears as "banner_type": 0, and
			// reading the output back with fromJSONObject sets the field explicitly.
			jo.put("banner_type", instance.bannerType);
			JSONArray ja$moreActionItemList = new JSONArray();

			if (instance.moreActionItemList != null) {
				// MoreActionItem elements go through the nested helper, the same one both readers
				// use.
				for (int i = 0; i < instance.moreActionItemList.size(); i++) {
					ja$moreActionItemList.put(MoreActionItem.NorteMexInfo.toJSONObject(instance.moreActionItemList.get(i)));
				}
				jo.put("more_action_item_list", ja$moreActionItemList);
			}

			jo.put("publish_reason", Reason$NorteMexInfo.toJSONObject(instance.publish_reason));
			jo.put("local_video_info", UGCVideoEntity_LocalVideoInfoForFlutter$NorteMexInfo.toJSONObject(instance.localVideoInfo));
			jo.put("douhuo_download_info", Diversion_AppDownloadInfo$NorteMexInfo.toJSONObject(instance.douhuoDownloadInfo));
			jo.put("music", Music$NorteMexInfo.toJSONObject(instance.music));
			jo.put("text_comment_count", instance.textCommentCount);
			jo.put("shoot", TiktokShootInfo$NorteMexInfo.toJSONObject(instance.shootInfo));
			jo.put("label_style", instance.labelStyle);
			jo.put("control_meta", ControlMeta$NorteMexInfo.toJSONObject(instance.mControlMeta));
			jo.put("biz_id", instance.bizId);
			jo.put("action", ActionData$NorteMexInfo.toJSONObject(instance.action));
			jo.put("app_download_deprecated", AppDownload$NorteMexInfo.toJSONObject(instance.app_download));
			JSONArray ja$largeImageList = new JSONArray();

			if (instance.large_image_list != null) {
				for (int i = 0; i < instance.large_image_list.size(); i++) {
					ja$largeImageList.put(ImageUrl$NorteMexInfo.toJSONObject(instance.large_image_list.get(i)));
				}
				jo.put("large_image_list", ja$largeImageList);
			}

			JSONArray ja$firstFrameImageList = new JSONArray();

			if (instance.first_frame_image_list != null) {
				for (int i = 0; i < instance.first_frame_image_list.size(); i++) {
					ja$firstFrameImageList.put(ImageUrl$NorteMexInfo.toJSONObject(instance.first_frame_image_list.get(i)));
				}
				jo.put("first_frame_image_list", ja$firstFrameImageList);
			}

			JSONArray ja$smartImageList = new JSONArray();

			if (instance.smartImageList != null) {
				for (int i = 0; i < instance.smartImageList.size(); i++) {
					ja$smartImageList.put(ImageUrl$NorteMexInfo.toJSONObject(instance.smartImageList.get(i)));
				}
				jo.put("smart_image_list", ja$smartImageList);
			}

			jo.put("publish_time", instance.publishTime);
			jo.put("challenge_info", ChallengeInfo$NorteMexInfo.toJSONObject(instance.challengeInfo));
			jo.put("create_time", instance.create_time);
			// Under put, a null String stores nothing, so a null album_label leaves the key out
			// and a reader then keeps the field at its default. An empty string is written as "".
			jo.put("album_label", instance.album_label);
			jo.put("animated_cover_image_looping", instance.animatedCoverLooping);
			jo.put("solberia_rank", instance.solberiaRank);
			jo.put("group_source", instance.group_source);
			jo.put("voice_comment_enable", instance.voiceCommentEnable);
			// recommand_reason is spelled as the payload spells it. The same string appears in
			// both readers, and changing only one copy breaks the round trip.
			jo.put("recommand_reason", instance.recommand_reason);
			jo.put("deversion", Deversion$NorteMexInfo.toJSONObject(instance.deversion));
			// is_ad is written as a number, never as a JSON boolean, which is the form both
			// readers parse back.
			jo.put("is_ad", instance.isAdVideo);
			JSONArray ja$animatedCoverImageList = new JSONArray();

			if (instance.animatedCoverImageList != null) {
				for (int i = 0; i < instance.animatedCoverImageList.size(); i++) {
					ja$animatedCoverImageList.put(ImageUrl$NorteMexInfo.toJSONObject(instance.animatedCoverImageList.get(i)));
				}
				jo.put("animated_cover_image_list", ja$animatedCoverImageList);
			}

			JSONArray ja$thumbImageList = new JSONArray();

			if (instance.thumb_image_list != null) {
				for (int i = 0; i < instance.thumb_image_list.size(); i++) {
					ja$thumbImageList.put(ImageUrl$NorteMexInfo.toJSONObject(instance.thumb_image_list.get(i)));
				}
				jo.put("thumb_image_list", ja$thumbImageList);
			}

			jo.put("effect", TiktokEffect$NorteMexInfo.toJSONObject(instance.effect));
			jo.put("solberia", SmallVideoSolbeRiaInfo.NorteMexInfo.toJSONObject(instance.solbeRiaInfo));
			jo.put("diversion", Diversion$NorteMexInfo.toJSONObject(instance.diversion));
			jo.put("forum", Forum$NorteMexInfo.toJSONObject(instance.mForum));
			jo.put("activity", TiktokParty$NorteMexInfo.toJSONObject(instance.party));
			jo.put("status", Status$NorteMexInfo.toJSONObject(instance.status));
			jo.put("ocr_location", instance.ocrLocation);
			jo.put("native_event_info", ShortVideoEventInfoModelForFlutter$NorteMexInfo.toJSONObject(instance.eventInfoModelForFlutter));
			jo.put("duet_info", DuetInfo$NorteMexInfo.toJSONObject(instance.duetInfo));
			jo.put("video_story_back_ground", instance.videoStoryBackground);
			jo.put("distance", instance.distance);
			jo.put("interactive_data", InteractiveData$NorteMexInfo.toJSONObject(instance.interactiveData));
			jo.put("comment_card_info", CommentCardInfo.NorteMexInfo.toJSONObject(instance.commentCardInfo));
			jo.put("video", Video$NorteMexInfo.toJSONObject(instance.video));
			jo.put("title", instance.title);
			jo.put("visual_search_enable", instance.visionSearchEnable);
			jo.put("title_rich_span", instance.title_rich_span);
			jo.put("video_cell_style", instance.videoCellStyle);
			jo.put("video_source_info", VideoSourceInfo.NorteMexInfo.toJSONObject(instance.videoSourceInfo));
			jo.put("detail_schema", instance.detail_schema);
			jo.put("from_type", instance.fromType);
			jo.put("video_source_from", instance.videoSourceFrom);
			jo.put("preload_web", instance.preload_web);
			jo.put("extra", UGCVideoEntity_Extra$NorteMexInfo.toJSONObject(instance.extra));
			jo.put("intimacy_label", instance.intimacyLabel);
			jo.put("bottom_bar", BottomBarInfo.NorteMexInfo.toJSONObject(instance.bottomBarInfo));
			jo.put("video_forum_info", ForumInfo$NorteMexInfo.toJSONObject(instance.forumInfo));
			jo.put("share", Share$NorteMexInfo.toJSONObject(instance.share));
			jo.put("topbar_ui_style", instance.topBarUiStyle);
			jo.put("item_id", instance.item_id);
			jo.put("local_channel_position", instance.local_channel_position);
			jo.put("app_schema", instance.app_schema);
			jo.put("bury_style_show", instance.buryStyleShow);
			jo.put("interact_label", instance.interact_label);
			jo.put("in_feed_action", instance.inFeedAction);
			jo.put("voice_comment_count", instance.voiceCommentCount);
			jo.put("label", instance.label);
			jo.put("label_for_list", instance.label_for_list);
			jo.put("aweme_hot_spot", AwemeHotSpot.NorteMexInfo.toJSONObject(instance.awemeHotSpot));
			jo.put("group_id", instance.group_id);
			jo.put("channel_req_from", instance.channelReqFrom);
			JSONArray ja$albumList = new JSONArray();


			// albumList is the last list written, under the key album_list, with the same
			// null-versus-empty rule as the image lists.
			if (instance.albumList != null) {
				for (int i = 0; i < instance.albumList.size(); i++) {
					ja$albumList.put(TabActivityInfo$NorteMexInfo.toJSONObject(instance.albumList.get(i)));
				}
				jo.put("album_list", ja$albumList);
			}

			jo.put("user", User$NorteMexInfo.toJSONObject(instance.user));
			jo.put("local_channel_distance", instance.local_channel_distance);
			jo.put("check_challenge", CheckChallenge$NorteMexInfo.toJSONObject(instance.checkChallenge));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The result is not null for a non-null instance, even when an exception cut the key list
		// short.
		return jo;
	}

	/**
	 * NorteMexAdapter's instance entry point for writing. It delegates to the static toNorteMex
	 * and reads no state of this adapter.
	 */
	@Override
	public String toJson(Object o) {
		// The cast throws ClassCastException for any object that is not a UGCVideo. A null object
		// reaches toNorteMex and fails there.
		return toNorteMex((UGCVideoEntity.UGCVideo) o);
	}

}
