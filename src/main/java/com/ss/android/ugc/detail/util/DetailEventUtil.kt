/*
 * Builds analytics events for the short-video detail page and sends each one through
 * AppLogNewUtils.onEventV3, with one static companion method per user action or playback
 * milestone. Many senders start from getActivityCommonParams (TikTokParams pages) or
 * getCommonParams (any DetailParams). Both run extractLeastCommonParams, which derives enter_from,
 * category_name, list_entrance and related fields from the page's UrlInfo, detail type and feed
 * position, and then merge log_pb through insertLogPb. The sender then writes its own keys on top,
 * so a later put replaces an earlier one. Some state passes between events: a draw-mode video_play
 * stores its swipe direction on detailParams for the later stay_page and video_over, video_over
 * clears the media's continue flag, and extractLeastCommonParams can rewrite media.log_pb.
 */
package com.ss.android.ugc.detail.util

import android.os.Bundle
import android.text.TextUtils
import video.detail.DetailActivityParams
import app.common.util.CommentUtils
import detail.model.DetailCounter
import app.detail.bundle.DetailTrackUtils
import detail.util.DetailTypeUtils
import app.scene.DetailScene
import app.detail.model.TimeRange
import app.detail.control.DetailParams
import app.settings.SmallVideoSettings
import app.preload.ModuloUtils
import com.android.bytedance.search.dependapi.SearchDependUtils
import com.bytedance.common.utility.JsonUtils
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.feed.model.FeedItem
import com.ss.android.ugc.detail.video.PlayerManager
import com.tt.android.qualitystat.UserStat
import org.json.JSONException
import org.json.JSONObject

class DetailEventUtil {
    companion object{
        /**
         * Status codes that mocVideoOverEvent reports through MonitorUtils.monitorStatusRate, and
         * repeats in the UserStat error text, when it cannot compute a play percentage. 5001 is
         * used when the media has no videoModel, and 5002 when its duration is zero or negative.
         */
        const val STATUS_VM_NULL_EXCEPTION = 5001
        const val STATUS_PERCENTL_EXCEPTION = 5002
        private const val TAG = "DetailEventUtil"
        private const val EVENT_CLICK_NICK_NAME = "rt_click_nickname"
        private const val EVENT_CLICK_AVATAR = "rt_click_avatar"
        private const val EVENT_FAVORITE = "rt_favorite"
        private const val EVENT_UNFAVORITE = "rt_unfavorite"
        private const val EVENT_SHARE_TO_PLATFORM = "rt_share_to_platform"
        private const val EVENT_SHARE_TO_PLATFORM_OUT = "share_to_platform_out"
        private const val EVENT_SHARE_DONE = "share_done"
        private const val EVENT_SHARE_FAIL = "share_fail"
        private const val EVENT_LIKE = "rt_like"
        private const val EVENT_UNLIKE = "rt_unlike"
        const val EVENT_DIVERSION_SHOW = "diversion_show"
        const val EVENT_DIVERSION_CLICK = "diversion_click"
        const val EVENT_ENTER_COMMENT = "enter_comment_input"
        const val EVENT_TIKTOK_TINY_SHOW = "link_show"
        const val EVENT_TIKTOK_TINY_CLICK = "link_click"
        const val EVENT_TIKTOK_CLICK_GAME_PANEL = "click_game_panel"
        const val EVENT_TIKTOK_CLICK_PLAY_GAME = "click_play_game"
        const val EVENT_TIKTOK_SHOW_GAME_PANEL = "show_game_panel"
        const val EVENT_TIKTOK_CHECK_CHALLENGE = "shortvideo_pk_check"
        const val EVENT_TIKTOK_CHALLENGE_SHOW = "shortvideo_pk_show"
        const val EVENT_TIKTOK_CHALLENGE_CLICK = "shortvideo_pk_click"
        /**
         * The play, go-detail, video-over and stay-page events each have a plain name and a _draw
         * name. A sender picks the _draw name only when its type argument equals TYPE_DRAW.
         */
        private const val EVENT_VIDEO_PLAY = "video_play"
        private const val EVENT_VIDEO_PLAY_DRAW = "video_play_draw"
        const val EVENT_COMMENT_SHOW = "comment_show"
        private const val EVENT_DISLIKE = "rt_dislike"
        const val EVENT_UNFOLLOW = "rt_unfollow"
        const val EVENT_POST_COMMENT_SUCCESS = "post_comment_success"
        private const val EVENT_CLICK_MORE_CANCEL = "click_more_cancel"
        private const val EVENT_SHARE_BUTTON = "share_button";
        private const val EVENT_SHARE_BUTTON_CANCEL = "share_button_cancel";
        private const val EVENT_PUSH_BACK_TO_FEED = "push_page_back_to_feed"
        private const val EVENT_GO_DETAIL = "go_detail";
        private const val EVENT_GO_DETAIL_DRAW = "go_detail_draw";
        private const val EVENT_VIDEO_OVER = "video_over"
        private const val EVENT_VIDEO_OVER_DRAW = "video_over_draw"
        private const val EVENT_STAY_PAGE = "stay_page"
        private const val EVENT_STYA_PAGE_DRAW = "stay_page_draw"
        private const val EVENT_PROFILE_DELETE = "profile_delete"
        const val EVENT_PROFILE_FLOAT_CANCEL = "profile_float_cancel"
        private const val EVENT_CLICK_MORE = "click_more";
        const val EVENT_COMMENT_ENTER = "comment_enter"
        private const val EVENT_COMMENT_CANCEL = "comment_cancel"
        const val EVENT_COMMENT_REPLY = "comment_reply"
        const val EVENT_TIKTOK_VIDEO_PAUSE = "shortvideo_pause"
        const val EVENT_TIKTOK_VIDEO_RESUME = "shortvideo_continue"
        private const val EVENT_GUIDE_FLOW_DOWNLOAD = "shortvideo_app_download_video_detail_click";
        const val EVENT_TIKTOK_TITLE_FOLD = "title_fold";
        const val EVENT_TIKTOK_TITLE_UNFOLD = "title_unfold";
        const val EVENT_COMMENT_WRITE_CONFIRM = "comment_write_confirm"
        private const val EVENT_VIDEO_CACHE = "video_cache"
        private const val VALUE_POSITION_DETAIL = "detail"
        const val EVENT_DRAW_UP = "detail_draw_up"
        const val EVENT_COMMENT_BUTTON_CLICK = "comment_button_click"
        private const val EVENT_VIDEO_DRAW = "video_draw"
        public const val EVENT_SHORTVIDEO_PROGRESS_SHOW = "shortvideo_progressbar_show"
        public const val EVENT_SHORTVIDEO_PROGRESS_CLICK = "shortvideo_progressbar_click"
        public const val EVENT_SHORTVIDEO_PROGRESS_RELEASE = "shortvideo_progressbar_release"
        private const val EVENT_BABY_INFOCARD_ENTRANCE_SHOW = "baby_infocard_entrance_show"
        private const val EVENT_BABY_INFOCARD_PAGE_VISIT = "baby_infocard_entrance_click"
        private const val EVENT_BURY = "detail_negative"
        private const val EVENT_BURY_CANCEL = "detail_negative_cancel"
        const val EVENT_COMMENT_CLICK_AVATAR = "comment_click_avatar"
        const val EVENT_COMMENT_CLICK_NICK_NAME = "comment_click_nick_name"
        const val EVENT_COMMENT_DIGG = "comment_digg"
        const val EVENT_COMMENT_UNDIGG = "comment_digg_cancel"
        const val EVENT_COMMENT_WRITE_BUTTON = "comment_write_button"
        private const val EVENT_DETAIL_USER_FIRST_FRAME = "tiktok_detail_user_first_frame"
        const val EVENT_DIVERSION_CLOSE = "diversion_close"
        const val EVENT_DIVERSION_POPUP_CLICK = "diversion_popup_click"
        const val EVENT_DIVERSION_POPUP_SHOW = "diversion_popup_show"
        const val EVENT_DRAW_GUIDE_SHOW = "detail_draw_guide_show"
        const val EVENT_DRAW_LEFT = "detail_draw_left"
        private const val EVENT_HUOSHAN_VIDEO_SHOW = "huoshan_video_show"
        private const val EVENT_READ_PCT = "read_pct"
        private const val EVENT_V1_DISLIKE_LABLE = "final_dislike"
        private const val EVENT_V1_TAG = "embeded_ad"

        private const val HEAD_TITLE_CLICK = "headtitle_click"

        private const val KEY_GROUP_ID = "group_id"
        private const val KEY_AGGR_ID = "aggr_id"
        private const val KEY_ORDER = "order"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_MP_ID = "mp_id"
        private const val KEY_DURATION = "duration"
        private const val KEY_POSITION = "position"
        private const val KEY_THEME_ID = "theme_id"
        private const val KEY_BACK_TYPE = "back_type"
        private const val KEY_CANCEL_TYPE = "cancel_type"
        private const val KEY_GROUP_FROM = "group_from"
        private const val KEY_FILTER_ID = "filter_id"
        private const val KEY_PUSH_MSG_TYPE = "msg_t"
        private const val KEY_PUSH_MSG_RULE_ID = "rule_id"
        private const val KEY_FOLLOW_TYPE = "follow_type"
        private const val KEY_READ_PCT = "read_pct"
        private const val KEY_ACTION_TYPE = "action_type"
        private const val KEY_SHARE_PLATFORM = "share_platform"
        private const val KEY_SOURCE_ID = "source_id"
        private const val KEY_SOURCE_TYPE = "source_type"
        private const val KEY_DIVERSION_CARD_TYPE = "diversion_card_type"
        private const val KEY_DIVERSION_NAME = "diversion_name"
        private const val KEY_DIVERSION_ID = "diversion_id"
        private const val KEY_AUTHOR_ID = "author_id"
        private const val KEY_DIVERSION_TYPE = "diversion_type"
        private const val KEY_DIVERSION_URL = "diversion_url"

        private const val KEY_ARTICLE_TYPE = "article_type"
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val KEY_ROOT_CATEGORY_NAME = "root_category_name"
        private const val KEY_CATEGORY_STAY_TIME = "category_stay_time"
        private const val KEY_REFRESH_TYPE = "refresh_type"
        private const val KEY_ENTER_FROM = "enter_from"
        private const val KEY_SUPERIOR_PAGE = "superior_page"
        private const val KEY_CARD_POSITION = "card_position"
        private const val KEY_CARD_ID = "card_id"
        private const val KEY_LIST_ENTRANCE = "list_entrance";
        private const val KEY_IS_INSTALL_AWEME = "is_install_aweme";
        private const val KEY_CONCERN_ID = "concern_id";
        private const val KEY_GAME_TYPE = "game_type";
        private const val KEY_GAME_ID = "game_id";
        private const val KEY_MUSIC = "music";

        private const val KEY_PERCENT = "percent"
        private const val KEY_MAX_PERCENT = "max_percent"
        private const val KEY_PLAY_COUNT = "play_count"
        private const val KEY_HAS_INFO = "has_info"
        private const val KEY_PAGE_COUNT = "page_count"
        private const val KEY_PROFILE_USER_ID = "profile_user_id"
        private const val KEY_IS_FOLLOW = "is_follow"
        private const val KEY_STAY_TIME = "stay_time"
        private const val KEY_STAY_COMMENT_TIME = "stay_comment_time"
        private const val KEY_IS_AUTO_DRAW = "is_autodraw"
        private const val KEY_IS_DIRECT = "is_direct"
        private const val KEY_IS_SHORTVIDEO_AUTOPLAY = "is_shortvideo_autoplay"
        private const val KEY_INNER_SHORTVIDEO_SESSION_POSITION = "inner_shortvideo_session_position"
        private const val KEY_FROM_TYPE = "from_type"
        private const val KEY_SOURCE = "source"
        private const val KEY_COMMENT_ID = "comment_id"
        private const val KEY_IS_PRE_DRAW = "is_pre_draw"
        private const val KEY_PLAY_ENGINE_TYPE = "player_type"
        private const val KEY_LOG_PB = "log_pb"
        private const val KEY_SHOW_NUM = "show_num";
        private const val KEY_CATE_TAG = "cate_tag"
        private const val KEY_CLICK_POSITION = "click_position"
        private const val KEY_DUB_TYPE = "dub_type"
        private const val KEY_FOLLOW_STATUS = "follow_status"
        private const val KEY_FROM_PAGE = "from_page"
        private const val KEY_HASH_TAG_NAME = "hashtag_name"
        private const val KEY_IMPR_ID = "impr_id"
        /**
         * extractLeastCommonParams writes this key as 0 or 1 from media.isAutoDraw. Its key text
         * differs from KEY_IS_AUTO_DRAW's.
         */
        private const val KEY_IS_AUTO_DRAW_PRO_GUIDER = "is_auto_draw"
        private const val KEY_LAUNCH_FROM = "launch_from"
        private const val KEY_METHOD_COMMENT_ENTER = "enter_comment_method"
        private const val KEY_PCT = "pct"
        private const val KEY_RESULT_TYPE = "result_type"
        private const val KEY_SERVICE_SOURCE = "server_source"

        const val VALUE_COMMENT_POS_LIST  = "comment_list"
        private const val VALUE_ARTICLE_TYPE = "shortvideo"

        const val VALUE_CARD_TYPE_SINGLE = 1
        const val VALUE_CARD_TYPE_DOUBLE = 2
        const val VALUE_CARD_TYPE_GENERAL = 3
        const val VALUE_CARD_TYPE_MACRO = 4
        const val VALUE_CARD_TYPE_HORIZONTAL = 5
        const val VALUE_CARD_TYPE_VERTICAL = 6
        /**
         * Sent as scene_type only by the bottom-bar share senders, and only when
         * musicCollectionEntranceStyle is 5 or 6.
         */
        private const val VALUE_SCENE_TYPE_NEW = 1
        /**
         * Values for the type argument of the play, go-detail, video-over and stay-page senders.
         * Any value other than TYPE_DRAW reports the plain event name with draw_action "click".
         * The superior_page and card_position extras are added only when type is exactly
         * TYPE_NORMAL.
         */
        const val TYPE_NORMAL = 273
        const val TYPE_DRAW = 274
        private const val VALUE_HAS_INFO = 0
        private const val VALUE_DETAIL = 1
        const val EVENT_COMMENT_LIST_SHOW = "comment_list_show"
        const val EVENT_COMMENT_TV_CLICK = "comment_textview_click"
        const val EVENT_DRAW_PROFILE = "draw_profile"
        private const val VALUE_DRAW_PROFILE = "draw_profile"
        private const val VALUE_LAUNCH_FROM_SHORT_VIDEO = "shortvideo_detail"
        private const val VALUE_PROFILE = "profile"
        const val EVENT_FOLLOW = "rt_follow"
        private const val EVENT_DETAIL_BACK = "detail_back"
        const val EVENT_BLACK_LOAD = "black_load"
        const val EVENT_CATEGORY_REFRESH = "category_refresh"
        private const val VALUE_CLICK_PGC = "click_pgc"
        private const val VALUE_VIDEO_FEED = "video_feed"
        private const val VALUE_XIAOSHIPIN = "xiaoshipin"

        const val EVENT_SEARCH_CLICK = "search_click"
        const val EVENT_SEARCH_SHOW = "search_show"
        const val EVENT_GO_SHORTVIDEO_SEARCH = "go_shortvideo_search"
        const val EVENT_STAY_SHORTVIDEO_SEARCH = "stay_shortvideo_search"

        public const val EVENT_SHORT_VIDEO_APP_DOWNLOAD_CLICK = "shortvideo_app_download_click"
        public const val EVENT_SHORT_VIDEO_APP_DOWNLOAD_CANCEL = "shortvideo_app_download_cancel"
        public const val EVENT_SHORT_VIDEO_DOWNLOAD_BANNER_CLICK = "shortvideo_download_banner_click"
        public const val EVENT_SHORT_VIDEO_APP_DOWNLOAD_POPUP = "shortvideo_app_download_popup"
        public const val EVENT_VIDEO_DRAW_RETRY = "video_draw_retry"
        public const val EVENT_VIDEO_DRAW_FAIL = "video_draw_fail"
        private const val KEY_IS_DUET = "is_duet"

        public const val EVENT_ADJUST_PROGRESS = "adjust_progress"
        private const val VALUE_DETAIL_APP_DOWNLOAD_VIDEO = "detail_app_download_video"
        private const val VALUE_DETAIL_BOTTOM_BAR = "detail_bottom_bar"
        private const val VALUE_DETAIL_BOTTOM_BAR_OUT = "detail_bottom_bar_out"
        private const val VALUE_DETAIL_TOP_BAR = "detail_top_bar"
        private const val VALUE_EVENT_TYPE_CARD_EXPOSE = "card_expose"
        private const val VALUE_GAME_TYPE_CHALLENGE = "challenge"
        private const val VALUE_GAME_TYPE_INSTANT = "instant"
        /**
         * Several senders write this as list_entrance whenever detailParams.isFilterMicroGame is
         * set, replacing the entrance derived by the common builders.
         */
        private const val VALUE_SMALL_GAME_RANK = "samllgame_rank"
        private const val VALUE_FROM_GROUP = "from_group"
        private const val VALUE_CATE_TAG = "baby"
        private const val VALUE_DIVERSION_NAME_BABY_CARD  = "YunyuCard"
        private const val KEY_SCENE_TYPE = "scene_type"
        public const val KEY_IS_FRIEND = "is_friend"
        const val KEY_IS_DETAIL = "is_detail"
        const val KEY_ITEM_ID = "item_id"
        const val KEY_TO_USER_ID = "to_user_id"
        const val KEY_TO_APP_ID = "to_app_id"
        const val KEY_TO_APP_NAME = "to_app_name"
        const val KEY_FORUM_ID = "forum_id"
        const val KEY_FORUM_TYPE = "forum_type"
        private const val KEY_IS_FULLSCREEN = "is_fullscreen"
        private const val KEY_GROUP_SOURCE = "group_source"

        private const val KEY_CONTENT_SCHEMA_VIDEO_TYPE = "content_schema_video_type"

        const val EVENT_ICON_CLICK = "icon_click"

        /**
         * Sends video_play, or video_play_draw when type is TYPE_DRAW, for a media that has a
         * ugcVideoEntity; without one nothing happens. The payload is getActivityCommonParams plus
         * playback context (follow state, music, effect, cut rate, album extras) and a
         * draw_action. ISmallVideoMainDepend.onSmallVideoGoVideoDetail then receives the same
         * JSONObject. For draw plays the direction is also saved on detailParams, where the
         * matching stay_page and video_over read it.
         */
        @JvmStatic
        @JvmOverloads
        fun mocVideoPlayEvent(media: Media?, detailParams: TikTokParams?, type: Int = TYPE_NORMAL) {
            if (media != null && media.ugcVideoEntity != null) {
                val solbeRiaInfo = media.solbeRiaInfo
                // The play type is recorded on the media's solbeRiaInfo before any early return
                // below, so it is set even when the event is skipped.
                solbeRiaInfo?.setPlayEventType(type)
                val smallVideoDepend = ServiceManager.getService(IVideoToSmallVideoDepend::class.java)
                // For video-to-small-video detail types the event is dropped when the depend
                // service's params ask to skip it. A null detailParams is tested here as detail
                // type 0 and is then rejected on the next line.
                if (DetailTypeUtils.isVideoToSmallVideoType(detailParams?.detailType ?: 0) && smallVideoDepend.params.skipPlayEvent) {
                    return
                }
                detailParams ?: return
                val jsonObj = getActivityCommonParams(media, detailParams)
                try {
                    val searchTagData = media.searchTagData
                    if (searchTagData != null) {
                        // trending_word_id is always 0; only the readable tag text changes from
                        // media to media.
                        jsonObj.put("trending_word_id", 0)
                        jsonObj.put("trending_word_content", searchTagData.searchTagReadable)
                    }
                    jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                    jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                    jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                    // is_duet is the string "1" when originGroupId is positive and "0" otherwise.
                    // Every sender that writes is_duet uses this same rule.
                    jsonObj.put(KEY_IS_DUET, if (media.originGroupId > 0) "1" else "0")
                    val music = media.music
                    // When music, tiktokEffect or one of their fields is null, JSONObject.put with
                    // a null value removes the key instead of storing null. Those fields are then
                    // simply absent from the event, and the same holds for the nullable puts
                    // throughout this class.
                    jsonObj.put(KEY_MUSIC, music?.music_id)
                    val effect = media.tiktokEffect
                    jsonObj.put(KEY_THEME_ID, effect?.effectId)
                    val effect1 = media.tiktokEffect
                    jsonObj.put(KEY_FILTER_ID, effect1?.filterId)
                    jsonObj.put("is_ad", media.isAdVideo)
                    val effectType = media.tiktokEffect?.effectType
                    if (null != effectType) {
                        jsonObj.put("theme_type", effectType)
                    }
                    // superior_page is copied only for plays whose type is exactly TYPE_NORMAL,
                    // and only when it is non-empty.
                    if (type == TYPE_NORMAL) {
                        val urlInfo: UrlInfo? = detailParams.urlInfo
                        val superiorPage = urlInfo?.superiorPage
                        if (superiorPage?.isNotEmpty() == true) {
                            jsonObj.put(KEY_SUPERIOR_PAGE, detailParams.urlInfo?.superiorPage)
                        }
                    }
                    // card_position from urlInfo is added only for a TYPE_NORMAL play on detail
                    // type 5, when DetailHelper reports position 1 and feedQuikEnterType is -1.
                    // When these hold, this put replaces the Int that extractLeastCommonParams may
                    // have written with urlInfo's Long cardPosition.
                    if (type == TYPE_NORMAL
                            && detailParams.detailType == 5
                            && DetailHelper.getCurrentPos() == 1
                            && detailParams.feedQuikEnterType == -1) {
                        val urlInfo: UrlInfo? = detailParams.urlInfo
                        jsonObj.put(KEY_CARD_POSITION, urlInfo?.cardPosition)
                    }
                    val fourmInfo = media.fourmInfo
                    // role_type is written only for a non-negative role. A missing fourmInfo
                    // counts as -1 and is skipped.
                    if ((fourmInfo?.role_type ?: -1) >= 0) {
                        jsonObj.put("role_type", media.fourmInfo.role_type)
                    }
                    // This and the next check are both list_entrance overrides. When both apply,
                    // the stream-tab value wins because it is written second.
                    if (detailParams.isFilterMicroGame) {
                        jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK);
                    }
                    if (!detailParams.isOnHotsoonTab && detailParams.isOnStreamTab) {
                        jsonObj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
                    }
                    // is_cut is always present. It is 1, together with cut_rate, when cutRate is
                    // positive, and 0 with no rate otherwise.
                    if(media.cutRate> 0){
                        jsonObj.put("is_cut", 1)
                        jsonObj.put("cut_rate", media.cutRate)
                    }else{
                        jsonObj.put("is_cut", 0)
                    }
                    // addExtraParams runs after theme_id and music were written above. For a topic
                    // activity with album type 6 or 2, the album ID therefore replaces them. It
                    // runs before the detail-type fixes below.
                    addExtraParams(detailParams, jsonObj)
                    // For detail type 29 the filter and aggregation ids are removed and
                    // article_type is set to VALUE_ARTICLE_TYPE, whatever the common params put
                    // there.
                    if (detailParams.detailType == 29) {
                        jsonObj.remove("filter_id")
                        jsonObj.remove("aggr_id")
                        jsonObj.put("article_type", VALUE_ARTICLE_TYPE);
                    }
                    // is_continue is only ever added as 1. mocVideoOverEvent resets the media's
                    // flag to 0 after reporting it, so a play sent before that over event still
                    // carries the flag.
                    if (media.isContinue() == 1) {
                        jsonObj.put("is_continue", 1)
                    }
                    // For detail type 33, is_cold_start comes from
                    // ISmallVideoCommonDepend.isBeforeGoBackground() when that service is
                    // registered; otherwise the key is absent.
                    if (detailParams.detailType == 33) {
                        val service = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                        if (null != service) {
                            jsonObj.put("is_cold_start", service.isBeforeGoBackground())
                        }
                    }
                    // Detail type 13 overrides the list entrance and enter_from computed by the
                    // common params and adds content_schema_video_type 1. Only draw_action and
                    // from_page are written after this, so these values reach the event.
                    if (detailParams.detailType == 13) {
                        jsonObj.put(KEY_LIST_ENTRANCE, "more_shortvideo_push")
                        jsonObj.put(KEY_ENTER_FROM, "click_category")
                        jsonObj.put(KEY_CONTENT_SCHEMA_VIDEO_TYPE, 1)
                    }
                    if (media.isFromMidVideoCell) {
                        jsonObj.put("cell_type", "movie_inner")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val event = if (type == TYPE_DRAW) EVENT_VIDEO_PLAY_DRAW else EVENT_VIDEO_PLAY
                if (type == TYPE_DRAW) {
                    // 滑动方向，同时保存给 video_over 使用
                    val direction = when (DetailCounter.count) {
                        // DetailCounter.count is read as it stands when the event is sent. Counts
                        // 1 to 4 map to left, right, up and down, 5 maps to more, and anything
                        // else, 0 included, maps to unknown; for example, a count of 3 gives
                        // to_up.
                        1 -> "to_left"
                        2 -> "to_right"
                        3 -> "to_up"
                        4 -> "to_down"
                        5 -> "more"
                        else -> "unknown"
                    }
                    jsonObj.put("draw_action", direction)
                    // mocVideoStayPageEvent and mocVideoOverEvent read saveVideoMoveType for their
                    // draw events. A draw stay or over sent before any draw play reports whatever
                    // value was stored earlier on these params.
                    detailParams.saveVideoMoveType = direction
                } else {
                    jsonObj.put("draw_action", "click")
                }
                if (!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                    jsonObj.put(KEY_FROM_PAGE, detailParams.homePageFromPage)
                }
                // From here on, all keys are final: the event and the depend service below both
                // use this object as it stands.
                AppLogNewUtils.onEventV3(event, jsonObj)
                val service = ServiceManager.getService(ISmallVideoMainDepend::class.java);
                // When the ISmallVideoMainDepend service is registered, it is given the very
                // JSONObject that was just passed to onEventV3.
                service?.onSmallVideoGoVideoDetail(jsonObj);
                // Only a play that reaches the send gets this reset; the early returns above leave
                // isSwitching unchanged.
                media.solbeRiaInfo?.isSwitching = false
            }
        }

        /**
         * Sends shortvideo_app_download_video_detail_click through mocNormalEvent, with position
         * detail_app_download_video.
         */
        @JvmStatic
        fun mocGuideFlowDownloadEvent(media: Media?, detailParams: DetailParams?) {
            mocNormalEvent(media, detailParams, EVENT_GUIDE_FLOW_DOWNLOAD, VALUE_DETAIL_APP_DOWNLOAD_VIDEO)
        }

        /**
         * Sends black_load with only enter_from, category_name and list_entrance, chosen per
         * detail type from the page's urlInfo. Nothing is sent when detailParams or its urlInfo is
         * null. A null value removes its key, so detail type 9 sends list_entrance alone, and type
         * 1 or any unlisted type sends no list_entrance at all.
         */
        @JvmStatic
        fun mocBlackLoadEvent(detailParams: TikTokParams?) {
            if(detailParams?.urlInfo == null){
                return
            }
            val jsonObj = JSONObject();
            try {
                var enterFrom : String? = detailParams.urlInfo?.enterFrom
                var categoryName : String? = detailParams.urlInfo?.categoryName
                var listEntrance :String? = null
                // Types 5, 7 and 8 first derive list_entrance from the original category. They
                // then rewrite category_name to the fixed feed category and enter_from to
                // click_category. Type 4 sets main_tab only when the page is on the hotsoon tab.
                when (detailParams.detailType) {
                    4 -> {
                        if (detailParams.isOnHotsoonTab) {
                            listEntrance = "main_tab"
                        }
                    }
                    5 -> {
                        if ("video" == categoryName) {
                            listEntrance = "more_shortvideo_video"
                        } else {
                            listEntrance = "more_shortvideo"
                        }
                        categoryName = "hotsoon_video"
                        enterFrom = "click_category"
                    }
                    // Type 7 maps the clicked category: __all__, the 关注 category, video, and the
                    // two inner-flow names each have their own entrance. For example, video gives
                    // more_shortvideo_video, and any other name leaves list_entrance absent.
                    7 -> {
                        val clickCategoryName = categoryName;
                        if ("__all__" == clickCategoryName) {
                            listEntrance = "more_shortvideo"
                        } else if ("关注" == clickCategoryName) {
                            listEntrance = "more_shortvideo_guanzhu"
                        } else if ("video" == clickCategoryName) {
                            listEntrance = "more_shortvideo_video"
                        } else if ("thread_aggr" == clickCategoryName
                                || "infinite_inner_flow" == clickCategoryName) {
                            listEntrance = "inner_channel"
                        } else {
                            listEntrance = null
                        }
                        categoryName = "hotsoon_video"
                        enterFrom = "click_category"
                    }
                    8 -> {
                        listEntrance = "more_shortvideo_guanzhu"
                        categoryName = "hotsoon_video"
                        enterFrom = "click_category"
                    }
                    1 -> {
                        listEntrance = null
                    }
                    9 -> {
                        listEntrance = "more_shortvideo_concern"
                        categoryName = null
                        enterFrom = null
                    }
                    22, 18 -> {
                        listEntrance = "main_tab"
                        categoryName = null
                        enterFrom = "click_category"
                    }
                    else -> {
                        listEntrance = null
                    }
                }

                jsonObj.put("enter_from", enterFrom)
                jsonObj.put("category_name", categoryName)
                jsonObj.put("list_entrance", listEntrance)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_BLACK_LOAD, jsonObj)
        }

        /**
         * Same as the four-argument overload with draw set to false. draw matters only for the 关注
         * category, where it selects the _draw entrance.
         */
        @JvmStatic
        fun mocActivityCategoryRefreshEvent(detailParams: TikTokParams?, categoryName: String?, refreshType: String?) {
            mocActivityCategoryRefreshEvent(detailParams, categoryName, refreshType, false)
        }

        /**
         * Sends stay_shortvideo_search with the search params plus stay_time. Nothing is sent when
         * getSearchEventParams returns null, which happens when media or detailParams is null.
         */
        @JvmStatic
        fun mocStaySearchEvent(media: Media?, detailParams: DetailParams?, duration: Long) {
            val jsonObj = getSearchEventParams(media, detailParams)
            if(jsonObj != null) {
                jsonObj.putOpt(KEY_STAY_TIME, duration)
                AppLogNewUtils.onEventV3(EVENT_STAY_SHORTVIDEO_SEARCH, jsonObj)
            }
        }

        /**
         * Builds the fields shared by TikTokParams screens into params, which is mutated and
         * returned. Any other DetailActivityParams, or one without urlInfo, returns params
         * untouched; with the default argument that is an empty object with no group_id. The
         * default currentPos is read from DetailHelper on each call.
         */
        @JvmStatic
        @JvmOverloads
        fun getActivityCommonParams(media: Media, activityParams: DetailParams, currentPos: Int = DetailHelper.getCurrentPos(), params: JSONObject = JSONObject()) : JSONObject {
            val detailParams = activityParams as? TikTokParams
            if (detailParams?.urlInfo == null) {
                return params
            }
            val urlInfo = detailParams.urlInfo
            try {
                // extractLeastCommonParams gets TikTokParams.categoryName as categoryName,
                // getDetailCategoryParam(groupID) as clickCategoryName, and the page's rawItems as
                // the feed. getCommonParams fills these slots from other sources, so the two
                // builders can report different category_name and list_entrance values for the
                // same media.
                extractLeastCommonParams(
                        media, urlInfo, params, currentPos, detailParams.detailType,
                        detailParams.categoryName, detailParams.getDetailCategoryParam(media.groupID),
                        detailParams.isOnHotsoonTab, detailParams.urlInfo?.listEntrance, detailParams.rawItems,
                        detailParams.feedQuikEnterType)
                // These identity fields are written after extractLeastCommonParams, so they
                // replace any same-named keys copied from urlInfo.extJSON. group_source prefers
                // the media's non-zero groupSource and falls back to urlInfo's; for example, media
                // 0 and urlInfo 16 give 16.
                params.put(KEY_GROUP_ID, media.groupID)
                params.put(KEY_USER_ID, media.userId)
                params.put(KEY_GROUP_SOURCE, if (media.groupSource != 0) media.groupSource else urlInfo?.groupSource)
                params.put(KEY_ITEM_ID, media.id)
                params.put(KEY_IS_DUET, if (media.originGroupId > 0) "1" else "0")
                // On the video tab, list_entrance main_tab replaces the value derived from the
                // detail type, and tab_name is set to video.
                if (detailParams.isOnVideoTab) {
                    params.put(KEY_LIST_ENTRANCE, "main_tab")
                    params.put("tab_name", "video")
                }
                // concern_id comes from fourmInfo when its id is non-zero, and otherwise from
                // tiktokParty. When both ids are zero the key keeps whatever extJSON put there.
                if (media.fourmInfo != null && media.fourmInfo.concern_id != 0L) {
                    params.put(KEY_CONCERN_ID, media.fourmInfo.concern_id)
                } else if (media.tiktokParty != null && media.tiktokParty.concernId != 0L) {
                    params.put(KEY_CONCERN_ID, media.tiktokParty.concernId)
                }
                // Only these three entrances on the TikTokParams itself override the derived
                // list_entrance. This runs after the video-tab override, so a listEntrance of feed
                // replaces main_tab.
                if ("single_card" == detailParams.listEntrance
                        || "feed" == detailParams.listEntrance
                        || "inner_channel" == detailParams.listEntrance) {
                    params.put(KEY_LIST_ENTRANCE, detailParams.listEntrance)
                }
                // insertLogPb runs after the explicit fields. In its flattening mode (detail types
                // that ModuloUtils matches against 31), log_pb keys that share a name with
                // group_id or list_entrance replace them. In the other mode the merged log_pb goes
                // under one key.
                insertLogPb(detailParams.detailType, params, media.log_pb, urlInfo?.logPb)
                DetailTrackUtils.mergeJsonParams(params, media.statisticsExtra)
                // For plog media, the position written by extractLeastCommonParams becomes plog,
                // and card_position becomes the current feed position, replacing any card position
                // derived earlier.
                if (media.plogLynxModel != null) {
                    params.put(KEY_POSITION, "plog")
                    params.put(KEY_CARD_POSITION, currentPos)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return params
        }

        /**
         * Returns getCommonRelatedParams with an empty base string, so no method, group_id or
         * stay_time is overridden, plus read_pct from the shared PlayerManager. read_pct is
         * currentPosition * 100 / duration in integer arithmetic: 4500 and 9000 give 50, and a
         * zero duration gives 0 without dividing. JSON errors in this step are logged through
         * ITLogService, but getCommonRelatedParams can still throw JSONException to the caller.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getDistributionListSessionParams(detailParams: TikTokParams): JSONObject {
            val jsonObj = getCommonRelatedParams(detailParams, "")
            try {
                val duration = PlayerManager.inst().getDuration()
                var readPct = 0L
                if (duration != 0L) {
                    readPct = PlayerManager.inst().currentPosition * 100 / duration
                }
                jsonObj.put(KEY_READ_PCT, readPct)
            } catch (e: JSONException) {
                ServiceManager.getService(ITLogService::class.java)
                        .e(TAG, "getDistributionListSessionParams error", e)
            }
            return jsonObj
        }

        /**
         * Returns null when media or detailParams is null. Otherwise it returns getCommonParams
         * plus follow, friend, music and theme fields, and a null music or effect id leaves that
         * key out. The search senders skip sending when the result is null.
         */
        @JvmStatic
        fun getSearchEventParams(media: Media?, detailParams: DetailParams?): JSONObject? {
            return if (media == null || detailParams == null) {
                null
            } else {
                val jsonObj = getCommonParams(media, detailParams)
                try {
                    jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                    jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                    val music = media.music
                    jsonObj.put(KEY_MUSIC, music?.music_id)
                    val effect = media.tiktokEffect
                    jsonObj.put(KEY_THEME_ID, effect?.effectId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                jsonObj
            }
        }

        /**
         * Sends stay_page, or stay_page_draw for TYPE_DRAW, and returns the object it sent. It
         * returns null without sending when media or detailParams is null. duration becomes
         * stay_time, a non-positive stayCommentTime is reported as 0, and fullscreen_staytime is
         * added only when stayFullscreenTime is non-zero.
         */
        @JvmStatic
        @JvmOverloads
        fun mocVideoStayPageEvent(media: Media?, detailParams: TikTokParams?, duration: Long, type: Int = TYPE_NORMAL, stayCommentTime: Long = 0L, stayFullscreenTime: Long = 0L): JSONObject? {
            media ?: return null
            if (detailParams != null) {
                val jsonObj = getActivityCommonParams(media, detailParams)
                try {
                    jsonObj.put(KEY_STAY_COMMENT_TIME, if (stayCommentTime > 0) stayCommentTime else 0L)
                    jsonObj.put(KEY_STAY_TIME, duration)
                    jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                    jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                    // aggr_id comes from the media's own logInfo, not from the page's urlInfo. For
                    // detail type 29 it is removed again below.
                    val urlInfo: UrlInfo? = media.logInfo
                    jsonObj.put(KEY_AGGR_ID, urlInfo?.aggrId)
                    val effect = media.tiktokEffect
                    jsonObj.put(KEY_FILTER_ID, effect?.filterId)
                    // key_is_dig is true when either isDigg is set or userDigg equals 1. The dig,
                    // comment and share counts are the media's stored numbers.
                    jsonObj.put("key_is_dig", media.isDigg || media.userDigg == 1)
                    jsonObj.put("key_dig_num", media.diggNum)
                    jsonObj.put("key_comment_num", media.commentNum)
                    jsonObj.put("key_share_num", media.repostNum)
                    jsonObj.put("key_net_state", detailParams.commentSourcePlace)
                    if (detailParams.isFilterMicroGame) {
                        jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK);
                    }
                    jsonObj.put(KEY_IS_FULLSCREEN, if (media.isHasBeenLandScape) 1 else 0)
                    if(stayFullscreenTime != 0L) {
                        jsonObj.put("fullscreen_staytime", stayFullscreenTime)
                    }
                    if (media.isFromMidVideoCell) {
                        jsonObj.put("cell_type", "movie_inner")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val event = if (type == TYPE_DRAW) EVENT_STYA_PAGE_DRAW else EVENT_STAY_PAGE
                if(!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                    JsonUtils.optPut(jsonObj, KEY_FROM_PAGE, detailParams.homePageFromPage);
                }
                if (!detailParams.isOnHotsoonTab && detailParams.isOnStreamTab) {
                    jsonObj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
                }
                // is_incognito is added only to the plain stay_page; stay_page_draw never carries
                // it.
                if(EVENT_STAY_PAGE.equals(event)) {
                    jsonObj.put("is_incognito", if (SearchDependUtils.isNoTraceSearch()) 1 else 0);
                }
                if(detailParams.detailType == 29){
                    jsonObj.remove("filter_id");
                    jsonObj.remove("aggr_id");
                    jsonObj.put("article_type", VALUE_ARTICLE_TYPE);
                }
                if (detailParams.detailType == 13) {
                    jsonObj.put(KEY_LIST_ENTRANCE, "more_shortvideo_push")
                    jsonObj.put(KEY_ENTER_FROM, "click_category")
                    jsonObj.put(KEY_CONTENT_SCHEMA_VIDEO_TYPE,1)
                }
                // A draw stay reports the direction saved by the last draw video_play on the same
                // detailParams, not the current DetailCounter value.
                if (type == TYPE_DRAW) {
                    jsonObj.put("draw_action", detailParams.saveVideoMoveType)
                } else {
                    jsonObj.put("draw_action", "click")
                }
                // optString never returns trending_innerflow for a missing key, so page_location
                // is added only when the built params name exactly that category.
                if("trending_innerflow".equals(jsonObj.optString(KEY_CATEGORY_NAME))) {
                    jsonObj.put("page_location", "detail_page");
                }
                // For plog media the position becomes plog. Unlike getActivityCommonParams, this
                // sender does not change card_position.
                if (media.plogLynxModel != null) {
                    jsonObj.put(KEY_POSITION, "plog")
                }
                if(detailParams.detailType == 33) {
                    val service = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                    if (null != service) {
                        jsonObj.put("is_cold_start", service.isBeforeGoBackground())
                    }
                }
                AppLogNewUtils.onEventV3(event, jsonObj)
                return jsonObj
            }
            return null
        }

        /**
         * Computes the category name a detail event should report for a feed position, without
         * building JSON. For type 5 the url category is kept or replaced by the fixed feed
         * category, and for types 7 and 8 by follow_ugc_video. It returns an empty string when
         * there is no urlInfo or no url category. currentPos defaults to DetailHelper's position,
         * read on each call.
         */
        @JvmStatic
        @JvmOverloads
        fun getCategoryName(detailParams: DetailParams, currentPos: Int = DetailHelper.getCurrentPos()): String {
            val urlInfo = detailParams.urlInfo ?: return ""
            val detailType = detailParams.detailType
            // feedSize prefers the TikTokParams rawItems and falls back to feedItems when the
            // params are not TikTokParams.
            val feedSize = (detailParams as? TikTokParams)?.rawItems?.size ?: detailParams.feedItems.size
            val categoryName = urlInfo.categoryName ?: ""
            var clickCategoryName = categoryName
            val decoupleStrategyLevel = SmallVideoSettings.decoupleStrategyLevel
            val c = SmallVideoSettings.decoupleStrategyC
            val isSingleDislikeEventOptimization =
                SmallVideoSettings.smallVideoSettingsDepend.getSingleDislikeEventOptimization()
            // With decoupleStrategyLevel 1 and a non-vertical category, card position 1 keeps
            // positions 1 and 2 (not 2 when decoupleStrategyC is 0), and card 2 keeps only
            // position 1. Otherwise the category is dropped when the level is non-zero and the
            // category non-vertical, or when the position is past 2. These limits are fixed, while
            // extractLeastCommonParams scales them by firstLoadCardSize and cardSize, so the two
            // can disagree.
            if (detailType == 5) {
                val isVerticalCategory = if (TextUtils.isEmpty(clickCategoryName) && urlInfo.categoryName?.isNotEmpty() == true) {
                    TikTokUtils.isVerticalCategory(urlInfo.categoryName);
                } else {
                    TikTokUtils.isVerticalCategory(clickCategoryName)
                };
                var keepCategory = true
                if (decoupleStrategyLevel == 1 && !isVerticalCategory) {
                    keepCategory = if (urlInfo.cardPosition == 1L && currentPos <= 2) {
                        !(c == 0 && currentPos == 2)
                    } else {
                        urlInfo.cardPosition == 2L && currentPos == 1
                    }
                    // When the single-dislike optimization setting is on, two TikTokParams
                    // categories force the replacement. The feed-card category does so only in the
                    // level-1, non-vertical case; the detail-draw category does so in every case.
                    if (isSingleDislikeEventOptimization &&
                            "hotsoon_video_feed_card" == (detailParams as? TikTokParams)?.categoryName) {
                        keepCategory = false
                    }
                } else if (decoupleStrategyLevel != 0 && !isVerticalCategory || currentPos > 2) {
                    keepCategory = false
                }
                if (isSingleDislikeEventOptimization &&
                        "hotsoon_video_feed_detail_draw" == (detailParams as? TikTokParams)?.categoryName) {
                    keepCategory = false
                }
                if (!keepCategory) {
                    clickCategoryName = "hotsoon_video"
                }
            } else if (detailType == 7 || detailType == 8) {
                // For types 7 and 8 the name becomes follow_ugc_video once the position passes the
                // feed size, or whenever the url entrance is more_shortvideo_guanzhu. For example,
                // position 6 with 5 feed items switches.
                if (currentPos > feedSize || "more_shortvideo_guanzhu" == urlInfo.listEntrance) {
                    clickCategoryName = "follow_ugc_video"
                }
            }
            return clickCategoryName
        }

        /**
         * The general builder for senders that accept any DetailParams. It returns params
         * untouched when the page has no urlInfo. It passes urlInfo.categoryName as categoryName,
         * the TikTokParams categoryName (or null) as clickCategoryName, and detailParams.autoPlay
         * in the isOnHotsoonTab slot, so main_tab in the default branch follows autoPlay. It takes
         * concern_id only from tiktokParty and applies neither the list-entrance whitelist nor the
         * plog override.
         */
        @JvmStatic
        @JvmOverloads
        fun getCommonParams(media: Media, detailParams: DetailParams, currentPos: Int = DetailHelper.getCurrentPos(), params: JSONObject = JSONObject()) : JSONObject {
            val urlInfo = detailParams.urlInfo ?: return params
            try {
                extractLeastCommonParams(
                        media, urlInfo, params, currentPos, detailParams.detailType,
                        urlInfo.categoryName, (detailParams as? TikTokParams)?.categoryName, detailParams.autoPlay, urlInfo.listEntrance,
                        (detailParams as? TikTokParams)?.rawItems ?: detailParams.feedItems, urlInfo.feedQuikEnterType)
                params.put(KEY_GROUP_ID, media.groupID)
                params.put(KEY_USER_ID, media.userId)
                params.put(KEY_GROUP_SOURCE, if (media.groupSource != 0) media.groupSource else urlInfo.groupSource)
                params.put(KEY_ITEM_ID, media.id)
                params.put(KEY_IS_DUET, if(media.originGroupId > 0) "1" else "0")
                if ((detailParams as? TikTokParams)?.isOnVideoTab == true) {
                    params.put(KEY_LIST_ENTRANCE, "main_tab")
                    params.put("tab_name", "video")
                }
                if (media.tiktokParty != null && media.tiktokParty.concernId != 0L) {
                    params.put(KEY_CONCERN_ID, media.tiktokParty.concernId)
                }
                insertLogPb(detailParams.detailType, params, media.log_pb, urlInfo.logPb)
                DetailTrackUtils.mergeJsonParams(params, media.statisticsExtra)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return params
        }

        /**
         * Starts from getActivityCommonParams when the activity params carry a media, and from a
         * fresh object otherwise. It then sets position to detail and is_follow, using 0 when
         * there is no media. The `as` cast throws when a params object with a media is not a
         * DetailParams. A non-empty baseParams must be JSON object text; its method, group_id
         * (written as a string) and stay_time replace the common values, and malformed text throws
         * JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getCommonRelatedParams(detailParams: DetailActivityParams, baseParams: String) : JSONObject {
            val media = detailParams.media
            var jsonObj = JSONObject()
            if (media != null) {
                jsonObj = getActivityCommonParams(media, detailParams as DetailParams)
            }
            if (!detailParams.isOnHotsoonTab && detailParams.isOnStreamTab) {
                jsonObj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
            }
            jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
            jsonObj.put(KEY_IS_FOLLOW, media?.userIsFollowing ?: 0)
            if (baseParams.isNotEmpty()) {
                val baseObj = JSONObject(baseParams)
                jsonObj.put("method", baseObj.optString("method", ""))
                jsonObj.put(KEY_GROUP_ID, baseObj.optString("group_id", ""))
                jsonObj.put(KEY_STAY_TIME, baseObj.optLong("stay_time", 0L))
            }
            return jsonObj
        }

        /**
         * Sends video_over, or video_over_draw for TYPE_DRAW, describing how much of the video the
         * timeRange covers. timeRange.count is passed as the feed position, so the reported
         * position is the one stored in the range rather than DetailHelper's current one. When the
         * media has no videoModel or has a non-positive duration, the percentage keys are left out
         * and a data-error status is reported instead.
         */
        @JvmStatic
        @JvmOverloads
        fun mocVideoOverEvent(media: Media?, detailParams: TikTokParams?, timeRange: TimeRange, type: Int = TYPE_NORMAL) {
            val eventScene: DetailScene = DetailScene.ShortVideo
            media ?: return
            if (detailParams != null) {
                val event = if (type == TYPE_DRAW) EVENT_VIDEO_OVER_DRAW else EVENT_VIDEO_OVER
                val jsonObj = getActivityCommonParams(media, detailParams, timeRange.count)
                try {
                    if (null != media.videoModel && media.videoModel.duration > 0) {
                        // progress is startTime divided by the model duration and then by 1000;
                        // for example, startTime 15000 with duration 30 gives 0.5. For plain
                        // video_over with a positive startDuration, feedDuration is first added to
                        // startTime, so 15000 + 3000 over 30 gives 0.6.
                        var progress = (timeRange.startTime.toFloat()/media.videoModel.duration.toDouble()).toFloat()/1000
                        if (event == EVENT_VIDEO_OVER && detailParams.startDuration > 0) {
                            progress = ((timeRange.startTime.toFloat()+detailParams.feedDuration).toDouble()/media.videoModel.duration.toDouble()).toFloat()/1000
                        }
                        // From progress 0.5: playPercent is 50, play_count is round(50) / 100 =
                        // 0.5 (the fraction to two decimals), and percent is min(50, 100) = 50.
                        // max_percent is endTime over duration * 1000 with no rounding or clamp,
                        // so endTime 30000 on duration 30 gives 1.0.
                        val playPercent = progress * 100
                        jsonObj.put(KEY_PLAY_COUNT, Math.round(playPercent) / 100f)
                        val endProgress = timeRange.endTime.toFloat().toDouble()/(media.videoModel.duration * 1000)
                        jsonObj.put(KEY_MAX_PERCENT, endProgress)
                        jsonObj.put(KEY_PERCENT, Math.min(Math.round(playPercent).toFloat(), 100f).toDouble())
                    } else {
                        // Only one status is reported. A missing model (5001) takes precedence;
                        // otherwise a non-positive duration reports 5002. UserStat records a
                        // failed Display end on the ShortVideo scene with the code in its message.
                        if (media.videoModel == null) {
                            MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", STATUS_VM_NULL_EXCEPTION, null)
                            UserStat.onEventEndWithError(
                                    eventScene,
                                    "Display",
                                    false,
                                    "data_error($STATUS_VM_NULL_EXCEPTION)"
                            )
                        } else if (media.videoModel.duration <= 0) {
                            MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", STATUS_PERCENTL_EXCEPTION, null)
                            UserStat.onEventEndWithError(
                                    eventScene,
                                    "Display",
                                    false,
                                    "data_error($STATUS_PERCENTL_EXCEPTION)"
                            )
                        }
                    }
                    val effect = media.tiktokEffect
                    jsonObj.put(KEY_THEME_ID, effect?.effectId)
                    jsonObj.put("is_ad", media.isAdVideo)
                    val effectType = media.tiktokEffect?.effectType
                    if (null != effectType) {
                        jsonObj.put("theme_type", effectType)
                    }
                    val searchTag = media.searchTagData
                    if (null != searchTag) {
                        jsonObj.put("trending_word_id", 0)
                        jsonObj.put("trending_word_content", searchTag.searchTagReadable)
                    }
                    // duration here is the raw startTime of the range, not the length of the
                    // video.
                    jsonObj.put(KEY_DURATION, timeRange.startTime)
                    jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                    jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                    jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                    jsonObj.put(KEY_IS_DUET, if (media.originGroupId > 0) "1" else "0")

                    if (type == TYPE_NORMAL) {
                        detailParams.urlInfo?.superiorPage?.let {
                            if (it.isNotEmpty()) {
                                jsonObj.put(KEY_SUPERIOR_PAGE, it.toString())
                            }
                        }
                    }

                    if (type == TYPE_NORMAL
                            && detailParams.detailType == 5
                            && DetailHelper.getCurrentPos() == 1
                            && detailParams.feedQuikEnterType == -1) {
                        val urlInfo: UrlInfo? = detailParams.urlInfo
                        jsonObj.put(KEY_CARD_POSITION, urlInfo?.cardPosition)
                    }

                    val fourmInfo = media.fourmInfo
                    val roleType = fourmInfo?.role_type ?: -1
                    if (roleType >= 0) {
                        jsonObj.put("role_type", media.fourmInfo.role_type)
                    }
                    if (!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                        jsonObj.put(KEY_FROM_PAGE, detailParams.homePageFromPage)
                    }
                    val music = media.music
                    jsonObj.put(KEY_MUSIC, music?.music_id)
                    val effect1 = media.tiktokEffect
                    jsonObj.put(KEY_THEME_ID, effect1?.effectId)
                    val effect2 = media.tiktokEffect
                    jsonObj.put(KEY_FILTER_ID, effect2?.filterId)
                    if (detailParams.isFilterMicroGame) {
                        jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK)
                    }
                    if (!detailParams.isOnHotsoonTab && detailParams.isOnStreamTab) {
                        jsonObj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
                    }
                    if(media.cutRate > 0) {
                        jsonObj.put("is_cut", 1)
                        jsonObj.put("cut_rate", media.cutRate);
                    } else {
                        jsonObj.put("is_cut", 0)
                    }
                    if(detailParams.detailType == 29) {
                        jsonObj.remove("filter_id");
                        jsonObj.remove("aggr_id");
                        jsonObj.put("article_type", VALUE_ARTICLE_TYPE);
                    }
                    if(detailParams.detailType == 33) {
                        val service = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                        if (null != service) {
                            jsonObj.put("is_cold_start", service.isBeforeGoBackground())
                        }
                    }
                    if (detailParams.detailType == 13) {
                        jsonObj.put(KEY_LIST_ENTRANCE, "more_shortvideo_push")
                        jsonObj.put(KEY_ENTER_FROM, "click_category")
                        jsonObj.put(KEY_CONTENT_SCHEMA_VIDEO_TYPE,1)
                    }
                    if (type == TYPE_DRAW) {
                        jsonObj.put("draw_action", detailParams.saveVideoMoveType)
                    } else {
                        jsonObj.put("draw_action", "click")
                    }
                    // The continue flag is used up here: it is reported once and reset to 0 on the
                    // media. Later events for the same media, including a following video_play,
                    // omit is_continue until something sets the flag again.
                    if (media.isContinue() == 1) {
                        jsonObj.put("is_continue", 1)
                        media.setIsContinue(0)
                    }

                    jsonObj.put(KEY_IS_FULLSCREEN, if (media.isHasBeenLandScape) 1 else 0)
                    if (media.isFromMidVideoCell) {
                        jsonObj.put("cell_type", "movie_inner")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                AppLogNewUtils.onEventV3(event, jsonObj)

            }

        }

        /**
         * Delegates with no from page and isFullScreen false, so is_fullscreen is reported as 0.
         */
        @JvmStatic
        fun mocFollowEvent(media: Media?, detailParams: DetailParams?, isFollow: Boolean, position: String?) {
            mocFollowEvent(media, detailParams, isFollow, position, null, false)
        }

        /**
         * Sends rt_unfollow when isFollow is true and rt_follow otherwise, so isFollow is read as
         * the state before the tap. Nothing is sent when media or detailParams is null or position
         * is empty. In full screen, position is forced to detail and is_fullscreen is 1; from
         * becomes from_page only when it is non-empty.
         */
        @JvmStatic
        fun mocFollowEvent(media: Media?, detailParams: DetailParams?, isFollow: Boolean, position: String?, from: String?, isFullScreen : Boolean) {
            if (media == null || TextUtils.isEmpty(position) || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {

                jsonObj.put(KEY_TO_USER_ID, media.userId)
                val effect = media.tiktokEffect
                jsonObj.put(KEY_FILTER_ID, effect?.filterId)
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_FOLLOW_TYPE, VALUE_FROM_GROUP);
                val effect1 = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect1?.effectId)
                jsonObj.put("is_ad", media.isAdVideo)
                val effectType = media.tiktokEffect?.effectType
                if (null != effectType) {
                    jsonObj.put("theme_type", effectType)
                }
                if (!TextUtils.isEmpty(from)) {
                    jsonObj.put(KEY_FROM_PAGE, from)
                }
                if (isFullScreen) {
                    jsonObj.put("position", VALUE_POSITION_DETAIL)
                    jsonObj.put(KEY_IS_FULLSCREEN, 1)
                } else {
                    jsonObj.put(KEY_IS_FULLSCREEN, 0)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // is_duet is written outside the try block, so it is present even when an earlier put
            // failed.
            jsonObj.put(KEY_IS_DUET, if(media.originGroupId > 0) "1" else "0")
            AppLogNewUtils.onEventV3(if (isFollow) EVENT_UNFOLLOW else EVENT_FOLLOW, jsonObj)
        }

        /**
         * Delegates with no from page. A null or empty position leaves the detail position set by
         * the common params.
         */
        @JvmStatic
        @JvmOverloads
        fun mocNormalEvent(media: Media?, detailParams: DetailParams?, event: String?, position: String?= null) {
            mocNormalEvent(media, detailParams, event, position, null)
        }

        /**
         * The general sender for page actions on any DetailParams: getCommonParams plus effect,
         * duet, to_user_id (the media's author), follow and friend state. Nothing is sent without
         * media, detailParams and a non-empty event name. fromPage is added only for
         * comment_list_show, rt_like and rt_unlike. The comment list, comment input and comment
         * text view events add article_type and is_detail 1.
         */
        @JvmStatic
        fun mocNormalEvent(media: Media?, detailParams: DetailParams?, event: String?, position: String?, fromPage: String?) {
            if (media == null || TextUtils.isEmpty(event) || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                if (!TextUtils.isEmpty(position)) {
                    jsonObj.put(KEY_POSITION, position)
                }
                val effect = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect?.effectId)
                jsonObj.put("is_ad", media.isAdVideo)
                val effectType = media.tiktokEffect?.effectType
                if (null != effectType) {
                    jsonObj.put("theme_type", effectType)
                }
                jsonObj.put(KEY_IS_DUET, if(media.originGroupId > 0) "1" else "0")
                jsonObj.put(KEY_TO_USER_ID, media.userId)

                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                val effect1 = media.tiktokEffect
                jsonObj.put(KEY_FILTER_ID, effect1?.filterId)
                // When detailParams.extra is non-empty it is reported as enter_comment_method for
                // every event that passes through this method.
                if(!TextUtils.isEmpty(detailParams.extra)) {
                    jsonObj.put(KEY_METHOD_COMMENT_ENTER, detailParams.extra)
                }
                if ((EVENT_COMMENT_LIST_SHOW == event || EVENT_LIKE == event || EVENT_UNLIKE == event) && !TextUtils.isEmpty(fromPage)) {
                    jsonObj.put(KEY_FROM_PAGE, fromPage)
                }
                if (EVENT_COMMENT_LIST_SHOW == event || EVENT_ENTER_COMMENT == event || EVENT_COMMENT_TV_CLICK == event) {
                    jsonObj.put(KEY_ARTICLE_TYPE, VALUE_ARTICLE_TYPE)
                    jsonObj.put(KEY_IS_DETAIL, VALUE_DETAIL)
                }
                // Only avatar clicks and head-title clicks carry KEY_IS_INSTALL_AWEME, whose value
                // is copied from detailParams.position.
                if(EVENT_CLICK_AVATAR == event || HEAD_TITLE_CLICK == event) {
                    jsonObj.put(KEY_IS_INSTALL_AWEME, detailParams.position);
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * A lighter TikTokParams sender: the activity common params, an optional position and
         * comment_position detail, with no effect or follow fields.
         */
        @JvmStatic
        @JvmOverloads
        fun mocTiktokNormalEvent(media: Media?, detailParams: TikTokParams?, event: String?, position: String?= null) {
            if (media == null || TextUtils.isEmpty(event) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                if (!TextUtils.isEmpty(position)) {
                    jsonObj.put(KEY_POSITION, position)
                }
                jsonObj.put("comment_position", VALUE_POSITION_DETAIL)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * The activity counterpart of mocNormalEvent, built on getActivityCommonParams. When
         * detailParams is not a TikTokParams or has no urlInfo, the common part is empty and the
         * event carries only the fields added here. For rt_like and rt_unlike, from_page comes
         * from homePageFromPage when the params are DetailActivityParams.
         */
        @JvmStatic
        @JvmOverloads
        fun mocActivityNormalEvent(media: Media?, detailParams: DetailParams?, event: String?, position: String?= null) {
            if (media == null || TextUtils.isEmpty(event) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                if (!TextUtils.isEmpty(position)) {
                    jsonObj.put("position", position)
                }
                val effect = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect?.effectId)
                jsonObj.put("is_ad", media.isAdVideo)
                val effectType = media.tiktokEffect?.effectType
                if (null != effectType) {
                    jsonObj.put("theme_type", effectType)
                }
                jsonObj.put(KEY_IS_DUET, if(media.originGroupId > 0) "1" else "0")
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)

                val effect1 = media.tiktokEffect
                jsonObj.put(KEY_FILTER_ID, effect1?.filterId)
                if (EVENT_LIKE == event || EVENT_UNLIKE == event) {
                    val homePageFromPage = (detailParams as? DetailActivityParams)?.homePageFromPage
                    if (!TextUtils.isEmpty(homePageFromPage)) {
                        jsonObj.put(KEY_FROM_PAGE, homePageFromPage)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)

        }

        @JvmStatic
        fun mocVideoLikeEvent(media: Media?, detailParams: DetailParams?, position: String?, isLike: Boolean) {
            mocVideoLikeEvent(media, detailParams, position, isLike, null)
        }

        /**
         * isLike true sends rt_like and false sends rt_unlike. from reaches from_page because
         * mocNormalEvent passes fromPage through for exactly these events.
         */
        @JvmStatic
        fun mocVideoLikeEvent(media: Media?, detailParams: DetailParams?, position: String?, isLike: Boolean, from: String?) {
            mocNormalEvent(media, detailParams, if (isLike) EVENT_LIKE else EVENT_UNLIKE, position, from)
        }

        /**
         * Favorites go through mocActivityNormalEvent, so the common fields are present only when
         * detailParams is a TikTokParams with a urlInfo.
         */
        @JvmStatic
        fun mocVideoFavoriteEvent(media: Media?, detailParams: DetailParams?, position: String?, isFavorite: Boolean) {
            mocActivityNormalEvent(media, detailParams, if (isFavorite) EVENT_FAVORITE else EVENT_UNFAVORITE, position)
        }

        @JvmStatic
        fun mocClickNickNameEvent(media: Media?, detailParams: DetailParams?, position: String?) {
            mocNormalEvent(media, detailParams, EVENT_CLICK_NICK_NAME, position)
        }

        @JvmStatic
        fun mocClickAvatarEvent(media: Media?, detailParams: DetailParams?, position: String?) {
            mocNormalEvent(media, detailParams, EVENT_CLICK_AVATAR, position)
        }


        @JvmStatic
        fun mocActivityClickNickNameEvent(media: Media?, detailParams: TikTokParams?, position: String?) {
            mocActivityNormalEvent(media, detailParams, EVENT_CLICK_NICK_NAME, position)
        }



        @JvmStatic
        fun mocActivityClickAvatarEvent(media: Media?, detailParams: TikTokParams?, position: String?) {
            mocActivityNormalEvent(media, detailParams, EVENT_CLICK_AVATAR, position)

        }

        @JvmStatic
        fun mocActivityVideoLikeEvent(media: Media?, detailParams: TikTokParams?, position: String?, isLike: Boolean) {
            mocActivityNormalEvent(media, detailParams, if (isLike) EVENT_LIKE else EVENT_UNLIKE, position)
        }

        /**
         * The TikTokParams version of mocFollowEvent, with the same choice of event: isFollow true
         * sends rt_unfollow. It keeps the caller's position and, of the effect fields, writes only
         * filter_id.
         */
        @JvmStatic
        fun mocActivityFollowEvent(media: Media?, detailParams: TikTokParams?, isFollow: Boolean, position: String?) {
            if (media == null || TextUtils.isEmpty(position) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put("position", position)
                jsonObj.put(KEY_FOLLOW_TYPE, VALUE_FROM_GROUP)
                val effect = media.tiktokEffect
                jsonObj.put(KEY_FILTER_ID, effect?.filterId)
                if (!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                    jsonObj.put(KEY_FROM_PAGE, detailParams.homePageFromPage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(if (isFollow) EVENT_UNFOLLOW else EVENT_FOLLOW, jsonObj)
        }

        /**
         * Sends comment_cancel. Nothing is sent when media or detailParams is null, or when
         * position or cancelType is empty. The TikTokParams overload of mocCommentHideEvent below
         * builds the same payload.
         */
        @JvmStatic
        fun mocActivityCommentHideEvent(media: Media?, detailParams: TikTokParams?, position: String?, cancelType: String?) {
            if (media == null || TextUtils.isEmpty(position) || TextUtils.isEmpty(cancelType) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_CANCEL_TYPE, cancelType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            AppLogNewUtils.onEventV3(EVENT_COMMENT_CANCEL, jsonObj)
        }

        @JvmStatic
        fun mocCommentHideEvent(media: Media?, detailParams: TikTokParams?, position: String?, cancelType: String?) {
            if (media == null || TextUtils.isEmpty(position) || TextUtils.isEmpty(cancelType) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_CANCEL_TYPE, cancelType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_COMMENT_CANCEL, jsonObj)
        }


        /**
         * Sends detail_back with back_type. isFilterMicroGame replaces list_entrance with the
         * micro-game rank value.
         */
        @JvmStatic
        fun mocActivityCloseEvent(media: Media?, detailParams: TikTokParams?, backType: String?) {
            if (media == null || TextUtils.isEmpty(backType) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_BACK_TYPE, backType)
                if (detailParams.isFilterMicroGame) {
                    jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK);
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_DETAIL_BACK, jsonObj)
        }

        /**
         * The DetailParams version of detail_back, built on getCommonParams instead of the
         * activity params.
         */
        @JvmStatic
        fun mocCloseEvent(media: Media?, detailParams: DetailParams?, backType: String?) {
            if (media == null || TextUtils.isEmpty(backType) || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_BACK_TYPE, backType)
                if (detailParams.isFilterMicroGame) {
                    jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_DETAIL_BACK, jsonObj)
        }

        /**
         * Sends push_page_back_to_feed without the common params: enter_from from the media's
         * logInfo, group and item ids both set to the media's group ID, rule_id from messageId,
         * and msg_t hotsoon. A missing media or logInfo drops those keys. The event goes out even
         * when detailParams is null, but the send is inside the try, so a JSON error skips it.
         */
        @JvmStatic
        fun mocActivityPageBackToFeed(detailParams: TikTokParams?) {
            val jsonObj = JSONObject()
            try {
                val media = detailParams?.media
                val logInfo = media?.logInfo
                if (null != logInfo) {
                    jsonObj.put(KEY_ENTER_FROM, logInfo.enterFrom)
                }
                if (null != media) {
                    jsonObj.put(KEY_GROUP_ID, media.groupID)
                    jsonObj.put(KEY_ITEM_ID, media.groupID)
                    jsonObj.put(KEY_ITEM_ID, media.groupID)
                }
                jsonObj.put(KEY_PUSH_MSG_RULE_ID, detailParams?.messageId)
                jsonObj.put(KEY_PUSH_MSG_TYPE, "hotsoon")
                AppLogNewUtils.onEventV3(EVENT_PUSH_BACK_TO_FEED, jsonObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Sends eventName with the activity common params, the comment position, the status and
         * the target user. Unlike most comment senders, it does not require a non-empty position.
         */
        @JvmStatic
        fun mocCommentEvent(eventName: String, commentPos: String, media: Media?, detailParams: TikTokParams?, status: String, position: String?, toUserId: Long) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                if (!TextUtils.isEmpty(position)) {
                    jsonObj.put(KEY_POSITION, position)
                }
                jsonObj.put(KEY_TO_USER_ID, toUserId)
                jsonObj.put("comment_position", commentPos)
                jsonObj.put("status", status)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(eventName, jsonObj)
        }

        /**
         * Reports an event about one comment. position, eventName and commentId must all be
         * non-empty, or nothing is sent.
         */
        @JvmStatic
        fun mocCommentEventWithID(media: Media?, detailParams: TikTokParams?, position: String?, eventName: String?, commentId: String?) {
            if (media == null || TextUtils.isEmpty(position) || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(commentId) ||
                    detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_COMMENT_ID, commentId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(eventName, jsonObj)
        }

        /**
         * Same as the overload above, but it also writes user_id, replacing the author id from the
         * common params with the given userId.
         */
        @JvmStatic
        fun mocCommentEventWithID(media: Media?, detailParams: TikTokParams?, position: String?, eventName: String?, commentId: String?, userId: Long) {
            if (media == null || TextUtils.isEmpty(position) || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(commentId) ||
                    detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_COMMENT_ID, commentId)
                jsonObj.put(KEY_USER_ID, userId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(eventName, jsonObj)
        }


        /**
         * Sends comment_write_button for a TikTokParams page, with position detail and the effect
         * fields. The DetailParams overload below also adds enter_comment_method.
         */
        @JvmStatic
        fun mocCommentWriteClickWithID(media: Media?, detailParams: TikTokParams?, toUserId: Long, commentPos: String?) {
            if (media == null ||  detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                val effect = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect?.effectId)
                jsonObj.put("is_ad", media.isAdVideo)
                val effectType = media.tiktokEffect?.effectType
                if (null != effectType) {
                    jsonObj.put("theme_type", effectType)
                }
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_TO_USER_ID, toUserId)
                jsonObj.put("comment_position", commentPos)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_COMMENT_WRITE_BUTTON, jsonObj)
        }

        /**
         * isDigg selects comment_digg or comment_digg_cancel. section is always detail_bottom_bar,
         * and commentId is not checked for emptiness.
         */
        @JvmStatic
        fun mocCommentDiggWithID(media: Media?, detailParams: TikTokParams?, position: String?, toUserId: Long, isDigg: Boolean, commentId: String) {
            if (media == null || TextUtils.isEmpty(position) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_TO_USER_ID, toUserId)
                jsonObj.put(KEY_COMMENT_ID, commentId)
                jsonObj.put("section", VALUE_DETAIL_BOTTOM_BAR)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(if (isDigg) EVENT_COMMENT_DIGG else EVENT_COMMENT_UNDIGG, jsonObj)
        }

        /**
         * Reports the user info float layer event under the caller's event name and position. Both
         * must be non-empty, or nothing is sent.
         */
        @JvmStatic
        fun mocUserInfoFloatLayerEvent(media: Media?, detailParams: TikTokParams?,event: String?, position: String?) {
            if (media == null || TextUtils.isEmpty(event) || TextUtils.isEmpty(position) ||
                    detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * Sends profile_delete with the given position; an empty position sends nothing.
         */
        @JvmStatic
        fun mocProfileDeleteEvent(media: Media?, detailParams: TikTokParams?, position: String?) {
            if (media == null || TextUtils.isEmpty(position) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_PROFILE_DELETE, jsonObj)
        }

        /**
         * An overload keyed by toUserId. It writes the target into user_id, replacing the author
         * id, and writes no comment id.
         */
        @JvmStatic
        fun mocCommentEventWithID(media: Media?, detailParams: TikTokParams?, position: String?, eventName: String?, toUserId: Long) {
            if (media == null || TextUtils.isEmpty(position) || TextUtils.isEmpty(eventName) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_USER_ID, toUserId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(eventName, jsonObj)
        }


        /**
         * Sends comment_button_click with article_type and is_detail 1. These puts are outside any
         * try block, so a JSONException propagates to the caller.
         */
        @JvmStatic
        fun mocCommentButtonClickEvent(media: Media?, detailParams: DetailParams?) {
            if (null == media) return
            if (detailParams != null) {
                val jsonObj = getCommonParams(media, detailParams)
                jsonObj.put(KEY_ARTICLE_TYPE, VALUE_ARTICLE_TYPE)
                jsonObj.put(KEY_IS_DETAIL, 1)
                AppLogNewUtils.onEventV3(EVENT_COMMENT_BUTTON_CLICK, jsonObj)
            }
        }



        /**
         * Goes through mocNormalEvent, which adds KEY_IS_INSTALL_AWEME for this event name.
         */
        @JvmStatic
        fun mocClickHeadTitleEvent(media: Media?, detailParams: DetailParams?, position: String?) {
            mocNormalEvent(media, detailParams, HEAD_TITLE_CLICK, position)
        }

        /**
         * Reports event with getCommonParams and a target app id and name derived from the media's
         * groupSource. actDetailParams is a separate argument that supplies the tab state for the
         * stream-tab override.
         */
        @JvmStatic
        fun mocNormalHeadTitleEvent(media: Media?, detailParams: DetailParams?, event: String?, actDetailParams: DetailActivityParams) {
            if (media == null || TextUtils.isEmpty(event) || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                if (detailParams.isFilterMicroGame) {
                    jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK)
                }
                if (!actDetailParams.isOnHotsoonTab && actDetailParams.isOnStreamTab) {
                    jsonObj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
                }
                // 按 groupSource 的末两位区分来源 App
                val appSource = media.groupSource % 100
                // Trace: groupSource 216 gives 16, so to_app_id is 1112 with the first name; 1019
                // gives 19 and the second pair. 100 gives 0, which falls to id 0 and an empty
                // name. A negative groupSource keeps its sign under Kotlin's %, so -16 also lands
                // in the else case.
                jsonObj.put(KEY_TO_APP_ID, when (appSource) {
                    16 -> 1112
                    19 -> 1128
                    else -> 0
                })
                jsonObj.put(KEY_TO_APP_NAME, when (appSource) {
                    16 -> "huoshan"
                    19 -> "aweme"
                    else -> ""
                })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * Sends event (the pause or continue name) with play context. For a topic activity, the
         * album id replaces theme_id when albumType is 6 and music when it is 2; other album types
         * keep the media's own values.
         */
        @JvmStatic
        fun mocVideoPauseEvent(media: Media?, detailParams: TikTokParams?,event: String?) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                val music = media.music
                jsonObj.put(KEY_MUSIC, music?.music_id)
                val effect = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect?.effectId)
                if (!TextUtils.isEmpty(detailParams.topicActivityName)) {
                    if (detailParams.albumType == 6) {
                        jsonObj.put(KEY_THEME_ID, detailParams.albumID)
                    } else if (detailParams.albumType == 2) {
                        jsonObj.put(KEY_MUSIC, detailParams.albumID)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * Sends share_button through mocActivityNormalEvent, with position detail_bottom_bar.
         */
        @JvmStatic
        fun mocBottomShareClickEvent(media: Media?,detailParams: TikTokParams?) {
            mocActivityNormalEvent(media, detailParams, EVENT_SHARE_BUTTON, VALUE_DETAIL_BOTTOM_BAR)
        }

        /**
         * Sends share_to_platform_out for a platform shown in the bottom bar. scene_type 1 is
         * added only for entrance styles 5 and 6, and an empty platformStr sends nothing.
         */
        @JvmStatic
        fun mocBottomShareChannelShowEvent(media: Media?,detailParams: TikTokParams?, platformStr: String?) {
            if (media == null || TextUtils.isEmpty(platformStr) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                if (detailParams.musicCollectionEntranceStyle == 5 || detailParams.musicCollectionEntranceStyle == 6) {
                    jsonObj.put(KEY_SCENE_TYPE, VALUE_SCENE_TYPE_NEW)

                }
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                jsonObj.put(KEY_POSITION, VALUE_DETAIL_BOTTOM_BAR_OUT)
                jsonObj.put(KEY_SHARE_PLATFORM, platformStr)

                val effect = media.tiktokEffect
                jsonObj.put(KEY_FILTER_ID, effect?.filterId)
                if (!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                    jsonObj.put(KEY_FROM_PAGE, detailParams.homePageFromPage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_SHARE_TO_PLATFORM_OUT, jsonObj)
        }


        /**
         * share_done and share_fail both go through mocSharePlatformResult, where shareAction is
         * reported as the platform.
         */
        @JvmStatic
        fun mocShareToPlatformDoneEvent(media: Media?, detailParams: TikTokParams?, shareAction: String?,
                                                isOut: Boolean) {
            mocSharePlatformResult(media, detailParams, shareAction, isOut, EVENT_SHARE_DONE)
        }

        @JvmStatic
        fun mocShareToPlatformFailEvent(media: Media?, detailParams: TikTokParams?,shareAction: String?,
                                                isOut: Boolean) {
            mocSharePlatformResult(media, detailParams, shareAction, isOut, EVENT_SHARE_FAIL)
        }

        /**
         * In an immersive category the caller's position is replaced by detail_bottom_bar.
         */
        @JvmStatic
        fun mocVideoDislikeEvent(media: Media?, detailParams: TikTokParams?,position: String?) {
            if (media == null || TextUtils.isEmpty(position) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                var dislikePos = position
                if (detailParams.isImmerseCategory) {
                    dislikePos = VALUE_DETAIL_BOTTOM_BAR
                }
                jsonObj.put(KEY_POSITION, dislikePos)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_DISLIKE, jsonObj)
        }

        /**
         * video_cache carries only the activity common params.
         */
        @JvmStatic
        fun mocVideoCacheEvent(media: Media?, detailParams: TikTokParams?) {
            if (media == null ||  detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            AppLogNewUtils.onEventV3(EVENT_VIDEO_CACHE, jsonObj)

        }

        /**
         * Sends go_detail or go_detail_draw, then records the media as the last one viewed and
         * read through ISmallVideoMainDepend. It returns without sending when the common params
         * lack group_id, which happens when the page has no urlInfo. Unlike mocVideoPlayEvent, it
         * does not save the draw direction on detailParams.
         */
        @JvmStatic
        @JvmOverloads
        fun mocVideoGoDetailEvent(media: Media?, detailParams: TikTokParams?, type: Int = TYPE_NORMAL, jsonObject: JSONObject? = null) {
            media ?: return
            if (detailParams != null) {
                val jsonObj = getActivityCommonParams(media, detailParams)
                // isNull is true both for a missing key and for a JSON null value.
                if(jsonObj.isNull(KEY_GROUP_ID)) {
                    return
                }
                try {
                    jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                    jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                    val urlInfo: UrlInfo? = media.logInfo
                    jsonObj.put(KEY_AGGR_ID, urlInfo?.aggrId)
                    val effect = media.tiktokEffect
                    jsonObj.put(KEY_FILTER_ID, effect?.filterId)
                    if (detailParams.isFilterMicroGame) {
                        jsonObj.put(KEY_LIST_ENTRANCE, VALUE_SMALL_GAME_RANK)
                    }
                    if (detailParams.detailType == 33) {
                        val service = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
                        if (null != service) {
                            jsonObj.put("is_cold_start", service.isBeforeGoBackground())
                        }
                    }
                    if (media.isFromMidVideoCell) {
                        jsonObj.put("cell_type", "movie_inner")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val event = if (type == TYPE_DRAW) EVENT_GO_DETAIL_DRAW else EVENT_GO_DETAIL

                if(!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                    JsonUtils.optPut(jsonObj,KEY_FROM_PAGE,detailParams.homePageFromPage)
                }


                 if (!detailParams.isOnHotsoonTab && detailParams.isOnStreamTab) {
                    jsonObj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
                }

                if(detailParams.detailType == 29){
                    jsonObj.remove("filter_id");
                    jsonObj.remove("aggr_id");
                    jsonObj.put("article_type", VALUE_ARTICLE_TYPE);
                }
                if (detailParams.detailType == 13) {
                    jsonObj.put(KEY_LIST_ENTRANCE, "more_shortvideo_push")
                    jsonObj.put(KEY_ENTER_FROM, "click_category")
                    jsonObj.put(KEY_CONTENT_SCHEMA_VIDEO_TYPE,1)
                }
                if (type == TYPE_DRAW) {
                    var direction: String
                    // Same mapping as the play event: DetailCounter.count 4 gives to_down, and 0
                    // gives unknown.
                    when (DetailCounter.count) {
                        1 -> {
                            direction = "to_left"
                        }
                        2 -> {
                            direction = "to_right"
                        }
                        3 -> {
                            direction = "to_up"
                        }
                        4 -> {
                            direction = "to_down"
                        }
                        5 -> {
                            direction = "more"
                        }
                        else -> {
                            direction = "unknown"
                        }
                    }
                    jsonObj.put("draw_action", direction)
                } else {
                    jsonObj.put("draw_action", "click")
                }
                if("trending_innerflow".equals(jsonObj.optString(KEY_CATEGORY_NAME))) {
                    jsonObj.put("page_location", "detail_page");
                }
                AppLogNewUtils.onEventV3(event, jsonObj)
                // Both service calls run only after the event was sent; the early returns above
                // skip them.
                val service = ServiceManager.getService(ISmallVideoMainDepend::class.java);
                service.recordLastGid(media.groupID, System.currentTimeMillis());
                service.addHistoryReadRecord(media.groupID);
            }
        }

        /**
         * Sends detail_draw_up with position detail and the follow and friend state.
         */
        @JvmStatic
        fun mocSlideUpEvent(media: Media?, detailParams: TikTokParams?) {
            if(media == null || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_DRAW_UP, jsonObj)
        }

        /**
         * A DetailHelper.getDisplayMode() of 0 selects the top bar and click_more_cancel; any
         * other mode selects the bottom bar and share_button_cancel.
         */
        @JvmStatic
        fun mocShareCancelEvent(media: Media?, detailParams: TikTokParams?, cancelType: String?) {
            if (media == null || TextUtils.isEmpty(cancelType) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            val isDetailDouyinShare = DetailHelper.getDisplayMode() == 0
            try {
                jsonObj.put(KEY_CANCEL_TYPE, cancelType)
                val postion = if (isDetailDouyinShare) VALUE_DETAIL_TOP_BAR else VALUE_DETAIL_BOTTOM_BAR
                jsonObj.put(KEY_POSITION, postion)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(if (isDetailDouyinShare) EVENT_CLICK_MORE_CANCEL else EVENT_SHARE_BUTTON_CANCEL, jsonObj)
        }

        @JvmStatic
        fun mocClickMoreEvent(media: Media?, detailParams: TikTokParams?, position: String?) {
            mocActivityNormalEvent(media, detailParams, EVENT_CLICK_MORE, position)
        }

        /**
         * Reports event with getCommonParams and the media's deversion fields (id, name, type,
         * schema URL). A null deversion drops all four keys.
         */
        @JvmStatic
        fun mocTinyAppEvent(media: Media?, detailParams: DetailParams?, event: String) {
            if (media == null || detailParams == null) {
                return
            }
            val params = getCommonParams(media, detailParams)
            try {
                params.put(KEY_IS_FOLLOW, media.userIsFollowing)
                params.put(KEY_IS_FRIEND, media.isFriend)
                val music = media.music
                params.put(KEY_MUSIC, music?.music_id)
                val diversion = media.deversion
                params.put(KEY_DIVERSION_ID, diversion?.deversionId)
                val diversionName = media.deversion
                params.put(KEY_DIVERSION_NAME, diversionName?.deversionName)
                val diversionType = media.deversion
                params.put(KEY_DIVERSION_TYPE, diversionType?.deversionType)
                val diversionUrl = media.deversion
                params.put(KEY_DIVERSION_URL, diversionUrl?.schemaUrl)
                val effect = media.tiktokEffect
                params.put(KEY_THEME_ID, effect?.effectId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(event, params)
        }

        /**
         * Passes the media to the MP event helper's onMediaChanged; nothing is sent here, and a
         * null helper makes the call a no-op.
         */
        @JvmStatic
        fun mocMPShowEvent(media: Media?) {
            val listener = ServiceManager.getService(ISmallVideoMainDepend::class.java).getMpEventHelper()
            listener?.onMediaChanged(media)
        }

        /**
         * Passes the media to the MP event helper's onMediaPrepared.
         */
        @JvmStatic
        fun mocMPClickEvent(media:  Media?) {
            val listener = ServiceManager.getService(ISmallVideoMainDepend::class.java).getMpEventHelper()
            listener?.onMediaPrepared(media)
        }

        /**
         * Sends read_pct only for pages entered from click_search, built from scratch rather than
         * from the common params. pct is always 100 and page_count 1. The araleTrack JSON is
         * merged after these, so any of its keys replaces them. search_result_id is set when
         * search_subtab_name equals VALUE_XIAOSHIPIN, and is_incognito reflects SearchDependUtils
         * at send time.
         */
        @JvmStatic
        fun mocReadPctEvent(media: Media?, detailParams: TikTokParams?) {
            detailParams ?: return
            if ("click_search" == detailParams.urlInfo?.enterFrom) {
                val jsonObj = JSONObject()
                try {
                    jsonObj.put(KEY_CATEGORY_NAME, detailParams.urlInfo?.categoryName)
                    jsonObj.put(KEY_ENTER_FROM, detailParams.urlInfo?.enterFrom)
                    jsonObj.put(KEY_GROUP_FROM, detailParams.urlInfo?.fromType)
                    val detailType = detailParams.detailType
                    insertLogPb(detailType, jsonObj, media?.log_pb, detailParams.urlInfo?.logPb)
                    jsonObj.put(KEY_RESULT_TYPE, VALUE_XIAOSHIPIN)
                    val lastPct = 100
                    jsonObj.put(KEY_PCT, lastPct)
                    jsonObj.put(KEY_PAGE_COUNT, 1)
                    val araleTrack = JSONObject(detailParams.urlInfo?.araleTrack)
                    val keys = araleTrack.keys()
                    while (keys.hasNext()) {
                        val key = keys.next();
                        jsonObj.put(key, araleTrack.get(key));
                    }
                    val subTabName = jsonObj.opt("search_subtab_name");
                    if (subTabName == VALUE_XIAOSHIPIN) {
                        jsonObj.put("search_result_id", media?.groupID?.toString())
                    }
                    jsonObj.put("is_incognito", if (SearchDependUtils.isNoTraceSearch()) 1 else 0);
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                AppLogNewUtils.onEventV3(EVENT_READ_PCT, jsonObj)
            }
        }

        /**
         * shareAction is the event name. A type of 1 means position detail_top_bar, 2 means
         * detail_bottom_bar, and anything else detail. follow_status is always written;
         * cancel_type only when it is non-empty.
         */
        @JvmStatic
        public fun mocInstallAppEvent(media: Media?, detailParams: DetailParams?, type: Int, followStatus: Int,shareAction: String?,cancelType: String?) {
            if(media == null || TextUtils.isEmpty(shareAction) || detailParams == null) {
                return
            }
            val params = getCommonParams(media, detailParams)
            try {
                when(type) {
                    1 ->{
                        params.put(KEY_POSITION, VALUE_DETAIL_TOP_BAR)

                    }
                    2 ->{
                        params.put(KEY_POSITION, VALUE_DETAIL_BOTTOM_BAR)

                    }
                    else -> {
                        params.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                    }
                }
                params.put(KEY_FOLLOW_STATUS, followStatus)
                if(!cancelType.isNullOrEmpty()) {
                    params.put(KEY_CANCEL_TYPE, cancelType)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(shareAction, params)
        }

        /**
         * The same as mocInstallAppEvent without cancel_type: shareAction is the event name and
         * type picks the position the same way.
         */
        @JvmStatic
        fun mocTypeIconEvent(media: Media?, detailParams: DetailParams?, type: Int, followStatus: Int, shareAction: String?) {
            if(media == null || TextUtils.isEmpty(shareAction) || detailParams == null) {
                return
            }
            val params = getCommonParams(media, detailParams)
            try {
                when(type) {
                    1 ->{
                        params.put(KEY_POSITION, VALUE_DETAIL_TOP_BAR)

                    }
                    2 ->{
                        params.put(KEY_POSITION, VALUE_DETAIL_BOTTOM_BAR)

                    }

                    else -> {
                        params.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                    }
                }
                params.put(KEY_FOLLOW_STATUS, followStatus)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(shareAction, params)
        }

        /**
         * isBury selects detail_negative or detail_negative_cancel. The name is chosen before the
         * null check, but nothing is sent without media and detailParams.
         */
        @JvmStatic
        fun mocBuryEvent(media: Media?, detailParams: DetailParams?, position: String?, isBury: Boolean) {
            val event = if (isBury) EVENT_BURY else EVENT_BURY_CANCEL
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                if (!TextUtils.isEmpty(position)) {
                    jsonObj.put("position", position)
                }
                jsonObj.put("to_user_id", media.userId)
                jsonObj.put("article_type", VALUE_ARTICLE_TYPE)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(event, jsonObj)
        }


        /**
         * Builds a small payload from scratch: the group and item ids, urlInfo's enter_from and
         * category_name when urlInfo is present, and game_id and game_type only for a micro-game
         * deversion. Its puts are outside any try block, which is why JSONException is declared.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun mocMicroGameEvent(media: Media?, detailParams: DetailParams?, event: String) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = JSONObject()
            jsonObj.put(KEY_GROUP_ID, media.groupID)
            jsonObj.put(KEY_ITEM_ID, media.id)
            val urlInfo = detailParams.urlInfo
            if(urlInfo != null) {
                jsonObj.put(KEY_ENTER_FROM, urlInfo.enterFrom)
                jsonObj.put(KEY_CATEGORY_NAME, urlInfo.categoryName)
            }
            val deversion = media.deversion
            if (deversion != null && deversion.isMicroGame) {
                jsonObj.put(KEY_GAME_ID, deversion.deversionId)
                jsonObj.put(KEY_GAME_TYPE, if (deversion.isInstantGame) VALUE_GAME_TYPE_INSTANT else VALUE_GAME_TYPE_CHALLENGE)
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }



        /**
         * Sends detail_draw_left with position detail and the follow and friend state.
         */
        @JvmStatic
        fun mocSlideLeftEvent(media: Media?, detailParams: DetailParams?) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_DRAW_LEFT, jsonObj)
        }

        /**
         * The DetailParams version of detail_draw_up. cardStyle becomes list_entrance only when it
         * is single_card or feed; otherwise the derived entrance stays.
         */
        @JvmStatic
        fun mocSlideUpEvent(media: Media?, detailParams: DetailParams?, cardStyle: String?) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                jsonObj.put(KEY_ARTICLE_TYPE, VALUE_ARTICLE_TYPE)
                jsonObj.put(KEY_IS_DETAIL, 1)
                if(cardStyle == "single_card" || cardStyle == "feed") {
                    jsonObj.put(KEY_LIST_ENTRANCE, cardStyle)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_DRAW_UP, jsonObj)
        }

        /**
         * Sends event with getSearchEventParams, or nothing when that returns null.
         */
        @JvmStatic
        fun mocSearchEvent(media: Media?, detailParams: DetailParams?, event: String) {
            val jsonObj = getSearchEventParams(media, detailParams)
            if (jsonObj != null) {

                AppLogNewUtils.onEventV3(event, jsonObj)
            }
        }

        /**
         * Sends event for the media's search tag. group_id here is the tag's searchTag value, and
         * the media's own group ID goes into enter_group_id as a string. putOpt skips null values,
         * and JSON errors are ignored.
         */
        @JvmStatic
        fun sendSearchTagWordsClickOrShowEvent(media: Media?, event: String) {
            if (media?.searchTagData == null) return
            val searchTag = media.searchTagData
            val jsonObj = JSONObject()
            try {
                jsonObj.putOpt("group_id", searchTag?.searchTag)
                jsonObj.putOpt("words_source", "shortvideo_tag")
                jsonObj.putOpt("words_content", searchTag?.searchTagReadable)
                jsonObj.putOpt("words_position", 0)
                jsonObj.putOpt("enter_group_id", media.groupID.toString())
            } catch (ignore: JSONException) {
            }
                AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * Sends trending_show with words_num 0 when the media has search tag data.
         */
        @JvmStatic
        fun sendSearchTagShowEvent(media: Media?) {
            if (media?.searchTagData == null) return
            val jsonObj = JSONObject()
            try {
                jsonObj.putOpt("words_num", 0)
                jsonObj.putOpt("trending_position", "shortvideo_tag")
                jsonObj.putOpt("enter_group_id", media.groupID.toString())
            } catch (ignore: JSONException) {
            }
            AppLogNewUtils.onEventV3("trending_show", jsonObj)

        }

        /**
         * An overload for plain DetailParams, built on getCommonParams. Kotlin picks the
         * TikTokParams overload whenever the argument's static type is TikTokParams.
         */
        @JvmStatic
        fun mocCommentHideEvent(media: Media?, detailParams: DetailParams?, position: String?, cancelType: String?) {
            if (media == null || TextUtils.isEmpty(position) || TextUtils.isEmpty(cancelType) || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, position)
                jsonObj.put(KEY_CANCEL_TYPE, cancelType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_COMMENT_CANCEL, jsonObj)

        }

        /**
         * Sends rt_share_to_platform for a chosen platform. With isOut the position is
         * detail_bottom_bar_out, plus scene_type 1 for entrance styles 5 and 6. Otherwise a
         * display mode of 0 gives detail_top_bar and any other mode detail_bottom_bar. The
         * position argument is reported as panel_id.
         */
        @JvmStatic
        fun mocVideoShareToPlatform(media: Media?, detailParams: TikTokParams?, platform: String?, position: String?, isOut: Boolean) {
            if (media == null || TextUtils.isEmpty(platform) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                val effect = media.tiktokEffect
                jsonObj.put(KEY_FILTER_ID, effect?.filterId)
                val effect1 = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect1?.effectId)

                jsonObj.put("is_ad", media.isAdVideo)
                val effectType = media.tiktokEffect?.effectType
                if (null != effectType) {
                    jsonObj.put("theme_type", effectType)
                }

                if (isOut) {
                    if (detailParams.musicCollectionEntranceStyle == 5 || detailParams.musicCollectionEntranceStyle == 6) {
                        jsonObj.put(KEY_SCENE_TYPE, VALUE_SCENE_TYPE_NEW)

                    }
                    jsonObj.put(KEY_POSITION, VALUE_DETAIL_BOTTOM_BAR_OUT)

                } else {

                    val pos = if (DetailHelper.getDisplayMode() == 0) VALUE_DETAIL_TOP_BAR else VALUE_DETAIL_BOTTOM_BAR
                    jsonObj.put("position", pos)
                }
                jsonObj.put(KEY_SHARE_PLATFORM, platform)
                jsonObj.put("panel_id", position)
                jsonObj.put(KEY_IS_DUET, if(media.originGroupId > 0) "1" else "0")
                if (!TextUtils.isEmpty(detailParams.homePageFromPage)) {
                    jsonObj.put(KEY_FROM_PAGE, detailParams.homePageFromPage)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_SHARE_TO_PLATFORM, jsonObj)

        }

        /**
         * The DetailParams version of the comment write button event. It also reports
         * detailParams.extra as enter_comment_method when that is non-empty.
         */
        @JvmStatic
        fun mocCommentWriteClickWithID(media: Media?, detailParams: DetailParams?, toUserId: Long, commentPos: String?) {
            if (media == null ||  detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                val effect = media.tiktokEffect
                jsonObj.put(KEY_THEME_ID, effect?.effectId)
                jsonObj.put("is_ad", media.isAdVideo)
                val effectType = media.tiktokEffect?.effectType
                if (null != effectType) {
                    jsonObj.put("theme_type", effectType)
                }
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_TO_USER_ID, toUserId)
                jsonObj.put("comment_position", commentPos)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                if(!TextUtils.isEmpty(detailParams.extra)) {
                    jsonObj.put(KEY_METHOD_COMMENT_ENTER, detailParams.extra)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
                AppLogNewUtils.onEventV3(EVENT_COMMENT_WRITE_BUTTON, jsonObj)

        }


        /**
         * Sends tiktok_detail_user_first_frame without media context: player_type is source,
         * duration as given, and category_name only when non-empty. The send is inside the try, so
         * any exception skips the event.
         */
        @JvmStatic
        public fun mocDetailFirstFrameEvent(duration: Long, categoryName: String, source: Int) {
            try {
                val jsonObj = JSONObject()
                if (!TextUtils.isEmpty(categoryName)) {
                    jsonObj.put(KEY_CATEGORY_NAME, categoryName)
                }
                jsonObj.put(KEY_PLAY_ENGINE_TYPE, source)
                jsonObj.put(KEY_DURATION, duration)
                AppLogNewUtils.onEventV3(EVENT_DETAIL_USER_FIRST_FRAME, jsonObj)
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

        /**
         * Adds video_duration to the common params and sends shortvideo_progressbar_show. The put
         * is outside a try block.
         */
        @JvmStatic
        fun mocShowProgressBarEvent(media: Media?, detailParams: DetailParams?, duration: Long) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            jsonObj.put("video_duration", duration)
            AppLogNewUtils.onEventV3(EVENT_SHORTVIDEO_PROGRESS_SHOW, jsonObj)
        }

        /**
         * Sends video_banner_show with business_type baike and section comment_top on top of the
         * common params.
         */
        @JvmStatic
        fun reportCommentInfoShow(media: Media?, detailParams: DetailParams?){
            if (media == null ||  detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            jsonObj.put("business_type", "baike")
            jsonObj.put("section", "comment_top")
            AppLogNewUtils.onEventV3("video_banner_show", jsonObj)
        }

        /**
         * The click counterpart of reportCommentInfoShow, with the same business_type and section.
         */
        @JvmStatic
        fun reportCommentInfoClick(media: Media?, detailParams: DetailParams?){
            if (media == null ||  detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            jsonObj.put("business_type", "baike")
            jsonObj.put("section", "comment_top")
            AppLogNewUtils.onEventV3("video_banner_click", jsonObj)
        }

        /**
         * Sends EVENT_HUOSHAN_VIDEO_SHOW with fixed source, enter_from, category_name and
         * list_entrance values instead of the page's. Nothing is sent without media.logInfo.
         * log_pb is merged in the mode chosen by logInfo.enterDetailType.
         */
        @JvmStatic
        fun mocVideoShowEvent(media: Media?) {
            if (media == null || media.logInfo == null) {
                return
            }
            val group_id = media.groupID
            val jsonObj: JSONObject = JSONObject()
            val logInfo = media.logInfo
            try {
                jsonObj.put("source", VALUE_VIDEO_FEED)
                jsonObj.put("group_id", group_id)
                jsonObj.put("item_id", media.id)
                jsonObj.put("group_source", if (media.groupSource != 0) media.groupSource else logInfo?.groupSource)
                jsonObj.put("enter_from", VALUE_CLICK_PGC)
                jsonObj.put("category_name", VALUE_PROFILE)
                jsonObj.put("list_entrance", VALUE_DRAW_PROFILE)
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                val logPb: String? = media.log_pb;
               if(logInfo != null) {
                   insertLogPb(logInfo.enterDetailType, jsonObj, logPb, logInfo.logPb)
               }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_HUOSHAN_VIDEO_SHOW, jsonObj)
        }

        /**
         * Merges extJSON into the common params through CommentUtils.mergeJson and sends event. A
         * JSONException during the merge is ignored, and the event goes out with whatever the
         * merge left. Nothing is sent when media or detailParams is null.
         */
        @JvmStatic
        public fun mocWithJsonObjectEvent(media: Media?, detailParams: DetailParams?, extJSON: JSONObject, event: String) {
            if (media != null && detailParams != null) {
                val jsonObj = getCommonParams(media, detailParams)
                try{
                    CommentUtils.mergeJson(jsonObj, extJSON)
                }catch (e : JSONException) {

                }
                AppLogNewUtils.onEventV3(event, jsonObj)
            }
        }

        /**
         * Sends category_refresh for the detail feed. list_entrance starts as
         * more_shortvideo_push. The hotsoon tab gives main_tab; a page that is not a feed card
         * maps its categoryName (__search__ gives more_shortvideo_search, notification keeps the
         * push default, an unknown name gives none); a feed card takes urlInfo.listEntrance. The
         * value is written only when non-empty.
         */
        @JvmStatic
        fun mocActivityCategoryRefreshEvent(detailParams: TikTokParams?,categoryName: String?, refreshType: String?,draw: Boolean) {
            detailParams ?:return
                val jsonObj = JSONObject()
            try {
                if (!TextUtils.isEmpty(categoryName)) {
                    jsonObj.put("category_name", categoryName)
                }
                if (!TextUtils.isEmpty(refreshType)) {
                    jsonObj.put("refresh_type", refreshType)
                }
                var listEntrance: String? = "more_shortvideo_push"
                val lastCategoryName = detailParams.categoryName
                if (detailParams.isOnHotsoonTab) {
                    listEntrance = "main_tab"
                }
                else if (!detailParams.isFeedCard) {
                    if ("__all__" == lastCategoryName) {
                        listEntrance = "more_shortvideo"
                    } else if ("关注" == lastCategoryName) {
                        // This is the only place draw is used: true gives the _draw variant of the
                        // 关注 entrance.
                        listEntrance = if (draw) {
                            "more_shortvideo_guanzhu_draw"
                        } else {
                            "more_shortvideo_guanzhu"
                        }
                    } else if ("video" == lastCategoryName) {
                        listEntrance = "more_shortvideo_video"
                    } else if ("favorite_tab" == lastCategoryName
                            || "read_history" == lastCategoryName
                            || "my_favorites" == lastCategoryName
                            || "my_comments" == lastCategoryName
                            || "my_digg" == lastCategoryName
                            || "my_read_history" == lastCategoryName) {
                        listEntrance = "more_shortvideo_history"
                    } else if ("notification" == lastCategoryName || "my_push_history" == lastCategoryName) {
                        // 保持 more_shortvideo_push
                    } else if ("__search__" == lastCategoryName) {
                        listEntrance = "more_shortvideo_search"
                    } else if ("ugc_story" == lastCategoryName) {
                        listEntrance = "more_shortvideo_guanzhu"
                    } else if ("profile" == lastCategoryName) {
                        listEntrance = "more_shortvideo_profile"
                    } else {
                        listEntrance = null
                    }
                } else {
                    listEntrance = detailParams.urlInfo?.listEntrance
                }
                if (!TextUtils.isEmpty(listEntrance)) {
                    jsonObj.put("list_entrance", listEntrance)
                }
                // For detail type 5, a vertical category replaces the entrance chosen above. The
                // test uses urlInfo.categoryName when the categoryName argument is empty.
                if (detailParams.detailType == 5) {
                    var isV = false
                    if (TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(detailParams.urlInfo?.categoryName)) {
                        isV = TikTokUtils.isVerticalCategory(detailParams.urlInfo?.categoryName)
                    } else {
                        isV = TikTokUtils.isVerticalCategory(categoryName)
                    }
                    if (isV) {
                        jsonObj.put("list_entrance", "more_shortvideo_category")
                    }
                }
                // The send sits inside the try, so a JSON error earlier in this block skips the
                // event.
                AppLogNewUtils.onEventV3(EVENT_CATEGORY_REFRESH, jsonObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Sends detail_draw_guide_show with the activity common params and the follow and friend
         * state.
         */
        @JvmStatic
        fun mocDetailDrawGuideShowEvent(detailParams: TikTokParams?, media: Media?) {
            if (detailParams === null || media == null) return
            val jsonObj = getActivityCommonParams(media, detailParams);
            try {
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing);
                jsonObj.put(KEY_IS_FRIEND, media.isFriend);
            } catch (e: JSONException) {
                e.printStackTrace();
            }
            AppLogNewUtils.onEventV3(EVENT_DRAW_GUIDE_SHOW, jsonObj);
        }

        /**
         * Sends eventStr for the media's diversion card, with getCommonParams, the diversion ids,
         * the card type and the source. extraParams are copied after the fixed fields, so a
         * same-named entry replaces them. Any Throwable, such as malformed report text, is
         * printed, and the event is still sent with the fields written before it.
         */
        @JvmStatic
        fun mocDiversionEvent(media: Media?, detailParams: DetailParams?, cardType: Int, eventStr: String, extraParams: Map<String, String>?) {
            if (detailParams == null || media == null || media.diversion == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_DIVERSION_ID, media.diversion.diversionId)
                jsonObj.put(KEY_DIVERSION_CARD_TYPE, cardType)
                jsonObj.put(KEY_SOURCE_ID, media.diversion.sourceId)
                jsonObj.put(KEY_SOURCE_TYPE, media.diversion.sourceType)
                if (extraParams != null) {
                    for ((key, value) in extraParams) {
                        jsonObj.put(key, value)
                    }
                }
                // For diversion_show and diversion_click only, the report JSON in diversionExtra
                // is merged last, so its keys replace both the fixed fields and extraParams.
                if (eventStr == EVENT_DIVERSION_SHOW || eventStr == EVENT_DIVERSION_CLICK) {
                    val report = media.diversion.diversionExtra?.get("report")
                    if (!TextUtils.isEmpty(report)) {
                        val reportObj = JSONObject(report)
                        val keys = reportObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            jsonObj.put(key, reportObj.get(key))
                        }
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(eventStr, jsonObj)
        }

        /**
         * diversion_show of a diversion panel that is already visible when the page sets it up:
         * the diversion's own fields (no page params are at hand there).
         */
        @JvmStatic
        fun mocDiversionShowEvent(media: Media?) {
            if (media == null || media.diversion == null) {
                return
            }
            val jsonObj = JSONObject()
            try {
                jsonObj.put(KEY_GROUP_ID, media.groupID)
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
                jsonObj.put(KEY_DIVERSION_ID, media.diversion.diversionId)
                // The card type is fixed at 1 here, while mocDiversionEvent takes it from the
                // caller.
                jsonObj.put(KEY_DIVERSION_CARD_TYPE, 1)
                jsonObj.put(KEY_SOURCE_ID, media.diversion.sourceId)
                jsonObj.put(KEY_SOURCE_TYPE, media.diversion.sourceType)
                // The report JSON is merged last, so its keys replace the fields above, group_id
                // included.
                val report = media.diversion.diversionExtra?.get("report")
                if (!TextUtils.isEmpty(report)) {
                    val reportObj = JSONObject(report)
                    val keys = reportObj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        jsonObj.put(key, reportObj.get(key))
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(EVENT_DIVERSION_SHOW, jsonObj)
        }

        /** The params of trending_words_show/click for the media's search diversion. */
        @JvmStatic
        fun buildTrendingWordsParams(media: Media?): JSONObject? = getSearchCommonParams(media)

        /** The common params of a share from the detail page, with position detail. */
        @JvmStatic
        fun buildEventParams(media: Media, detailParams: DetailParams): JSONObject {
            // Writing position detail again here restores it if flattened log_pb keys or the
            // statistics extras, merged after extractLeastCommonParams, replaced it.
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObj
        }

        /** The page's event params as a JSON string for the publisher; "" without media. */
        @JvmStatic
        fun buildEventParams(detailParams: DetailParams): String {
            val media = detailParams.media ?: return ""
            return buildEventParams(media, detailParams).toString()
        }

        /** The detail event params handed on to the publisher that the page opens. */
        @JvmStatic
        fun buildDetailEvent(detailParams: DetailParams): String = buildEventParams(detailParams)

        /**
         * Alias of mocCommentButtonClickEvent.
         */
        @JvmStatic
        fun logCommentButtonClickEvent(media: Media?, detailParams: DetailParams?) {
            mocCommentButtonClickEvent(media, detailParams)
        }

        /**
         * Alias of mocDetailDrawGuideShowEvent, with the same argument order.
         */
        @JvmStatic
        fun logDetailDrawGuideShowEvent(detailParams: TikTokParams?, media: Media?) {
            mocDetailDrawGuideShowEvent(detailParams, media)
        }

        /**
         * Alias of mocVideoPlayEvent, with the same TYPE_NORMAL default.
         */
        @JvmStatic
        @JvmOverloads
        fun logVideoPlayEvent(media: Media?, detailParams: TikTokParams?, type: Int = TYPE_NORMAL) {
            mocVideoPlayEvent(media, detailParams, type)
        }

        /** rt_like / rt_unlike of the bottom bar's digg; isDigg says the tap likes. */
        @JvmStatic
        fun sendDiggEvent(media: Media?, detailParams: DetailParams?, position: String?, isDigg: Boolean, fromPage: String?) {
            mocVideoLikeEvent(media, detailParams, position, isDigg, fromPage)
        }

        /** rt_follow / rt_unfollow; isFollowed is the state before the tap. */
        @JvmStatic
        fun sendFollowClickEvent(media: Media?, detailParams: DetailParams?, isFollowed: Boolean, position: String?, enterFrom: String?, isSlidable: Boolean) {
            mocFollowEvent(media, detailParams, isFollowed, position, enterFrom, isSlidable)
        }

        /** rt_click_avatar / rt_click_nickname and the like. */
        @JvmStatic
        fun sendUserClickEvent(media: Media?, detailParams: DetailParams?, event: String?, position: String?) {
            mocNormalEvent(media, detailParams, event, position)
        }

        /** category_refresh of a load more, its refresh_type the load-more event type. */
        @JvmStatic
        fun sendLoadMoreEvent(detailParams: TikTokParams?, categoryName: String?, eventType: String?, draw: Boolean) {
            mocActivityCategoryRefreshEvent(detailParams, categoryName, eventType, draw)
        }

        /**
         * Sends eventStr with the common params and click_position video_detail.
         */
        @JvmStatic
        fun mocQuickPlayEvent(media: Media?, detailParams: DetailParams?, eventStr: String) {
            if (media == null || detailParams == null) {
                return
            }
            val jsonObj = getCommonParams(media, detailParams)
            try {
                jsonObj.put(KEY_CLICK_POSITION, "video_detail")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(eventStr, jsonObj)
        }

        /**
         * The shared body of share_done and share_fail. It uses the same position rules as
         * mocVideoShareToPlatform but writes no effect, duet or panel fields.
         */
        @JvmStatic
        private fun mocSharePlatformResult(media: Media?, detailParams: TikTokParams?, platform: String?, isOut: Boolean, event: String?) {
            if (media == null || TextUtils.isEmpty(platform) || detailParams == null) {
                return
            }
            val jsonObj = getActivityCommonParams(media, detailParams);
            try {
                jsonObj.put(KEY_IS_FOLLOW, media.userIsFollowing)
                jsonObj.put(KEY_IS_FRIEND, media.isFriend)
                if (isOut) {
                    if (detailParams.musicCollectionEntranceStyle == 5 || detailParams.musicCollectionEntranceStyle == 6) {
                        jsonObj.put(KEY_SCENE_TYPE, VALUE_SCENE_TYPE_NEW)
                    }
                    jsonObj.put(KEY_POSITION, VALUE_DETAIL_BOTTOM_BAR_OUT)
                } else {
                    val pos = if (DetailHelper.getDisplayMode() == 0) VALUE_DETAIL_TOP_BAR else VALUE_DETAIL_BOTTOM_BAR
                    jsonObj.put(KEY_POSITION, pos)
                }
                jsonObj.put(KEY_SHARE_PLATFORM, platform)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            AppLogNewUtils.onEventV3(event, jsonObj)
        }

        /**
         * Same as mocMPClickEvent: passes the media to the helper's onMediaPrepared.
         */
        @JvmStatic
        fun mocPanelMPClickEvent(media: Media?) {
            val listener = ServiceManager.getService(ISmallVideoMainDepend::class.java).getMpEventHelper();
            listener?.onMediaPrepared(media)
        }

        @JvmStatic
        fun mocPanelMPShowEvent(media: Media?) {
            val listner = ServiceManager.getService(ISmallVideoMainDepend::class.java).getMpEventHelper();
            listner?.onMediaChanged(media)
        }

        /**
         * Sends trending_show and trending_words_show for the search panel at most once per
         * diversion, using the search_word_tracked entry in diversionExtra as the mark. When the
         * media has no diversion or no diversionExtra, the mark cannot be stored, so both events
         * go out on every call. These puts are outside a try block.
         */
        @JvmStatic
        fun mocPanelSPShowEvent(media: Media) {
            val searchWordTracked = media.diversion?.diversionExtra?.get("search_word_tracked")
            if (searchWordTracked != "1") {
                val jsonObj = JSONObject()
                jsonObj.put("words_num", 1)
                jsonObj.put("trending_position", "shortvideo_recom")
                jsonObj.put("enter_group_id", media.groupID.toString())
                AppLogNewUtils.onEventV3("trending_show", jsonObj)
                AppLogNewUtils.onEventV3("trending_words_show", getSearchCommonParams(media))
                media.diversion?.diversionExtra?.put("search_word_tracked", "1")
            }
        }

        /**
         * Sends trending_words_click with the search-words params; unlike the show event, it is
         * not de-duplicated.
         */
        @JvmStatic
        fun mocPanelSPClickEvent(media: Media) {
            AppLogNewUtils.onEventV3("trending_words_click", getSearchCommonParams(media))
        }

        /**
         * Copies every key of logInfo's araleTrack JSON into bundle as strings, using toString of
         * each value, so nested objects become JSON text. A null logInfo or araleTrack leaves
         * bundle untouched, and parse errors are swallowed.
         */
        @JvmStatic
        fun insertSearchExtraParams(
                bundle: Bundle,
                logInfo: UrlInfo?,
                groupId: Long?
        ) {
            logInfo?.let {
                it.getAraleTrack()?.let {
                    try {
                        val araleTrackObj = JSONObject(it)
                        araleTrackObj.apply {
                            val iterator: Iterator<String> = keys()
                            while (iterator.hasNext()) {
                                val key: String = iterator.next()
                                bundle.putString(key, araleTrackObj.get(key).toString())
                            }
                            // A null groupId makes putString store null for search_result_id.
                            if (opt("search_subtab_name") == VALUE_XIAOSHIPIN) {
                                bundle.putString("search_result_id", groupId?.toString())
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
        }

        /**
         * Builds the search-words params for the media's diversion. group_id is the word_group_id
         * entry of diversionExtra, not the media's group, and enter_group_id is the media's group
         * ID. Null entries drop their keys. It returns null only for a null media.
         */
        @JvmStatic
        private fun getSearchCommonParams(media: Media?): JSONObject? {
            return if (media == null) {
                null
            } else {
                val jsonObj = JSONObject()
                val diversionExtra = media.diversion?.diversionExtra
                val groupID = diversionExtra?.get("word_group_id")
                jsonObj.put(KEY_GROUP_ID, groupID)
                jsonObj.put("words_source", "shortvideo_recom")
                jsonObj.put("words_position", 0)
                // words_content is the hashtag title with the literal 搜索： text removed wherever it
                // appears.
                val wordsContent = media.diversion?.hashTag?.textTitle?.replace("搜索：", "")
                jsonObj.put("words_content", wordsContent)
                jsonObj.put("enter_group_id", media.groupID)
                jsonObj
            }
        }

        /**
         * Adds topic-activity fields when topicActivityName is non-empty, and does nothing
         * otherwise. sample_video_position is 4 - size + curIndex, so the last raw item maps to 3:
         * 3 items with curIndex 1 give 2, and 4 items with curIndex 0 give 0. The album ID
         * replaces concern_id, theme_id or music for album types 1, 6 and 2.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun addExtraParams(detailParams: TikTokParams, originObj: JSONObject) {
            if (!TextUtils.isEmpty(detailParams.topicActivityName)) {
                val size = detailParams.rawItems.size
                val curIndex = detailParams.curIndex
                if (detailParams.isCurrentInRaw() && curIndex < size) {
                    originObj.put("sample_video_position", 4 - size + curIndex)
                }
                if (detailParams.albumType == 1) {
                    originObj.put(KEY_CONCERN_ID, detailParams.albumID)
                } else if (detailParams.albumType == 6) {
                    originObj.put(KEY_THEME_ID, detailParams.albumID)
                } else if (detailParams.albumType == 2) {
                    originObj.put(KEY_MUSIC, detailParams.albumID)
                }
                originObj.put("topic_activity_name", detailParams.topicActivityName)
            }
        }

        /**
         * 合并 info 与 media 的 log_pb，按详情类型平铺写入或作为 log_pb 写入
         */
        @JvmStatic
        fun insertLogPb(detailType: Int, obj: JSONObject, logPb: String?, infoLogPb: String?) {
            try {
                // Media keys win on conflict because they are put into the info object: info
                // {a:1,b:2} with media {b:3} gives {a:1,b:3}. When only one side parses, that side
                // is used as it is, and when neither does, obj is left unchanged.
                var logPbObj = parseJson(infoLogPb)
                val mediaLogPbObj = parseJson(logPb)
                if (mediaLogPbObj != null) {
                    if (logPbObj == null) {
                        logPbObj = mediaLogPbObj
                    } else {
                        val keys = mediaLogPbObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            logPbObj.putOpt(key, mediaLogPbObj.get(key))
                        }
                    }
                }
                // When flattening, every merged key is written straight into obj and replaces
                // same-named fields the caller wrote, such as category_name. Otherwise the merged
                // object is stored whole under log_pb.
                if (ModuloUtils.isModuloMatch(detailType, 31)) {
                    if (logPbObj != null) {
                        val keys = logPbObj.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            obj.put(key, logPbObj.get(key))
                        }
                    }
                } else if (logPbObj != null) {
                    obj.put(KEY_LOG_PB, logPbObj)
                }
            } catch (e: Exception) {
                ServiceManager.getService(ITLogService::class.java)
                        .e(TAG, "func: insertLogPb, msg: $e, logPb = $logPb infoLogPb = $infoLogPb")
            }
        }

        /**
         * Returns null for null, empty or literal null text, and for text that does not parse. A
         * parse error is logged under the insertLogPb label.
         */
        private fun parseJson(str: String?): JSONObject? {
            try {
                if (!TextUtils.isEmpty(str) && !TextUtils.equals("null", str)) {
                    return JSONObject(str)
                }
            } catch (e: Exception) {
                ServiceManager.getService(ITLogService::class.java)
                        .e(TAG, "func: insertLogPb, msg: $e, str = $str")
            }
            return null
        }

        /**
         * The core of both common-param builders. It writes source fields chosen per detail type,
         * then media-level fields, then lets a non-blank media.log_pb override category_name,
         * enter_from and impr_id, and ends with position detail. Nothing is written when info is
         * null. A sender's later put of the same key replaces these values.
         */
        @JvmStatic
        @Throws(JSONException::class)
        private fun extractLeastCommonParams(
                media: Media, info: UrlInfo?, obj: JSONObject, currentPos: Int, detailType: Int,
                categoryName: String?, clickCategoryName: String?, isOnHotsoonTab: Boolean, listEntrance: String?,
                rawItems: List<FeedItem>, feedQuikEnterType: Int) {
            if (info == null) {
                return
            }
            // extJSON keys are copied only when obj lacks them, so they act as defaults: keys the
            // caller already put win, and every put below replaces them.
            val extJSON = info.extJSON
            if (extJSON != null) {
                val keys = extJSON.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (!obj.has(key)) {
                        obj.put(key, extJSON.opt(key))
                    }
                }
            }
            val decoupleStrategyLevel = SmallVideoSettings.decoupleStrategyLevel
            val c = SmallVideoSettings.decoupleStrategyC
            val isSingleDislikeEventOptimization =
                SmallVideoSettings.smallVideoSettingsDepend.getSingleDislikeEventOptimization()
            val feedSize = rawItems.size
            val rawData = media.ugcVideoEntity?.raw_data
            // from_type 1 is added only when the raw data has fromType 1; other values leave the
            // key out.
            if (rawData != null && rawData.fromType == 1) {
                obj.put(KEY_FROM_TYPE, 1)
            }
            // Detail type 5 first records the card id, then decides whether to keep the url
            // category.
            if (detailType == 5) {
                obj.put(KEY_CARD_ID, info.cardID)
                // The vertical test uses info.categoryName when categoryName is empty, and
                // categoryName otherwise.
                val isVerticalCategory = if (TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(info.categoryName)) {
                    TikTokUtils.isVerticalCategory(info.categoryName)
                } else {
                    TikTokUtils.isVerticalCategory(categoryName)
                }
                val firstLoadCardSize = info.firstLoadCardSize
                var keepCategory: Boolean
                // With level 1 and a non-vertical category, the category is kept only within the
                // first loaded cards. With firstLoadCardSize 3: card 1 keeps positions up to 3,
                // except position 2 when decoupleStrategyC is 0; card 2 keeps positions up to 2;
                // card 3 keeps up to 1; any other card keeps none.
                if (decoupleStrategyLevel == 1 && !isVerticalCategory) {
                    keepCategory = if (info.cardPosition == 1L && currentPos <= firstLoadCardSize) {
                        !(c == 0 && currentPos == 2)
                    } else if (info.cardPosition == 2L && currentPos <= firstLoadCardSize - 1) {
                        true
                    } else if (info.cardPosition == 3L) {
                        currentPos <= firstLoadCardSize - 2
                    } else {
                        false
                    }
                    // A position beyond info.cardSize loses the category whatever the card rule
                    // decided above.
                    if (currentPos > info.cardSize) {
                        keepCategory = false
                    }
                    if (isSingleDislikeEventOptimization && "hotsoon_video_feed_card" == clickCategoryName) {
                        keepCategory = false
                    }
                } else {
                    // Other levels keep the category only for positions 1 and 2, and only when the
                    // level is 0 or the category is vertical. For example, level 2, non-vertical,
                    // position 1 drops it.
                    keepCategory = (decoupleStrategyLevel == 0 || isVerticalCategory) && currentPos <= 2
                }
                if (isSingleDislikeEventOptimization && "hotsoon_video_feed_detail_draw" == clickCategoryName) {
                    keepCategory = false
                }
                // Plog media never keep the url category.
                if (media.plogLynxModel != null) {
                    keepCategory = false
                }
                // Dropping the category reports enter_from click_category with the fixed feed
                // category; keeping it copies the url's own enter_from and category.
                if (!keepCategory) {
                    obj.put(KEY_ENTER_FROM, "click_category")
                    obj.put(KEY_CATEGORY_NAME, "hotsoon_video")
                } else {
                    obj.put(KEY_ENTER_FROM, info.enterFrom)
                    obj.put(KEY_CATEGORY_NAME, info.categoryName)
                }
                // card_position is the url card position as an Int, written only when there is no
                // quick-enter mode (-1) and the position is non-negative.
                if (feedQuikEnterType == -1 && info.cardPosition >= 0L) {
                    obj.put(KEY_CARD_POSITION, info.cardPosition.toInt())
                }
                // The first match wins. feed is used for a kept category within the raw feed, and
                // more_shortvideo_inner for quick-enter types 1 and 2. After that, categoryName
                // decides; the hotsoon_video test comes before the plain video test, which such
                // names also pass. Example: position 4 with 3 raw items and a category containing
                // hotsoon_video gives more_shortvideo.
                if (currentPos <= feedSize && keepCategory) {
                    obj.put(KEY_LIST_ENTRANCE, "feed")
                } else if (feedQuikEnterType == 1 || feedQuikEnterType == 2) {
                    obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_inner")
                } else if (!TextUtils.isEmpty(categoryName) && categoryName != null && categoryName.contains("hotsoon_video")) {
                    obj.put(KEY_LIST_ENTRANCE, "more_shortvideo")
                } else if (!TextUtils.isEmpty(categoryName) && categoryName != null && categoryName.contains("video")) {
                    obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_video")
                } else if (detailType == 29) {
                    obj.put(KEY_LIST_ENTRANCE, "inner_video")
                } else {
                    obj.put(KEY_LIST_ENTRANCE, "more_shortvideo")
                }
                // Three later overrides apply in order. A vertical category sets
                // more_shortvideo_category. A url category of plant_grass restores the url's
                // enter_from, category, entrance and card position (as a Long). categoryName
                // open_inner_feed restores the url category with its own entrance. The last one
                // that applies decides list_entrance.
                if (isVerticalCategory) {
                    obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_category")
                }
                if ("plant_grass" == info.categoryName) {
                    obj.put(KEY_ENTER_FROM, info.enterFrom)
                    obj.put(KEY_CATEGORY_NAME, info.categoryName)
                    obj.put(KEY_LIST_ENTRANCE, info.listEntrance)
                    obj.put(KEY_CARD_POSITION, info.cardPosition)
                }
                if ("open_inner_feed" == categoryName) {
                    obj.put(KEY_CATEGORY_NAME, info.categoryName)
                    obj.put(KEY_LIST_ENTRANCE, "open_inner_feed")
                }
            } else if (detailType == 7 || detailType == 8) {
                // For types 7 and 8 with entrance more_shortvideo_guanzhu, the follow category is
                // reported. Past the feed size on __all__ the entrance becomes more_shortvideo,
                // and on the 关注 category more_shortvideo_guanzhu. Otherwise list_entrance keeps
                // whatever extJSON set.
                if ("more_shortvideo_guanzhu" == listEntrance) {
                    obj.put(KEY_ENTER_FROM, "click_category")
                    obj.put(KEY_CATEGORY_NAME, "follow_ugc_video")
                    if (currentPos > feedSize && "__all__" == categoryName) {
                        obj.put(KEY_LIST_ENTRANCE, "more_shortvideo")
                    } else if ("关注" == categoryName) {
                        obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_guanzhu")
                    }
                } else if (currentPos > feedSize) {
                    // Past the end of the feed, clickCategoryName is reported. __all__ and the
                    // detail-draw category switch to the fixed feed category with more_shortvideo;
                    // otherwise the 关注 category or a non-empty url entrance decides list_entrance.
                    obj.put(KEY_ENTER_FROM, "click_category")
                    obj.put(KEY_CATEGORY_NAME, clickCategoryName)
                    if (currentPos > feedSize && ("__all__" == categoryName || "hotsoon_video_feed_detail_draw" == categoryName)) {
                        obj.put(KEY_CATEGORY_NAME, "hotsoon_video")
                        obj.put(KEY_LIST_ENTRANCE, "more_shortvideo")
                    } else if ("关注" == categoryName) {
                        obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_guanzhu")
                    } else if (!TextUtils.isEmpty(info.listEntrance)) {
                        obj.put(KEY_LIST_ENTRANCE, info.listEntrance)
                    }
                    // A single_card url entrance overrides the above. Position 1 reports
                    // click_headline with the url category; later positions report the media's own
                    // logInfo category, and a null logInfo removes the key.
                    if ("single_card" == info.listEntrance) {
                        obj.put(KEY_LIST_ENTRANCE, "single_card")
                        if (currentPos == 1) {
                            obj.put(KEY_ENTER_FROM, "click_headline")
                            obj.put(KEY_CATEGORY_NAME, info.categoryName)
                        } else {
                            obj.put(KEY_CATEGORY_NAME, media.logInfo?.categoryName)
                        }
                    }
                } else {
                    // Within the feed, enter_from is the url's, except that the trending_innerflow
                    // category reports click_trending_innerflow.
                    if ("trending_innerflow" == info.categoryName) {
                        obj.put(KEY_ENTER_FROM, "click_trending_innerflow")
                    } else {
                        obj.put(KEY_ENTER_FROM, info.enterFrom)
                    }
                    obj.put(KEY_CATEGORY_NAME, info.categoryName)
                    if ("single_card" == info.listEntrance) {
                        obj.put(KEY_LIST_ENTRANCE, "single_card")
                        if (currentPos == 1) {
                            obj.put(KEY_ENTER_FROM, "click_headline")
                            obj.put(KEY_CATEGORY_NAME, info.categoryName)
                        } else {
                            obj.put(KEY_CATEGORY_NAME, media.logInfo?.categoryName)
                        }
                    }
                }
                // The inner-channel categories override list_entrance in every sub-branch of types
                // 7 and 8.
                if ("thread_aggr" == categoryName || "infinite_inner_flow" == categoryName
                        || "wtt_sv_draw" == categoryName) {
                    obj.put(KEY_LIST_ENTRANCE, "inner_channel")
                }
            } else if (detailType == 14 || detailType == 23) {
                // Music collection types set a fixed entrance and enter_from and keep the url
                // category.
                obj.put(KEY_LIST_ENTRANCE, "music_collection")
                obj.put(KEY_CATEGORY_NAME, info.categoryName)
                obj.put(KEY_ENTER_FROM, "click_music")
            } else if (detailType == 18) {
                obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_concern")
            } else if (detailType == 19) {
                obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_concern")
            } else if (detailType == 30 || detailType == 36 || detailType == 37) {
                // Types 30, 36 and 37 keep the url fields only within info.cardSize. Beyond it
                // only list_entrance more_video is written, so category_name and enter_from come
                // from extJSON or log_pb, if either has them.
                if (currentPos <= info.cardSize) {
                    obj.put(KEY_CATEGORY_NAME, info.categoryName)
                    obj.put(KEY_ENTER_FROM, info.enterFrom)
                    obj.put(KEY_LIST_ENTRANCE, info.listEntrance)
                } else {
                    obj.put(KEY_LIST_ENTRANCE, "more_video")
                }
            } else if (detailType == 33) {
                // Type 33 always reports the stream-category values, whatever urlInfo holds.
                obj.put(KEY_CATEGORY_NAME, "hotsoon_video")
                obj.put(KEY_ENTER_FROM, "click_category")
                obj.put(KEY_LIST_ENTRANCE, "stream_hotsoonvideo_category")
            } else {
                // The default branch uses the url's enter_from (click_category for type 15) and
                // category. list_entrance is more_shortvideo_guanzhu for ugc_story, else the url
                // entrance when non-empty, else main_tab when the isOnHotsoonTab argument is set.
                obj.put(KEY_ENTER_FROM, info.enterFrom)
                if (detailType == 15) {
                    obj.put(KEY_ENTER_FROM, "click_category")
                }
                obj.put(KEY_CATEGORY_NAME, info.categoryName)
                if (TextUtils.equals("ugc_story", info.categoryName)) {
                    obj.put(KEY_LIST_ENTRANCE, "more_shortvideo_guanzhu")
                } else if (!TextUtils.isEmpty(info.listEntrance)) {
                    obj.put(KEY_LIST_ENTRANCE, info.listEntrance)
                } else if (isOnHotsoonTab) {
                    obj.put(KEY_LIST_ENTRANCE, "main_tab")
                }
                // Search pages with an araleTrack add result_type VALUE_XIAOSHIPIN and every
                // araleTrack key, which can replace the fields above. Parse errors are printed,
                // and keys written before the error stay.
                if (!TextUtils.isEmpty(info.araleTrack)) {
                    obj.put(KEY_RESULT_TYPE, VALUE_XIAOSHIPIN)
                    try {
                        val araleTrack = JSONObject(info.araleTrack)
                        val keys = araleTrack.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            obj.put(key, araleTrack.get(key))
                        }
                        if (araleTrack.opt("search_subtab_name") == VALUE_XIAOSHIPIN) {
                            obj.put("search_result_id", media.groupID.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // tiktokParty writes the forum fields first. A fourmInfo with a positive forum_id then
            // replaces forum_id and adds forum_type, and hashtag_name ends as the fourmInfo name
            // whenever fourmInfo exists.
            val tiktokParty = media.tiktokParty
            if (tiktokParty != null) {
                val forumId = tiktokParty.forumId
                if (forumId > 0L) {
                    obj.put(KEY_FORUM_ID, forumId.toString())
                }
                obj.put(KEY_HASH_TAG_NAME, tiktokParty.name)
            }
            val fourmInfo = media.fourmInfo
            if (fourmInfo != null) {
                val forumId = fourmInfo.forum_id
                if (forumId > 0L) {
                    obj.put(KEY_FORUM_ID, forumId.toString())
                    obj.put(KEY_FORUM_TYPE, fourmInfo.forum_type)
                }
                obj.put(KEY_HASH_TAG_NAME, fourmInfo.forum_name)
            }
            val logInfo = media.logInfo
            if (logInfo != null) {
                // group_from is the media logInfo's fromType; a media without logInfo adds no
                // group_from.
                obj.put(KEY_GROUP_FROM, logInfo.fromType)
            }
            val deversion = media.deversion
            if (deversion != null && deversion.isMicroGame) {
                obj.put(KEY_GAME_ID, deversion.deversionId)
                obj.put(KEY_GAME_TYPE, if (deversion.isInstantGame) VALUE_GAME_TYPE_INSTANT else VALUE_GAME_TYPE_CHALLENGE)
            }
            obj.put(KEY_IS_FOLLOW, media.userIsFollowing)
            obj.put(KEY_DUB_TYPE, media.dubType)
            // root_category_name is added only when it is not blank.
            if (info.rootCategoryName.isNotBlank()) {
                obj.put(KEY_ROOT_CATEGORY_NAME, info.rootCategoryName)
            }
            // For detail types that ModuloUtils matches against 31, article_type and video_long
            // are added; a null videoModel drops video_long.
            if (ModuloUtils.isModuloMatch(detailType, 31)) {
                obj.put(KEY_ARTICLE_TYPE, VALUE_ARTICLE_TYPE)
                obj.put("video_long", media.videoModel?.duration)
            }
            if (detailType == 35) {
                obj.put("tab_name", "hotsoon_video")
            }
            // is_auto_draw is always 0 or 1, while is_pre_draw is added only when it is true.
            obj.put(KEY_IS_AUTO_DRAW_PRO_GUIDER, if (media.isAutoDraw) 1 else 0)
            if (media.isPreDraw) {
                obj.put(KEY_IS_PRE_DRAW, true)
            }
            // The session position is the currentPos passed in, which callers take from
            // DetailHelper or from a TimeRange.
            obj.put(KEY_INNER_SHORTVIDEO_SESSION_POSITION, currentPos)
            val solbeRiaInfo = media.solbeRiaInfo
            if (solbeRiaInfo != null) {
                // Besides the event field, this rewrites media.log_pb in place, and only when
                // log_pb already had a non-blank enter_from. The log_pb override further down, and
                // any later event built from this media, then report click_solberia instead of the
                // stored value.
                if (solbeRiaInfo.isFromSolbeRiaSwitch()) {
                    obj.put(KEY_ENTER_FROM, "click_solberia")
                    if (!media.log_pb.isNullOrBlank()) {
                        val logPbObj = JSONObject(media.log_pb)
                        if (!logPbObj.optString(KEY_ENTER_FROM).isNullOrBlank()) {
                            logPbObj.put(KEY_ENTER_FROM, "click_solberia")
                            media.log_pb = logPbObj.toString()
                        }
                    }
                }
                // Every media with solbeRiaInfo gets album_type 18 and its id; vset_type 19 is
                // added only for machine ones.
                obj.put("album_type", 18)
                obj.put("album_id", solbeRiaInfo.id.toString())
                if (solbeRiaInfo.isMachineSolbeRia()) {
                    obj.put("vset_type", 19)
                }
                val parentGroupId = solbeRiaInfo.getParentGroupId()
                if (parentGroupId != null) {
                    obj.put("parent_group_id", parentGroupId.toLong())
                }
                val parentImprId = solbeRiaInfo.getParentImprId()
                if (parentImprId != null) {
                    obj.put("parent_impr_id", parentImprId)
                }
                // parent_category_name fills category_name only when nothing set it so far; log_pb
                // can still override it below.
                val parentCategory = solbeRiaInfo.getParentCategory()
                if (parentCategory != null) {
                    obj.put("parent_category_name", parentCategory)
                    if (obj.optString(KEY_CATEGORY_NAME).isNullOrEmpty()) {
                        obj.put(KEY_CATEGORY_NAME, parentCategory)
                    }
                }
                val parentGroupSource = solbeRiaInfo.getParentGroupSource()
                if (parentGroupSource != null) {
                    obj.put("parent_group_source", parentGroupSource.toInt())
                }
            }
            // log_pb is applied last among the source fields, so its non-blank category_name and
            // enter_from replace every branch above. impr_id falls back to the entity's rid and is
            // dropped when both are missing. Invalid log_pb text throws JSONException; the common
            // builders catch it and skip their own later puts, group_id included.
            if (!media.log_pb.isNullOrBlank()) {
                val logPbObj = JSONObject(media.log_pb)
                if (!logPbObj.optString(KEY_CATEGORY_NAME).isNullOrBlank()) {
                    obj.put(KEY_CATEGORY_NAME, logPbObj.optString(KEY_CATEGORY_NAME))
                }
                if (!logPbObj.optString(KEY_ENTER_FROM).isNullOrBlank()) {
                    obj.put(KEY_ENTER_FROM, logPbObj.optString(KEY_ENTER_FROM))
                }
                val imprId = if (!logPbObj.optString(KEY_IMPR_ID).isNullOrBlank()) {
                    logPbObj.optString(KEY_IMPR_ID)
                } else {
                    media.ugcVideoEntity?.rid
                }
                obj.put(KEY_IMPR_ID, imprId)
            }
            // position ends as detail on every path through this method; senders overwrite it
            // afterwards when they have their own value.
            obj.put(KEY_POSITION, VALUE_POSITION_DETAIL)
        }

    }
}
