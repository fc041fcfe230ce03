/*
 * Settings model for feed refresh behaviour. to() fills it from a JSON settings string, and
 * create() builds it with defaults. Each field's initializer is its fallback, so a string that
 * fails to parse yields an object carrying only those initializers. Most switches arrive as
 * integers and are true only when the value is exactly 1.
 */
package app.feed.refresh.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.json.JSONException;
import org.json.JSONObject;

// feed 刷新相关配置，从 settings 的 JSON 中解析
public class FeedRefreshConfig implements ITypeConverter, IDefaultValueProvider {
    /**
     * top刷新开关
     */
    @SettingsField
    public boolean topRefreshEnable = true;

    @SettingsField
    public boolean loadMoreNewData = false;

    /**
     * 清空刷新放开开关
     */
    @SettingsField
    public boolean clearAllRefreshEnable = false;

    /**
     * Filled from refresh_clear_enable, while clearAllRefreshEnable comes from
     * refresh_clear_all_enable; the two are separate switches.
     */
    @SettingsField
    public boolean clearRefreshEnable = false;

    /**
     * feed列表是否自动滚动到底部
     */
    @SettingsField
    public boolean feedAutoScrollBottom = false;

    /**
     * 是否展示返回上次看到的docker
     */
    @SettingsField
    public boolean showLastReadRevertDocker = false;

    /**
     * 返回上次看到的docker文案展示
     */
    @SettingsField
    public String lastReadDockerTips = "，往下看新内容";

    /**
     * 是否删除置顶docker
     */
    @SettingsField
    public boolean removeStickDocker = false;

    /**
     * 顶部刷新头刷新文案
     */
    @SettingsField
    public String feedTopHeaderTips = "到顶啦~往下查看新内容";

    /**
     * 数据库存储条数，不用于动态配置
     */
    public int localDbLimit = 20;

    /**
     * 列表用来展示占位的cell
     */
    @SettingsField
    public boolean showPlaceHolder = false;

    /**
     * A plain integer from refresh_history_notify_count, 0 when the key is absent; unlike the
     * flags, it is not compared with 1.
     */
    @SettingsField
    public int refreshHistoryNotifyCount;

    @SettingsField
    public boolean hideLocalWhenAutoRefresh;

    @SettingsField
    public boolean preRefreshEnable;

    /**
     * 是否清理超过30min的缓存
     */
    @SettingsField
    public boolean clearCacheOver30Min;

    /**
     * The initializer leaves this at 0, but to() uses 3 when
     * feed_out_screen_count_trigger_clear_unread is absent. So create() gives 0 while parsing an
     * empty object {} gives 3.
     */
    @SettingsField
    public int triggerClearUnreadCount;

    /**
     * 详情页返回后是否禁止feed刷新
     */
    @SettingsField
    public boolean disableFeedRefreshFromDetail = false;

    /**
     * Never throws on a parse failure: a JSONException is printed and a default object is
     * returned. Keys missing from valid JSON fall back to the literal defaults written in each opt
     * call.
     */
    @Override
    public FeedRefreshConfig to(String value) {
        // Builds and returns a new instance and leaves the receiver unchanged, so to() can be
        // called on the object from create().
        FeedRefreshConfig feedRefreshConfigModel = new FeedRefreshConfig();
        JSONObject feedRefreshConfigJson = null;
        try {
            feedRefreshConfigJson = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (feedRefreshConfigJson == null) {
            return feedRefreshConfigModel;
        }

        // This is the only integer flag that defaults to 1, so an absent key keeps top refresh on.
        // A value of 0 turns it off, and so does any value other than 1, such as 2.
        feedRefreshConfigModel.topRefreshEnable = feedRefreshConfigJson.optInt("top_refresh_enable", 1) == 1;
        feedRefreshConfigModel.loadMoreNewData = feedRefreshConfigJson.optInt("load_more_new_data", 0) == 1;
        feedRefreshConfigModel.clearRefreshEnable = feedRefreshConfigJson.optInt("refresh_clear_enable", 0) == 1;
        feedRefreshConfigModel.clearAllRefreshEnable = feedRefreshConfigJson.optInt("refresh_clear_all_enable", 0)== 1;
        feedRefreshConfigModel.feedAutoScrollBottom = feedRefreshConfigJson.optInt("feed_auto_scroll_bottom", 0) == 1;
        feedRefreshConfigModel.showLastReadRevertDocker = feedRefreshConfigJson.optInt("is_show_last_read_revert_docker", 0) == 1;
        // Both string fallbacks repeat the field initializers, so an absent key and a failed parse
        // give the same text.
        feedRefreshConfigModel.lastReadDockerTips = feedRefreshConfigJson.optString("last_read_docker_tips", "，往下看新内容");
        feedRefreshConfigModel.removeStickDocker = feedRefreshConfigJson.optInt("is_remove_stick_docker", 0) == 1;
        feedRefreshConfigModel.feedTopHeaderTips = feedRefreshConfigJson.optString("feed_top_header_tips", "到顶啦~往下查看新内容");
        // Not read from JSON; it is 20 whatever the settings hold.
        feedRefreshConfigModel.localDbLimit = 20;
        feedRefreshConfigModel.showPlaceHolder = feedRefreshConfigJson.optInt("is_place_holder_show", 0) == 1;
        feedRefreshConfigModel.refreshHistoryNotifyCount = feedRefreshConfigJson.optInt("refresh_history_notify_count", 0);
        feedRefreshConfigModel.hideLocalWhenAutoRefresh = feedRefreshConfigJson.optInt("hide_local_when_auto_refresh", 0) == 1;
        feedRefreshConfigModel.preRefreshEnable = feedRefreshConfigJson.optInt("pre_refresh_enable", 0) == 1;
        feedRefreshConfigModel.clearCacheOver30Min = feedRefreshConfigJson.optInt("feed_clear_cache_over_30min", 0) == 1;
        feedRefreshConfigModel.triggerClearUnreadCount = feedRefreshConfigJson.optInt("feed_out_screen_count_trigger_clear_unread", 3);
        // Unlike the other switches, this key is read as a JSON boolean through optBoolean, with
        // the new object's false as the fallback. An integer 1 here is not read as true.
        feedRefreshConfigModel.disableFeedRefreshFromDetail = feedRefreshConfigJson.optBoolean("disable_feed_refresh_from_detail", feedRefreshConfigModel.disableFeedRefreshFromDetail);
        return feedRefreshConfigModel;
    }

    /**
     * Returns an object carrying only the field initializers, the same state that to() returns for
     * input it cannot parse.
     */
    @Override
    public Object create() {
        return new FeedRefreshConfig();
    }

    @Override
    public String from(Object feedRefreshConfigModel) {
        FeedRefreshConfig model = ((FeedRefreshConfig) feedRefreshConfigModel);
        return null;
    }

    /**
     * Labels in this text differ from both the field names and the JSON keys; for example,
     * triggerClearUnreadCount prints as mTriggerClearUnReadCount.
     */
    @Override
    public String toString() {
        return "FeedRefreshConfigModel{" +
                "mFeedTopRefreshEnable=" + topRefreshEnable +
                ", mFeedLoadMoreNewData=" + loadMoreNewData +
                ", mFeedClearAllRefreshEnable=" + clearAllRefreshEnable +
                ", mFeedClearRefreshEnable=" + clearRefreshEnable +
                ", mFeedAutoScrollBottom=" + feedAutoScrollBottom +
                ", mIsShowRevertLastReadDocker=" + showLastReadRevertDocker +
                ", mFeedLastReadTips='" + lastReadDockerTips + '\'' +
                ", mIsRemoveStickDocker=" + removeStickDocker +
                ", mFeedTopRefreshTips='" + feedTopHeaderTips + '\'' +
                ", mLocalDbLimit=" + localDbLimit +
                ", mShowPlaceHolder=" + showPlaceHolder +
                ", mRefreshHistoryNotifyCount=" + refreshHistoryNotifyCount +
                ", mHideLocalWhenAutoRefresh=" + hideLocalWhenAutoRefresh +
                ", mPreRefreshEnable=" + preRefreshEnable +
                ", mClearCacheOverTime=" + clearCacheOver30Min +
                ", mTriggerClearUnReadCount=" + triggerClearUnreadCount +
                ", mDisableFeedRefreshFromDetail=" + disableFeedRefreshFromDetail +
                '}';
    }
}
