/*
 * Holds the many small-video feature switches and tunables as public fields, each with an in-code
 * default. DemandConfigProvider supplies a fresh instance as the default value, and
 * DemandConfigConverter.to turns a settings JSON string into an instance by starting from that
 * same default and overwriting each field from its key. Some int-coded flags become booleans by
 * comparison with 1, while other keys are read directly as JSON booleans, so each key's expected
 * JSON type is fixed by the converter line that reads it. The constructor prebuilds two title icon
 * image models, which the converter replaces only when the JSON carries non-empty text for them.
 */
package app.deeplink;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.ss.android.ugc.detail.detail.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求来源的配置
 */
public class DemandConfig {
    // 是否添加水印
    public boolean supportAddWaterMark;
    // 是否插入系统相册
    public boolean insertVideoToSystemDir;
    // 数据同步的缓存开关
    public int dataSyncCache = -1;
    // 是否支持暂停
    public boolean supportPausePlay = true;
    // 是否在页面选中时保存数据
    public boolean isSaveImpressionOnPageSelect;
    // 是否在onDestroy保存数据
    public boolean saveImpressionOnDestroy;
    public int bugfixRetainInstance = 1;
    // 添加详情弹层底部栏入口
    public int detailNavProfileFlag;
    // 详情页搜索放大镜IconEnable
    public boolean showSearchIconInDetail;
    // 小视频视图加载更多策略
    public int verticalCategoryLoadmoreTactics;
    /**
     * Filled only by the converter from category_list, in array order and with duplicates kept; it
     * stays empty when the tactics object or its array is missing, and each instance gets its own
     * list.
     */
    public List<String> verticalCategoryName = new ArrayList<>();
    // 详情页fps优化
    public int fpsImprove;
    // 是否显示topic入口
    public int showTopic = -1;
    //搜索入口前置
    public int searchBarShow = -1;
    // 搜索是否带推荐词
    public int searchDetailRecommend = -1;
    // 是否修复noRes
    public int isFixNoRes = 1;
    // 是否使用新的举报弹层
    public int isNewDislikeDialogue = 0;
    // 外部分享进入短视频详情的开关
    public int tiktokFromOutside = 1;
    // feed是否预加载小视频列表数据
    public int preLoadCardVideoList = 0;
    // feed进入小视频模式
    public int feedCardEnterType;
    // 多接一页数据之小视频个数
    public int feedCarEnterCachedCount = -1;
    // 加载更多优化开关
    public boolean loadMoreOptEnable = true;
    // 配置小视频上报上次曝光时长
    public int smallVideoImpressPercent = 0;
    /**
     * Stays true unless tt_smallvideo_21_has_title is present with a value other than 1, so both 0
     * and 2 turn the title off.
     */
    public boolean hasTitle = true;
    /**
     * Only an explicit 1 under tt_smallvideo_21_has_play_icon turns the play icon on.
     */
    public boolean hasPlayIcon = false;
    // 改版详情页的封面优化开关
    public boolean detailCoverOptEnable = true;
    // 标识搜索来源
    public String searchPd = "xiaoshipin";
    //小视频发布后短视频分类修正
    public boolean isUgcVideoUseNewCategory = true;
    //是否启用端上占位图
    public int enableCoverPlaceHolder = 1;
    //端上占位图的含糊度
    public float detailCoverMaskAlpha = 0.3f;
    //抖音标题图标
    public ImageModel douyinTitleIconImageModel;
    /**
     * Like the other icon model, built by the constructor from fixed JSON and replaced by the
     * converter only when its key holds non-empty text.
     */
    public ImageModel huoshanTitleIconImageModel;
    //Tiktok自带底部栏
    public boolean useChangeNavBar = false;
    //tiktok使用底部栏
    public boolean useUnderBottomBar = false;
    // 1: a click on the avatar closes a detail that can load more, instead of opening the profile
    public int avatarClickAction = 0;
    // 1: a search list of enough items loads more decoupled from the search
    public int searchDecoupleStrategy = 0;
    // follow-feed details (types 7, 8) load more from the feed-detail draw category
    public boolean enableFeedDetailDrawCategory = false;
    // a black spacer under the navigation bar of the detail activity
    public boolean navBarSpacerEnable = false;
    //是否能使用全屏播放
    public boolean isCanUseFullScreenPlay = false;
    //是否使用改造之后的pre_check_net方法
    public boolean refactorPreCheckNet = false;
    //feed卡片向前更多的最大页数,默认预推1页
    public int preLoadMore = 1;
    //视频over策略 false为老策略，true为新策略
    public boolean videoOverStrategy = false;
    //是否使用定制版TTEngine
    public int isUseDiyClient = 1;
    //热榜是否拼装默认的behottime
    public boolean useDefaultMaxBeHotTime = false;
    //是否上报沉浸式小视频分类切换事件
    public boolean enableImmerseCategoryReport = true;
    //开启新的详情页流程
    public boolean newDetailPageEnable = false;
    // Detail impressions of a feed-card entry are sent only for the items the feed still had left
    public boolean limitByRemainingCount = false;
    // rt_tiktok_stop_event is logged on each real page switch of the detail pager
    public boolean stopEventLogEnable = false;
    // The immerse category hands enter and leave to the small video event manager
    public boolean eventManagerEnabled = false;
    // A detail card moves its player view only when the shared player is not already playing its media
    public boolean isAvoidModePlayer = false;
    // 是否上报停留页面链接
    public boolean needPostStayPageLink = false;
    //是否展示视频合集评论栏
    public boolean showVideoAlbumCommentBar = false;
    //追加desc的最小时间
    public int appendDescMinTime = Integer.MAX_VALUE;
    // 上报间隔
    public long postStayPageLinkInterval = -1;
    // 外部样式详情页禁止快速滑动返回
    public boolean externalTouchDisable = false;
    // 标题富文本(话题去重)
    public boolean richTitleEnable = false;

    /**
     * Every instance, including each one the converter starts from, gets both title icon models
     * built from small inline JSON objects holding uri, width and height; a JSONException while
     * filling an object is only printed, and the model is still created from whatever that object
     * holds.
     */
    public DemandConfig() {
        JSONObject dylabelObj = new JSONObject();
        try {
            dylabelObj.put("uri", "https://img.example/video/33a390002cfdf71a4f0bc~noop.image");
            dylabelObj.put("width", 48);
            dylabelObj.put("height", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ImageModel.createImageModelByConfig is handed the object's JSON text, the same kind of
        // string argument the converter passes when the settings carry an icon.
        douyinTitleIconImageModel = ImageModel.createImageModelByConfig(dylabelObj.toString());

        JSONObject hslabelObj = new JSONObject();
        try {
            hslabelObj.put("uri", "https://img.example/video/33a590004bd9b07a7c931~noop.image");
            hslabelObj.put("width", 90);
            hslabelObj.put("height", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        huoshanTitleIconImageModel = ImageModel.createImageModelByConfig(hslabelObj.toString());

    }

    // 提供默认配置
    public static class DemandConfigProvider implements IDefaultValueProvider {
        /**
         * Returns a new instance on each call, so callers never share mutable defaults such as
         * verticalCategoryName.
         */
        @Override
        public Object create() {
            return new DemandConfig();
        }
    }

    /**
     * Prints a subset of the fields, some under labels unlike the field names, such as search_pd
     * for searchPd; saveImpressionOnDestroy and the icon models are left out.
     */
    @Override
    public String toString() {
        return "TiktokDemandConfig{" +
                "supportAddWaterMark=" + supportAddWaterMark +
                ", insertVideoToSystemDir=" + insertVideoToSystemDir +
                ", dataSyncCache=" + dataSyncCache +
                ", supportPausePlay=" + supportPausePlay +
                ", isSaveImpressionOnPageSelect=" + isSaveImpressionOnPageSelect +
                ", bugfixRetainInstance=" + bugfixRetainInstance +
                ", detailNavProfileFlag=" + detailNavProfileFlag +
                ", showSearchIconInDetail=" + showSearchIconInDetail +
                ", verticalCategoryLoadmoreTactics=" + verticalCategoryLoadmoreTactics +
                ", verticalCategoryName=" + verticalCategoryName +
                ", fpsImprove=" + fpsImprove +
                ", showTopic=" + showTopic +
                ", searchBarShow=" + searchBarShow +
                ", searchDetailRecommend=" + searchDetailRecommend +
                ", isFixNoRes=" + isFixNoRes +
                ", isNewDislikeDialogue=" + isNewDislikeDialogue +
                ", tiktokFromOutside=" + tiktokFromOutside +
                ", preLoadCardVideoList=" + preLoadCardVideoList +
                ", isCanUseFullScreenPlay=" + isCanUseFullScreenPlay +
                ", feedCardEnterType=" + feedCardEnterType +
                ", feedCarEnterCachedCount=" + feedCarEnterCachedCount +
                ", loadMoreOptEnable=" + loadMoreOptEnable +
                ", smallVideoImpressPercent=" + smallVideoImpressPercent +
                ", search_pd = " + searchPd +
                ", isUseDiyClient=" + isUseDiyClient +
                ", useDefaultMaxBeHotTime" + useDefaultMaxBeHotTime +
                ", is_ugc_video_use_new_category" + isUgcVideoUseNewCategory +
                "，detailCoverMaskAlphaFloat=" + detailCoverMaskAlpha +
                ", tiktokRefactorPreCheckNet=" + refactorPreCheckNet +
                ", newDetailPageEnable==" + newDetailPageEnable +
                '}';
    }

    /**
     * to starts from a full default instance, so a field the converter sets only under a condition
     * keeps its constructor value when that condition fails.
     */
    public static class DemandConfigConverter implements ITypeConverter {
        @Override
        public DemandConfig to(String json) {
            DemandConfig model = new DemandConfig();
            // One try covers the whole parse: a malformed string fails in the JSONObject
            // constructor before any assignment, so the caller gets the untouched default instance
            // and the exception is only printed.
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Int-coded flags become booleans by equality with 1; org.json's optInt coerces
                // numbers and numeric strings, so 1.0 or "1" count, while a missing or non-numeric
                // value yields 0 here and the flag is false.
                model.supportAddWaterMark = jsonObject.optInt("tt_tiktok_water_mark_strategy") ==
                        1;
                model.insertVideoToSystemDir = jsonObject.optInt("tt_tiktok_video_insert_strategy") ==
                        1;

                // dataSyncCache, like showTopic and the search switches, falls back to -1,
                // matching its field default, so a missing key stays distinguishable from an
                // explicit 0.
                model.dataSyncCache = jsonObject.optInt("tt_tiktok_datasync_cache", -1);
                // Falls back to 1, so pausing stays enabled unless the key is present with another
                // value.
                model.supportPausePlay = jsonObject.optInt("tt_tiktok_support_pause_play", 1) == 1;
                model.isSaveImpressionOnPageSelect = jsonObject.optInt("tt_tiktok_save_impression_on_page_select", 0) == 1;
                // Read with optBoolean, so the value must be a JSON boolean or the text "true"; a
                // numeric 1 here falls back to false, unlike the int-coded flags around it.
                model.saveImpressionOnDestroy = jsonObject.optBoolean("tt_tiktok_save_impression_on_destroy", false);
                // The fallback -1 differs from the field default 1: a parsed config without this
                // key ends up at -1, while the provider's instance has 1.
                model.bugfixRetainInstance = jsonObject.optInt("tt_tiktok_android_bugfix_retain_instance", -1);
                // fpsImprove, detailNavProfileFlag and a few others use optInt without a fallback,
                // which gives 0 for a missing key, equal to their field defaults.
                model.fpsImprove = jsonObject.optInt("tt_tiktok_detail_fps_improve");
                model.showTopic = jsonObject.optInt("tt_tiktok_topic_show_enable", -1);
                model.tiktokFromOutside = jsonObject.optInt("tt_tiktok_from_outside_share_in_shortvideo_details", 1);
                model.searchBarShow = jsonObject.optInt("tt_tiktok_search_bar_show", -1);
                model.searchDetailRecommend = jsonObject.optInt("tt_tiktok_search_detail_recommend", -1);
                model.detailNavProfileFlag = jsonObject.optInt("tt_tiktok_detail_nav_profile_flag");
                model.preLoadCardVideoList = jsonObject.optInt("tt_tiktok_preload_card_video", 0);
                // isFixNoRes comes from tt_tiktok_detail_statistics_switch and, with no fallback,
                // becomes 0 when the key is missing, whereas the field default is 1.
                model.isFixNoRes = jsonObject.optInt("tt_tiktok_detail_statistics_switch");
                model.isNewDislikeDialogue = jsonObject.optInt("tt_tiktok_new_dislike_dialogue_switch", 0);
                //feed卡片进入小视频的类型
                model.feedCardEnterType = jsonObject.optInt("tt_tiktok_feed_card_enter_type", 0);
                //feed卡片进小视频，多接一页缓存个数
                model.feedCarEnterCachedCount = jsonObject.optInt("tt_tiktok_feed_card_enter_opt_cached_num", -1);

                // On by default: only a present value other than 1 turns the load-more
                // optimisation off.
                model.loadMoreOptEnable = jsonObject.optInt("tt_tiktok_loadmore_opt_enable", 1) == 1;
                //短视频2.1组件的标题和播放图标开关
                model.hasTitle = jsonObject.optInt("tt_smallvideo_21_has_title", 1) == 1;
                model.hasPlayIcon = jsonObject.optInt("tt_smallvideo_21_has_play_icon", 0) == 1;
                //小视频上报的曝光时长控制
                model.smallVideoImpressPercent = jsonObject.optInt("small_video_impress_percent", 0);
                model.isUseDiyClient = jsonObject.optInt("tt_tiktok_ttengine_client_diy_enable", 1);
                model.isCanUseFullScreenPlay = jsonObject.optBoolean("is_can_use_full_screen_play", false);
                //热榜是否拼装默认的behottime
                model.useDefaultMaxBeHotTime = jsonObject.optBoolean("is_use_default_max_be_hot_time", false);
                //性能优化的详情页封面优化开关
                model.detailCoverOptEnable = jsonObject.optInt("small_video_detail_cover_opt_enable", 1) == 1;
                // Kept as an int with fallback 1, like the field, so callers compare the number
                // rather than a boolean.
                model.enableCoverPlaceHolder = jsonObject.optInt("enable_cover_place_holder", 1);
                //标识搜索来源
                model.searchPd = jsonObject.optString("search_pd", "xiaoshipin");
                //小视频发布后短视频分类修正
                model.isUgcVideoUseNewCategory = jsonObject.optBoolean("is_ugc_video_use_new_category", true);
                //端上占位图的含糊度
                model.detailCoverMaskAlpha = (float) jsonObject.optDouble("smallvideo_detail_cover_mask_alpha_float", 0.3);
                //改造pre_check_net方法
                model.refactorPreCheckNet = jsonObject.optBoolean("tt_tiktok_refactor_pre_check_net", false);
                //tiktok自带底部栏
                model.useChangeNavBar = jsonObject.optBoolean("tt_tiktok_use_change_nav_bar", false);
                // The bottom-bar and navigation switches here are plain JSON booleans; a numeric 0
                // or 1 would fall back to false.
                model.useUnderBottomBar = jsonObject.optBoolean("tt_tiktok_use_under_bottom_bar", false);
                // avatarClickAction and searchDecoupleStrategy keep the raw int with fallback 0,
                // so values other than 0 and 1 pass through unchanged.
                model.avatarClickAction = jsonObject.optInt("tt_tiktok_avatar_click_action", 0);
                model.searchDecoupleStrategy = jsonObject.optInt("tt_tiktok_search_decouple_strategy", 0);
                model.enableFeedDetailDrawCategory = jsonObject.optBoolean("tt_tiktok_feed_detail_draw_category_enable", false);
                model.navBarSpacerEnable = jsonObject.optBoolean("tt_tiktok_nav_bar_spacer_enable", false);
                //是否使用新视频over策略
                model.videoOverStrategy = jsonObject.optBoolean("tt_small_video_video_over_strategy", false);
                //feed卡片预加载更多
                model.preLoadMore = jsonObject.optInt("tt_small_video_feed_card_pre_load_more", 1);
                //推迟占位图展示的开关，当前未使用
                jsonObject.optBoolean("enable_hide_cover_on_render_start", true);
                //是否能预推主tab，当前未使用
                jsonObject.optBoolean("is_can_pre_fetch_main_tab");
                //是否开启新的详情页流程
                model.newDetailPageEnable = jsonObject.optBoolean("use_new_detail_page", false);
                // These four switches use optBoolean with a false fallback, matching their field
                // defaults, so a missing key leaves each feature off.
                model.limitByRemainingCount = jsonObject.optBoolean("tt_tiktok_impression_limit_by_remaining_count", false);
                model.stopEventLogEnable = jsonObject.optBoolean("tt_tiktok_stop_event_log_enable", false);
                model.eventManagerEnabled = jsonObject.optBoolean("tt_tiktok_event_manager_enable", false);
                model.isAvoidModePlayer = jsonObject.optBoolean("tt_tiktok_avoid_mode_player", false);
                // 是否上报停留页面链接
                model.needPostStayPageLink = jsonObject.optBoolean("tt_tiktok_need_post_stay_page_link", false);
                // 是否展示视频合集评论栏
                model.showVideoAlbumCommentBar = jsonObject.optBoolean("show_video_album_comment_bar", false);
                // 上报间隔
                model.postStayPageLinkInterval = jsonObject.optLong("tt_tiktok_post_stay_page_link_interval", -1);
                // externalTouchDisable and richTitleEnable are int-coded: only 1 enables them, and
                // a JSON true does not, because optInt does not coerce booleans and falls back to
                // 0.
                model.externalTouchDisable = jsonObject.optInt("tt_tiktok_external_touch_disable", 0) == 1;
                model.richTitleEnable = jsonObject.optInt("tt_tiktok_rich_title_enable", 0) == 1;

                //小视频垂类加载更多配置
                JSONObject verticalCategoryObj = jsonObject.optJSONObject("tt_tiktok_vertical_category_loadmore_tactics");
                // The tactics object is optional; when it is missing,
                // verticalCategoryLoadmoreTactics stays 0 and the name list stays empty.
                if (verticalCategoryObj != null) {
                    model.verticalCategoryLoadmoreTactics = verticalCategoryObj.optInt("load_rec_enable", 0);
                    JSONArray jsonArray = verticalCategoryObj.optJSONArray("category_list");
                    if (jsonArray != null) {
                        // Elements are taken with optString, so numbers arrive as their text form;
                        // the list is appended to without clearing, which works because each model
                        // starts with an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            model.verticalCategoryName.add(jsonArray.optString(i));
                        }
                    }
                }
                //详情页顶部搜索icon配置
                JSONObject detailTopSearchObject = jsonObject.optJSONObject("tt_tiktok_detail_top_search");
                // Only the enable field inside this object is read; enable equal to 1 shows the
                // search icon, and a missing object keeps it false.
                if (detailTopSearchObject != null) {
                    model.showSearchIconInDetail = detailTopSearchObject.optInt("enable", 0) == 1;
                }
                // A missing key gives Integer.MAX_VALUE, the same as the field default.
                model.appendDescMinTime = (int) jsonObject.optInt("append_desc_min_time", Integer.MAX_VALUE);
                // TextUtils.isEmpty is true for null or empty text, so a missing key keeps the
                // constructor-built icon and only a non-empty value replaces it.
                String dyLabelStr = jsonObject.optString("tt_tiktok_douyin_title_icon_image_model");
                if (!TextUtils.isEmpty(dyLabelStr)) {
                    model.douyinTitleIconImageModel = ImageModel.createImageModelByConfig(dyLabelStr);
                }

                String hsLabelStr = jsonObject.optString("tt_tiktok_huoshan_title_icon_image_model");
                if (!TextUtils.isEmpty(hsLabelStr)) {
                    model.huoshanTitleIconImageModel = ImageModel.createImageModelByConfig(hsLabelStr);
                }
                // 是否上报沉浸式小视频分类切换事件
                model.enableImmerseCategoryReport = jsonObject.optBoolean("enable_immerse_category_report_when_switch_category", true);
                // 禁用预创建Webview的开关，当前未使用
                jsonObject.optBoolean("disable_immerse_category_pre_create_webview", true);
                //是否过滤快速连续点击事件，当前未使用
                jsonObject.optBoolean("enable_filter_fast_click", false);
            } catch (JSONException e) {
                // A JSONException raised mid-parse stops parsing there: fields assigned before it
                // keep their parsed values and the rest keep their defaults.
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public String from(Object t) {
            return null;
        }
    }
}
