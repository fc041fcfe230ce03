/*
 * Collects playback and preloading tunables for short videos, such as prerender masks, cover
 * handling, bitrate selection parameters and player options, plus fixed static lookup tables
 * shared by every instance. PerformanceControlConfigProvider supplies a default instance, and
 * PerformanceControlConfigConverter.to parses a settings JSON string key by key into a fresh
 * instance after logging the raw string. isFirstTextureAvailable derives a per-device answer from
 * one hex digit of the parsed prerenderFirstTextureAvailable. A parse failure is logged, and
 * whatever was filled so far is returned.
 */
package app.deeplink;

import com.bytedance.cynelix.Cynelix;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.bytedance.smallvideo.api.ITLogService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 性能优化专用的配置
 */
public class PerformanceControlConfig {
    /**
     * Static and built by double-brace initialization, so each set is an anonymous HashSet
     * subclass shared by all instances; entries are lowercase strings and lookups are
     * case-sensitive.
     */
    public static final HashSet<String> supportedResolutions = new HashSet<String>() {
        {
            add("360p");
            add("480p");
            add("540p");
            add("720p");
            add("1080p");
        }
    };

    /**
     * Same pattern as the resolution set; membership is exact, so "H265" would not be found.
     */
    public static final HashSet<String> supportedCodecs = new HashSet<String>() {
        {
            add("bytevc1");
            add("h265");
            add("hevc");
        }
    };

    /**
     * A resizable copy of the listed values that keeps their order and repeats (850 twice, 550
     * four times); it is not sorted, so code reading it cannot assume ascending or descending
     * order.
     */
    public static final ArrayList<Integer> bitrateList = new ArrayList<Integer>(Arrays.asList(1050, 1000, 950, 900, 850, 650, 700, 850, 800, 550, 550, 550, 550, 450, 400, 350));
    /**
     * Keys are strings, including negative ones, so bitrateMap.get("3") returns 16000000 while
     * get(3) with an Integer key returns null.
     */
    public static final HashMap<String, Integer> bitrateMap = new HashMap<String, Integer>() {
        {
            put("-999", 27000000);
            put("-1", 13000000);
            put("0", 20000000);
            put("1", 29000000);
            put("2", 13000000);
            put("3", 16000000);
            put("4", 19000000);
            put("5", 22000000);
            put("6", 25000000);
            put("7", 30000000);
            put("8", 36000000);
        }
    };

    @SettingsField
    public int vDetailCoverSyncFeed = 0; //是否开启详情页vid视频封面强一致 1为开启 0为关闭
    @SettingsField
    public int vDetailTCtrl = 0; //是否开启详情页切流控量切流 1为开启 0为关闭
    @SettingsField
    public int vDetailPlayWay = 2;      //详情页播放方式 1.devplayer  2.videoplayer 默认videoplayer
    @SettingsField
    public int vurlTrans2proxy = 0; //播放host降级
    @SettingsField
    public int settleDuration = 600;   //沉淀池时间
    @SettingsField
    public int vcheckPreloadedType = 0; //预加载是否增加ip域名校验
    @SettingsField
    public String specificUrl = "";
    @SettingsField
    public int retryType = 0; //发起播放前反复尝试auth及预加载判断
    @SettingsField
    public int overdueGap = 1000; //vid过期前多少秒不再进行预缓存尝试
    @SettingsField
    public int stayQualifiedTime = -1; //预加载时长门限
    @SettingsField
    public int tryPlayOnCreate = 0; // 创建之后，如果可以播放，就尝试进入播放
    @SettingsField
    public int useLocalBroadcast = 0; // 是否使用LocalBroadcast
    @SettingsField
    public int littleVideoAsyncInitFromService = 0; // 是否异步初始化
    @SettingsField
    public int playerPriority = 0; // small-video player source priority
    @SettingsField
    public int fixWindowFocusDoPlay = 0; // 是否修复没拿到焦点就开始播放的bug
    @SettingsField
    public int littleVideoSetMediaCodecAudio = 0; //是否设置MediaCodec音频
    @SettingsField
    public int forceHttp = 1; //强制http开关
    @SettingsField
    public int playerOptionAudioEffectType = 0; //小视频音量均衡开关
    @SettingsField
    public float playerOptionAeTargetLoudness = 0; //音量均衡目标
    @SettingsField
    public int playerOptionAeForbidCompressor = 0; //是否禁用compressor，0不禁用，1禁用

    /**
     * Four hex digits packed into one int; the default 0x1111 has every digit set to 1, and the
     * converter falls back to the same value when the key is missing.
     */
    @SettingsField
    public int prerenderEnable = 0x1111; //是否开启预渲染策略，包含4个16进制位
    @SettingsField
    public int adPrerenderEnable = 0x0000; //是否开启广告预渲染策略
    @SettingsField
    public int prerenderBufferPercent = 90; //预渲染的时候需要达到的buffer进度
    @SettingsField
    public int prerenderCheckCacheSize = 512000; //预渲染的时候检测是否播放过的buffer大小
    @SettingsField
    public int prerenderScrollNextEnable = 1; //列表滑动预渲染下一个开启开关
    @SettingsField
    public int prerenderScrollPrevEnable = 1; //列表滑动上一个开启开关
    @SettingsField
    public int prerenderScrollNeedCheckCache = 0; //在开启预渲染的时候是否需要检测是否播放过

    @SettingsField
    public int firstFrameReplaceCoverEnable = 0; //列表封面替换为视频帧占位开关
    @SettingsField
    public int adFirstFrameReplaceCoverEnable = 0; //列表封面替换为视频帧占位开关(广告)

    public int hideCoverEnable = 0; // 1: a playing page skips its cover until it resumes (performance downgrade)

    /**
     * Like hideCoverEnable, set only by the converter, from hide_preload_cover_enable.
     */
    public int hidePreloadCoverEnable = 0; // 1: a preloaded page skips its cover too
    @SettingsField
    public int playerReadRangeSize = 512000; // 首次 range 的数据大小
    @SettingsField
    public int prerenderMaxVideoDuration = 600; // 预渲染可以支持的最大的视频时长
    /**
     * The default 0 turns first-texture prerendering off in every device case.
     */
    @SettingsField
    public int prerenderFirstTextureAvailable = 0; //是否开启首帧预渲染，包含5个16进制位，按场景区分

    // 按当前场景取对应的16进制位判断是否开启首帧预渲染
    public boolean isFirstTextureAvailable() {
        // Negative values are rejected first because masking alone would accept them, e.g. -1 &
        // 0xf is 15, which is greater than 0.
        if (prerenderFirstTextureAvailable < 0) {
            return false;
        }
        // Picks the digit by the ordinal of the current device value, so the mapping follows the
        // enum's declaration order; e.g. with 0x00100 and ordinal 2, 0x100 & 0xf00 is 0x100 > 0
        // and the result is true, while ordinal 0 gives 0 and false. Any digit from 1 to f counts
        // as on.
        switch (Cynelix.INSTANCE.getSituation().deviceSituationStrategy.getDevice().ordinal()) {
            case 0:
                return (prerenderFirstTextureAvailable & 0x0000000f) > 0;
            case 1:
                return (prerenderFirstTextureAvailable & 0x000000f0) > 0;
            case 2:
                return (prerenderFirstTextureAvailable & 0x00000f00) > 0;
            case 3:
                return (prerenderFirstTextureAvailable & 0x0000f000) > 0;
            case 4:
                return (prerenderFirstTextureAvailable & 0x000f0000) > 0;
            // Ordinals beyond 4 have no digit and always read as off.
            default:
                return false;
        }
    }

    @SettingsField
    public int openPlogAnimationOptimise = 0; //是否打开plog动画优化
    @SettingsField
    public int littleVideoMaxFps = 31; // 小视频最大fps
    @SettingsField
    public int clientDefinitionSelectConfig = 0; // 端上选定码率的配置

    @SettingsField
    public int smallVideoDefaultBitrate = 1000000; //业务在未配置清晰度候选列表的情况下，默认清晰度码率
    @SettingsField
    public int smallVideoMinBitrate = 300000; //码率调整的时候的最小值
    // 码率匹配配置
    @SettingsField
    public int bitrateMatchConfig = 0;
    //推荐码率的候选值得过滤条件
    @SettingsField
    public int urlFilterConfig = 0;
    //测速算法类型
    @SettingsField
    public int speedAlgorithmType = 0;
    //线程优先级控制模式，1为开启
    @SettingsField
    public int mode = 0;
    // 测速码率换算参数
    @SettingsField
    public CoefficientConfig speedBitrateParams = new CoefficientConfig();
    //引擎分和码率映射
    @SettingsField
    public String engineScoreBitrateMap = "";
    //网络速度分和码率映射
    @SettingsField
    public String nqeSpeedMap = "";
    //按清晰度过滤list
    @SettingsField
    public String filterDefinitionList = "";
    //按Codec过滤list
    @SettingsField
    public String filterCodecList = "";

    /**
     * Per-instance containers that start empty; neither the constructor nor the converter shown
     * here fills them.
     */
    public HashMap<String, Integer> bitrateByKey = new HashMap<>();
    public List<Integer> bitrateCandidates = new ArrayList<>();
    public HashSet<String> codecSet = new HashSet<>();
    public HashSet<String> resolutionSet = new HashSet<>();

    /**
     * create() returns a fresh instance on each call, so default objects and their collections are
     * never shared.
     */
    public static class PerformanceControlConfigProvider implements IDefaultValueProvider {
        @Override
        public Object create() {
            return new PerformanceControlConfig();
        }
    }

    public static class PerformanceControlConfigConverter implements ITypeConverter {
        @Override
        public PerformanceControlConfig to(String json) {
            // Fields are overwritten inside one try; a key that is missing or has the wrong type
            // gets the fallback written on its line, which for most fields equals the field
            // default.
            PerformanceControlConfig model = new PerformanceControlConfig();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // Logs the full raw JSON through ITLogService with an error-level call on every
                // successful parse; it runs after the string parses, so a malformed string is
                // logged only through the catch.
                ServiceManager.getService(ITLogService.class).e("shortvideo_preload", "parse_json " + json);
                model.vDetailCoverSyncFeed = jsonObject.optInt("v_detail_cover_sync_feed", 0);
                model.vDetailTCtrl = jsonObject.optInt("v_detail_t_ctrl", 0);
                model.vDetailPlayWay = jsonObject.optInt("v_detail_play_way", 2);
                model.vurlTrans2proxy = jsonObject.optInt("url_trans2proxy", 0);
                model.settleDuration = jsonObject.optInt("settle_duration", 600);
                model.vcheckPreloadedType = jsonObject.optInt("check_preloaded_type", 0);
                model.specificUrl = jsonObject.optString("specific_url");
                model.retryType = jsonObject.optInt("retry_type", 0);
                model.overdueGap = jsonObject.optInt("overdue_gap", 1000);
                model.stayQualifiedTime = jsonObject.optInt("stay_qualified_time", -1);
                model.tryPlayOnCreate = jsonObject.optInt("try_play_oncreate", 0);
                model.useLocalBroadcast = jsonObject.optInt("use_local_broadcast", 0);
                model.littleVideoAsyncInitFromService = jsonObject.optInt("tt_little_video_async_init_from_service", 0);
                model.fixWindowFocusDoPlay = jsonObject.optInt("fix_windowfocus_doplay", 0);
                model.littleVideoSetMediaCodecAudio = jsonObject.optInt("tt_little_video_set_media_codec_audio", 0);
                model.forceHttp = jsonObject.optInt("tt_small_video_force_http", 1);
                jsonObject.optInt("enable_video_engine_reuse", 0);
                // The fallbacks repeat the field defaults, so missing prerender keys give 0x1111
                // for normal prerendering and 0 for ad prerendering.
                model.prerenderEnable = jsonObject.optInt("small_video_prerender_enable", 0x1111);
                model.adPrerenderEnable = jsonObject.optInt("ad_small_video_prerender_enable", 0x0000);
                model.openPlogAnimationOptimise = jsonObject.optInt("open_plog_animation_optimise", 0);
                model.prerenderBufferPercent = jsonObject.optInt("prerender_buffer_percent", 90);
                model.prerenderCheckCacheSize = jsonObject.optInt("prerender_check_cache_size", 512000);
                model.prerenderScrollNextEnable = jsonObject.optInt("prerender_scroll_next_enable", 1);
                model.prerenderScrollPrevEnable = jsonObject.optInt("prerender_scroll_prev_enable", 1);
                model.prerenderScrollNeedCheckCache = jsonObject.optInt("prerender_scroll_need_check_cache", 0);
                model.firstFrameReplaceCoverEnable = jsonObject.optInt("first_frame_replace_cover_enable", 0);
                model.adFirstFrameReplaceCoverEnable = jsonObject.optInt("ad_first_frame_replace_cover_enable", 0);
                model.hideCoverEnable = jsonObject.optInt("hide_cover_enable", 0);
                model.hidePreloadCoverEnable = jsonObject.optInt("hide_preload_cover_enable", 0);
                model.playerReadRangeSize = jsonObject.optInt("player_read_range_size", 512000);
                model.prerenderMaxVideoDuration = jsonObject.optInt("prerender_max_video_duration", 600);
                // No fallback, so a missing key gives 0 through optInt, the same as the field
                // default.
                model.prerenderFirstTextureAvailable = jsonObject.optInt("prerender_first_texture_available");
                jsonObject.optInt("player_output_log_enable", 0);
                model.playerOptionAudioEffectType = jsonObject.optInt("player_option_audio_effect_type", 0);
                // optDouble returns a double that is narrowed to float; the 0f fallback is widened
                // to 0.0 first.
                model.playerOptionAeTargetLoudness = (float) jsonObject.optDouble("player_option_ae_target_loudness", 0f);
                model.playerOptionAeForbidCompressor = jsonObject.optInt("player_option_ae_forbid_compressor", 0);

                model.clientDefinitionSelectConfig = jsonObject.optInt("client_definition_select_config", 0);
                model.smallVideoDefaultBitrate = jsonObject.optInt("small_video_default_bitrate", 1000000);
                model.smallVideoMinBitrate = jsonObject.optInt("small_video_min_bitrate", 300000);

                // These four ints use optInt without a fallback, which yields 0 when a key is
                // missing, equal to their field defaults.
                model.bitrateMatchConfig = jsonObject.optInt("bitrate_match_config");
                model.urlFilterConfig = jsonObject.optInt("url_filter_config");
                model.speedAlgorithmType = jsonObject.optInt("speed_algorithm_type");
                model.mode = jsonObject.optInt("mode");
                if (model.speedBitrateParams == null) {
                    model.speedBitrateParams = new CoefficientConfig();
                }
                // When speed_bitrate_params is absent, speedBitrateParams keeps
                // CoefficientConfig's own initial values; the constants below apply only to keys
                // missing inside an object that is present.
                JSONObject speedBitrateJson = jsonObject.optJSONObject("speed_bitrate_params");
                if (speedBitrateJson != null) {
                    model.speedBitrateParams.coefficientA = speedBitrateJson.optDouble("param_a", 4.04330129e-09);
                    model.speedBitrateParams.coefficientB = speedBitrateJson.optDouble("param_b", 0.0164405979);
                    model.speedBitrateParams.coefficientC = speedBitrateJson.optDouble("param_c", 225511.28);
                }

                // The mapping and filter lists are stored as raw strings; nothing here splits or
                // validates them or copies them into bitrateByKey, codecSet or the other
                // containers.
                model.engineScoreBitrateMap = jsonObject.optString("engine_score_bitrate_map");
                model.filterDefinitionList = jsonObject.optString("filter_definition_list");
                model.filterCodecList = jsonObject.optString("filter_codec_list");
                model.nqeSpeedMap = jsonObject.optString("nqe_speed_map");
                //最大帧率
                model.littleVideoMaxFps = jsonObject.optInt("littlevideo_max_fps", 31);
            } catch (Exception e) {
                // The broad catch handles any exception, not only JSON ones: the exception is
                // logged, and the model is returned with fields assigned before the failure kept
                // and later ones at their defaults. A malformed string fails at construction, so
                // that case returns all defaults.
                ServiceManager.getService(ITLogService.class).e("TikTokDetailActivity.c_model", e);
            }
            return model;
        }

        @Override
        public String from(Object t) {
            return null;
        }
    }

    /**
     * Prints only the first fourteen fields, several under labels unlike their field names, e.g.
     * settleDuration as vSettleDuration and specificUrl as vPlayUrl.
     */
    @Override
    public String toString() {
        return "TtShortVideoPerformanceControlModel{" +
                "vDetailCoverSyncFeed=" + vDetailCoverSyncFeed +
                ", vDetailTCtrl=" + vDetailTCtrl +
                ", vDetailPlayWay=" + vDetailPlayWay +
                ", vurlTrans2proxy=" + vurlTrans2proxy +
                ", vSettleDuration=" + settleDuration +
                ", vcheckPreloadedType=" + vcheckPreloadedType +
                ", vPlayUrl='" + specificUrl + '\'' +
                ", vRetryType=" + retryType +
                ", vOverDueGap=" + overdueGap +
                ", vStayQualifiedTime=" + stayQualifiedTime +
                ", vTryPlayOnCreate=" + tryPlayOnCreate +
                ", vUseLocalBroadcast=" + useLocalBroadcast +
                ", vLittleVideoAsyncInitFromService=" + littleVideoAsyncInitFromService +
                ", vFixWindonwFocusDoPlayBug=" + fixWindowFocusDoPlay +
                '}';
    }
}
