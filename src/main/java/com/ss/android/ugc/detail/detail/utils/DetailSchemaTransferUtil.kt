/*
 * Turns a detail-page schema Uri into a UrlInfo by reading its query parameters one by one through
 * LorveTraUtils, each under a fixed key declared in the companion. The single entry point,
 * getUrlInfo, fills numbers, flags and strings, then runs a few override rules whose order
 * matters: list_entrance can be replaced by search-based values, and category_name can be replaced
 * when load_more is 3. No state is kept between calls; every call builds a fresh UrlInfo.
 */
package com.ss.android.ugc.detail.detail.utils

import android.net.Uri
import app.detail.util.LorveTraUtils
import app.preload.ShortVideoAppData
import app.community.util.parseJsonOrNull
import com.ss.android.ugc.detail.detail.model.UrlInfo

class DetailSchemaTransferUtil {
    companion object {
        const val TAG = "DetailSchemaTransferUtil"

        // Live正文Schema页带的参数
        private const val EXTRA_LIVE_DETAIL_VIDEO_LIST_ENTRANCE = "video_list_entrance"
        private const val EXTRA_LIVE_DETAIL_VIDEO_LOAD_MORE_OPTION = "video_load_more_option"
        private const val EXTRA_LIVE_DETAIL_GROUP_ID = "group_id"
        private const val EXTRA_LIVE_DETAIL_NETWORK_ALERT = "network_alert"
        private const val EXTRA_LIVE_DETAIL_CLICK_GUIDE = "click_guide"
        private const val EXTRA_LIVE_DETAIL_REQUEST_ID = "request_id"
        private const val EXTRA_LIVE_DETAIL_PAGE_ID = "tiktok_page_id"//pageId
        private const val EXTRA_LIVE_DETAIL_ENTER_FROM = "enter_from"
        private const val EXTRA_LIVE_DETAIL_ENTER_DETAIL_TYPE = "enter_detail_type"
        private const val EXTRA_LIVE_DETAIL_USER_ID = "user_id"//uid
        private const val EXTRA_LIVE_DETAIL_CARD_ID = "card_id"
        private const val EXTRA_LIVE_DETAIL_FROM_NOTIFICATION = "from_notification"
        private const val EXTRA_LIVE_DETAIL_CARD_POSITION = "card_position"//position
        private const val EXTRA_LIVE_DETAIL_LOG_PB = "log_pb"//logpb
        private const val EXTRA_LIVE_DETAIL_LIST_ENTRANCE = "list_entrance"
        private const val EXTRA_LIVE_DETAIL_SOURCE = "source_from"//source
        private const val EXTRA_LIVE_DETAIL_NOT_SHOW_DISLIKE = "not_show_dislike"
        private const val EXTRA_LIVE_DETAIL_CATEGORY_NAME = "category_name"
        private const val EXTRA_LIVE_DETAIL_ROOT_CATEGORY_NAME = "root_category_name"
        private const val EXTRA_LIVE_DETAIL_CARD_SIZE = "card_size"
        /**
         * This one key feeds two fields in getUrlInfo, canLoadmore and loadmore, and the raw value
         * also drives the category_name override.
         */
        private const val EXTRA_LOAD_MORE = "load_more"
        private const val EXTRA_LIVE_DETAIL_ID = "item_id"
        private const val EXTRA_LIVE_DETAIL_GROUP_SOURCE = "group_source"
        private const val EXTRA_LIVE_VIDEO_DATA = "videoData"
        private const val EXTRA_LIVE_DETAIL_APP_DOWNLOAD_FLAG = "app_download_flag"
        private const val EXTRA_LIVE_FIRST_LOAD_CARD_SIZE = "first_load_card_size"
        private const val EXTRA_SHOW_VIRTUAL_NAVBAR = "show_virtual_navbar"

        // 列表页信息
        private const val EXTRA_FORUM_ID = "forum_id"
        private const val EXTRA_SORT_TYPE = "sort_type"
        private const val EXTRA_CURSOR = "cursor"
        private const val EXTRA_TOP_CURSOR = "top_cursor"
        private const val EXTRA_SEQ = "seq"
        private const val EXTRA_MUSIC_ID = "music_id"
        private const val EXTRA_SEARCH_POSITION = "search_position"
        /**
         * Plain "source", separate from "source_from" above; it is only compared against
         * "shortvideo_detail" to pick list_entrance and is never stored.
         */
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_SEARCH_OFFSET = "offset"
        private const val EXTRA_SEARCH_SIZE = "size"
        private const val EXTRA_SEARCH_KEYWORD = "keyword"
        private const val EXTRA_AGGR_ID = "aggr_id"
        private const val EXTRA_FORUM_TYPE = "forum_type"
        private const val EXTRA_COUNT = "count"
        private const val EXTRA_ROLE_TYPE = "role_type"
        private const val EXTRA_ZZIDS = "zzids"
        private const val EXTRA_FROM_REQ_ID = "from_req_id"
        private const val EXTRA_FROM_TYPE = "from_type"
        private const val EXTRA_ARALE_REQ_URL = "arale_req_url"
        private const val EXTRA_ARALE_TRACK = "arale_track"
        private const val EXTRA_HAS_COUNT = "has_count"
        private const val EXTRA_SUPERIOR_PAGE = "superior_page"
        private const val EXTRA_FLUTTER_CLICK_INDEX = "flutter_click_index"
        private const val EXTRA_FLUTTER_PAGE_CREATE_TIME = "flutter_page_create_time"
        private const val EXTRA_EXT_JSON = "ext_json"

        @JvmStatic
        fun getUrlInfo(data: Uri?): UrlInfo? {
            // A null Uri yields null rather than an empty UrlInfo, so callers must null-check the
            // result.
            if (data == null)
                return null

            // The value is freshly constructed, so the let block below always runs and the
            // returned object is non-null whenever data is non-null.
            val urlInfo: UrlInfo? = UrlInfo()
            urlInfo?.let {
                it.appDownloadFlag = LorveTraUtils.parseIntParam(data, EXTRA_LIVE_DETAIL_APP_DOWNLOAD_FLAG)
                it.mediaID = LorveTraUtils.parseLongParam(data, EXTRA_LIVE_DETAIL_GROUP_ID)
                it.userID = LorveTraUtils.parseLongParam(data, EXTRA_LIVE_DETAIL_USER_ID)
                it.cardID = LorveTraUtils.parseLongParam(data, EXTRA_LIVE_DETAIL_CARD_ID)
                it.cardPosition = LorveTraUtils.parseLongParam(data, EXTRA_LIVE_DETAIL_CARD_POSITION)
                // Passes 2 as the default, so a schema without first_load_card_size behaves as if
                // it asked for two cards.
                it.firstLoadCardSize = LorveTraUtils.getIntParamOrDefault(data, EXTRA_LIVE_FIRST_LOAD_CARD_SIZE, 2)
                it.groupSource = LorveTraUtils.parseIntParam(data, EXTRA_LIVE_DETAIL_GROUP_SOURCE)
                // Flags like this one are true only for exactly 1; network_alert=2 gives false,
                // unlike load_more below, which accepts any value of 1 or more.
                it.networkAlert = LorveTraUtils.parseIntParam(data, EXTRA_LIVE_DETAIL_NETWORK_ALERT) == 1
                // canLoadmore is derived from the same parameter stored raw in loadmore; for
                // load_more=3 this gives canLoadmore true and loadmore 3.
                it.canLoadmore = LorveTraUtils.parseIntParam(data, EXTRA_LOAD_MORE) >= 1
                it.notShowDislke = LorveTraUtils.parseIntParam(data, EXTRA_LIVE_DETAIL_NOT_SHOW_DISLIKE) == 1
                it.cardSize = LorveTraUtils.parseIntParam(data, EXTRA_LIVE_DETAIL_CARD_SIZE)
                // Integer.MIN_VALUE is a sentinel default that a real remaining count of 0 cannot
                // be confused with.
                it.feedClickItemRemainingCount = LorveTraUtils.getIntParamOrDefault(data, "feed_click_item_remaining_count", Integer.MIN_VALUE)
                it.showVirtualNavBar = LorveTraUtils.parseIntParam(data, EXTRA_SHOW_VIRTUAL_NAVBAR) == 1
                it.loadmore = LorveTraUtils.parseIntParam(data, EXTRA_LOAD_MORE)
                it.enterDetailType = LorveTraUtils.parseIntParam(data, EXTRA_LIVE_DETAIL_ENTER_DETAIL_TYPE)
                it.forumId = LorveTraUtils.parseLongParam(data, EXTRA_FORUM_ID)
                it.sortType = LorveTraUtils.parseIntParam(data, EXTRA_SORT_TYPE)
                // Cursors default to -1, not 0, so a missing cursor differs from a cursor of 0.
                it.cursor = LorveTraUtils.getLongParamOrDefault(data, EXTRA_CURSOR, -1L)
                it.topCursor = LorveTraUtils.getLongParamOrDefault(data, EXTRA_TOP_CURSOR, -1L)
                it.seq = LorveTraUtils.getIntParamOrDefault(data, EXTRA_SEQ, 0)
                it.musicID = LorveTraUtils.getLongParamOrDefault(data, EXTRA_MUSIC_ID, 0L)
                // Kotlin evaluates the default argument eagerly, so the ShortVideoAppData
                // singleton is queried on every call even when tiktok_page_id is present.
                it.tikTokPageId = LorveTraUtils.getLongParamOrDefault(data, EXTRA_LIVE_DETAIL_PAGE_ID, ShortVideoAppData.inst().getTikTokPageId())
                it.sourceFrom = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_SOURCE)
                it.requestID = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_REQUEST_ID)
                it.categoryName = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_CATEGORY_NAME)
                it.rootCategoryName = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_ROOT_CATEGORY_NAME)
                it.enterFrom = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_ENTER_FROM)
                it.logPb = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_LOG_PB)
                // list_entrance is set here first and may be overwritten by the two checks below;
                // the last matching rule wins.
                it.listEntrance = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_LIST_ENTRANCE)
                it.searchPosition = LorveTraUtils.getStringParam(data, EXTRA_SEARCH_POSITION)
                // A search_position of "search_bar" or "search_bar_hotsoon_video" replaces
                // list_entrance with that same value.
                if ("search_bar" == it.searchPosition || "search_bar_hotsoon_video" == it.searchPosition) {
                    it.listEntrance = it.searchPosition
                }
                // Runs after the search_bar check, so with source=shortvideo_detail and
                // search_position=search_bar the result is "shortvideo_detail";
                // search_position=ac_xiaoshipin_detail alone also gives "shortvideo_detail".
                if ("shortvideo_detail" == LorveTraUtils.getStringParam(data, EXTRA_SOURCE) || "ac_xiaoshipin_detail" == it.searchPosition) {
                    it.listEntrance = "shortvideo_detail"
                }
                it.decouplingCategoryName = LorveTraUtils.getStringParam(data, "decoupling_category_name")
                it.videoLoadMoreOption = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_VIDEO_LOAD_MORE_OPTION)
                it.videoListEntrance = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_VIDEO_LIST_ENTRANCE)
                it.fromNotification = LorveTraUtils.getStringParam(data, EXTRA_LIVE_DETAIL_FROM_NOTIFICATION)
                // Search paging values default to 0 when absent.
                it.searchOffset = LorveTraUtils.getIntParamOrDefault(data, EXTRA_SEARCH_OFFSET, 0)
                it.searchSize = LorveTraUtils.getIntParamOrDefault(data, EXTRA_SEARCH_SIZE, 0)
                it.searchKeyword = LorveTraUtils.getStringParam(data, EXTRA_SEARCH_KEYWORD)
                it.aggrId = LorveTraUtils.parseLongParam(data, EXTRA_AGGR_ID)
                it.forumType = LorveTraUtils.parseIntParam(data, EXTRA_FORUM_TYPE)
                it.count = LorveTraUtils.parseIntParam(data, EXTRA_COUNT)
                it.roleType = LorveTraUtils.parseIntParam(data, EXTRA_ROLE_TYPE)
                // zzids is read as one long, not as a list.
                it.zzids = LorveTraUtils.parseLongParam(data, EXTRA_ZZIDS)
                it.fromReqId = LorveTraUtils.getStringParam(data, EXTRA_FROM_REQ_ID)
                it.fromType = LorveTraUtils.getIntParamOrDefault(data, EXTRA_FROM_TYPE, 0)
                it.araleReqUrl = LorveTraUtils.getStringParam(data, EXTRA_ARALE_REQ_URL)
                it.araleTrack = LorveTraUtils.getStringParam(data, EXTRA_ARALE_TRACK)
                it.hasCount = LorveTraUtils.parseIntParam(data, EXTRA_HAS_COUNT)
                it.superiorPage = LorveTraUtils.getStringParam(data, EXTRA_SUPERIOR_PAGE)
                it.flutterClickIndex = LorveTraUtils.parseIntParam(data, EXTRA_FLUTTER_CLICK_INDEX)
                it.flutterPageCreateTime = LorveTraUtils.getStringParam(data, EXTRA_FLUTTER_PAGE_CREATE_TIME)
                // load_more value 3 means the list came from a hashtag page
                if (it.loadmore == 3) {
                    it.categoryName = "tsv_hashtag_list"
                }
                it.videoData = LorveTraUtils.getStringParam(data, EXTRA_LIVE_VIDEO_DATA)
                // ext_json goes through parseJsonOrNull, so extJSON may be null when the parameter
                // is absent or cannot be parsed, and readers of it must allow for that.
                it.extJSON = parseJsonOrNull(LorveTraUtils.getStringParam(data, EXTRA_EXT_JSON))
            }
            return urlInfo
        }
    }
}
